/*
 * A plain holder: word is fixed at construction, while closed starts false and any holder of the
 * object may set it.
 */
package app.dispatch2;

import com.google.android.spw.wp.control.Word;

/**
 * The state of a word document's page view that its posted tasks check: the word view it shows,
 * and whether it has been closed since.
 */
public final class AppSettings {
    public final Word word;
    public boolean closed;

    public AppSettings(Word word) {
        this.word = word;
    }
}
