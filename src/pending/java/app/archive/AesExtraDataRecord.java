/*
 * Plain mutable holder for an entry's AES version, key strength and compression method as zip4j
 * enums; all three start null.
 */
package app.archive;

import app.support.InterstitialAdHelper;

import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.AesVersion;
import net.lingala.zip4j.model.enums.CompressionMethod;

public final class AesExtraDataRecord extends InterstitialAdHelper
{
    public AesVersion version;
    public AesKeyStrength keyStrength;
    public CompressionMethod compressionMethod;
}
