/*
 * Inserts several image files onto the editor's pending page in one engine call. For each file it
 * reads only the bitmap bounds and EXIF orientation, then builds a 3x3 placement matrix in page
 * units. The first image sets the width that every later image is scaled to, and each later image
 * cascades from the previous one's position. After the call it counts successes and posts a
 * failure notice if any failed. When at least one succeeded, it records an undo action, refreshes
 * the page and posts the page's image list.
 */
package app.editor.tasks;

import app.settings.DispatchRunnable;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import androidx.exifinterface.media.ExifInterface;
import app.viewer.util.ValueOperation;

import lib.android.pdfeditor.Annotation;
import lib.android.pdfeditor.PDFPageView;
import lib.android.text.editor.PdfTextEditor;

// insert images task
public final class ImageInsertTask extends TimedTask {
    public final PdfTextEditor editor;
    public final int pageIndex;
    public final Object imageList;
    public final String[] imagePaths;

    public ImageInsertTask(PdfTextEditor editor, int pageIndex, List imageList, String[] imagePaths) {
        super();
        this.editor = editor;
        this.pageIndex = pageIndex;
        this.imageList = imageList;
        this.imagePaths = imagePaths;
    }

    @Override
    public final int getPriority() {
        return 85;
    }

    @Override
    public final void run() {
        PdfTextEditor editor = this.editor;
        if (editor.core == null || this.pageIndex != editor.pendingPage) {
            return;
        }
        int size = ((List) this.imageList).size();
        PDFPageView pageView = this.editor.pageView;
        // The cascade offset in page units is the shorter measured side divided by the zoom and by
        // 36, truncated, e.g. a 1080x1920 view at scale 2 gives 15; with no page view it is 20.
        int margin = pageView == null ? 20
                : (int) (Math.min(pageView.getMeasuredHeight(), pageView.getMeasuredWidth()) / pageView.getScale() / 36.0F);
        int[] dimensions = new int[2];
        dimensions[1] = 9;
        dimensions[0] = size;
        // Builds a size-by-9 float array; an image skipped below keeps its zero-filled row in what
        // is sent to the core.
        float[][] matrices = (float[][]) Array.newInstance(float.class, dimensions);
        // prevMaxWidth and prevMaxHeight hold the x and y translation of the last placed image,
        // not sizes; both being zero marks the first image placed.
        float prevMaxWidth = 0.0F;
        float prevMaxHeight = 0.0F;
        float firstMaxWidth = 0.0F;
        for (int index = 0; index < size; index++) {
            String imagePath = (String) ((List) this.imageList).get(index);
            float[] values = new float[9];
            Matrix matrix = new Matrix();
            float editorScale = this.editor.pageView.getScale();
            float inverseScale = 1.0F / editorScale;
            // Starting with a 1/scale scale turns view pixels into page units; the fit scale is
            // applied on top of it below.
            matrix.postScale(inverseScale, inverseScale);
            matrix.getValues(values);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int outWidth = options.outWidth;
            // Files whose bounds cannot be read, with a width or height that is not positive, are
            // skipped.
            if (outWidth <= 0) {
                continue;
            }
            int outHeight = options.outHeight;
            if (outHeight <= 0) {
                continue;
            }
            float imgWidth = outWidth;
            float imgHeight = outHeight;
            int orientation = 0;
            try {
                // Any failure while reading EXIF leaves the orientation at 0.
                orientation = new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            } catch (Exception ignored) {
            }
            Pair pair = ValueOperation.orientedSize(orientation, imgWidth, imgHeight);
            // The fit scale makes the oriented image fill the view on its tighter side, and it is
            // halved below, e.g. an oriented 2000x1000 image in a 1000x2000 view gives min(0.5, 2)
            // = 0.5, applied as 0.25.
            float fitScale = Math.min(this.editor.pageView.getMeasuredWidth() / ((Float) pair.getFirst()), this.editor.pageView.getMeasuredHeight() / ((Float) pair.getSecond()));
            float scaledWidth = imgWidth / editorScale;
            // maxWidth and maxHeight are the final size in page units; at scale 1 the 2000x1000
            // example becomes 500x250.
            float maxWidth = fitScale / 2.0F * scaledWidth;
            float scaledHeight = imgHeight / editorScale;
            float maxHeight = fitScale / 2.0F * scaledHeight;
            if (prevMaxWidth == 0.0F && prevMaxHeight == 0.0F) {
                firstMaxWidth = maxWidth;
            } else if (firstMaxWidth > 0.0F) {
                // This value makes maxWidth equal firstMaxWidth, since (f*s*2/w)/2 * w/s = f, so
                // later images take the first image's width and keep their own aspect ratio.
                fitScale = firstMaxWidth * editorScale * 2.0F / imgWidth;
                maxWidth = fitScale / 2.0F * scaledWidth;
                maxHeight = fitScale / 2.0F * scaledHeight;
            }
            matrix.postScale(fitScale / 2.0F, fitScale / 2.0F);
            if (size == 1) {
                // When the helper returns true, the image is shifted by half the height-width
                // difference on each axis.
                if (ValueOperation.applyExifOrientation(orientation, matrix, maxWidth / 2.0F, maxHeight / 2.0F)) {
                    matrix.postTranslate((maxHeight - maxWidth) / 2.0F, (maxWidth - maxHeight) / 2.0F);
                }
                // A single image is centred: each offset is half the gap between the view size and
                // the scaled image size in page units, e.g. (1000 - 2000*0.25)/2 = 250 across and
                // (2000 - 1000*0.25)/2 = 875 down at scale 1.
                matrix.postTranslate(Math.abs(this.editor.pageView.getMeasuredWidth() / editorScale - ((Float) pair.getFirst()).floatValue() / editorScale * (fitScale / 2.0F)) / 2.0F,
                        Math.abs(this.editor.pageView.getMeasuredHeight() / editorScale - ((Float) pair.getSecond()).floatValue() / editorScale * (fitScale / 2.0F)) / 2.0F);
            } else if (prevMaxWidth == 0.0F && prevMaxHeight == 0.0F) {
                if (ValueOperation.applyExifOrientation(orientation, matrix, maxWidth / 2.0F, maxHeight / 2.0F)) {
                    matrix.postTranslate((maxHeight - maxWidth) / 2.0F, (maxWidth - maxHeight) / 2.0F);
                }
                // With several images, the first one is placed at the centre of the view in page
                // units.
                matrix.postTranslate(Math.abs(this.editor.pageView.getMeasuredWidth() / editorScale) / 2.0F,
                        Math.abs(this.editor.pageView.getMeasuredHeight() / editorScale) / 2.0F);
            } else {
                if (ValueOperation.applyExifOrientation(orientation, matrix, maxWidth / 2.0F, maxHeight / 2.0F)) {
                    matrix.postTranslate((maxHeight - maxWidth) / 2.0F, (maxWidth - maxHeight) / 2.0F);
                }
                float marginF = margin;
                // Each later image starts margin units up and to the left of the previous image's
                // translation.
                matrix.postTranslate(prevMaxWidth - marginF, prevMaxHeight - marginF);
            }
            matrix.getValues(values);
            // Indices 2 and 5 of Android's matrix values are the x and y translation.
            prevMaxWidth = values[2];
            prevMaxHeight = values[5];
            matrices[index] = values;
        }
        // Both arrays are cloned before the call; each result entry equal to 1 counts as an
        // insert, and a null result counts as zero.
        int[] results = this.editor.core.insertImgsToPageByMatrix(this.pageIndex, this.imagePaths.clone(), matrices.clone());
        this.editor.getClass();
        int insertedCount;
        if (results == null) {
            insertedCount = 0;
        } else {
            insertedCount = 0;
            for (int value : results) {
                if (value == 1) {
                    insertedCount++;
                }
            }
        }
        // The count is compared with the number of requested images, so any shortfall, including
        // skipped files, is reported.
        if (insertedCount != ((List) this.imageList).size()) {
            Handler handler = this.editor.mainHandler;
            Object imageList = this.imageList;
            handler.post(new ImageCountNotifier(this, (List) imageList, insertedCount));
        }
        if (insertedCount > 0) {
            this.editor.core.recordEditorTextOrImageAction(this.pageIndex);
            PdfTextEditor.refreshPageView(this.editor);
            ArrayList list = new ArrayList();
            Annotation[] pageImageInfo = this.editor.core.getPageImageInfo(this.pageIndex);
            // When the page has no image annotations, code 15 is posted instead of a list.
            if (pageImageInfo == null || pageImageInfo.length <= 0) {
                this.editor.mainHandler.post(new DispatchRunnable(this, 15));
            } else {
                for (Annotation annotation : pageImageInfo) {
                    list.add(new AnnotationBlockEntity(annotation));
                }
                // The page index is passed to the notifier with the page's image list.
                this.editor.mainHandler.post(new ImageInsertedNotifier(this, this.pageIndex, list));
            }
        }
    }
}
