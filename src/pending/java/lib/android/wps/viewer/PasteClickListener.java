/*
 * Click handler for two editing actions on the viewer, chosen by kind. Kind 0 pastes clipboard
 * text at the tracked caret offset into the document, moves the caret past the pasted text, and
 * then logs the paste and switches the panel to input whatever the outcome. Any other kind logs
 * the action and applies bold with the source tag "popSelect".
 */
package lib.android.wps.viewer;

import android.text.TextUtils;
import android.view.View;

import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.wp.control.Word;

import app.edit.ClipboardHelper;
import app.edit.ScrollTracker;
import app.edit.TextEditManager;

import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

import reader.ReaderState;

import render.PageRenderer;

public final class PasteClickListener implements View.OnClickListener {

    public final int kind;
    public final BaseWPSViewerActivity activity;

    public PasteClickListener(BaseWPSViewerActivity baseWPSViewerActivity, int i) {
        this.kind = i;
        this.activity = baseWPSViewerActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseWPSViewerActivity context = this.activity;
        switch (kind) {
            case 0: {
                int i = BaseWPSViewerActivity.INIT_MARKER;
                ReaderState state = ReaderState.ListStateHolder.INSTANCE;
                // The shared popup is closed first, before any early exit, so it goes away even
                // when nothing is pasted.
                state.dismiss();
                context.getClass();
                // A negative tracker offset, such as the -1 set when the edit field gains focus,
                // skips the paste, while the logging below still runs.
                if (ScrollTracker.getInstance().offset >= 0L) {
                    long start = ScrollTracker.getInstance().offset;
                    if (start >= 0L) {
                        String text = ClipboardHelper.readClipboardText(context);
                        // Null or empty clipboard text skips the paste.
                        if (!TextUtils.isEmpty(text)) {
                            PageRenderer renderer = context.pageRenderer;
                            if (renderer != null) {
                                com.google.android.spw.system.s_2 controller = renderer.controller;
                                if (controller != null) {
                                    com.google.android.spw.system.f_2 baseControl = controller.m;
                                    View view2 = baseControl != null ? baseControl.getView() : null;
                                    // The document view is reached through the renderer, the
                                    // controller and its view; a null link or a view that is not a
                                    // Word ends the paste quietly.
                                    Word viewWord = (Word) (view2 instanceof Word ? view2 : null);
                                    if (viewWord != null) {
                                        WPSViewerScrollHandleInter scrollHandler = context.scrollHandle;
                                        APageListView listView = scrollHandler != null ? scrollHandler.getListView() : null;
                                        // The insert is attempted only when a page list view
                                        // exists.
                                        if (listView != null) {
                                            listView.getCurrentIndex();
                                            if (context.selectionMode) {
                                                WPSViewerScrollHandleInter scrollHandleInter = context.scrollHandle;
                                                APageListView listView2 = scrollHandleInter != null ? scrollHandleInter.getListView() : null;
                                                if (listView2 != null) {
                                                    listView2.getSelectText();
                                                }
                                            }
                                            try {
                                                TextEditManager textEditManager = controller.B();
                                                // The text goes in through the text edit manager at
                                                // the caret offset, with 0 as the third argument.
                                                // The view update and the caret move happen only
                                                // when it reports success, and any exception is
                                                // swallowed.
                                                if (textEditManager != null && textEditManager.insertTextWithSave(text, start, 0L)) {
                                                    viewWord.k(true);
                                                    // move the caret behind the pasted text
                                                    long newOffset = start + (long) text.length();
                                                    boolean editing = context.editing;
                                                    // For example, pasting "abc" at offset 10 gives a
                                                    // new offset of 13, recorded together with the
                                                    // current editing flag.
                                                    ScrollTracker.getInstance().updateOffset(newOffset, editing);
                                                }
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // These log and panel calls run on every kind 0 click, whether or not the paste
                // happened.
                context.logAction(40, "paste");
                context.switchPanel("input");
                context.logEvent("editw_use");
                context.logEvent("editw_input_use");
                break;
            }
            default: {
                int i2 = BaseWPSViewerActivity.INIT_MARKER;
                // The bold action is logged with code 38 before it is applied.
                context.logAction(38, "bold");
                context.applyBold("popSelect");
                break;
            }
        }
    }
}
