/*
 * Interface for an object that supplies a single version string on request.
 */
package app.bridge;

public interface VersionSource {
    String getVersionString();
}
