/*
 * Concrete immutable value holding a library name and a version. Equality, hashing and the text
 * form are all defined over both fields.
 */
package app.bridge;

public final class LibraryVersion extends LibraryInfo {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // A null version is rejected here with NullPointerException, so getVersion never returns
        // null.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final String getLibraryName() {
        return libraryName;
    }

    @Override
    public final String getVersion() {
        return version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality accepts any LibraryInfo, not only this class, and compares both name and
        // version with equals.
        if (obj instanceof LibraryInfo) {
            LibraryInfo libraryInfo = (LibraryInfo) obj;
            if (getLibraryName().equals(libraryInfo.getLibraryName()) && getVersion().equals(libraryInfo.getVersion())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplication binds tighter than XOR, so this is ((nameHash ^ 1000003) * 1000003) ^
        // versionHash, with int overflow wrapping. Equal name and version give equal hashes.
        return (getLibraryName().hashCode() ^ 1000003) * 1000003 ^ getVersion().hashCode();
    }

    @Override
    public final String toString() {
        String libraryName = getLibraryName();
        String version = getVersion();
        // For name "core" and version "1.2" this yields LibraryVersion{libraryName=core,
        // version=1.2}.
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
