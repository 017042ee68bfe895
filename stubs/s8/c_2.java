/*
 * Stand-in for a Flutter engine internal (Flutter is not served): the loader's start-up task, whose
 * loader holds the engine's native bridge. No engine stands behind the bridge here, so the font
 * manager's prefetch has nothing to warm.
 */
package s8;

public class c_2 {
    public Loader b;

    public static class Loader {
        public Bridge e;
    }

    public static class Bridge {
        public void prefetchDefaultFontManager() {
        }
    }
}
