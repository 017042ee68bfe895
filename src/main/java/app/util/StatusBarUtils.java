/*
 * initWindow does the shared set-up, and most public methods are aliases that call it. It clears
 * translucent status, has the window draw its own transparent bar background, and adds layout
 * flags so the content extends under the bar. setStatusBarLight toggles the light-status-bar flag
 * to choose dark or light icons, and setupStatusBar picks between them from night mode. All flags
 * are combined into the decor view's current visibility, so flags set earlier are kept.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers of the screens: a transparent status bar drawn over by the content, and the
 * icon colour that suits the screen's background.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Lets the content draw under a transparent status bar; screens call it before setContentView. */
    public static void initWindow(Window window) {
        if (window == null) {
            return;
        }
        // The status bar colour has no effect while FLAG_TRANSLUCENT_STATUS is set, so that flag
        // is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor applies only when the window draws the system bar backgrounds itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content lay out under the status bar. LAYOUT_STABLE keeps the
        // insets reported to the content steady as the bars hide and show.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setupWindow(Window window) {
        initWindow(window);
    }

    /** Full-screen dialogs: the same transparent status bar as the screens. */
    public static void setup(Window window) {
        initWindow(window);
    }

    public static void init(Activity activity) {
        // The activity must not be null, because its window is read without a check.
        initWindow(activity.getWindow());
    }

    /** A transparent status bar whose icons follow the day or night theme. */
    public static void setupStatusBar(Activity activity) {
        initWindow(activity.getWindow());
        // Only UI_MODE_NIGHT_YES counts as night. NO or UNDEFINED makes light true and so gives
        // dark icons, as in the day theme.
        int night = activity.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        setStatusBarLight(night != android.content.res.Configuration.UI_MODE_NIGHT_YES, activity);
    }

    /**
     * This overload runs initWindow only and sets no icon colour.
     */
    public static void setStatusBarLight(Window window) {
        initWindow(window);
    }

    /** light: dark icons on a light status bar; otherwise light icons. */
    public static void setStatusBarLight(boolean light, Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing the bit leaves every other visibility flag alone, including the layout
            // flags from initWindow.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStyle(boolean light, Activity activity) {
        setStatusBarLight(light, activity);
    }

    public static void setDarkStyle(boolean light, Activity activity) {
        // The argument is passed on unchanged, so true gives dark icons here just as it does in
        // setLightStyle.
        setStatusBarLight(light, activity);
    }

    /** A white bar behind the status bar (the home list's select mode) with dark icons. */
    public static void setStatusBar(View statusBarView, Activity activity) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(Color.WHITE);
        }
        setStatusBarLight(true, activity);
    }
}
