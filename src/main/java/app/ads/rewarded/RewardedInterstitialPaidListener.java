/*
 * Each of the three callbacks reads target as a different type: a DocxListAdapter for paid events,
 * an ArrayList for list loads and a VideoAdManager for earned rewards. context serves as a plain
 * Context or as MainActivity. Paid events go to PaidEventReporter.report, and list results go to a
 * ListResultRunnable on the UI thread. Rewards are logged through Crashlytics before the manager's
 * loadCallback is told. Using an instance for a callback its target was not built for throws
 * ClassCastException.
 */
package app.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.ads.zzbsz;

import java.util.ArrayList;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.bridge.BridgeHandler;
import app.listener.ListLoadListener;

import word.office.pelrevik.document.docx.reader.MainActivity;

public final class RewardedInterstitialPaidListener implements OnPaidEventListener, OnUserEarnedRewardListener, ListLoadListener {
    public final Context context;
    public final Object target;

    public RewardedInterstitialPaidListener(Context context, Object target) {
        this.context = context;
        this.target = target;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        DocxListAdapter docxListAdapter = (DocxListAdapter) this.target;
        String placementId = docxListAdapter.placementId;
        zzbsz zzbszVar = docxListAdapter.ad;
        ResponseInfo responseInfo;
        String adapterName;
        // adapterName stays null when the adapter holds no ad or the ad has no ResponseInfo.
        if (zzbszVar != null && (responseInfo = zzbszVar.getResponseInfo()) != null) {
            adapterName = responseInfo.a();
        } else {
            adapterName = null;
        }
        com.obrobex.admob.PaidEventReporter.report(this.context, adValue, placementId, adapterName, docxListAdapter.tag, docxListAdapter.commonConfig);
    }

    @Override
    public void onListLoaded(ArrayList arrayList, int token) {
        MainActivity mainActivity = (MainActivity) this.context;
        mainActivity.runOnUiThread(new MainActivity.ListResultRunnable(mainActivity, token, arrayList, (ArrayList) this.target));
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
        StringBuilder builder = new StringBuilder();
        VideoAdManager videoAdManager = (VideoAdManager) this.target;
        // The empty StringBuilder, the manager's tag, the ":onRewarded" suffix and the Crashlytics
        // instance go to BridgeHandler.appendAndReport before the reward is passed on.
        BridgeHandler.appendAndReport(builder, videoAdManager.tag, ":onRewarded", logger);
        // onRewarded receives this listener's Context, not the RewardItem, so the reward's type
        // and amount are not forwarded.
        videoAdManager.loadCallback.onRewarded(this.context);
    }
}
