/*
 * Callers call beginRecording for each page before drawing it, and call finish last.
 */
package recording;

/** A recording made page by page: each page begins with its size and is finished when complete. */
public interface Finishable {
    void beginRecording(int i, float width, float height);

    void finish();
}
