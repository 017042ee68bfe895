/*
 * One static tag string, empty at start, that each call to tag() replaces outright.
 */
package logging;

/** The tag of the app's next debug lines. */
public final class Logger {
    public static String currentTag = "";

    private Logger() {
    }

    /** Names the tag that the next lines are logged under. */
    public static void tag(String name) {
        currentTag = name;
    }
}
