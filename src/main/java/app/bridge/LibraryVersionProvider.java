/*
 * Builds a version string made of name/version pairs. The pairs for a fixed set of direct
 * dependencies are joined once, at construction. Each getVersionString call then appends the pairs
 * currently held in the shared VersionRegistry set.
 */
package app.bridge;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionProvider implements VersionSource {
    public final VersionRegistry registry;
    public final String versionText;

    public LibraryVersionProvider(Set<LibraryInfo> directDependencies, VersionRegistry registry) {
        // The direct dependencies are read only here and the set is not stored, so later changes
        // to that set do not reach versionText.
        this.versionText = joinVersions(directDependencies);
        this.registry = registry;
    }

    /**
     * Joins each entry as name/version in the set's iteration order, separated by single spaces
     * with none trailing. An empty set gives an empty string. Example: entries (a, 1.0) and (b,
     * 2.0) give "a/1.0 b/2.0".
     */
    public static String joinVersions(Set<LibraryInfo> infos) {
        StringBuilder result = new StringBuilder();
        Iterator<LibraryInfo> it = infos.iterator();
        while (it.hasNext()) {
            LibraryInfo dep = it.next();
            result.append(dep.getLibraryName());
            result.append('/');
            result.append(dep.getVersion());
            if (it.hasNext()) {
                result.append(' ');
            }
        }
        return result.toString();
    }

    @Override
    public final String getVersionString() {
        VersionRegistry registry = this.registry;
        Set<LibraryInfo> libraryInfos;
        // Holds the registry set's monitor while wrapping it; the same lock is taken again below
        // before joining.
        synchronized (registry.versions) {
            libraryInfos = Collections.unmodifiableSet(registry.versions);
        }
        // With nothing registered, the result is exactly the direct-dependency text, with no
        // trailing space.
        if (libraryInfos.isEmpty()) {
            return this.versionText;
        }
        StringBuilder versionString = new StringBuilder();
        versionString.append(this.versionText);
        versionString.append(' ');
        synchronized (registry.versions) {
            libraryInfos = Collections.unmodifiableSet(registry.versions);
        }
        // Example: versionText "a/1.0" plus one registered entry (b, 2.0) gives "a/1.0 b/2.0".
        versionString.append(joinVersions(libraryInfos));
        return versionString.toString();
    }
}
