package app.tasks3;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import com.inmobi.media.De;

/**
 * Runnable calling De.d for mode 0; other modes write the app's startup profile through the
 * profile installer.
 */
public final class ProfileTask implements Runnable {
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                De.d(context);
                return;
            default:
                ProfileInstaller.writeProfile(context);
        }
    }

    public final Context context;

    public ProfileTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }
}
