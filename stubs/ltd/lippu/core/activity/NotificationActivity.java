// Stand-in for the notification screen of the unserved ltd.lippu library: an empty activity that
// intents can name.
package ltd.lippu.core.activity;

import android.app.Activity;

public class NotificationActivity extends Activity {
}
