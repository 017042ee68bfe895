/*
 * Holds an app-open load's fixed tag and a listener that can be replaced; both are set by the
 * constructor.
 */
package app.tasks5;

import app.ads.AppOpenAdHolder;

/** An app-open ad load: its log tag, and who hears that it failed. */
public class DocumentChangeTask {
    public final String tag;
    public AppOpenAdHolder listener;

    public DocumentChangeTask(String tag, AppOpenAdHolder listener) {
        this.tag = tag;
        this.listener = listener;
    }
}
