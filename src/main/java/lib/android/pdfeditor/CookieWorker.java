package lib.android.pdfeditor;

import java.util.Objects;

// Worker that holds a ZjPDFCore cookie, so that its work can be aborted while it runs.
public abstract class CookieWorker<Params, Result> implements Worker<Params, Result> {
    /**
     * If pdfCore is null the exception is swallowed and cookie stays null.
     */
    public CookieWorker(ZjPDFCore pdfCore) {
        try {
            Objects.requireNonNull(pdfCore);
            cookie = new ZjPDFCore.Cookie();
        } catch (RuntimeException e) {
        }
    }

    public ZjPDFCore.Cookie cookie;

    /**
     * Receives the cookie so the work can be aborted, since CancellableTask.cancel aborts through
     * it.
     */
    public abstract Boolean runInBackground(ZjPDFCore.Cookie cookie, Object... params);
}
