/*
 * Declares an AutoValue-annotated abstract value type that exposes a library name and a version
 * string.
 */
package app.bridge;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LibraryInfo {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
