/*
 * Applies a transform's results to the task's editor in one step. It replaces the image list with
 * a copy, sets the current image when one is given, and invalidates the page view so it draws
 * again.
 */
package imaging;

import java.util.ArrayList;
import java.util.List;

import app.editor.tasks.AnnotationBlockEntity;
import app.editor.tasks.TransformImageTask;

/**
 * Posted by a TransformImageTask once the image is transformed: the editor takes the page's images
 * as the core reread them, and the transformed one stays picked.
 */
public final class ImageListRunnable implements Runnable {
    public final int kind;
    public final TransformImageTask task;
    public final List<AnnotationBlockEntity> images;
    public final AnnotationBlockEntity image;

    public ImageListRunnable(int kind, TransformImageTask task, List<AnnotationBlockEntity> images, AnnotationBlockEntity image) {
        this.kind = kind;
        this.task = task;
        this.images = images;
        this.image = image;
    }

    @Override
    public void run() {
        // A fresh ArrayList, so later changes to the list passed in do not reach the editor's
        // list.
        task.editor.imageList = new ArrayList<>(images);
        // A null image keeps whichever image was current.
        if (image != null) {
            task.editor.currentImage = image;
        }
        task.editor.pageView.invalidate();
    }
}
