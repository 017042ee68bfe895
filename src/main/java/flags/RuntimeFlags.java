/*
 * One static flag that stays false until code sets it, and starts false again only in a new
 * process.
 */
package flags;

/**
 * A flag that holds for this run of the app.
 */
public final class RuntimeFlags {
    public static boolean current;
}
