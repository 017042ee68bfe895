package app.settings;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import ad.AdConfig2;

import app.dialog.SubscriptionDialog;
import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity;
import app.view2.SubscribeEntryClickListener;

import ads.callbacks.CallbackAdapter;

import strings.StringDecoder;

import lib.android.libbase.utils.ToastUtils;
import lib.android.wps.viewer.BaseWPSViewerActivity;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.ui.w.HomeListSubscribeEntryView;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int field;

    public final Object target;

    public final KeyEvent.Callback view;

    public MultiActionClickListener2(Object target, KeyEvent.Callback callback, int switchingField) {
        this.field = switchingField;
        this.target = target;
        this.view = callback;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.view;
        Object target = this.target;
        switch (this.field) {
            case 0: {
                Fragment fragment = (SettingsFragment2) target;
                String text = ((AppCompatEditText) callback).getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(fragment.getContext(), 0, StringDecoder.decode("", ""));
                } else {
                    try {
                        AdConfig2.getInstance(fragment.getContext()).openBackOpenAdReqTimeout = Long.parseLong(text);
                        AdConfig2.getInstance(fragment.getContext()).saveToPrefs(fragment.getContext());
                        Toast.makeText(fragment.getContext(), StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 1: {
                Fragment fragment = (SettingsFragment2) target;
                String text = ((EditText) callback).getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    try {
                        int parseInt = Integer.parseInt(text);
                        if (parseInt >= 0) {
                            AdConfig2.getInstance(fragment.getActivity()).rewardAdReqExpiredTime = parseInt;
                            Toast.makeText(fragment.getContext(), StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 2: {
                int entryType = HomeListSubscribeEntryView.ENTRY_TYPE;
                HomeListSubscribeEntryView entryView = (HomeListSubscribeEntryView) target;
                entryView.logEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                MainActivity activity = (MainActivity) callback;
                SubscribeEntryClickListener listener = new SubscribeEntryClickListener(entryView, activity);
                SubscriptionDialog dialog = new SubscriptionDialog(activity, listener);
                dialog.reported = true;
                dialog.show();
                return;
            }
            case 3: {
                BaseWPSViewerActivity activity = (BaseWPSViewerActivity) target;
                activity.log("right");
                boolean rtl = activity.isLayoutRtl();
                HorizontalScrollView scrollView = (HorizontalScrollView) callback;
                if (rtl) {
                    if (scrollView != null) {
                        scrollView.scrollTo(0, 0);
                    }
                } else {
                    BaseWPSViewerActivity.scrollToEnd(scrollView);
                }
                return;
            }
            default:
                ((ReaderFeedbackActivity) ((CallbackAdapter) target).target).onConfirmed();
                ((com.google.android.material.bottomsheet.BottomSheetDialog) callback).dismiss();
                return;
        }
    }
}
