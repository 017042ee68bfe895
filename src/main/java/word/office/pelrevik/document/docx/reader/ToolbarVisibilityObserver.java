package word.office.pelrevik.document.docx.reader;

import androidx.lifecycle.Observer;

/** Toolbar visibility observer */

public final class ToolbarVisibilityObserver implements Observer {

    public final MainActivity activity;

    public ToolbarVisibilityObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean visible = (Boolean) obj;
        if (visible != null) {
            if (visible) {
                activity.onToolbarVisible();
            } else {
                activity.onToolbarHidden();
            }
        }
    }
}
