/*
 * Zero-argument action whose behaviour is chosen by kind, with target cast to the type that case
 * expects; a target of another type throws ClassCastException. Kind 0 reapplies fullscreen on a
 * BaseViewerActivity and returns Unit. Kind 1 returns the TextFinder's findForward result. Kind 2
 * reads an int extra from the ImgPreviewActivity's intent, defaulting to 5 when absent. Kind 3
 * builds a FolderAdapter for an ImgSelectActivity. Any other kind switches a PDFViewerActivity to
 * mode 2 and returns null.
 */
package lib.android.wps.viewer;

import app.docx.adapter.FolderAdapter;
import app.dialog.ClickDispatcher;
import app.functions.NullaryFunction;
import kotlin.Unit;
import app.util.FullscreenHelperKt;
import strings.StringDecoder;
import word.office.docxviewer.document.docx.reader.ui.ImgPreviewActivity;
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

public final class ViewerActionInvoker implements NullaryFunction {
    public final int kind;
    public final Object target;

    public ViewerActionInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BaseViewerActivity baseViewerActivity = (BaseViewerActivity) this.target;
                FullscreenHelperKt.setFullscreen(baseViewerActivity, baseViewerActivity.isFullscreen, baseViewerActivity.getFullscreenOption());
                return Unit.INSTANCE;
            case 1:
                return ((com.google.android.spw.system.TextFinder) this.target).findForward();
            case 2:
                return Integer.valueOf(((ImgPreviewActivity) this.target).getIntent().getIntExtra(StringDecoder.decode("NGFBXxZlXGUrdDNwJmM=", "fQgApNmF"), 5));
            case 3:
                ImgSelectActivity context = (ImgSelectActivity) this.target;
                // The adapter gets the activity's view model and a ClickDispatcher of kind 2 over
                // the same activity as its callback.
                return new FolderAdapter(context.getViewModel(), (kotlin.jvm.functions.Function1) new ClickDispatcher(context, 2));
            default:
                PDFViewerActivity pdfViewerActivity = (PDFViewerActivity) this.target;
                pdfViewerActivity.switchMode(2);
                // This flag is set only after switchMode(2) has returned.
                pdfViewerActivity.modeSwitched = true;
                return null;
        }
    }
}
