/*
 * Runnable whose run() uses kind to decide what to do with an untyped target: kind 0 finishes a
 * PDFPreviewActivity, kind 1 calls the listener of an AdEventRelay's source, kind 2 shows a Toast,
 * and any other kind notifies a CancelRelay's cancel listener while holding that relay's lock.
 * run() casts the target without any check, so each kind must be paired with a target of the
 * matching type.
 */
package app.listeners;

import android.os.RemoteException;
import android.widget.Toast;

import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.tasks.OnCanceledListener;

import ads.AdEventRelay;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import taskrelay.CancelRelay;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((PDFPreviewActivity) this.target).finish();
                return;
            case 1:
                zzbk adListener = ((AdEventRelay) this.target).source.listener;
                if (adListener != null) {
                    // A RemoteException from the listener is caught here so it never escapes
                    // run().
                    try {
                        adListener.zze(1);
                        return;
                    } catch (RemoteException e) {
                        zzo.h(5);
                        return;
                    }
                }
                return;
            case 2:
                ((Toast) this.target).show();
                return;
            default:
                synchronized (((CancelRelay) this.target).lock) {
                    OnCanceledListener onCanceledListener = ((CancelRelay) this.target).listener;
                    if (onCanceledListener != null) {
                        onCanceledListener.onCanceled();
                    }
                }
                return;
        }
    }

    /**
     * Convenience constructor that fixes kind to 1; getClass() makes a null relay fail here
     * instead of later inside run().
     */
    public DispatchRunnable2(AdEventRelay relay) {
        this.kind = 1;
        relay.getClass();
        this.target = relay;
    }
}
