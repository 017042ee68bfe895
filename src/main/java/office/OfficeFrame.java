/*
 * Holds one mutable reference to the document's Word view, null until it is set.
 */
package office;

import com.google.android.spw.wp.control.Word;

/** The frame of an open office document: the document's view, whose control takes the engine's events. */
public class OfficeFrame {
    public Word mainView;
}
