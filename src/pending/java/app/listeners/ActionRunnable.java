/*
 * Runnable that picks one of five actions by kind and casts the target to the type that action
 * needs. Kind 0 swaps the preview activity's placeholder for its panel and footer. Kind 1 calls
 * zze(1) on the listener of a zzfm target, and kind 2 passes a spreadsheet's highlighter to the
 * spreadsheet's n method. Kind 3 hands a UiRunnable to the measurement service's r, and any other
 * kind calls f on a page list item. The target's runtime type must match the kind, or the cast
 * throws ClassCastException.
 */
package app.listeners;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.client.zzfm;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.measurement.internal.zzhy;
import com.google.android.gms.measurement.internal.zzib;
import com.google.android.spw.ss.control.Spreadsheet;
import com.google.android.spw.system.beans.pagelist.APageListItem;

import highlight.Highlighter;

import java.util.Objects;

import lib.android.pdfeditor.viewer.PDFPreviewActivity;

import measurement.MeasurementClient;

import sheets.ImageSourceKind;

import tracking.TrackingTask;
import tracking.UiRunnable;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                PDFPreviewActivity activity = (PDFPreviewActivity) target;
                // Views switch only when the UI is ready, the panel is enabled and pending, and
                // both the placeholder and panel views exist; otherwise nothing changes.
                if (activity.isUiReady() && activity.isPanelEnabled()) {
                    if (activity.panelPending && activity.placeholderView != null && activity.panelView != null) {
                        activity.placeholderView.setVisibility(View.GONE);
                        activity.panelView.setVisibility(View.VISIBLE);
                        activity.panelFooterView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 1:
                zzbk listener = ((zzfm) target).a;
                if (listener != null) {
                    // A RemoteException from the listener is swallowed and only zzo.h(5) is
                    // called.
                    try {
                        listener.zze(1);
                    } catch (RemoteException remoteException) {
                        zzo.h(5);
                    }
                }
                return;
            case 2:
                ImageSourceKind imgSource = (ImageSourceKind) target;

                // Skipped when the source is disposed or has no spreadsheet. Exceptions from n are
                // ignored.
                if (!imgSource.disposed && imgSource.spreadsheet != null) {
                    Spreadsheet spreadsheet = imgSource.spreadsheet;
                    Highlighter highlighter = spreadsheet.k.a.i;

                    if (highlighter != null) {
                        try {
                            spreadsheet.n(highlighter);
                        } catch (Exception ignored) {
                        }
                    }
                }
                return;
            case 3:
                // The service lookup and the zzib.k call run on the current thread; only the
                // UiRunnable is passed on to r.
                MeasurementClient client = ((TrackingTask) target).session.client;
                zzhy u = ((zzib) client.service).g;
                zzib.k(u);
                u.r(new UiRunnable(client, 1));
                return;
            default:
                ((APageListItem) target).f();
        }
    }

    /**
     * Constructor that fixes kind 1 and throws NullPointerException for a null target, a check the
     * general constructor does not make.
     */
    public ActionRunnable(zzfm zzfmVar) {
        this.kind = 1;
        Objects.requireNonNull(zzfmVar);
        this.target = zzfmVar;
    }
}
