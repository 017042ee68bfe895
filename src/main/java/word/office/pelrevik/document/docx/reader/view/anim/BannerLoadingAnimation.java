/*
 * A separate type that has only the base constructor and behaves exactly like
 * BaseLoadingAnimation.
 */
package word.office.pelrevik.document.docx.reader.view.anim;

import android.content.Context;

import word.office.pelrevik.document.docx.reader.widget.anim.BaseLoadingAnimation;

/** The placeholder of the viewers' and the home screen's banners while they load. */
public class BannerLoadingAnimation extends BaseLoadingAnimation {
    public BannerLoadingAnimation(Context context) {
        super(context);
    }
}
