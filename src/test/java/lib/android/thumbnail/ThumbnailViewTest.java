/*
 * Drives a ThumbnailView laid out at 600 by 800 with synthetic touches and direct calls. The tests
 * read its public fields thumbnails, offsetY, contentHeight and selectedIndex to check page
 * picking, scroll limits, layout by page proportions and the shared BitmapCache. grid gives every
 * page the same portrait size before the count is set. touch sends one single-pointer event whose
 * down time ties the gesture together. The cache test resets BitmapCache's static map and byte
 * total before and after, since they outlive a test.
 */
package lib.android.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.callbacks.CallbackAdapter;
import app.tabs.ReleasableCallback;
import bitmaps.BitmapCache;
import bitmaps.BitmapRequest;
import app.tabs.TabSelectionListener;
import thumbnails.ThumbnailEntry;

/** The page thumbnail grid: a tapped page is chosen and the grid closes; dragging scrolls within the content. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailViewTest {

    /**
     * Every page gets the same 600 by 800 size, so all thumbnails start out alike in shape until a
     * test changes one.
     */
    private static ThumbnailView grid(int pages) {
        ThumbnailView view = new ThumbnailView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 600, 800);
        for (int i = 0; i < pages; i++) {
            view.setPageSize(i, 600, 800);
        }
        view.setPageCount(pages);
        return view;
    }

    private static void touch(ThumbnailView view, int action, float x, float y, long down) {
        // Every event of one gesture carries the same down time; the final 0 is the meta state,
        // and recycle hands the event back to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tappingAPageChoosesItAndClosesTheGrid() {
        ThumbnailView view = grid(5);
        List<Integer> chosen = new ArrayList<>();
        boolean[] dismissed = {false};
        // The chosen page is reported through onTabUnselected, so only that callback records it.
        view.tabSelectionListener = new TabSelectionListener() {
            @Override public void onTabSelected(int position) { }
            @Override public void onTabUnselected(int position) { chosen.add(position); }
            @Override public void onTabReselected(int position) { }
        };
        view.releasableCallback = new ReleasableCallback() {
            @Override public void onDismissed() { dismissed[0] = true; }
        };
        // selectedIndex starts at 2 so the reset to -1 after the tap can be seen.
        view.selectedIndex = 2;
        RectF page4 = view.thumbnails.get(4).getBounds();
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, page4.centerX(), page4.centerY(), down);
        touch(view, MotionEvent.ACTION_UP, page4.centerX(), page4.centerY(), down);
        // Time moves past the double-tap timeout plus 50 ms, so a single tap held back until a
        // double tap is ruled out is delivered before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));

        assertEquals(List.of(4), chosen);
        assertTrue(dismissed[0]);
        assertEquals(-1, view.selectedIndex);
    }

    @Test
    public void draggingScrollsButNotPastEitherEnd() {
        ThumbnailView view = grid(12);
        float top = view.thumbnails.get(0).getBounds().top;
        // end is the largest scroll offset: the content height less the view's 800-pixel height.
        float end = view.contentHeight - view.getHeight();
        assertTrue(end > 0);

        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 300, 700, down);
        // Fifty-pixel steps from 650 up to -2000 drag about 2700 pixels, far more than end, so
        // offsetY must stop at end.
        for (int y = 650; y >= -2000; y -= 50) {
            touch(view, MotionEvent.ACTION_MOVE, 300, y, down);
        }
        touch(view, MotionEvent.ACTION_UP, 300, -2000, down);
        assertEquals(end, view.offsetY, 0.5f);
        // Scrolling shifts thumbnail bounds up by offsetY, so page 0's top moves from top to top
        // minus end.
        assertEquals(top - end, view.thumbnails.get(0).getBounds().top, 0.5f);

        // A large positive amount scrolls back toward the start and stops at 0, putting page 0
        // back at its first top.
        view.scrollVertically(10_000f);
        assertEquals(0f, view.offsetY, 0f);
        assertEquals(top, view.thumbnails.get(0).getBounds().top, 0f);
    }

    @Test
    public void pagesKeepTheirProportionsAndOnlyVisibleOnesAskForARedraw() {
        ThumbnailView view = grid(20);
        // Page 1 becomes 800 by 400, a 2:1 landscape page, and refreshLayout recomputes every
        // page's bounds.
        view.setPageSize(1, 800, 400);
        view.refreshLayout();
        RectF portrait = view.thumbnails.get(0).getBounds();
        RectF landscape = view.thumbnails.get(1).getBounds();
        // Columns share one width, so the height follows each page's ratio: the landscape
        // thumbnail is half as tall as it is wide.
        assertEquals(portrait.width(), landscape.width(), 0.01f);
        assertEquals(landscape.width() / 2, landscape.height(), 0.01f);
        // Pages 0 and 2 share a top, so a row holds three pages here, and page 3 starts on the
        // next row below page 0.
        assertEquals(portrait.top, view.thumbnails.get(2).getBounds().top, 0f);
        assertTrue(view.thumbnails.get(3).getBounds().top >= portrait.bottom);

        Bitmap image = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        ThumbnailEntry first = view.thumbnails.get(0);
        ThumbnailEntry last = view.thumbnails.get(19);
        // Page 0 lies in the 800-pixel viewport while page 19 is far below it, so only the visible
        // entry is marked for a redraw.
        first.applyBitmap(image);
        last.applyBitmap(image);
        assertTrue(first.needsRedraw());
        assertFalse(last.needsRedraw());
    }
    @Test
    public void theMemoryCacheKeepsOnePictureAPageAndOverBudgetDropsThoseUsedBeforeTheRequest() {
        BitmapCache.entries.clear();
        BitmapCache.totalBytes = 0;
        ThumbnailView view = grid(3);
        Bitmap old = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap page0 = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        Bitmap page1 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A second picture for page 0 replaces the first, and the replaced one ends up recycled,
        // since the cache keeps one picture per page.
        new CallbackAdapter(new BitmapRequest(view, 100)).cacheBitmap(old, 0);
        new CallbackAdapter(new BitmapRequest(view, 100)).cacheBitmap(page0, 0);
        new CallbackAdapter(new BitmapRequest(view, 300)).cacheBitmap(page1, 1);
        // Idling the main looper lets work posted there run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(old.isRecycled());
        // ARGB_8888 takes 4 bytes a pixel. Page 0's 20 by 10 is 800 bytes and page 1's 10 by 10 is
        // 400, so the total is 1200 with the replaced picture no longer counted.
        assertEquals(800 + 400, BitmapCache.totalBytes);

        // A full cache makes room by dropping the pictures last used before the new request.
        BitmapCache.totalBytes = BitmapCache.maxBytes;
        // Page 2 arrives under request 200. Page 0 was last used under request 100 and is dropped,
        // while page 1 from request 300 stays.
        new CallbackAdapter(new BitmapRequest(view, 200)).cacheBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), 2);
        assertEquals(List.of(1, 2), new ArrayList<>(BitmapCache.entries.keySet()));
        assertTrue(page0.isRecycled());
        assertFalse(page1.isRecycled());
        // The total was forced to maxBytes, then gains 400 for page 2 and loses page 0's 800.
        assertEquals(BitmapCache.maxBytes + 400 - 800, BitmapCache.totalBytes);
        // The static cache is emptied again so later tests start from nothing.
        BitmapCache.entries.clear();
        BitmapCache.totalBytes = 0;
    }
}
