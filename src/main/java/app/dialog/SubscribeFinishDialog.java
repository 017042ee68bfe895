package app.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

import app.ui.dialog.BaseDialog;
import analytics.EventLogger;
import lib.android.libbase.utils.OneSecondClickListener;
import strings.StringDecoder;
import pdf.pdfreader.viewer.editor.free.billing.SubscribeFinishType;

import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl;
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs;

public final class SubscribeFinishDialog extends BaseDialog {

    static {
        StringDecoder.decode("", "");
    }

    public interface DialogActionListener {
        void onPrimary();

        void onSecondary();

        void onClose();
    }

    public final Context context;
    public final SubscribeFinishType finishType;
    public final boolean isYearly;

    public boolean useAlternate = false;
    public boolean busy = false;

    public ConstraintLayout rootLayout;
    public AppCompatImageView statusIcon;
    public TextView messageView;
    public TextView primaryButton, secondaryButton;
    public AppCompatImageView progressIcon, loadingIcon;

    public DialogActionListener listener;

    public SubscribeFinishDialog(Context context, SubscribeFinishType type, boolean isYearly, DialogActionListener listener) {
        super(context);
        this.context = context;
        this.finishType = type;
        this.listener = listener;
        this.isYearly = isYearly;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_subscribe_finish;
    }

    @Override
    public final void initViews() {
        busy = false;
        useAlternate = false;

        rootLayout = findViewById(R.id.root_layout);

        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(StringDecoder.decode("", ""));
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getRealMetrics(outMetrics);
        }
        int screenWidth = outMetrics.widthPixels;
        if (screenWidth <= context.getResources().getDimensionPixelOffset(R.dimen.dp_600)) {
            rootLayout.setMaxWidth(screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.dp_25));
        }

        //icon
        statusIcon = findViewById(R.id.status_img);
        if(finishType != null && statusIcon != null) {
            switch (finishType) {
                case Pdf2Word:
                    statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.vector_subscribe_p2w, null));
                    break;
                case Word2Pdf:
                    statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.vector_subscribe_w2p, null));
                    break;
                case PdfSave:
                    statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.vector_subscribe_pdf_static, null));
                    break;
            }
        }

        TextView titleView = findViewById(R.id.title_text);
        if(titleView != null){
            switch (finishType) {
                case Pdf2Word:
                case Word2Pdf:
                    titleView.setText(R.string.unlocking_features);
                    titleView.setVisibility(View.VISIBLE);
                    break;
                case PdfSave:
                    int freeMinutes = SubscriptionPrefs.getInstance().getTimeLimit(context);
                    String titleStr = "";
                    if(freeMinutes < 60){
                        titleStr = context.getString(R.string.session_limited_for_min, String.valueOf(freeMinutes));
                    }else if(freeMinutes == 60){
                        titleStr = context.getString(R.string.session_limited_for_hour, StringDecoder.decode("", ""));
                    }else if(freeMinutes % 60 == 0){
                        titleStr = context.getString(R.string.session_limited_for_hours, String.valueOf(freeMinutes/60));
                    }else {
                        titleStr = context.getString(R.string.session_limited_for_hours, String.format(Locale.getDefault(), StringDecoder.decode("", ""), (float) freeMinutes/60));
                    }

                    String highlightText = "";
                    int startIndex = titleStr.indexOf(StringDecoder.decode("", ""));
                    int endIndex = titleStr.indexOf(StringDecoder.decode("", ""));
                    if (startIndex != -1 && endIndex != -1 && endIndex + 3 > startIndex) {
                        highlightText = titleStr.substring(startIndex + 3, endIndex);
                    }
                    titleStr = titleStr.replace(StringDecoder.decode("", ""), "")
                            .replace(StringDecoder.decode("", ""), "");

                    SpannableString spannableString = new SpannableString(titleStr);
                    int highlightTextStart = titleStr.indexOf(highlightText);
                    if (highlightTextStart != -1) {
                        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(
                                "",  // 使用默认字体
                                Typeface.NORMAL,  // 文本样式
                                -1,  // 使用默认字体大小
                               ColorStateList.valueOf(context.getColor(R.color.green)),
                                null);  // 不使用链接颜色
                        spannableString.setSpan(highlightSpan, highlightTextStart, highlightTextStart + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        titleView.setText(spannableString);
                        titleView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    titleView.setVisibility(View.GONE);
                    break;
            }
        }

        messageView = findViewById(R.id.message_text);

        //btn
        primaryButton = findViewById(R.id.btn_primary);
        primaryButton.setOnClickListener(new OneSecondClickListener() {
            @Override
            public void onOneSecondClick(View v) {
                logEvent(StringDecoder.decode("", ""));
                if(listener != null){
                    listener.onPrimary();
                }
            }
        });
        secondaryButton = findViewById(R.id.btn_secondary);
        secondaryButton.setOnClickListener(new OneSecondClickListener() {
            @Override
            public void onOneSecondClick(View v) {
                if (busy) return;
                logEvent(useAlternate ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                if(listener != null){
                    listener.onSecondary();
                }
            }
        });

        progressIcon = findViewById(R.id.img_processing);
        loadingIcon = findViewById(R.id.iv_loading);
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingIcon, StringDecoder.decode("", ""), 0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        AppCompatImageView imgShowMore = findViewById(R.id.img_show_more);
        imgShowMore.setOnClickListener(new OneSecondClickListener() {
            @Override
            public void onOneSecondClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
                dismiss();
            }
        });

        //事件
        if(finishType != null) {
            switch (finishType) {
            case Pdf2Word:
                EventLogger.logMultiple(context,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + (isYearly ? StringDecoder.decode("", "") : StringDecoder.decode("", "")));
                break;
            case Word2Pdf:
                EventLogger.logMultiple(context,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + (isYearly ? StringDecoder.decode("", "") : StringDecoder.decode("", "")));
                break;
            case PdfSave:
                EventLogger.logMultiple(context,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                break;
            }
        }
    }

    public final String getTimeText(){
        int freeMinutes = SubscriptionPrefs.getInstance().getTimeLimit(context);
        if(freeMinutes < 60){
            return context.getResources().getString(R.string.please_enjoy_the_app_for_minutes_to_unlock_all_the_pro_features, String.valueOf(freeMinutes));
        }else if(freeMinutes == 60){
            return context.getResources().getString(R.string.please_enjoy_the_app_for_an_hour_to_unlock_all_the_pro_features, String.valueOf(1));
        }else if(freeMinutes % 60 == 0){
            return context.getResources().getString(R.string.please_enjoy_the_app_for_hours_to_unlock_all_the_pro_features, String.valueOf(freeMinutes/60));
        }else {
            return context.getResources().getString(R.string.please_enjoy_the_app_for_hours_to_unlock_all_the_pro_features, String.format(Locale.getDefault(), StringDecoder.decode("", ""), (float) freeMinutes/60));
        }
    }

    @Override
    public final void dismiss() {
        try{
            super.dismiss();
            SubscriptionPrefs.getInstance().loaded = false;
            this.listener = null;
            logEvent(StringDecoder.decode("", ""));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void logEvent(String suffix){
        if(finishType == null) return;

        switch (finishType) {
        case Pdf2Word:
            EventLogger.logMultiple(context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + (isYearly ? StringDecoder.decode("", "") : StringDecoder.decode("", "")) + StringDecoder.decode("", "") + suffix);
            break;
        case Word2Pdf:
            EventLogger.logMultiple(context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + (isYearly ? StringDecoder.decode("", "") : StringDecoder.decode("", "")) + StringDecoder.decode("", "") + suffix);
            break;
        case PdfSave:
            EventLogger.logMultiple(context,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + suffix);
            break;
        }
    }

    public final void setLoading(boolean isLoading, boolean isSuccess) {
        if(!isShowing()) return;

        if (secondaryButton != null) {
            if (isLoading) {
                busy = true;
                secondaryButton.setText(context.getResources().getString(R.string.loading));
            } else {
                busy = false;
                useAlternate = isSuccess;
                secondaryButton.setText(context.getResources().getString(useAlternate ? R.string.start_now : R.string.try_again));
            }
        }
        if (progressIcon != null) {
            progressIcon.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
        if (loadingIcon != null) {
            loadingIcon.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }


    public final void updateButtons() {
        if (primaryButton == null || messageView == null || !isShowing()) return;

        boolean hasTrial3 = BillingConfigImpl.INSTANCE.hasTrial3Days();
        boolean hasTrial14 = BillingConfigImpl.INSTANCE.hasTrial14Days();
        boolean isMainStyle = false;
        if(finishType == SubscribeFinishType.Word2Pdf){
            isMainStyle = SubscriptionPrefs.getInstance().isBillingFlagC();
        }else if(finishType == SubscribeFinishType.Pdf2Word){
            isMainStyle = SubscriptionPrefs.getInstance().isBillingFlagA();
        }else if(finishType == SubscribeFinishType.PdfSave){
            isMainStyle = SubscriptionPrefs.getInstance().isBillingFlagB();
        }
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        if(hasTrial3 && !isMainStyle){
            if(finishType == SubscribeFinishType.PdfSave){
                messageView.setText(getTimeText());
            }else{
                messageView.setText(context.getResources().getString(R.string.no_ads));
            }
            primaryButton.setText(context.getResources().getString(R.string.try_for_3_days_then_free_for_x_minutes_day, StringDecoder.decode("", "")));
        }else if(hasTrial14){
            if(finishType == SubscribeFinishType.PdfSave){
                messageView.setText(getTimeText());
            }else{
                messageView.setText(context.getResources().getString(R.string.no_ads));
            }
            primaryButton.setText(context.getResources().getString(R.string.try_for_3_days_then_free_for_x_minutes_day, StringDecoder.decode("", "")));
        }else{
            if(finishType == SubscribeFinishType.PdfSave){
                messageView.setText(getTimeText());
            }else{
                String text = context.getResources().getString(R.string.no_ads_please_enjoy_the_app_for_minutes_to_unlock_all_the_pro_features);
                messageView.setText(text);
            }
            primaryButton.setText(context.getResources().getString(R.string.try_now));
        }
    }

    @Override
    public final void show() {
        super.show();
        if(finishType == SubscribeFinishType.PdfSave){
            SubscriptionPrefs.getInstance().loaded = true;
        }
        updateButtons();
    }
}
