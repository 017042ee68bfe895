/*
 * Mutable holder of size, offset, disk number and modification time; lastModified starts at -1,
 * and the other fields start at 0.
 */
package app.archive;

import app.support.InterstitialAdHelper;

public final class LocalHeaderInfo extends InterstitialAdHelper
{
    public long size;
    public long offset;
    public int diskNumber;
    public long lastModified;
    public LocalHeaderInfo() {
        super();
        this.lastModified = -1L;
    }
}
