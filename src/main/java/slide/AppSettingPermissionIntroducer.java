/*
 * The slide show model, where slides sit in a list by index and getSlide turns an index outside
 * the list into null rather than an exception.
 */
package slide;

import com.google.android.spw.java.awt.Dimension;

import java.util.ArrayList;
import java.util.List;

import text.ScanRunnable;

/** The model of a slide show: its page size, its slides and masters by number, and the first slide's number less one. */
public class AppSettingPermissionIntroducer {
    public final ScanRunnable textHolder = new ScanRunnable();
    /**
     * Measures 0 by 0 until a real page size is assigned.
     */
    public Dimension pageSize = new Dimension(0, 0);
    /** Added to a slide's number where a field shows it. */
    public int g;
    public final List<FontManager> slides = new ArrayList<>();

    /** The slide or master with this number, or null. */
    public FontManager getSlide(int index) {
        return index >= 0 && index < slides.size() ? slides.get(index) : null;
    }
}
