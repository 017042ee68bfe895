/*
 * Callback whose kind picks one of two branches, casting the held activity to the class that
 * branch needs. Kind 0 may show the viewer toolbar, and any other kind may apply the chosen
 * language when it receives true.
 */
package lib.android.wps.viewer;

import app.base.BaseActivity;
import kotlin.Unit;
import app.functions.UnaryFunction;

import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity;

public final class ViewerCallback implements UnaryFunction {
    public final int kind;
    public final BaseActivity target;

    public ViewerCallback(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.target = baseActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseActivity caller = this.target;
        switch (kind) {
            case 0: {
                ((Integer) obj).intValue();
                BaseWPSViewerActivity baseWPSViewerActivity = (BaseWPSViewerActivity) caller;
                // Shows the toolbar only when no edit was requested, nothing is selected and the
                // document has more than one page; a single-page document never shows it from
                // here.
                if (!baseWPSViewerActivity.editRequested && !baseWPSViewerActivity.hasSelection && baseWPSViewerActivity.getPageCount() > 1) {
                    baseWPSViewerActivity.setToolbarVisible(true);
                }
                return Unit.INSTANCE;
            }
            default: {
                Boolean bool = (Boolean) obj;
                if (bool != null && bool.booleanValue()) {
                    ((LanguageChooseActivity) caller).applyLanguage();
                }
                return Unit.INSTANCE;
            }
        }
    }

}
