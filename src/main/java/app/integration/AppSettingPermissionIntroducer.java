/*
 * process returns a plain Object, so callers cast the result.
 */
package app.integration;

/** A piece of work that hands back what it produced. */
public interface AppSettingPermissionIntroducer {
    Object process();
}
