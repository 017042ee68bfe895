package app.media;

import com.google.android.spw.system.EditControl;

/** The edit control of a picture document, whose pictures keep their colours in night mode. */
public class ImageSourceKind extends EditControl {
}
