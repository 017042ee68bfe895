/*
 * Dispatches four actions by mode over three untyped slots cast at run time. Modes 0 and 1 forward
 * to Ab_2.a and Fa_2.a. Mode 2 swaps a new selection into a PdfTextEditor, reports a font change
 * at most once, then notifies the action. Any other mode starts a selection at a rectangle in a
 * LongPressTask's editor and redraws the page.
 */
package app.tasks3;

import android.graphics.RectF;
import android.text.TextUtils;

import app.callbacks.ButtonCallback;
import app.editor.tasks.LongPressTask;
import app.editor.tasks.FontChangeListener;
import app.editor.tasks.PageTouchHandler;
import app.functions.UnaryFunction;

import com.inmobi.media.Ab_2;
import com.inmobi.media.Fa_2;
import com.inmobi.media.a7_2;
import com.inmobi.media.za_2;

import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorAction;

import org.json.JSONObject;

public final class MultiActionTask2 implements Runnable {
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Ab_2.a(((Ab_2) context), ((a7_2) configHolder), (JSONObject) host);
                return;
            case 1:
                Fa_2.a((UnaryFunction) context, (Fa_2) configHolder, (za_2) host);
                return;
            case 2:
                final PdfTextEditor editor = (PdfTextEditor) context;
                final ZjPDFCore.SelectInfo newInfo = (ZjPDFCore.SelectInfo) configHolder;
                final TextEditorAction action = (TextEditorAction) host;
                // The old selection is read before being replaced because the font comparison
                // needs it.
                final ZjPDFCore.SelectInfo oldInfo = editor.textSelectInfo;
                editor.textSelectInfo = newInfo;
                editor.blockSelectInfo = newInfo;
                // A font report needs both a prior selection and the CHANGE_FONT action.
                if (oldInfo != null && action == TextEditorAction.CHANGE_FONT) {
                    String newFont;
                    final FontChangeListener fontChangeListener = editor.fontChangeListener;
                    if (fontChangeListener != null) {
                        newFont = newInfo.name;
                        final String oldFont = oldInfo.name;
                        int fontCode;
                        // Code 1 means the new name is "MultiFont", 0 means old and new names are
                        // equal (two nulls also count as equal), and 2 means they differ, e.g.
                        // Arial to Times gives 2.
                        if (TextUtils.equals(newFont, "MultiFont")) {
                            fontCode = 1;
                        } else {
                            fontCode = (TextUtils.equals(oldFont, newFont) ? 0 : 2);
                        }
                        fontChangeListener.onFontSelected(fontCode, newFont, false);
                        // Clearing the listener makes this a one-shot report until a new listener
                        // is set.
                        editor.fontChangeListener = null;
                    }
                }
                // Reached on every mode 2 path, whether or not a font was reported.
                editor.notifySelectAction(action);
                return;
            default:
                final LongPressTask appSettings = (LongPressTask) context;
                final RectF rect = (RectF) configHolder;
                final PdfTextEditor pdfTextEditor = appSettings.editor;
                // The same rect is passed for all three selection arguments.
                pdfTextEditor.startSelection(rect, rect, rect);
                final PageTouchHandler pageTouchHandler = ((PageTouchHandler) ((ButtonCallback) host).getOwner());
                // moved is set only when the handler already marked the touch handled, and is
                // otherwise left as it was.
                if (pageTouchHandler.handled) {
                    pageTouchHandler.moved = true;
                }
                pdfTextEditor.pageView.invalidate();
        }
    }

    public final Object configHolder;

    public final Object context;

    public final Object host;

    public MultiActionTask2(int legacyHint, Object ad, Object view, Object container) {
        this.mode = legacyHint;
        this.context = ad;
        this.configHolder = view;
        this.host = container;
    }
}
