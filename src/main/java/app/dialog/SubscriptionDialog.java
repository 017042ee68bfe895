package app.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.config.AppConfig;
import app.dispatch2.CallbackRunnable2;
import app.ui.dialog.BaseDialog;

import analytics.Tracker;

import billing.BillingState;
import billing.PricingPhase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import lib.android.libbase.utils.OneSecondClickListener;

import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType;

import strings.StringDecoder;

import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;

public final class SubscriptionDialog extends BaseDialog {
    public boolean reported = false;
    public interface ActionListener {
        void onAction();
    }
    public final ActionListener listener;
    public TextView titleView;
    public TextView subtitleView;
    public TextView priceView;
    public TextView confirmView;
    public SubscriptionObserver observer;
    public SubscriptionDialog(@NonNull Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final int getLayoutId() {
        return !((this.getContext().getResources().getConfiguration().screenHeightDp >= 620)) ? 2131624031 : 2131624030;
    }

    @Override
    public final void initViews() {
        View dialogLayout = this.findViewById(2131427837);
        if (dialogLayout != null) {
            dialogLayout.setClipToOutline(true);
        }
        this.titleView = this.findViewById(2131428063);
        this.subtitleView = this.findViewById(2131428062);
        this.priceView = this.findViewById(2131428061);
        this.confirmView = this.findViewById(2131428057);
        View title = this.titleView;
        if (title != null) { title.post(new CallbackRunnable2(1, this, title)); }
        if (this.confirmView != null) { this.confirmView.setText(!AppConfig.getInstance(this.getContext()).isBuyVolumeUser() ? 2131951647 : 2131952603); }
        View confirm = this.confirmView;
        if (confirm != null) {
            confirm.setOnClickListener((new OneSecondClickListener() {
                @Override
                public void onOneSecondClick(View v) {
                    SubscriptionDialog dialog = SubscriptionDialog.this;
                    if (dialog.reported) { Tracker.logEvent(dialog.getContext(), StringDecoder.decode("", ""), StringDecoder.decode("", "")); }
                    ActionListener actionListener = dialog.listener;
                    if (actionListener != null) { actionListener.onAction(); }
                    dialog.dismiss();
                }
            })); }
        View exitView = this.findViewById(2131428058);
        if (exitView != null) {
            exitView.setOnClickListener((new OneSecondClickListener() {
                @Override
                public void onOneSecondClick(View v) {
                    SubscriptionDialog dialog = SubscriptionDialog.this;
                    if (dialog.reported) { Tracker.logEvent(dialog.getContext(), StringDecoder.decode("", ""), StringDecoder.decode("", "")); }
                    dialog.dismiss();
                }
            })); }
        this.refreshLabels();
    }

    public final void refreshLabels() {
        if (!this.isShowing()) { return; }
        if (titleView != null) {
            String trialDays = StringDecoder.decode("", "");
            TextView title = titleView;
            if (title != null) { title.setText((this.getContext().getString(2131952402, trialDays))); }
            TextView subtitle = subtitleView;
            if (subtitle != null) { subtitle.setText((this.getContext().getString(2131952442, trialDays))); }
            if (priceView != null) {
                SubscriptionType target = SubscriptionType.YEAR_TRIAL_3D;
                BillingState state = BillingConfigImpl.INSTANCE.getMainScope().getValue();
                String priceDaily = null;
                PricingPhase targetPhase = null;
                if (state != null) {
                    List<PricingPhase> phases = state.getPlans();
                    if (phases != null) {
                        for (PricingPhase phase : phases) {
                            if (phase.getType() == target) {
                                targetPhase = phase;
                                break;
                            }
                        }
                    }
                }

                if (targetPhase != null) {
                    String priceLabel = targetPhase.getFormattedPrice();
                    long priceAmount = targetPhase.getLongPrice();
                    try {
                        // Micros to currency units, then spread over a year.
                        BigDecimal total = new BigDecimal(priceAmount);
                        BigDecimal divisor = new BigDecimal(1000000);
                        RoundingMode mode = RoundingMode.HALF_UP;
                        double value = total.divide(divisor, 2, mode).divide(new BigDecimal(365), 2, mode).doubleValue();
                        priceDaily = priceLabel.replaceAll(StringDecoder.decode("", ""), "") + value;
                    } catch (Throwable ignored) {
                    }

                    if (priceDaily != null) {
                        priceView.setText((this.getContext().getString(2131952426, priceLabel, priceDaily)));
                    }
                }

            }
        }
    }

    @Override
    public final void dismiss() {
        if (observer != null) {
            BillingConfigImpl.INSTANCE.getMainScope().removeObserver(observer);
            observer = null;
        }
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
        if (reported) {
            Tracker.logEvent(this.getContext(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        this.refreshLabels();
        // Walk the context wrappers to find the hosting lifecycle owner.
        Context context = this.getContext();
        LifecycleOwner owner;
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                owner = null;
                break;
            }
            if (context instanceof LifecycleOwner) {
                owner = (LifecycleOwner) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (owner != null && observer == null) {
            observer = new SubscriptionObserver(this);
            BillingConfigImpl.INSTANCE.getMainScope().observe(owner, observer);
        }

    }
}
