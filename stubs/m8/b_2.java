/*
 * Stand-in for Flutter's injector (Flutter is not served): a() is the one injector, whose loader (a)
 * knows the application's Flutter info (d) and in it the folder of the Flutter assets (b).
 */
package m8;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public final Loader a = new Loader();

    public static b_2 a() {
        return INSTANCE;
    }

    public static final class Loader {
        public final AppInfo d = new AppInfo();
    }

    public static final class AppInfo {
        /**
         * Fixed here; Flutter reads this folder from the app's manifest metadata and falls back to
         * this name only when none is set.
         */
        public final String b = "flutter_assets";
    }
}
