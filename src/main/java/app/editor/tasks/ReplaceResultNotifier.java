/*
 * Runs on the main handler and passes whether the image replace succeeded to the editor's overlay
 * view.
 */
package app.editor.tasks;

// reports whether an image was replaced
public final class ReplaceResultNotifier implements Runnable {
    public final ImageReplaceTask task;
    public final boolean replaced;

    public ReplaceResultNotifier(ImageReplaceTask task, boolean replaced) {
        this.task = task;
        this.replaced = replaced;
    }

    @Override
    public final void run() {
        ImageReplaceTask task = this.task;
        boolean replaced = this.replaced;
        task.editor.overlayView.onImageReplaced(replaced);
    }
}
