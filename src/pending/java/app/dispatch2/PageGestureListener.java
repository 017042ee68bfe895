/*
 * Turns touch gestures on a Word view into scrolling, flinging and link actions. Drags and flings
 * move along whichever axis has the larger delta or velocity, limited to the document's zoomed
 * size minus the visible area. The inherited scroller is advanced in onFlingFinished, which
 * scrolls the view and keeps image loading off until the fling ends. A touch down maps the point
 * into document coordinates and clears highlights, and a single tap up on text whose attributes
 * carry a link id fires that link's action.
 */
package app.dispatch2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import app.gesture.GestureHandler;
import app.image.ImageLoader;
import app.menu.MenuAction;
import app.params.ParamReader;
import app.params.TextAttributes;
import app.params.TextElement;
import app.support.ViewHost;

import com.google.android.spw.java.awt.Rectangle;
import com.google.android.spw.system.EditControl;
import com.google.android.spw.wp.control.Word;

public final class PageGestureListener extends GestureHandler {

    /**
     * Target view for scrolling, zoom and coordinate mapping.
     */
    public Word wordView;

    @Override
    public final void onFlingFinished() {
        super.onFlingFinished();
        Scroller scroller = this.scroller;
        if (scroller != null && this.wordView != null) {
            // While the scroller is still running, image loading stays off and the view follows
            // its current position; once it finishes, loading is turned back on and the view is
            // redrawn once.
            if (scroller.computeScrollOffset()) {
                this.flinging = true;
                ImageLoader.instance.enabled = false;
                int currX = scroller.getCurrX();
                int currY = scroller.getCurrY();
                Word word = this.wordView;
                word.scrollTo(currX, currY);
                return;
            }
            ImageLoader imageLoader = ImageLoader.instance;
            if (!imageLoader.isEnabled()) {
                imageLoader.enabled = true;
                this.wordView.postInvalidate();
            }
        }
    }

    @Override
    public final void startFling(int velocityX, int velocityY) {
        Rectangle visibleRect = this.wordView.getVisibleRect();
        float zoom = this.wordView.getZoom();
        int wordWidth = (int) (this.wordView.getWordWidth() * zoom);
        // Vertical fling when the y velocity dominates: x velocity is 0 and y ranges from 0 to the
        // zoomed height minus the visible height.
        if (Math.abs(velocityY) > Math.abs(velocityX)) {
            int scrollY = visibleRect.y;
            int scrollX = visibleRect.x;
            int wordHeight = (int) (this.wordView.getWordHeight() * zoom);
            this.scroller.fling(scrollX, scrollY, 0, velocityY, 0, scrollX, 0, wordHeight - visibleRect.height);
        } else {
            int scrollX2 = visibleRect.x;
            int scrollY2 = visibleRect.y;
            // Horizontal fling with x from 0 to zoomed width minus visible width; width 800 at
            // zoom 1.5 is 1200, so with 400 visible x stops at 800.
            this.scroller.fling(scrollX2, scrollY2, velocityX, 0, 0, wordWidth - visibleRect.width, scrollY2, 0);
        }
        this.wordView.postInvalidate();
    }

    public final void selectAt(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float zoom = this.wordView.getZoom();
        if (zoom <= 0.0f) {
            zoom = 1.0f;
        }
        // View to model: add the scroll offset, then divide by zoom, with a zoom at or below 0
        // treated as 1; x 100, scroll 200 and zoom 2 give 150.
        int modelX = (int) ((x + ((float) this.wordView.getScrollX())) / zoom);
        float y = motionEvent.getY();
        float zoom2 = this.wordView.getZoom();
        this.wordView.viewToModel(modelX, (int) ((y + ((float) this.wordView.getScrollY())) / (zoom2 <= 0.0f ? 1.0f : zoom2)));
        // Touching down anywhere drops existing search highlights and redraws.
        if (this.wordView.getHighlight().hasHighlights()) {
            this.wordView.getHighlight().removeHighlights();
            this.wordView.getStatus().getClass();
            this.wordView.postInvalidate();
        }
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        super.onDoubleTapEvent(motionEvent);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // While a selection drag is in progress the scroll is consumed without moving the view.
        if (this.wordView.getStatus().selecting) {
            return true;
        }
        super.onScroll(motionEvent, motionEvent2, distanceX, distanceY);
        boolean moved = false;
        // Only the dominant axis moves, so a diagonal drag scrolls in one direction.
        boolean horizontal = Math.abs(distanceX) > Math.abs(distanceY);
        Rectangle visibleRect = this.wordView.getVisibleRect();
        int scrollX = visibleRect.x;
        int scrollY = visibleRect.y;
        float zoom = this.wordView.getZoom();
        int wordWidth = (int) (this.wordView.getWordWidth() * zoom);
        int wordHeight = (int) (this.wordView.getWordHeight() * zoom);
        if (horizontal) {
            int width = visibleRect.width;
            if (distanceX > 0.0f && scrollX + width < wordWidth) {
                int newX = (int) (((float) scrollX) + distanceX);
                // Clamped to the far edge: with zoomed width 1200, visible width 400, scrollX 780
                // and distance 50, newX 830 is cut back to 800.
                scrollX = newX + width > wordWidth ? wordWidth - width : newX;
                moved = true;
            } else if (distanceX < 0.0f && scrollX > 0) {
                int newX = (int) (((float) scrollX) + distanceX);
                // Clamped at 0: scrollX 20 with distance -50 gives 0.
                scrollX = newX >= 0 ? newX : 0;
                moved = true;
            }
        } else {
            int height = visibleRect.height;
            if (distanceY > 0.0f && scrollY + height < wordHeight) {
                int newY = (int) (((float) scrollY) + distanceY);
                scrollY = newY + height > wordHeight ? wordHeight - height : newY;
                moved = true;
            } else if (distanceY < 0.0f && scrollY > 0) {
                int newY = (int) (((float) scrollY) + distanceY);
                scrollY = newY >= 0 ? newY : 0;
                moved = true;
            }
        }
        // scrolled is set only when the position actually changed.
        if (moved) {
            this.scrolled = true;
            this.wordView.scrollTo(scrollX, scrollY);
        }
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        super.onSingleTapUp(motionEvent);
        // Action 1 is MotionEvent.ACTION_UP.
        if (motionEvent.getAction() == 1) {
            float x = motionEvent.getX();
            float zoom = this.wordView.getZoom();
            if (zoom <= 0.0f) {
                zoom = 1.0f;
            }
            int modelX = (int) ((x + ((float) this.wordView.getScrollX())) / zoom);
            float y = motionEvent.getY();
            float zoom2 = this.wordView.getZoom();
            long offset = this.wordView.viewToModel(modelX, (int) ((y + ((float) this.wordView.getScrollY())) / (zoom2 <= 0.0f ? 1.0f : zoom2)));
            if (offset >= 0) {
                TextElement element = this.wordView.getDocument().getLeaf(offset);
                if (element != null) {
                    ParamReader paramReader = ParamReader.INSTANCE;
                    TextAttributes attribute = element.getAttribute();
                    paramReader.getClass();
                    // A non-negative id from the element's attributes is looked up in the link
                    // manager; a negative value means no link.
                    int linkId = ParamReader.getEdgeType(attribute);
                    if (linkId >= 0) {
                        EditControl control = this.host;
                        MenuAction action = control.getSystemKit().getLinkManager().getLink(linkId);
                        if (action != null) {
                            control.actionEvent(536870920, action);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false, so the event is not consumed here; exceptions go to the host's error
        // handler instead of propagating.
        EditControl control = this.host;
        try {
            super.onTouch(view, motionEvent);
            int action = motionEvent.getAction();
            if (action == 0) {
                ImageLoader.instance.enabled = true;
                selectAt(motionEvent);
            } else if (action == 1) {
                // On release after a scale gesture, the flag is cleared and follow-up actions are
                // sent, one of them only for root type 0; action 20 is sent on every release.
                if (this.scaling) {
                    this.scaling = false;
                    if (this.wordView.getCurrentRootType() == 0) {
                        control.actionEvent(536870922, null);
                    }
                    control.getMainFrame().getClass();
                    control.actionEvent(805306373, null);
                }
                this.wordView.getControl().actionEvent(20, null);
            }
        } catch (Exception e) {
            control.getSystemKit().getErrorHandler().report(e);
        }
        return false;
    }

    public PageGestureListener(Context context, ViewHost viewHost) {
        super(context, viewHost);
    }
}
