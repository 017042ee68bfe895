/*
 * Lazily creates one shared object whose constructor sets up a callback on a main-looper Handler.
 * The callback takes only messages whose what is 0, reading obj as a PendingMessage while it holds
 * the shared lock. Other codes return false, so the Handler processes them normally.
 */
package app.view3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainHandler {
    public static MainHandler instance;

    public static final class PendingMessage {
    }

    public MainHandler() {
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                if (msg.what != 0) {
                    return false;
                }
                MainHandler mainHandler = MainHandler.this;
                PendingMessage pendingMsg = (PendingMessage) msg.obj;
                synchronized (mainHandler.lock) {
                    if (pendingMsg == null || pendingMsg == null) {
                        pendingMsg.getClass();
                        throw null;
                    }
                    return true;
                }
            }
        });
    }

    public static MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so this lock exists before the callback
     * is created.
     */
    public final Object lock = new Object();
}
