/*
 * Mutable holder for a single long size, starting at 0.
 */
package app.archive;

import app.support.InterstitialAdHelper;

public final class DataSizeInfo extends InterstitialAdHelper
{
    public long size;
}
