/*
 * Runnable whose integer kind picks one of six actions on a target object, cast when run to the
 * type that kind expects, so a mismatched pair throws ClassCastException. Kind 0 shows a
 * presentation view and kind 1 dismisses a popup if it is showing. Kind 2 is a self-reposting
 * auto-scroll tick for a page list, and kind 3 runs a wrapped Runnable at default thread priority.
 * Kind 4 calls h0 on a service object, logging a failure message when there is none, and any other
 * kind runs a start-up sequence on a zzpf target, which the second constructor selects by fixing
 * kind 5.
 */
package app.callback;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.measurement.internal.zzga;
import com.google.android.gms.measurement.internal.zzgt;
import com.google.android.gms.measurement.internal.zzhd;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zzhs;
import com.google.android.gms.measurement.internal.zzib;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zznm;
import com.google.android.gms.measurement.internal.zzoj;
import com.google.android.gms.measurement.internal.zzpf;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.spw.pg.control.Presentation;
import com.google.android.spw.system.beans.pagelist.APageListEventManage;
import com.google.android.spw.system.beans.pagelist.APageListView;

import java.util.Objects;

import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

import popup.PopupDialog;
import upload.BatchQueue;
import upload.UploadDelegate;
import upload.UploadHelper;
import upload.UploadWorker;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target is not checked here; with a null target every kind fails with
     * NullPointerException when run.
     */
    public DispatchRunnable(final Object o, final int n) {
        this.kind = n;
        this.target = o;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((Presentation) this.target).setViewVisible(true);
                return;
            }
            case 1: {
                final PopupDialog popupDialog = (PopupDialog) this.target;
                if (popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
                return;
            }
            case 2: {
                final WPSViewerScrollHandleInter wpsViewerScrollHandleInter = (WPSViewerScrollHandleInter) this.target;
                // Returning here skips the repost at the end, so the tick loop ends once the
                // handle is detached or its scrolling flag is cleared.
                if (!wpsViewerScrollHandleInter.isAttachedToWindow() || !wpsViewerScrollHandleInter.scrolling) {
                    return;
                }
                final APageListView listView = wpsViewerScrollHandleInter.getListView();
                if (listView != null) {
                    try {
                        final View currentPageView = listView.getCurrentPageView();
                        if (currentPageView == null) {
                            // This returns from run, not just the try, so a missing current page
                            // also ends the repost loop.
                            return;
                        }
                        // Scroll amount is the negated, rounded velocity: velocityX 3.6 gives
                        // scrollX -4.0, and -2.5 rounds to -2 because rint rounds halves to even,
                        // giving 2.0.
                        final float scrollX = -(float) Math.rint(wpsViewerScrollHandleInter.velocityX);
                        final float scrollY = -(float) Math.rint(wpsViewerScrollHandleInter.velocityY);
                        final int left = currentPageView.getLeft();
                        final int right = currentPageView.getRight();
                        final int top = currentPageView.getTop();
                        final int bottom = currentPageView.getBottom();
                        final int width = listView.getWidth();
                        final int height = listView.getHeight();
                        final int currentIndex = listView.getCurrentIndex();
                        final int hasNextPage = (currentIndex < listView.getPageCount() - 1) ? 1 : 0;
                        final int hasPreviousPage = (currentIndex > 0) ? 1 : 0;
                        // An axis stops scrolling once the page edge is within 5px of the view edge
                        final int blockX = (scrollX < 0.0f && right <= width + 5) ? 1 : (scrollX > 0.0f && left >= -5) ? 1 : 0;
                        // Vertical blocking also needs no page in that direction: scrolling down
                        // (negative scrollY) with bottom 1925, height 1920 and no next page gives
                        // blockY 1 and dy 0, but with a next page the list keeps scrolling into
                        // it.
                        final int blockY = (scrollY < 0.0f && bottom <= height + 5 && hasNextPage == 0) ? 1 : (scrollY > 0.0f && top >= -5 && hasPreviousPage == 0) ? 1 : 0;
                        int dx;
                        if (blockX != 0) {
                            dx = 0;
                        }
                        else {
                            dx = (int) scrollX;
                        }
                        int dy;
                        if (blockY != 0) {
                            dy = 0;
                        }
                        else {
                            dy = (int) scrollY;
                        }
                        // Nothing is started while both axes are blocked; otherwise y and x on the
                        // event manager are zeroed and startScroll runs with a duration of 1,
                        // skipped if l, J or D is null.
                        if (dx != 0 || dy != 0) {
                            final APageListEventManage eventManage = listView.l;
                            if (eventManage != null && eventManage.J != null && eventManage.D != null) {
                                eventManage.y = 0;
                                eventManage.x = 0;
                                eventManage.J.startScroll(0, 0, dx, dy, 1);
                                eventManage.g();
                            }
                        }
                        final float deltaX = wpsViewerScrollHandleInter.touchX - wpsViewerScrollHandleInter.downX;
                        final float deltaY = wpsViewerScrollHandleInter.touchY - wpsViewerScrollHandleInter.downY;
                        Math.abs(deltaX);
                        Math.abs(deltaY);
                        // The handle moves to the latest touch point, which is then kept as lastX
                        // and lastY.
                        wpsViewerScrollHandleInter.updateHandle(wpsViewerScrollHandleInter.touchX, wpsViewerScrollHandleInter.touchY);
                        wpsViewerScrollHandleInter.lastX = wpsViewerScrollHandleInter.touchX;
                        wpsViewerScrollHandleInter.lastY = wpsViewerScrollHandleInter.touchY;
                    }
                    catch (final Exception e) {
                        // Any exception in the page arithmetic abandons the rest of this tick but
                        // still falls through to the repost below.
                        e.getMessage();
                    }
                }
                // This same Runnable is posted again after scrollInterval while the flag stays
                // set; with no handler the loop stops without notice.
                if (wpsViewerScrollHandleInter.scrolling) {
                    final Handler handler = wpsViewerScrollHandleInter.handler;
                    if (handler != null) {
                        handler.postDelayed(this, wpsViewerScrollHandleInter.scrollInterval);
                    }
                }
                return;
            }
            case 3: {
                // Priority 0 is Android's default thread priority; it is applied to whichever
                // thread runs this, and the wrapped task then runs on that same thread.
                android.os.Process.setThreadPriority(0);
                ((Runnable) this.target).run();
                return;
            }
            case 4: {
                final zznk consentTask = (zznk) this.target;
                final zzga service = consentTask.d;
                final zzib measurement = (zzib) consentTask.a;
                // Without a service object nothing is sent; the failure text goes to logger.f and
                // run returns.
                if (service == null) {
                    final zzgt logger = measurement.f;
                    zzib.k(logger);
                    logger.f.a("Failed to send Dma consent settings to service");
                    return;
                }
                try {
                    // v() runs only if h0 returns normally; a RemoteException skips it and is
                    // logged with the exception attached.
                    service.h0(consentTask.y(false));
                    consentTask.v();
                    return;
                }
                catch (final RemoteException ex) {
                    final zzgt logger = measurement.f;
                    zzib.k(logger);
                    logger.f.b(ex, "Failed to send Dma consent settings to the service");
                    return;
                }
            }
            default: {
                // Each component is built, has k() called, and only then is stored on the
                // controller; all of them are stored before r and s are compared, m is set to true
                // and the batch queue is prepared.
                final zzpf controller = (zzpf) this.target;
                controller.b().i();
                controller.k = new zzhj(controller);
                final BatchQueue batchQueue = new BatchQueue(controller);
                batchQueue.k();
                controller.c = batchQueue;
                final zzal config = controller.c0();
                final zzhs source = controller.a;
                Preconditions.checkNotNull(source);
                config.d = source;
                final zznm zznmComponent = new zznm(controller);
                zznmComponent.k();
                controller.i = zznmComponent;
                final UploadHelper uploadHelper = new UploadHelper(controller);
                uploadHelper.k();
                controller.f = uploadHelper;
                final UploadWorker uploadWorker = new UploadWorker(controller);
                uploadWorker.k();
                controller.h = uploadWorker;
                final zzoj zzojComponent = new zzoj(controller);
                zzojComponent.k();
                controller.e = zzojComponent;
                controller.d = new UploadDelegate(controller);
                // A mismatch between r and s is only logged; start-up continues and m is still set
                // to true.
                if (controller.r != controller.s) {
                    final zzgt logger = controller.a();
                    logger.f.c(controller.r, "Not all upload components initialized", controller.s);
                }
                controller.m.set(true);
                controller.a().n.a("UploadController is now fully initialized");
                controller.b().i();
                final BatchQueue queue = controller.c;
                zzpf.R(queue);
                queue.prepare();
                final BatchQueue c2 = controller.c;
                zzpf.R(c2);
                c2.i();
                c2.j();
                // Cleanup runs only with a database and a non-zero threshold from zzfx.v0, and
                // removes rows whose timestamp_millis differs from now by more than that threshold
                // in either direction: with now 10000 and threshold 3000, rows at 6000 and 14000
                // go and a row at 8000 stays.
                if (c2.hasDatabase() && (Long) zzfx.v0.a(null) != 0L) {
                    final SQLiteDatabase database = c2.getDatabase();
                    final zzib measurement = (zzib) c2.a;
                    measurement.k.getClass();
                    final int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[] { String.valueOf(System.currentTimeMillis()), String.valueOf(zzfx.v0.a(null)) });
                    // The deleted count is logged only when at least one row was removed.
                    if (delete > 0) {
                        final zzgt logger = measurement.f;
                        zzib.k(logger);
                        logger.n.b((Object) delete, "Deleted stale trigger uris. rowsDeleted");
                    }
                }
                // A zero reading is replaced with the current wall-clock time; a non-zero value is
                // left unchanged.
                if (controller.i.h.a() == 0L) {
                    final zzhd property = controller.i.h;
                    ((DefaultClock) controller.d()).getClass();
                    property.b(System.currentTimeMillis());
                }
                controller.K();
                return;
            }
        }
    }

    /**
     * Fixed to kind 5, so run takes the default start-up branch; target must be non-null, and the
     * zzpg argument is neither checked nor stored.
     */
    public DispatchRunnable(final zzpf target, final zzpg zzpg) {
        this.kind = 5;
        Objects.requireNonNull(target);
        this.target = target;
    }
}
