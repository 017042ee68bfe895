/*
 * Applies a matrix transform to one image annotation on the page being edited. run flattens the
 * Matrix into its nine values and passes them, with the annotation, to the core. On success it
 * records the action, refreshes, rebuilds the page's AnnotationBlockEntity list, and posts that
 * list with the transformed image's entity as an ImageListRunnable (code 2).
 */
package app.editor.tasks;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

import imaging.ImageListRunnable;

import lib.android.pdfeditor.Annotation;
import lib.android.text.editor.PdfTextEditor;

public final class TransformImageTask extends TimedTask {

    public final Annotation annotation;
    /** <h2>圖片變形矩陣</h2> */
    public final Matrix matrix;
    public final PdfTextEditor editor;
    public final int pageIndex;

    public TransformImageTask(PdfTextEditor ed, int pIdx, Matrix mtx, Annotation anno) {
        editor     = ed;
        pageIndex  = pIdx;
        matrix     = mtx;
        annotation = anno;
    }

    @Override
    public final int getPriority() {
        return 85;
    }
    /** <h3>以矩陣變換圖片，成功後送出更新過的圖片清單並標示該圖片為已選取。</h3> */
    @Override
    public final void run() {
        if (editor.core == null)         return;
        if (pageIndex != editor.pendingPage)      return;
        if (matrix == null || annotation == null) return;

        // Matrix.getValues fills the nine values in row-major order (MSCALE_X, MSKEW_X, MTRANS_X,
        // then the second and perspective rows), and this array is what handleImageByMatrix
        // receives.
        final float[] values = new float[9];
        matrix.getValues(values);

        if (editor.core.handleImageByMatrix(pageIndex, annotation, values)) {
            editor.core.recordEditorTextOrImageAction(pageIndex);
            PdfTextEditor.refreshPageView(editor);

            final Annotation[] pageList = editor.core.getPageImageInfo(pageIndex);
            List<AnnotationBlockEntity>
                imageList = new ArrayList<>();

            AnnotationBlockEntity entity = null;
            if (pageList != null) {
                for (final Annotation anno : pageList) {
                    final AnnotationBlockEntity r = new AnnotationBlockEntity(anno);
                    imageList.add(r);
                    // Entries are matched by getImgIndex, not by object identity. If several
                    // match, each is marked selected and the last becomes entity; if none match,
                    // entity stays null and is posted as null.
                    if (anno.getImgIndex() == annotation.getImgIndex()) {
                        entity = r;
                        entity.selected = true;
                    }
                }
            }

            // A null annotation array leaves the list empty, so nothing is posted.
            if (!imageList.isEmpty()) {
                editor.mainHandler.post(
                    new ImageListRunnable(2, this, imageList, entity)
                );
            }
        }
    }
}
