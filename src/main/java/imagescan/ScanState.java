package imagescan;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import strings.StringDecoder;

public final class ScanState {
    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        rootPath = Environment.getExternalStorageDirectory() + StringDecoder.decode("", "");
        extensions = Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public static final List<String> extensions;
    public final ArrayList images = new ArrayList();
    public static final String rootPath;
}
