package app.files2;

import android.os.Looper;

public final class MainHandler {

    public final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());

    public static final class Holder {
        public static final MainHandler INSTANCE = new MainHandler();
    }

    public static MainHandler getInstance() {
        return MainHandler.Holder.INSTANCE;
    }

    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
