package word.office.pelrevik.document.docx.reader.util.extension;

import android.view.View;
import android.view.Window;

/** Changes to a window's system bars. */
public final class WindowExtensions {
    private WindowExtensions() {
    }

    /** Adds the given system UI visibility flags to those that the window's decor already has. */
    @SuppressWarnings("deprecation")
    public static void addSystemUiFlags(Window window, int flags) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }
}
