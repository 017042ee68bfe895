package lib.android.pdfeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A page of the PDF reader: draws itself from the document's core, and writes the annotations
 * made on it (highlight, underline, strike-through of the selected text, ink) into the document.
 */
public class PDFPageView extends PageView {
    /** How many page views have been made. */
    public static int viewCount;
    /** The state a page starts in before it is drawn. */
    public static final int PAGE_INIT_STATE = 0;

    public ZjPDFCore core;
    /** The activity's context, for the dialogs of form fields. */
    public final Context activityContext;
    public WeakReference<Marker> markerRef;

    public PDFPageView(Context context, ZjPDFCore core) {
        super(context);
        this.core = core;
        this.activityContext = context;
        viewCount++;
    }

    /** Whether the page can still show dialogs: it is on screen and its activity is alive. */
    public boolean isAvailable() {
        return isAttachedToWindow() && !(activityContext instanceof Activity && ((Activity) activityContext).isFinishing());
    }

    /** Hands a tap at the page point to the form field there; a tap on no field runs noField. */
    public void passClickEvent(float x, float y, Runnable noField) {
        new ActionContext.Click(this, x, y, noField).execute();
    }

    /** Asks for the new text of the tapped text field, starting from its text. */
    public static void applyText(PDFPageView pageView, String text) {
        EditText input = new EditText(pageView.activityContext);
        input.setText(text);
        new AlertDialog.Builder(pageView.activityContext)
                .setView(input)
                .setNegativeButton(2131951732, new DismissClickListener())
                .setPositiveButton(2131952223, (dialog, which) -> {
                    if (pageView.core.setFocusedWidgetText(input.getText().toString())) {
                        pageView.refresh(true, true);
                    }
                })
                .show();
    }

    public void setNewCore(ZjPDFCore core) {
        this.core = core;
    }

    public boolean isAttached() {
        return isAttachedToWindow();
    }

    @Override
    public Worker<Void, Boolean> getDrawPageWorker(Bitmap bitmap, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH) {
        return new CookieWorker<Void, Boolean>(core) {
            @Override
            public Boolean runInBackground(ZjPDFCore.Cookie cookie, Object... params) {
                ZjPDFCore drawing = core;
                if (drawing == null || bitmap.isRecycled()) {
                    return false;
                }
                drawing.drawPage(bitmap, page, pageW, pageH, patchX, patchY, patchW, patchH, cookie);
                return cookie == null || !cookie.aborted;
            }
        };
    }

    @Override
    public TextChar[][] getText() {
        return core == null || page < 0 ? new TextChar[0][] : core.textLines(page);
    }

    /**
     * Marks the selected text with a highlight (0), underline (1) or strike-through (2) in the
     * colour, and draws the page again; false when nothing is selected.
     */
    public boolean markupSelection(int type, int color) {
        ArrayList<RectF> boxes = getSelectionBoxes();
        if (boxes.isEmpty() || core == null) {
            return false;
        }
        PointF[] quads = new PointF[boxes.size() * 4];
        for (int i = 0; i < boxes.size(); i++) {
            RectF r = boxes.get(i);
            quads[i * 4] = new PointF(r.left, r.top);
            quads[i * 4 + 1] = new PointF(r.right, r.top);
            quads[i * 4 + 2] = new PointF(r.right, r.bottom);
            quads[i * 4 + 3] = new PointF(r.left, r.bottom);
        }
        core.addMarkupAnnotation(page, quads, type, color);
        clearSelection();
        refresh(true, true);
        return true;
    }

    /** Writes the ink drawn on the page into the document; false when there is none. */
    public boolean saveDraw() {
        if (inkPaths.isEmpty() || core == null) {
            return false;
        }
        PointF[][] arcs = new PointF[inkPaths.size()][];
        for (int i = 0; i < arcs.length; i++) {
            arcs[i] = inkPaths.get(i).toArray(new PointF[0]);
        }
        core.addInkAnnotation(page, arcs, inkColor, inkWidth);
        inkPaths.clear();
        refresh(true, true);
        return true;
    }

    /** Draws the page again from the document, after an edit changed it. */
    public void refreshPage() {
        refresh(true, true);
    }

    /** Drops what the page shows and draws it anew from the document. */
    public void resetPage() {
        releaseResources();
        refresh(true, true);
    }
}
