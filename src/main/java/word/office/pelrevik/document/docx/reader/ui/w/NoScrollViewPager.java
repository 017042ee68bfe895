/*
 * A ViewPager whose touch handling can be switched off. With enableScroll false it neither
 * intercepts its children's touches nor handles its own, so swipes never change the page while
 * child views still get their events.
 */
package word.office.pelrevik.document.docx.reader.ui.w;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** The home screen's pager of tabs: swiping between them is switched off while files are picked. */
public class NoScrollViewPager extends ViewPager {
    private boolean enableScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so while disabled the super call and its drag tracking are skipped
        // entirely.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll && super.onTouchEvent(ev);
    }
}
