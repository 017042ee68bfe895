/*
 * Serves two roles. As an OnPaidEventListener it reports a rewarded ad's revenue using the
 * VideoAdManager in target. As a ListLoadListener it treats context as MainActivity and target as
 * an ArrayList. Because each callback casts the fields differently, one instance suits only one of
 * the two roles, and the other throws ClassCastException.
 */
package app.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;

import app.listener.ListLoadListener;

import word.office.pelrevik.document.docx.reader.MainActivity;

public final class RewardedAdPaidListener implements OnPaidEventListener, ListLoadListener {
    public final Context context;
    public final Object target;

    public RewardedAdPaidListener(Context context, Object target) {
        this.context = context;
        this.target = target;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        VideoAdManager videoAdManager = (VideoAdManager) this.target;
        String placementId = videoAdManager.placementId;
        RewardedAd rewardedAd = videoAdManager.rewardedAd;
        ResponseInfo responseInfo;
        String adapterName;
        // With no RewardedAd loaded, or no ResponseInfo on it, adapterName is passed to report as
        // null.
        if (rewardedAd != null && (responseInfo = rewardedAd.getResponseInfo()) != null) {
            adapterName = responseInfo.a();
        } else {
            adapterName = null;
        }
        com.obrobex.admob.PaidEventReporter.report(this.context, adValue, placementId, adapterName, videoAdManager.tag, videoAdManager.commonConfig);
    }

    @Override
    public void onListLoaded(ArrayList arrayList, int token) {
        MainActivity mainActivity = (MainActivity) this.context;
        // Runs a ListResultRunnable on the UI thread with the loaded list, its token and the list
        // in target.
        mainActivity.runOnUiThread(new MainActivity.ListResultRunnable(mainActivity, token, arrayList, (ArrayList) this.target));
    }
}
