/*
 * Mutable holder of central-directory size, entry total, disk count and offset, all starting at 0.
 */
package app.archive;

import app.support.InterstitialAdHelper;

public final class EndOfCentralDirectoryInfo extends InterstitialAdHelper
{
    public long centralDirectorySize;
    public long totalEntries;
    public int diskCount;
    public long centralDirectoryOffset;
}
