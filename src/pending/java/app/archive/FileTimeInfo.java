/*
 * Mutable holder of creation and access times as longs and dosTime and dosDate as ints, all
 * starting at 0.
 */
package app.archive;

import app.support.InterstitialAdHelper;

public final class FileTimeInfo extends InterstitialAdHelper
{
    public long creationTime;
    public long accessTime;
    public int dosTime;
    public int dosDate;
}
