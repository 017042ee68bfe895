/*
 * Serves three callbacks and reinterprets its two fields on each call. delete treats context as an
 * ImageViewerActivity and target as a single DocxFileInfo. onPaidEvent reads target as an
 * InterstitialAdHelper. onListLoaded treats context as MainActivity and target as an ArrayList. A
 * call that does not match how the instance was built throws ClassCastException.
 */
package app.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import app.dialog.DeleteConfirmDialog;
import app.listener.ListLoadListener;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;
import word.office.pelrevik.document.docx.reader.ui.viewer.img.ImageViewerActivity;

public final class AdPaidEventHandler implements OnPaidEventListener, DeleteConfirmDialog.OnDeleteListener, ListLoadListener {
    public final Context context;
    public final Object target;

    public AdPaidEventHandler(Context context, Object obj) {
        this.context = context;
        this.target = obj;
    }

    @Override
    public void delete() {
        ImageViewerActivity.Companion companion = ImageViewerActivity.Companion;
        ImageViewerActivity imageViewerActivity = (ImageViewerActivity) this.context;
        // The single file is wrapped in a one-item list for fileManager.deleteFiles, and an
        // ImageViewerExitCallback bound to the same activity is passed along with it.
        imageViewerActivity.fileManager.deleteFiles(CollectionsKt.arrayListOf(new DocxFileInfo[]{(DocxFileInfo) this.target}), new ImageViewerActivity.ImageViewerExitCallback(imageViewerActivity));
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        InterstitialAdHelper interstitialAdHelper = (InterstitialAdHelper) this.target;
        String str = interstitialAdHelper.placementId;
        BaseAdView baseAdView = interstitialAdHelper.adView;
        ResponseInfo responseInfo;
        String adapterName;
        // adapterName is null when the helper has no adView or the view has no ResponseInfo.
        if (baseAdView != null && (responseInfo = baseAdView.getResponseInfo()) != null) {
            adapterName = responseInfo.a();
        } else {
            adapterName = null;
        }
        com.obrobex.admob.PaidEventReporter.report(this.context, adValue, str, adapterName, interstitialAdHelper.tag, interstitialAdHelper.commonConfig);
    }

    @Override
    public void onListLoaded(ArrayList arrayList, int i10) {
        String str = MainActivity.TAG;
        MainActivity mainActivity = (MainActivity) this.context;
        // Unlike the other list listeners in this package, this one runs a ListRefreshTask rather
        // than a ListResultRunnable, passing the token, the loaded list and the target list.
        mainActivity.runOnUiThread(new MainActivity.ListRefreshTask(mainActivity, i10, arrayList, (ArrayList) this.target));
    }
}
