/*
 * Runnable that carries one of five deferred actions, chosen by kind, with up to three untyped
 * arguments that are cast at run time. Kind 0 forwards to v6_2.a. Kind 1 wraps a runnable and its
 * queue entry for a SerialRunner's executor. Kind 2 switches a PdfTextEditor into text editing.
 * Kind 3 installs a new text selection. Any other kind replaces the image list. Kinds 2 and up
 * change editor and page view state and then request a redraw.
 */
package app.tasks3;

import app.async.QueuedTask;
import app.editor.tasks.AnnotationBlockEntity;
import app.editor.tasks.ImageReplaceTask;
import app.editor.tasks.RectTopComparator;
import app.editor.tasks.SelectBidiTask;
import app.common.TextFormatter;
import app.pageview.RevealRectTask;
import app.serial.SerialRunner;
import app.serial.TaskQueue;

import android.graphics.RectF;

import com.inmobi.media.ec_2;
import com.inmobi.media.v6_2;

import java.util.ArrayList;
import java.util.Collections;

import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.text.editor.EditorView;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;

public final class EditorUpdateTask implements Runnable {

   public final Object target;

   public final int kind;
   final public Object second;
   final public Object third;

    public EditorUpdateTask(int kind, Object target, Object second, Object third) {
        this.kind = kind;
        this.target = target;
        this.second = second;
        this.third = third;
    }

   @Override
   public void run() {
      switch(this.kind) {
          case 0:
              v6_2.a(((ec_2)this.target),
                  ((v6_2)this.second), ((String)this.third));
              return;
          // The runnable is not run here: it is wrapped together with its TaskQueue entry in a
          // QueuedTask and handed to the runner's executor.
          case 1:
              ((SerialRunner)this.target).executor.execute(new QueuedTask(8,  ((Runnable)this.second), ((TaskQueue.Entry)this.third)));
              return;
          case 2:
          {
              PdfTextEditor editor=(PdfTextEditor)target;
              ZjPDFCore.DotInfo dotInfo= (ZjPDFCore.DotInfo)second;
              ZjPDFCore.FontInfo fi=(ZjPDFCore.FontInfo)(third);

                  // Clamping and the RevealRectTask run only when the editor has non-empty view
                  // bounds. The task is queued on the page view with those same bounds.
                  if (!editor.viewBounds.isEmpty()) {
                      editor.clampBounds(true);
                      PDFPageView pageView = editor.pageView;
                      pageView.queueLayoutTask(new RevealRectTask(pageView, editor.viewBounds));
                  }

              EditorView ev = editor.pageView.getEditorView();

              // The page view may have no editor view. In that case keyboard tracking and display
              // are skipped, but the edit state below is still applied.
              if (ev != null) {
                  ev.trackingEnabled = true;
                  ev.showKeyboard();
              }
              // The dot info's bidi value becomes the pending count and the font info becomes the
              // current font before the state moves to EDIT_TEXT.
              editor.pendingCount = dotInfo.bidi;
              editor.currentFont = fi;
              editor.setState(TextEditorState.EDIT_TEXT);
              editor.clearHandles();
              editor.notifyFontAction(null);
              // Edit mode and the redraw flag are set before refreshEditState and invalidate, so
              // both calls see the new values.
              editor.pageView.editMode = true;
              editor.pageView.redrawPending = true;
              editor.pageView.refreshEditState();
              editor.pageView.invalidate();
          }

              return;
          case 3:
              SelectBidiTask task = (SelectBidiTask)this.target;
              RectF[] rects=(RectF[])this.second;
              ZjPDFCore.SelectInfo info=(ZjPDFCore.SelectInfo)third;
          {
              PdfTextEditor editor=task.editor;
              // Old selection rects are reset and the list is cleared before the new rects are
              // copied in, so the list then holds only this call's rects.
              editor.resetSelectionRects();
              editor.setState(TextEditorState.SELECT_TEXT);
              editor.selectionRects.clear();
              Collections.addAll(editor.selectionRects, rects);
              Collections.sort(editor.selectionRects, new RectTopComparator());
              // After sorting with RectTopComparator, the start marker is a 2-unit bar on the left
              // edge of entry 0. For left 10, top 20 and bottom 40 it becomes (10, 20, 12, 40).
              // The end marker is a 2-unit bar inside the right edge of the rect
              // TextFormatter.elementAt returns for index 1.
              if (!editor.selectionRects.isEmpty()) {
                  RectF sr = editor.selectionRects.get(0);
                  RectF er = (RectF)TextFormatter.elementAt(editor.selectionRects, 1);
                  editor.selectionStartRect.set(sr.left, sr.top, sr.left + 2.0F, sr.bottom);
                  editor.selectionEndRect.set(er.right - 2.0F, er.top, er.right, er.bottom);
              }

              // Start and end rects are emptied and the new SelectInfo stored before the selection
              // bounds are laid out from this state.
              editor.startRect.setEmpty();
              editor.endRect.setEmpty();
              editor.textSelectInfo = info;
              editor.layoutSelectionBounds();
              PDFPageView pageView = editor.pageView;
              // Invalidation is posted only while the page view is attached to a window. The
              // notify and block-bounds updates run either way.
              if (pageView.isAttachedToWindow()) {
                  pageView.postInvalidateSelection();
              }
              editor.notifySelectAction(null);
              editor.updateBlockBounds();
          }
              return;
          default:
              ImageReplaceTask replaceTask = (ImageReplaceTask)this.target;
              ArrayList list=(ArrayList)this.second;
              AnnotationBlockEntity block=(AnnotationBlockEntity)(third);
          {

              replaceTask.editor.imageList = list;
              // A null block only replaces the image list, while a non-null block also starts
              // image editing on it. The page view is invalidated in both cases.
              if (block != null) {
                  replaceTask.editor.beginImageEdit(block);
              }

              replaceTask.editor.pageView.invalidate();
          }

      }

   }
}
