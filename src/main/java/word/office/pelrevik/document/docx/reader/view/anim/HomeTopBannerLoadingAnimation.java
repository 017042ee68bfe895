/*
 * A separate type that has only the base constructor and behaves exactly like
 * BaseLoadingAnimation.
 */
package word.office.pelrevik.document.docx.reader.view.anim;

import android.content.Context;

import word.office.pelrevik.document.docx.reader.widget.anim.BaseLoadingAnimation;

/** The placeholder of the home screen's top banner while it loads. */
public class HomeTopBannerLoadingAnimation extends BaseLoadingAnimation {
    public HomeTopBannerLoadingAnimation(Context context) {
        super(context);
    }
}
