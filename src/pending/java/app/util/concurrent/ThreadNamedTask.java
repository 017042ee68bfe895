/*
 * Runs a subclass's work in one of two modes chosen by the constructor. Given a format string, run
 * renames the current thread to the text formatted with Locale.US while execute runs, then
 * restores the old name, even on exception. Given a zaaw, run calls executeLocked while holding
 * that object's lock, skips it if the thread was interrupted, and sends any RuntimeException to
 * its handler as message 2.
 */
package app.util.concurrent;

import android.os.Handler;

import com.google.android.gms.common.api.internal.zaaw;

import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ThreadNamedTask implements Runnable {
    public final int mode;
    public final Object payload;

    public ThreadNamedTask(String format, Object[] args) {
        this.mode = 0;
        byte[] bytes = Util.BYTES;
        this.payload = String.format(Locale.US, format, args);
    }

    public ThreadNamedTask(zaaw obj) {
        this.mode = 1;
        this.payload = obj;
    }

    public abstract void execute();

    public abstract void executeLocked();

    public final void run() {
        switch (this.mode) {
            case 0:
                // Run under the formatted thread name, then restore the old one
                String currentThreadName = Thread.currentThread().getName();
                Thread.currentThread().setName((String) this.payload);
                try {
                    execute();
                    return;
                } finally {
                    Thread.currentThread().setName(currentThreadName);
                }
            default:
                zaaw obj = (zaaw) this.payload;
                obj.b.lock();
                try {
                    // Thread.interrupted also clears the interrupt flag, and the finally block
                    // releases the lock on every path.
                    if (!Thread.interrupted()) {
                        executeLocked();
                    }
                } catch (RuntimeException e) {
                    Handler handler = obj.a.e;
                    handler.sendMessage(handler.obtainMessage(2, e));
                } finally {
                    ReentrantLock reentrantLock = obj.b;
                    reentrantLock.unlock();
                }
        }
    }
}
