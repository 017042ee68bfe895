package app.overlay;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.zzv;

import java.util.concurrent.Callable;

/** Removes a leftover {@link AdOverlayInfoParcel} entry and reports it if one was still present. */
public final class ExpiredOverlayCleanupTask implements Callable {

	public final long key;

	public ExpiredOverlayCleanupTask(long key) {
		this.key = key;
	}

	@Override
	public Object call() {
		// remove returns the previous value, so non-null means the key had not been cleared before
		// this ran.
		if (AdOverlayInfoParcel.z.remove(Long.valueOf(this.key)) != null) {
			// The entry was still registered when the cleanup ran.
			zzv.D.h.zzw(
					new Exception("Key was non-null in AdOverlayObjectsCleanupTask"),
					"AdOverlayObjectsCleanupTask");
		}
		// The Callable result carries nothing; this always returns null.
		return null;
	}
}
