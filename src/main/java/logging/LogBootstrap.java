/*
 * Static holders written by callers: whether set-up ran, and the LoggerContext it made.
 */
package logging;

/** Whether the logger has been set up, and the logger that was. */
public final class LogBootstrap {

    public static boolean initialized;
    public static LoggerContext current;

    private LogBootstrap() {
    }
}
