package app.tasks3;

import android.content.Context;

import androidx.privacysandbox.ads.adservices.measurement.h_2;
import androidx.profileinstaller.c_2;

import com.inmobi.media.De;

/**
 * Runnable calling De.d for mode 0; other modes call c_2.b with a new h_2 and c_2.a, passing
 * false.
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
                final h_2 consent = new h_2();
                final c_2.c_3 diagnostics = c_2.a;
                c_2.b(context, consent, diagnostics, false);
        }
    }

    public final Context context;

    public ProfileTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }
}
