/*
 * An immutable value holding the new starred state, fixed at construction.
 */
package payload;

/** The change that a list row is told of when its file is starred or unstarred. */
public final class FavoritePayload {
    public final boolean isFavorite;

    public FavoritePayload(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
