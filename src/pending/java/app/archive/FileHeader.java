/*
 * Shared public field set for zip entry headers, extended by the central-directory and local
 * header types; every field is mutable, and encryptionMethod starts as NONE rather than null.
 */
package app.archive;

import java.util.List;

import app.support.InterstitialAdHelper;

import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public abstract class FileHeader extends InterstitialAdHelper
{
    public byte[]      bitFlag;
    public CompressionMethod	compressionMethod;
    public long	   lastModified;
    public int	  fileNameLength;
    public String fileName;
    public boolean       encrypted;
    public boolean       dataDescriptorExists;
    public EndOfCentralDirectoryInfo	  zip64Info;
    public AesExtraDataRecord aesExtraData;
    public boolean       symlink;
    public List<ExtraDataBlock>  extraDataRecords;
    public boolean       enabled;
    public long	   crc;
    public long	   compressedSize;
    public long	   uncompressedSize;
    public EncryptionMethod	 encryptionMethod = EncryptionMethod.NONE;

    @Override
    public boolean equals(Object obj)
    {
        if(obj == null) {
    	return false;
        }

        if(! (obj instanceof FileHeader)) {
    	return false;
        }

        // Only file names are compared, across any FileHeader subclass, so a local and a central
        // header with the same name are equal here; a null fileName on this side throws
        // NullPointerException.
        return fileName.equals(( (FileHeader)obj ).fileName);
    }
}
