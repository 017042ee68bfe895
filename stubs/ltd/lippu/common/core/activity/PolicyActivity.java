/* Stand-in for the ltd.lippu library (not served): its privacy policy screen, named only where the app tells its screens apart. */
package ltd.lippu.common.core.activity;

import android.app.Activity;

public class PolicyActivity extends Activity {
}
