/*
 * Runs a Worker on an AsyncTask and lets callers cancel it, aborting native work through the
 * worker's cookie. The worker must be a CookieWorker: every callback and cancel cast it, so any
 * other Worker fails with ClassCastException. doInBackground hands the cookie to runInBackground.
 * onPostExecute passes the result to onResult and then drops the cookie, while onCancelled drops
 * the cookie and recycles the background bitmap. Subclasses supply onResult and may override
 * onPreExecute.
 */
package lib.android.pdfeditor;

import android.graphics.Bitmap;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class CancellableTask<Params, Result> {
    public CancellableTask(Worker<Params, Result> worker, Bitmap backGroundBitmap) {
        // A null worker is rejected before any AsyncTask is built.
        if (worker == null) throw new IllegalArgumentException();
        this.worker = worker;

        task = new AsyncTask<Params, Void, Result>() {
            @Override
            public final Result doInBackground(Params... params) {
                return (Result) ((CookieWorker<Params, Result>) worker)
                        .runInBackground(((CookieWorker<Params, Result>) worker)
                        .cookie, params);
            }

            @Override
            public final void onCancelled() {
                CookieWorker<Params, Result> cookieWorker = (CookieWorker<Params, Result>) worker;
                ZjPDFCore.BaseCookie cookie = cookieWorker.cookie;
                if (cookie != null) {
                    ((CookieWorker<Params, Result>) worker).cookie = null;
                }

                // Only a cancelled run recycles this bitmap; a completed run leaves it untouched
                // here.
                if (backGroundBitmap != null && !backGroundBitmap.isRecycled()) {
                    backGroundBitmap.recycle();
                }
            }

            @Override
            public final void onPostExecute(Result result) {
                CancellableTask.this.onResult(result);
                CookieWorker<Params, Result> cookieWorker = (CookieWorker<Params, Result>) worker;
                if (cookieWorker.cookie != null) {
                    cookieWorker.cookie = null;
                }
            }

            @Override
            public final void onPreExecute() {
                CancellableTask.this.onPreExecute();
            }
        };
    }


    public final Worker<Params, Result> worker;

    public final AsyncTask<Params, Void, Result> task;


    public void onPreExecute() {
    }

    public void onResult(Result result) {
        throw null;
    }

    // Cancel the task by means of asking the AsyncTask to cancel itself, but also by asking
    // the Cookie to cancel itself. If it cancels itself then drawing is aborted early,
    // otherwise we wait until the background task completes.
    public final void cancel() {
        task.cancel();

        CookieWorker<Params, Result> cookieWorker = (CookieWorker<Params, Result>) worker;
        ZjPDFCore.BaseCookie cookie = cookieWorker.cookie;
        if (cookie != null) {
            // The cookie's lock is held while the native abort runs and the aborted flag is set. A
            // zero pointer skips the native call but still sets the flag.
            synchronized (cookie) {
                if (cookie.pointer != 0L) {
                    long ptr = cookie.pointer;
                    ZjPDFCore.abortCookie(ptr);
                }

                cookie.aborted = true;
            }
        }

        try {
            // Blocks the caller until the background run ends. Interruption, failure and
            // cancellation are all swallowed, so cancel returns normally in each of those cases.
            task.future.get();
        } catch (InterruptedException | ExecutionException | CancellationException ignored) {
        }

    }
}
