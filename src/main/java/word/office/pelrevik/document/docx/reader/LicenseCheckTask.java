package word.office.pelrevik.document.docx.reader;

import app.settings.IntHolder;
import word.office.docxviewer.document.docx.reader.billing.BillingUtils;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import strings.StringDecoder;
import app.listener.ListLoadListener;

public final class LicenseCheckTask implements ListLoadListener {
    public final FragmentActivity fragment;
    public final Object callback;

    public LicenseCheckTask(FragmentActivity fragment, Object callback) {
        super();
        this.fragment = fragment;
        this.callback = callback;
    }

    public final void checkLicense() {
        Object context;
        FragmentActivity host = this.fragment;
        if (host != null) {
            context = host.getApplicationContext();
        } else {
            context = null;
        }
        IntHolder holder = (IntHolder) callback;

        if (context == null) {
            BillingUtils.runOnMainThread(holder, new BillingUtils.Marker());
            return;
        }

        SharedPreferences keyA = ((Context) context).getSharedPreferences(BillingUtils.prefsName, Context.MODE_PRIVATE);
        String keyb = StringDecoder.decode("", "");
        String keyc = StringDecoder.decode("", "");
        long keyD = keyA.getLong(BillingUtils.keyLatestTime, 0);
        long keyX = keyA.getLong(BillingUtils.keyBaseTime, 0L);
        long keyY = keyA.getLong(BillingUtils.keyBaseElapsed, 0L);
        long keyZ = keyA.getLong(BillingUtils.keyAnchorTime, 0L);
        long keyW = keyA.getLong(BillingUtils.keyAnchorElapsed, 0L);
        long time = SystemClock.elapsedRealtime();
        if ((keyY > 0 && time < keyY) || (keyW > 0 && time < keyW)) {
            if (keyD > 0) {
                keyA.edit()
                        .putLong(BillingUtils.keyAnchorTime, keyD)
                        .putLong(BillingUtils.keyAnchorElapsed, time)
                        .apply();
                keyZ = keyD;
                keyW = time;
            }
        }

        long calculatedTime;
        if (keyX > 0 && keyY > 0 && time >= keyY) {
            calculatedTime = keyX + (time - keyY);
            StringDecoder.decode("", "");
        } else if (keyZ > 0 && keyW > 0 && time >= keyW) {
            calculatedTime = keyZ + (time - keyW);
            StringDecoder.decode("", "");
        } else {
            calculatedTime = System.currentTimeMillis();
            StringDecoder.decode("", "");
        }

        if (keyD > 0 && calculatedTime < keyD) {
            calculatedTime = keyD;
        }

        try {
            keyA.edit()
                    .putLong(BillingUtils.keyLatestTime, calculatedTime)
                    .putLong(BillingUtils.keyAnchorTime, calculatedTime)
                    .putLong(BillingUtils.keyAnchorElapsed, time)
                    .apply();
        } catch (Throwable t) {
            StringDecoder.decode("", "");
            t.getMessage();
        }

        long startTime = keyA.getLong(keyb, 0L);
        int licenseState = holder.value;
        int defaultDuration = 60;

        if (startTime <= 0) {
            if (licenseState == 0) {
                BillingUtils.runOnMainThread(holder, new BillingUtils.Marker());
                return;
            }

            SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
            int storedDuration = SubscriptionPrefs.getStoredTimeLimit();
            int duration;
            if (storedDuration > 0) {
                duration = storedDuration;
            } else {
                duration = defaultDuration;
            }

            keyA.edit()
                    .putLong(keyb, calculatedTime)
                    .putInt(keyc, duration)
                    .apply();

            BillingUtils.runOnMainThread(holder, new BillingUtils.Marker());
            return;
        }

        int expiryMinutes = keyA.getInt(keyc, 0);
        long expiryTime = startTime + (expiryMinutes * 60000L);

        if (calculatedTime <= expiryTime) {
            BillingUtils.runOnMainThread(holder, new BillingUtils.Marker());
        } else {
            if (licenseState == 0) {
                keyA.edit()
                        .putLong(keyb, 0L)
                        .putInt(keyc, 0)
                        .apply();
                BillingUtils.runOnMainThread(holder, new BillingUtils.Marker());
                return;
            }

            SubscriptionPrefs prefs = SubscriptionPrefs.getInstance();
            int storedDuration = SubscriptionPrefs.getStoredTimeLimit();
            int newDuration;
            if (storedDuration > 0) {
                newDuration = storedDuration;
            } else {
                newDuration = defaultDuration;
            }

            keyA.edit()
                    .putLong(keyb, calculatedTime)
                    .putInt(keyc, newDuration)
                    .apply();

            BillingUtils.runOnMainThread(holder, new BillingUtils.Marker());
        }
    }

    /** The server's time is stored (or no server answered): the check runs with it. */
    public void onFinished() {
        checkLicense();
    }

    @Override
    public void onListLoaded(ArrayList items, int requestCode) {
        String TAG = MainActivity.TAG;
        MainActivity activity = (MainActivity) fragment;
        ArrayList otherItems = (ArrayList) callback;
        activity.runOnUiThread(new MainActivity.ListResultRunnable(activity, requestCode, items, otherItems));
    }
}
