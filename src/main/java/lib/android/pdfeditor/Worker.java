package lib.android.pdfeditor;

/**
 * Interface for the work that a CancellableTask runs
 */
public interface Worker<Params, Result> {
}
