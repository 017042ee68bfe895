package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.config.AppConfig;
import debug.DebugLogger;
import app.messaging.MessageBus;
import strings.StringDecoder;
import app.util.LocaleUtils;
import app.util.StatusBarUtils;
import analytics.Tracker;
import lib.android.libbase.utils.WindowUtils;
import app.main.ActivityHolder;
import word.office.pelrevik.document.docx.reader.MainActivity;

public final class OnboardingDialog extends Dialog implements View.OnClickListener {

    public final WeakReference<Context> contextRef;
    public ActivityHolder host;

    public OnboardingDialog(Context context) {
        super(context, 2132017476);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case 2131427832:
                {
                    ActivityHolder current = this.host;
                    if (current != null) {
                        StringDecoder.decode(
                                "",
                                "");
                        DebugLogger.log();
                        MainActivity activity = (MainActivity) current.activity;
                        activity.switchMode(1);
                        AppConfig.getInstance(activity).state = 1;
                        AppConfig.getInstance(activity).saveConfig(activity);
                        String eventValue = StringDecoder.decode("", "");
                        Tracker.logEvent(
                                activity,
                                StringDecoder.decode("", ""),
                                eventValue);
                    }
                    break;
                }
            case 2131427833:
                {
                    ActivityHolder current = this.host;
                    if (current != null) {
                        StringDecoder.decode(
                                "",
                                "");
                        DebugLogger.log();
                        MainActivity activity = (MainActivity) current.activity;
                        AppConfig.getInstance(activity).state = 1;
                        AppConfig.getInstance(activity).saveConfig(activity);
                        MessageBus.getInstance()
                                .broadcast(StringDecoder.decode("", ""));
                        activity.refreshAfterOnboarding();
                        String eventValue = StringDecoder.decode("", "");
                        Tracker.logEvent(
                                activity,
                                StringDecoder.decode("", ""),
                                eventValue);
                    }
                    this.dismiss();
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131624074);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        TextView confirmButton = this.findViewById(2131427833);
        confirmButton.setOnClickListener(this);
        this.findViewById(2131427832).setOnClickListener(this);
        TextView messageView = (TextView) this.findViewById(2131427724);
        Reference ref = this.contextRef;
        String string = ((Context) ref.get()).getString(2131951821);
        String text;
        if (LocaleUtils.isJapanese(this.getContext())) {
            text = ((Context) ref.get()).getString(2131951853, string, string);
        } else {
            text = ((Context) ref.get()).getString(2131951853, string);
        }
        int indexOf = text.indexOf(string);
        int end = string.length() + indexOf;
        SpannableString spanned = new SpannableString(text);
        spanned.setSpan(new ClickableSpan() {
            @Override 
            public final void onClick(View view) {
            }

            @Override 
            public final void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(ContextCompat.getColor(OnboardingDialog.this.getContext(), 2131099813));
                textPaint.setUnderlineText(false);
                textPaint.setTypeface(Typeface.defaultFromStyle(1));
            }
        }, indexOf, end, 17);
        if (LocaleUtils.isJapanese(this.getContext())) {
            ClickableSpan span = new ClickableSpan() {
                @Override 
                public final void onClick(View view) {
                }

                @Override 
                public final void updateDrawState(TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setColor(ContextCompat.getColor(OnboardingDialog.this.getContext(), 2131099813));
                    textPaint.setUnderlineText(false);
                    textPaint.setTypeface(Typeface.defaultFromStyle(1));
                }
            };
            int lastIndexOf = text.lastIndexOf(string);
            spanned.setSpan(span, lastIndexOf, string.length() + lastIndexOf, 17);
        }
        messageView.setText(spanned);
        LottieAnimationView animationView = (LottieAnimationView)this.findViewById(2131428321);
        if (StringDecoder.isRtl(this.getContext())) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)animationView.getLayoutParams();
            layoutParams.setMarginEnd(this.getContext().getResources().getDimensionPixelOffset(2131165427));
            animationView.setLayoutParams(layoutParams);
            animationView.setAnimation(2131886092);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = -1;
            attributes.height = -1;
            window.setAttributes(attributes);
        }
        StatusBarUtils.setup(this.getWindow());
        WindowUtils.configure(window);
    }
}
