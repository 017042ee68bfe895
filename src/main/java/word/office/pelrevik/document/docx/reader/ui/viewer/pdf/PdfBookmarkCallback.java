package word.office.pelrevik.document.docx.reader.ui.viewer.pdf;

import app.functions.BinaryFunction;
import strings.StringDecoder;

public final class PdfBookmarkCallback implements BinaryFunction {

    public final PDFViewerActivity activity;

    public PdfBookmarkCallback(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object action, Object path) {
        int code = (Integer) action;
        String text = (String) path;
        switch (code) {
            case 1: {
                if (activity.loggedEventKeys.contains(StringDecoder.decode("", ""))) break;
                activity.trackAction(30, text);
                activity.loggedEventKeys.add(StringDecoder.decode("", ""));
                break;
            }
            case 2: {
                if (activity.loggedEventKeys.contains(StringDecoder.decode("", "") + text)) break;
                activity.trackAction(31, text);
                activity.loggedEventKeys.add(StringDecoder.decode("", "") + text);
                break;
            }
            case 3: {
                if (activity.loggedEventKeys.contains(StringDecoder.decode("", "") + text)) break;
                activity.trackAction(32, text);
                activity.loggedEventKeys.add(StringDecoder.decode("", "") + text);
                break;
            }
        }
        return null;
    }
}
