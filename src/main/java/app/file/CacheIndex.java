/*
 * Has three outcomes: onMessage before the copy, onResult with the caller's requestCode once it is
 * done, and onFailure otherwise.
 */
package app.file;

/**
 * Told how a copy into the public folders goes: the path it will take, the path it took, or why
 * it failed (1 for a plain IOException, 2 otherwise).
 */
public interface CacheIndex {
    void onMessage(String storePath);

    void onResult(int requestCode, String storePath);

    void onFailure(Exception error, int code);
}
