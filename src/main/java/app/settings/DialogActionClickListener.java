package app.settings;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.spw.system.beans.pagelist.APageListView;
import com.inmobi.ads.InMobiNative;

import analytics.EventTracker;
import analytics.Tracker;
import app.action.GoToPageDialog;
import app.action.LottieDialog;
import app.action.PdfFileInfoDialog;
import app.ads4.QuickCloseAdManager;
import app.config.DebugConfig;
import app.dialog.PrivacyNoticeDialog;
import app.rate2.RateDialog;
import app.settings2.ViewerSettings;
import app.tasks2.TaskRunner;
import strings.StringDecoder;
import dialogs.PageSizeDialog;
import holder.DialogHolder;
import dialogs.LoadingDialog;
import reader.ReaderState;

import lib.android.libbase.utils.ToastUtils;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.wps.viewer.BaseViewerActivity;
import lib.android.wps.viewer.BaseWPSViewerActivity;
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView;
import lib.android.wps.viewer.scroll.WPSViewerScrollHandleInter;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.docxviewer.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.docxviewer.document.docx.reader.RecentOpenCallback;
import word.office.pelrevik.document.docx.reader.general.config.QuickCloseTestBElement;
import word.office.pelrevik.document.docx.reader.ui.WelcomeOpenAdsActivity;
import word.office.pelrevik.document.docx.reader.ui.a.NativeQuickCloseAdActivity;
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity;
import word.office.pelrevik.document.docx.reader.util.defaultReader.ResetOpenWithGuideActivity;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int field;

    public final Object target;

    public DialogActionClickListener(Object subject, int switchingField) {
        this.field = switchingField;
        this.target = subject;
    }

    @Override
    public final void onClick(View view) {
        switch (this.field) {
            case 0:
                WelcomeOpenAdsActivity.launchWelcome(true, ((SettingsFragment2) this.target).requireActivity());
                return;
            case 1: {
                Fragment fragment = (SettingsFragment) this.target;
                LoadingDialog dialog = new LoadingDialog(fragment.getContext(), StringDecoder.decode("", ""), false);
                dialog.show();
                new Handler().postDelayed(new TaskRunner(dialog, 2), 2000L);
                return;
            }
            case 2: {
                Fragment fragment = (MainMenuFragment) this.target;
                ToastUtils.showToastWithLayout(2131624267, R.id.msg, fragment.requireContext(), fragment.getString(R.string.live_lock));
                return;
            }
            case 3: {
                PrivacyNoticeDialog dialog = (PrivacyNoticeDialog) this.target;
                dialog.pendingDismiss = true;
                dialog.cancel();
                return;
            }
            case 4: {
                PDFPreviewActivity activity = (PDFPreviewActivity) this.target;
                ViewerSettings.getInstance(activity).editModeIsAnnot = true;
                ViewerSettings.getInstance(activity).save(activity);
                activity.trackEvent(12, "bub");
                activity.setTopBarMode(PDFPreviewActivity.TopBarMode.Annotate);
                activity.trackEvent(56, "anno");
                return;
            }
            case 5: {
                TextView pageInput = ((GoToPageDialog) this.target).pageInput;
                if (pageInput != null) {
                    pageInput.setText("");
                }
                return;
            }
            case 6: {
                LottieDialog dialog = (LottieDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 7: {
                PdfFileInfoDialog dialog = (PdfFileInfoDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 8: {
                String category = StringDecoder.decode("", "");
                String action = StringDecoder.decode("", "");
                ResetOpenWithGuideActivity activity = (ResetOpenWithGuideActivity) this.target;
                Tracker.logEvent(activity, category, action);
                activity.finish();
                return;
            }
            case 9:
                ((InMobiNative) this.target).reportAdClickAndOpenLandingPage();
                return;
            case 10: {
                RateDialog dialog = (RateDialog) this.target;
                if (dialog.getRatingLevel() == 4) {
                    dialog.setRatingLevel(3);
                } else {
                    dialog.setRatingLevel(4);
                }
                return;
            }
            case 11: {
                WpsEditMoreSheetView sheetView = (WpsEditMoreSheetView) this.target;
                WpsEditMoreSheetView.EditCallback callback = sheetView.editCallback;
                if (callback != null) {
                    callback.onBoldToggled();
                }
                sheetView.showPanel(3);
                return;
            }
            case 12: {
                WPSViewerActivity activity = (WPSViewerActivity) this.target;
                WPSViewerScrollHandleInter scrollHandle = activity.scrollHandle;
                if (scrollHandle != null) {
                    APageListView listView = scrollHandle.getListView();
                    if (listView != null && listView.isEditing()) {
                        ReaderState.ListStateHolder.INSTANCE.markPending(true);
                    }
                }
                activity.log("align");
                activity.log("bar");
                return;
            }
            case 13: {
                BaseViewerActivity activity = (BaseWPSViewerActivity) this.target;
                activity.log("larger");
                activity.handler.removeCallbacks(activity.hideRunnable);
                BaseViewerActivity.enlargeText(activity);
                activity.setToolbarVisible(true);
                activity.log("pop size");
                return;
            }
            case 14: {
                DialogHolder holder = (DialogHolder) this.target;
                try {
                    holder.dismiss();
                } catch (Exception ignored) {
                }
                Object extra = holder.extra;
                return;
            }
            case 15:
                ((PageSizeDialog) this.target).dismiss();
                return;
            case 16: {
                MainActivity activity = (MainActivity) this.target;
                PopupWindow popupWindow = activity.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                Tracker.logEvent(activity, StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                Tracker.logDailyLaunch(activity);
                Tracker.logInstallEvent(activity, StringDecoder.decode("", ""));
                Tracker.logInstallEvent(activity, StringDecoder.decode("", ""));
                EventTracker.INSTANCE.logEvent(StringDecoder.decode("", ""));
                if (!activity.creatingDocument) {
                    if (DebugConfig.getInstance(activity).simulationWordCreateFailed) {
                        String message = activity.getResources().getString(R.string.sorry_f);
                        Drawable icon = ContextCompat.getDrawable(activity, R.drawable.ic_toast_sorry);
                        int height = activity.bottomBar.getHeight();
                        ToastUtils.showCustomToast(activity, message, icon, null,
                                activity.getResources().getDimensionPixelSize(R.dimen.size_20) + height, false);
                    } else {
                        activity.creatingDocument = true;
                        long startTime = System.currentTimeMillis();
                        StringDecoder.decode("", "");
                        StringDecoder.decode("", "");
                        com.google.android.play.core.assetpacks.l0_2.c.createEmptyDocx(ReaderApplication.getAppContext(),
                                new RecentOpenCallback(activity, startTime));
                    }
                }
                return;
            }
            default: {
                QuickCloseAdManager manager = QuickCloseAdManager.INSTANCE;
                QuickCloseTestBElement element = QuickCloseTestBElement.NATIVE_INTERSTITIAL;
                NativeQuickCloseAdActivity activity = (NativeQuickCloseAdActivity) this.target;
                manager.handleClosed(activity, element);
                activity.finish();
                return;
            }
        }
    }
}
