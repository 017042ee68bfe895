/*
 * Holds a process-wide volatile registry instance and a set of LibraryInfo entries, where
 * duplicates collapse through equals and hashCode.
 */
package app.bridge;

import java.util.HashSet;

public final class VersionRegistry {
    public static volatile VersionRegistry instance;
    public final HashSet<LibraryInfo> versions = new HashSet<>();
}
