/*
 * Mutable archive model holding the zip file, split and encryption flags, and holder objects; the
 * constructor fills every holder, so only zipFile starts null.
 */
package app.archive;

import java.io.File;
import java.util.ArrayList;

public final class ZipModel implements Cloneable
{
    public boolean splitArchive;
    public File zipFile;
    public OverlayEventForwarder overlayForwarder;
    public FileTimeInfo fileTimes;
    public DataSizeInfo dataSizes;
    public LocalHeaderInfo localHeaders;
    public boolean	     encrypted;

    public ZipModel() {
        new ArrayList<Object>();
        new ArrayList<Object>();
        overlayForwarder = new OverlayEventForwarder(0);
        fileTimes = new FileTimeInfo();
        dataSizes = new DataSizeInfo();
        localHeaders = new LocalHeaderInfo();
        encrypted = false;
    }

    /**
     * super.clone() makes a shallow copy, so the clone shares the same holder objects and File
     * with the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
