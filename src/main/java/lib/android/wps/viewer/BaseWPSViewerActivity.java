package lib.android.wps.viewer;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Base of the office document viewer (Word, Excel, PowerPoint, text and CSV).
 */
public abstract class BaseWPSViewerActivity extends BaseViewerActivity {
    /** The engine is at work on the document (loading, laying out or saving). */
    public boolean busy;

    public boolean isBusy() {
        return busy;
    }

    /** The dialog shown while the document opens. */
    public app.dialog2.ViewerDialog viewerDialog;

    /** A dialog may be shown only while the screen is neither finishing nor destroyed. */
    public boolean canShowDialog() {
        return !isFinishing() && !isDestroyed();
    }

    /** The document is open and laid out. */
    public boolean isDocumentLoaded;

    /** Whether the viewer still stands with its document read, so that its screen may be redrawn. */
    public boolean shouldUpdateUi() {
        return isAlive() && isDocumentLoaded;
    }

    /** Redraws the viewer's screen after its state changed. */
    public void updateUi() {
        getWindow().getDecorView().invalidate();
    }
    /** The document is open for editing. */
    public boolean isEditing;
    /** The engine's frame of the open document, which redraws it. */
    public com.google.android.spw.system.ExecuteTask controller;

    public com.google.android.spw.system.ExecuteTask getController() {
        return controller;
    }

    /** The renderer of the open document, which holds the engine's main control. */
    public app.viewer.PageRenderer pageRenderer;

    /** Text of the document is selected. */
    public boolean hasSelection;
    /** Logs the engine's edit state around each edit. */
    public boolean debugEditing;
    /** The view scrolls after the cursor when an edit moves it. */
    public boolean followCursor = true;

    /** From Android 13 the system confirms a copy itself, so the app shows no toast of its own. */
    public static boolean shouldSkipToast() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU;
    }

    /** Draws the open document again through the engine's frame. */
    public void reloadViewer() {
        if (controller != null) {
            controller.refresh();
        }
    }

    /** Searches the open document for the text through the engine's frame, which highlights the first hit. */
    public void search(String text) {
        if (pageRenderer != null) {
            pageRenderer.dispatchMessage(788529152, text);
        }
    }

    public boolean isLayoutRtl() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Scrolls the strip of sheet tabs to its end. */
    public static void scrollToEnd(HorizontalScrollView scrollView) {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_RIGHT);
        }
    }

    /** Scrolls the strip of sheet tabs (tabs, in scrollView) so that the selected tab shows whole. */
    public static void updateTabScroll(HorizontalScrollView scrollView, BaseWPSViewerActivity activity, LinearLayout tabs, LinearLayout selected) {
        if (scrollView == null || tabs == null || selected == null) {
            return;
        }
        int left = tabs.getLeft() + selected.getLeft();
        int right = left + selected.getWidth();
        int x = scrollView.getScrollX();
        if (left < x) {
            scrollView.smoothScrollTo(left, 0);
        } else if (right > x + scrollView.getWidth()) {
            scrollView.smoothScrollTo(right - scrollView.getWidth(), 0);
        }
    }
}
