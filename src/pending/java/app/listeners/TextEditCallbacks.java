/*
 * Receives text-box events from the editor and applies them to the preview activity. It records
 * the anchor and state during drags and shows the text-box tools once layout is ready. It switches
 * the reader from AddText to AdjustText mode, writes colour and size into the shared
 * ViewerSettings and then asks the activity to reapply its text settings. onLayoutReady and onRect
 * set textLayoutReady, which controls whether drags show the tools.
 */
package app.listeners;

import android.graphics.RectF;
import android.view.View;

import app.settings2.ViewerSettings;
import app.tasks3.MultiActionTask;

import editing.TextBoxListener;

import lib.android.pdfeditor.ReaderView;
import lib.android.pdfeditor.TextBoxAnchor;
import lib.android.pdfeditor.TextBoxState;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public final class TextEditCallbacks implements TextBoxListener {
    public final PDFPreviewActivity activity;

    public TextEditCallbacks(PDFPreviewActivity pDFPreviewActivity) {
        this.activity = pDFPreviewActivity;
    }

    public final void onClose() {
        this.activity.dismissTextEdit();
    }

    /**
     * The anchor and state are saved even before layout is ready, so onRect later uses the latest
     * anchor.
     */
    public final void onAdjustDrag(RectF arg1, int arg2, int arg3, TextBoxAnchor arg4, TextBoxState arg5) {
        PDFPreviewActivity pdfPreviewActivity = activity;
        pdfPreviewActivity.textBoxAnchor = arg4;
        pdfPreviewActivity.textBoxState = arg5;
        if (pdfPreviewActivity.textLayoutReady) {
            PDFPreviewActivity.showTextBoxTools(pdfPreviewActivity, arg1, arg2);
        }
    }

    /**
     * Editing is disabled first and AddText becomes AdjustText. Settings are written only if the
     * reader is in AdjustText after that; any other mode returns with only editing disabled.
     */
    public final void onAdjustRect(int height, int size) {
        activity.readerView.setEditingEnabled(false);
        if (activity.readerView.getMode() == ReaderView.Mode.AddText) {
            activity.readerView.setMode(ReaderView.Mode.AdjustText);
        }

        if (activity.readerView.getMode() != ReaderView.Mode.AdjustText) {
            return;
        }

        // The first argument is stored as addTextColor and the second as addTextSize before
        // applyTextSettings is called.
        ViewerSettings.getInstance(activity).addTextColor = height;
        ViewerSettings.getInstance(activity).addTextSize = size;
        activity.applyTextSettings();
    }

    /**
     * Only addTextColor changes here; addTextSize keeps its stored value.
     */
    public final void onHeightUpdate(int arg3) {
        ViewerSettings.getInstance(this.activity).addTextColor = arg3;
        this.activity.applyTextSettings();
    }

    public final void onLayoutReady() {
        this.activity.textLayoutReady = true;
    }

    public final void onRect() {
        this.activity.textLayoutReady = true;
        // A MultiActionTask of kind 5 is posted to the anchor's view, so it runs later on that
        // view's thread rather than inside this callback.
        TextBoxAnchor postProcessor = activity.textBoxAnchor;
        if (postProcessor != null) {
            TextBoxListener listener = postProcessor.listener;
            View view = postProcessor.view;
            view.post(new MultiActionTask(5, postProcessor, view, listener));
        }
    }

    /**
     * The tools view also receives the new size, keeping it in step with the stored setting.
     */
    public final void onScaleUpdate(int arg3) {
        ViewerSettings.getInstance(this.activity).addTextSize = arg3;
        this.activity.textToolsView.updateTextSize(arg3);
        this.activity.applyTextSettings();
    }

    /**
     * Follows the same steps as onAdjustRect: the mode check, then the colour and size writes.
     */
    public final void onTextConvertRequested(int height, int size) {
        activity.readerView.setEditingEnabled(false);
        if (activity.readerView.getMode() == ReaderView.Mode.AddText) {
            activity.readerView.setMode(ReaderView.Mode.AdjustText);
        }

        if (activity.readerView.getMode() != ReaderView.Mode.AdjustText) {
            return;
        }

        ViewerSettings.getInstance(activity).addTextColor = height;
        ViewerSettings.getInstance(activity).addTextSize = size;
        activity.applyTextSettings();
    }
}
