/*
 * When the upgrade banner stub inflates, stores the banner and its message text, clickable layout
 * and close button on the activity, then wires the two clicks. Each click first logs an event
 * chosen by activity.bannerType. A tap on the layout then opens the upgrade flow for that type.
 * The close button hides the banner and then runs the activity's pending action if one is flagged.
 */
package lib.android.pdfeditor.viewer;

import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import lib.android.pdfeditor.R;

public final class BottomBarInflateListener implements ViewStub.OnInflateListener {
    public final PDFPreviewActivity activity;

    public BottomBarInflateListener(PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        this.activity.upgradeBanner = inflated;
        this.activity.upgradeMessageText = (AppCompatTextView) inflated.findViewById(R.id.upgrade_message_text_view);
        this.activity.upgradeLayout = (ConstraintLayout) inflated.findViewById(R.id.upgrade_layout);
        this.activity.closeButton = (AppCompatImageView) inflated.findViewById(R.id.close_iv);
        // findViewById returns null when the inflated layout lacks the id, so a listener is
        // attached only to views that were found.
        if (this.activity.upgradeLayout != null) {
            this.activity.upgradeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Banner types 10, 11 and 12 log event codes 112, 114 and 116 with the label
                    // "upgrade". Any other type logs nothing but still opens the upgrade flow.
                    switch (activity.bannerType) {
                        case 10: activity.logBannerEvent(112, "upgrade"); break;
                        case 11: activity.logBannerEvent(114, "upgrade"); break;
                        case 12: activity.logBannerEvent(116, "upgrade"); break;
                    }
                    activity.openUpgrade(activity.bannerType);
                }
            });
        }

        if (this.activity.closeButton != null) {
            this.activity.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Same type-to-code mapping as the upgrade tap, with the label "close". An
                    // unknown type skips logging but still hides the banner.
                    switch (activity.bannerType) {
                        case 10: activity.logBannerEvent(112, "close"); break;
                        case 11: activity.logBannerEvent(114, "close"); break;
                        case 12: activity.logBannerEvent(116, "close"); break;
                    }

                    activity.hideUpgradeBanner();
                    // The pending action runs only after the banner has been hidden.
                    if (activity.hasPendingAction) {
                        activity.runPendingAction();
                    }
                }
            });
        }

    }
}
