/*
 * Adapts one target object to several callback interfaces. Each callback casts target to the type
 * it needs, so an instance only works for the callbacks that match the object it was built with.
 * Only pickColor reads kind: 3 selects the edit sheet path, and every other value selects the
 * viewer activity path.
 */
package app.util2;

import app.core.ResponseSink;

import androidx.core.view.WindowInsetsCompat;
import app.insets.FilterListener;

import android.view.View;

import com.google.android.material.search.SearchView;

import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel;

import java.util.HashMap;

import lib.android.wps.viewer.dialog.WpsEditMoreSheetView;

import word.office.pelrevik.document.docx.reader.ui.WelcomeOpenAdsActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;
import analytics.Tracker;

import app.ads4.AppOpenAdManager;

import app.guard.BaseFont;

import app.integration.AppSettingPermissionIntroducer;

import app.adreset.AdConfigReset;

import app.colors.ColorPickListener;

import strings.StringDecoder;

public final class ListenerAdapter implements ViewFilters.ViewFilter, BaseFont.Callback, FilterListener, ColorPickListener {
    /**
     * Selects the branch in pickColor; no other method reads it.
     */
    public final int kind;
    public final Object target;

    public ListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult() {
        WelcomeOpenAdsActivity activity = (WelcomeOpenAdsActivity) this.target;
        // Acts only while an app-open ad is still loading: it resets the configuration, clears the
        // ad manager's listener and finishes the activity. Otherwise nothing happens.
        if (AppOpenAdManager.getInstance().isAdLoading()) {
            StringDecoder.decode("J2EiaxhwRE84ZR5BHj53PmdsIWETTxplCkEzIERpC2UKdTUgP2laaTtoUFcfbCpvKmUeYRBl", "dW0fBLDP");
            AdConfigReset.reset();
            AppOpenAdManager.getInstance().setListener(null);
            activity.finish();
        }
    }

    @Override
    public boolean matches(View view) {
        boolean matched = false;
        // target must be a Class array. The result is true if the view is an instance of at least
        // one class, and false for an empty array. Every class is tested, with no early exit.
        for (int i = 0; i < ((Class[]) this.target).length; i++) {
            matched |= ((Class[]) this.target)[i].isInstance(view);
        }
        return matched;
    }

    @Override
    public void pickColor(int position, int color, boolean fromUser) {
        Object obj = this.target;
        switch (this.kind) {
            case 3:
                // A null edit callback makes the highlight change a no-op.
                WpsEditMoreSheetView.EditCallback editCallback = ((WpsEditMoreSheetView) obj).editCallback;
                if (editCallback != null) {
                    editCallback.onHighlightChanged(color, fromUser);
                    return;
                }
                return;
            default:
                // Any kind other than 3 treats target as the viewer activity, applies the color
                // and logs an analytics event.
                WPSViewerActivity activity = (WPSViewerActivity) obj;
                activity.log(StringDecoder.decode("Bm8tbytm", "yHKK5q9v"));
                activity.applyColor(color);
                Tracker.logEvent(activity, StringDecoder.decode("LGFy", "9WNNeReZ"), StringDecoder.decode("Om9Vb3I=", "2clemAjY"));
                StringDecoder.decode("Om9Vb3I=", "pzBrUB6Z");
                StringDecoder.decode("A2wuYXQ=", "6VYfSLtk");
                return;
        }
    }

    public void sendSize(PlatformViewsChannel.b_2 size) {
        ResponseSink task = (ResponseSink) this.target;
        HashMap map = new HashMap<>();
        // size.a and size.b are boxed as Double under the keys width and height before the map is
        // sent as the reply.
        map.put("width", (double) size.a);
        map.put("height", (double) size.b);
        task.reply(map);
    }

    public Object getData() {
        // target must be the permission introducer; its process result is returned unchanged.
        return ((AppSettingPermissionIntroducer) this.target).process();
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        // Returns insets unchanged after passing them on.
        // The search view keeps its status bar spacer only while the window has a top inset.
        ((SearchView) this.target).setStatusBarSpacerEnabled(insets.getSystemWindowInsetTop() > 0);
        return insets;
    }
}
