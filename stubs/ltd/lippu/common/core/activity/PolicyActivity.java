/* Stand-in for the ltd.lippu library (not served): its privacy policy screen, named only where the app tells its screens apart. */
package ltd.lippu.common.core.activity;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public class PolicyActivity extends Activity {

    /** The screen's content keeps clear of the system bars. */
    public static WindowInsetsCompat onApplyInsets(PolicyActivity activity, View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
