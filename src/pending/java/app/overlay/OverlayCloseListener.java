package app.overlay;

import android.view.View;

import com.google.android.gms.ads.internal.overlay.zzm;

import java.util.Objects;

/** Closes the overlay activity when the close button of an overlay is pressed. */
public final class OverlayCloseListener implements View.OnClickListener {
    public final zzm overlay;

    public OverlayCloseListener(zzm overlay) {
        // A null overlay fails here at construction instead of on the first click.
        this.overlay = Objects.requireNonNull(overlay);
    }

    @Override
    public void onClick(View view) {
        zzm overlay = this.overlay;
        overlay.v = 2;
        overlay.a.finish();
    }
}
