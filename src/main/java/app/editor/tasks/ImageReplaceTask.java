/*
 * Replaces one image on the editor's pending page with a new file, keeping the old image's width
 * and top-left corner. It builds a placement matrix from the new file's bounds and EXIF
 * orientation, passes it to the core, and posts the result to the main handler. After a successful
 * replace it records an undo action and refreshes the page. It then rebuilds the page's image list
 * with the replaced image marked selected and posts that list.
 */
package app.editor.tasks;

import app.tasks3.EditorUpdateTask;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.util.ArrayList;

import kotlin.Pair;

import androidx.exifinterface.media.ExifInterface;
import app.viewer.util.ValueOperation;

import lib.android.pdfeditor.Annotation;
import lib.android.text.editor.PdfTextEditor;

// replace an image
public final class ImageReplaceTask extends TimedTask {
    public final PdfTextEditor editor;
    public final AnnotationBlockEntity imageItem;
    public final String imagePath;

    public ImageReplaceTask(PdfTextEditor editor, AnnotationBlockEntity imageItem, String imagePath) {
        super();
        this.editor = editor;
        this.imageItem = imageItem;
        this.imagePath = imagePath;
    }

    @Override
    public final int getPriority() {
        return 85;
    }

    @Override
    public final void run() {
        if (this.editor.core == null || this.imageItem == null) {
            return;
        }
        float[] values = new float[9];
        Matrix matrix = new Matrix();
        // The base matrix holds only the 1/scale conversion to page units; if the file's bounds
        // cannot be read, these values are sent unchanged.
        float inverseScale = 1.0F / this.editor.pageView.getScale();
        matrix.postScale(inverseScale, inverseScale);
        matrix.getValues(values);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.imagePath, options);
        int outWidth = options.outWidth;
        if (outWidth > 0 && options.outHeight > 0) {
            float imgWidth = outWidth;
            float imgHeight = options.outHeight;
            String path = this.imagePath;
            int orientation = 0;
            try {
                orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            } catch (Exception ignored) {
            }
            Pair pair = ValueOperation.orientedSize(orientation, imgWidth, imgHeight);
            // The fit scale is the smaller of view width over oriented width and view height over
            // oriented height, e.g. 0.5 for an oriented 2000x1000 image in a 1000x2000 view.
            float fitScale = Math.min(this.editor.pageView.getMeasuredWidth() / ((Float) pair.getFirst()), this.editor.pageView.getMeasuredHeight() / ((Float) pair.getSecond()));
            float width = this.imageItem.rect.width();
            // The height follows the new file's aspect ratio at the old width, e.g. an old width
            // of 300 and a 2000x1000 file give 150.
            float height = width / imgWidth * imgHeight;
            matrix.postScale(fitScale / 2.0F, fitScale / 2.0F);
            if (ValueOperation.applyExifOrientation(orientation, matrix, width / 2.0F, height / 2.0F)) {
                matrix.postTranslate((height - width) / 2.0F, (width - height) / 2.0F);
            }
            // The final translation puts the image at the old rectangle's left and top.
            matrix.postTranslate(this.imageItem.rect.left, this.imageItem.rect.top);
            matrix.getValues(values);
        }
        PdfTextEditor editor = this.editor;
        // The result runnable is posted whether or not the replace succeeded.
        boolean replaced = editor.core.replaceImageByMatrix(editor.pendingPage, this.imageItem.annotation, this.imagePath, values);
        this.editor.mainHandler.post(new ReplaceResultNotifier(this, replaced));
        if (replaced) {
            PdfTextEditor editor1 = this.editor;
            editor1.core.recordEditorTextOrImageAction(editor1.pendingPage);
            PdfTextEditor editor2 = this.editor;
            int pageIndex = editor2.pendingPage;
            PdfTextEditor.refreshPageView(editor2);
            PdfTextEditor editor3 = this.editor;
            Annotation[] pageImageInfo = editor3.core.getPageImageInfo(editor3.pendingPage);
            ArrayList list = new ArrayList();
            AnnotationBlockEntity selectedBlock = null;
            if (pageImageInfo != null) {
                int length = pageImageInfo.length;
                for (int index = 0; index < length; index++) {
                    Annotation annotation = pageImageInfo[index];
                    AnnotationBlockEntity entity = new AnnotationBlockEntity(annotation);
                    list.add(entity);
                    // The replaced image is found again by matching its image index with the old
                    // annotation's; if none matches, selectedBlock stays null and is still posted.
                    if (annotation.getImgIndex() == this.imageItem.annotation.getImgIndex()) {
                        entity.selected = true;
                        selectedBlock = entity;
                    }
                }
            }
            // When the page has no image annotations, nothing is posted after the result.
            if (!list.isEmpty()) {
                this.editor.mainHandler.post(new EditorUpdateTask(4, this, list, selectedBlock));
            }
        }
    }
}
