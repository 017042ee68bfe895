package word.office.pelrevik.document.docx.reader.ui.viewer.wps;

import app.functions.NullaryFunction;

public final class WpsEnableAction implements NullaryFunction {

    public final WPSViewerActivity activity;

    public WpsEnableAction(WPSViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        activity.enterEditMode("");
        return null;
    }
}
