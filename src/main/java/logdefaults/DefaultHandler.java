package logdefaults;

/**
 * The defaults that a log configuration and a file printer start with: the thread and border
 * formatters, and the backup strategy, which never backs a log file up.
 */
public final class DefaultHandler {
}
