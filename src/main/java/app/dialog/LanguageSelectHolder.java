/*
 * Holds the owning LanguageDialog and overrides none of the listener's methods.
 */
package app.dialog;

import listeners.LanguageChangeListener;

/** The language list's listener in the language dialog: a picked row becomes the dialog's language. */
public final class LanguageSelectHolder implements LanguageChangeListener {
    public final LanguageDialog owner;

    public LanguageSelectHolder(LanguageDialog owner) {
        this.owner = owner;
    }
}
