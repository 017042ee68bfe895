/*
 * Central-directory entry header that adds version, starting disk, offset and extra bytes to
 * FileHeader, and makes equality depend on file name plus effective offset.
 */
package app.archive;

import java.util.Objects;

public final class CentralDirectoryFileHeader extends FileHeader
{
    public int	versionMadeBy;
    public int	diskNumberStart;
    public long offset;
    public byte[]	extraFieldBytes;

    public boolean equals(Object obj)
    {
        if(this == obj) {
    	return true;
        }

        if(obj != null && CentralDirectoryFileHeader.class ==  obj.getClass()) {
    	if(! super.equals(obj)) {
        	return false;
    	}

    	CentralDirectoryFileHeader that = (CentralDirectoryFileHeader)obj;
    	// The effective offset is zip64Info.centralDirectoryOffset when zip64Info is set,
    	// otherwise offset; hashCode makes the same choice, so equal headers hash alike.
    	return (zip64Info != null ? zip64Info.centralDirectoryOffset : offset) ==
        	(that.zip64Info != null ? that.zip64Info.centralDirectoryOffset : that.offset);
        }

        return false;
    }

    public String toString()
    {
        return fileName;
    }

    public int hashCode() {
        return Objects.hash(fileName, zip64Info != null ? zip64Info.centralDirectoryOffset : offset);
    }
}
