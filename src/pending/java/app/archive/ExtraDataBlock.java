/*
 * Mutable holder of a tag, a declared size and raw data bytes.
 */
package app.archive;

import app.support.InterstitialAdHelper;

public final class ExtraDataBlock extends InterstitialAdHelper
{
    public long tag;
    public int size;
    public byte[] data;
}
