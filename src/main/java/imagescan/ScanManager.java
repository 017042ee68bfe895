package imagescan;

import app.files2.ImageStore;

import strings.StringDecoder;

public final class ScanManager {
    static {
        StringDecoder.decode("", "");
    }

    public static ScanManager instance;
    public static ImageStore scanListener;
    public MediaScanTask task;
}
