/*
 * One call that takes a stack trace and returns the mapped one.
 */
package app.crash;

/**
 * Turns a stack trace into the one a report keeps.
 */
public interface StackTraceMapper {
    StackTraceElement[] map(StackTraceElement[] trace);
}
