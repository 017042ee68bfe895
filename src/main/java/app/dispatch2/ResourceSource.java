package app.dispatch2;

import com.google.android.spw.system.EditControl;

/** The edit control of a document whose pictures keep their colours in night mode. */
public class ResourceSource extends EditControl {
}
