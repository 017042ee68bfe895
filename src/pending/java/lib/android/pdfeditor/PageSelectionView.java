/*
 * Draws a transparent overlay on top of one PDF page and places the floating menus that belong to
 * it, reading nearly all of its input from the page view and its parent reader on every draw. The
 * draw pass paints editable text blocks, search hits, highlighted links, the current text
 * selection, handles for a selected annotation and ink strokes, all in page units multiplied by
 * the page scale. Between those paints it builds and positions popup windows for the selection,
 * text editing, image editing and annotation deletion. Each popup's computed X and Y go back into
 * fields on the page view. The paints, rectangles and location buffer held here are reused from
 * one draw to the next.
 */
package lib.android.pdfeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.editor.tasks.AnnotationBlockEntity;
import app.editor.tasks.DeleteImageTask;
import app.editor.tasks.TransformImageTask;
import ink.InkPath;
import lib.android.libbase.utils.OneSecondNoArgClickListener;
import lib.android.pdfeditor.model.AnalyticsEvent;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;
import textblocks.TextBlock;
import touch.ReaderTouchState;

/**
 * 具体的页面选择视图
 */
public final class PageSelectionView extends View {
    /**
     * Four corner points per selected line, in unscaled page units, cleared at the start of each
     * selection pass. They are added only when the popup mode is not Annot_After_Select. In
     * Annot_Before_Select mode they are what the annotation-type queries are run against.
     */
    public final ArrayList<PointF> selectionPoints = new ArrayList<>();
    /**
     * Page whose flags, rectangles and popup objects are read on every draw, and into which the
     * computed popup coordinates are written back.
     */
    public final PDFPageView pageView;
    /**
     * Shared paint that several sections restyle in turn. Each section sets its own style and
     * color before drawing, so a new section must do the same rather than rely on what came
     * before.
     */
    public final Paint fillPaint;
    /**
     * Line thickness reset on the fill paint at the start of each draw. It also pads the
     * Annot_After_Select outline above and below each line.
     */
    public final int strokeWidth;
    /**
     * Raw list that is cleared and refilled from the page's text blocks on each draw, so the
     * drawing loop walks a list held by this view rather than the page's concurrent list.
     */
    public final ArrayList blockList;
    public final Paint bitmapPaint;
    public final Paint outlinePaint;
    /**
     * Height limit for popup placement: a popup Y below 0 or above this value is reset to 0. A box
     * at least two thirds of this height tall is always given a popup above it.
     */
    public final int viewHeight;
    /**
     * Fallback X used when a popup's X comes out at or below zero. For the text and image popups
     * it is also kept clear of the right screen edge.
     */
    public final int edgeMargin;
    /**
     * Vertical gap between the text box or cursor and the text edit popup, used both when the
     * popup goes below and when it goes above.
     */
    public final int textPopupGap;
    /**
     * Width that bounds the right edge of the text edit and image popups: X may not pass this
     * width minus the popup width.
     */
    public final int screenWidth;
    /**
     * Radius of the corner circles drawn on a selected annotation. The image popup section also
     * uses it to pad the image frame.
     */
    public final int handleRadius;
    /**
     * Gap used by the image popup when it is placed above the image, and in the test that decides
     * whether it fits there.
     */
    public final int imagePopupGap;
    /**
     * Offset used when the image popup goes below the image, and the gap handed to adjustPopupY
     * for the above case.
     */
    public final int imagePopupSpacing;
    /**
     * Stroke width of the handle rings. The white inner disc has radius handleRadius minus this
     * value, e.g. 12 and 2 give 10.
     */
    public final int handleStrokeWidth;
    /**
     * Paint for the handle circles. It is reset part way through drawing the handles, so its color
     * and stroke are set again at the start of each such section.
     */
    public final Paint handlePaint;
    public final Paint handleOutlinePaint;
    /**
     * Paint for ink strokes; its color filter is set to the page's filter just before the strokes
     * are drawn.
     */
    public final Paint inkPaint;
    /**
     * Rectangle that builds up one selected line from its characters; it is emptied whenever a new
     * line starts.
     */
    public final RectF selectionRect = new RectF();
    /**
     * Union of every non-empty selected line, in page units; the selection popup is placed from
     * this box.
     */
    public final RectF selectedRect = new RectF();
    /**
     * Single buffer for getLocationInWindow that is overwritten several times in a row. When the
     * parent is not a PageView it still holds this view's own window position, and the fallback
     * placements rely on that.
     */
    public final int[] location = new int[2];

    /**
     * Stores every argument as given. The Paint objects are held by reference, so the style
     * changes made in onDraw also show up for any other holder of the same paints.
     */
    public PageSelectionView(PDFPageView pageView, final Context context, Paint fillPaint, final int strokeWidth, ArrayList blockList, Paint bitmapPaint, Paint outlinePaint, final int viewHeight, final int edgeMargin, final int textPopupGap, final int screenWidth, final int handleRadius, final int imagePopupGap, final int imagePopupSpacing, final int handleStrokeWidth, final Paint handlePaint, final Paint handleOutlinePaint, Paint inkPaint) {
        super(context);
        this.pageView = pageView;
        this.fillPaint = fillPaint;
        this.strokeWidth = strokeWidth;
        this.blockList = blockList;
        this.bitmapPaint = bitmapPaint;
        this.outlinePaint = outlinePaint;
        this.viewHeight = viewHeight;
        this.edgeMargin = edgeMargin;
        this.textPopupGap = textPopupGap;
        this.screenWidth = screenWidth;
        this.handleRadius = handleRadius;
        this.imagePopupGap = imagePopupGap;
        this.imagePopupSpacing = imagePopupSpacing;
        this.handleStrokeWidth = handleStrokeWidth;
        this.handlePaint = handlePaint;
        this.handleOutlinePaint = handleOutlinePaint;
        this.inkPaint = inkPaint;
    }

    /**
     * Draws in a fixed order: text blocks, search boxes, links, selection, annotation handles,
     * ink. The popup work sits between these steps. Everything after the link highlights runs only
     * when the page's parent is a PDFReaderView.
     */
    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width is restored on each draw because the annotation-handle section later
        // sets handleStrokeWidth on this same paint.
        fillPaint.setStrokeWidth(strokeWidth);
        // Page units times this factor give overlay pixels; e.g. a rect left of 100 at scale 1.5
        // is drawn at x 150.
        final float master = pageView.getScale();
        float scale = pageView.getScale();
        if (pageView.isEditingTextBlocks()) {
            CopyOnWriteArrayList blocks = pageView.textBlocks;
            if (blocks != null && !blocks.isEmpty()) {
                // The page's blocks are copied into the reused list so that the loop below
                // iterates a list that this view owns.
                blockList.clear();
                blockList.addAll(pageView.textBlocks);
                int index = 0;
                for (TextBlock tb : (ArrayList<TextBlock>) blockList) {
                    if (tb == null) {
                        continue;
                    }
                    // Indexes count only non-null blocks, because nulls are skipped before the
                    // increment; e.g. [A, null, B] gives A index 0 and B index 1. Blocks that are
                    // hidden or incomplete still get an index.
                    tb.setIndex(index);
                    index++;
                    // A block is drawn only when it is not hidden and its rect, size, color and
                    // text are all present.
                    if (!tb.isHidden() && tb.getRect() != null && tb.getTextSize() != null && tb.getTextColor() != null && tb.getText() != null) {
                        // A usable cached bitmap is drawn stretched to the block rect; otherwise
                        // the text is laid out and drawn through one shared TextView.
                        if (tb.getBitmap() != null && !tb.getBitmap().isRecycled()) {
                            Throwable el;
                            // An exception from either try below leaves this labelled block and
                            // falls through to the shared handler. After a successful draw,
                            // continue skips that handler.
                            drawBitmap:
                            {
                                Bitmap bmp;
                                try {
                                    bmp = tb.getBitmap();
                                    // The bitmap is fetched again and checked again, and the block
                                    // is skipped if it is now missing or recycled.
                                    if (bmp == null || bmp.isRecycled()) {
                                        continue;
                                    }
                                    canvas.save();
                                } catch (Exception e) {
                                    el = e;
                                    break drawBitmap;
                                }
                                try {
                                    // Blocks are drawn with the page's own color filter so they
                                    // blend with the rendered page.
                                    bitmapPaint.setColorFilter(PageView.pageColorFilter(pageView));
                                    // After scaling, the block rect can be used in page units. A
                                    // null source rect means the whole bitmap is stretched into
                                    // that rect.
                                    canvas.scale(master, master);
                                    canvas.drawBitmap(bmp, null, tb.getRect(), bitmapPaint);
                                    canvas.restore();
                                    continue;
                                } catch (Exception e) {
                                    el = e;
                                }
                            }
                            // Reached only from one of the catch blocks. It prints the error and
                            // then attempts the restore that was skipped.
                            el.printStackTrace();
                            try {
                                // This restore can fail when the exception came before save; that
                                // failure is ignored.
                                canvas.restore();
                            } catch (Exception e) {
                            }
                        } else {
                            if (PageView.getBlockTextView(pageView) == null) {
                                // One TextView is created lazily, stored on the page and reused
                                // for every block. It uses wrap-content layout params and a
                                // reduced line-spacing multiplier.
                                PageView.setBlockTextView(pageView, new TextView(getContext()));
                                PageView.getBlockTextView(pageView).setLineSpacing(0.0F, 0.816F);
                                PageView.getBlockTextView(pageView).setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                            }
                            if (PageView.getBlockTextView(pageView) == null) {
                                return;
                            }
                            if (PageView.getBlockTextView(pageView).getPaint() != null) {
                                // The page color filter goes on the text paint so text blocks
                                // match bitmap blocks.
                                PageView.getBlockTextView(pageView).getPaint().setColorFilter(PageView.pageColorFilter(pageView));
                            }
                            // Unit 0 is pixels. The size is set only when it is positive and
                            // differs from the current one; otherwise the shared view keeps the
                            // size of the last block it drew.
                            if (tb.getTextSize() > 0.0F && tb.getTextSize().floatValue() != PageView.getBlockTextView(pageView).getTextSize()) {
                                PageView.getBlockTextView(pageView).setTextSize(0, tb.getTextSize().floatValue());
                            }
                            // Text is set only when it changed, which avoids a new layout pass for
                            // consecutive identical blocks.
                            if (tb.getText() != null && !tb.getText().equals(PageView.getBlockTextView(pageView).getText().toString())) {
                                PageView.getBlockTextView(pageView).setText(tb.getText());
                            }
                            // A color of 0 is skipped, which leaves whatever color the shared view
                            // last had.
                            if (tb.getTextColor().intValue() != 0 && tb.getTextColor().intValue() != PageView.getBlockTextView(pageView).getCurrentTextColor()) {
                                PageView.getBlockTextView(pageView).setTextColor(tb.getTextColor().intValue());
                            }
                            // The rect size is truncated to whole pixels in page units, e.g. 120.7
                            // by 40.2 becomes 120 by 40.
                            int w = (int) tb.getRect().width();
                            int h = (int) tb.getRect().height();
                            // Measure and layout run only when the size is positive and the view's
                            // measured size or frame differs from 0,0,w,h. Reusing one view across
                            // blocks of different sizes triggers this often.
                            if (w > 0 && h > 0 && (w != PageView.getBlockTextView(pageView).getMeasuredWidth() || h != PageView.getBlockTextView(pageView).getMeasuredHeight() || PageView.getBlockTextView(pageView).getLeft() != 0 || PageView.getBlockTextView(pageView).getTop() != 0 || w != PageView.getBlockTextView(pageView).getRight() || h != PageView.getBlockTextView(pageView).getBottom())) {
                                // Exact mode forces the TextView to exactly the block's width and
                                // height.
                                int widthSpec = View.MeasureSpec.makeMeasureSpec(w, 1073741824);
                                int heightSpec = View.MeasureSpec.makeMeasureSpec(h, 1073741824);
                                PageView.getBlockTextView(pageView).measure(widthSpec, heightSpec);
                                PageView.getBlockTextView(pageView).layout(0, 0, w, h);
                            }
                            canvas.save();
                            canvas.scale(master, master);
                            // The view draws at its own origin, so the canvas is moved to the
                            // block's top-left corner after scaling.
                            canvas.translate(tb.getRect().left, tb.getRect().top);
                            PageView.getBlockTextView(pageView).draw(canvas);
                            canvas.restore();
                        }
                    }
                }
            }
        }

        // When the page hides its overlays, search boxes and link highlights are skipped.
        if (!pageView.overlaysHidden) {
            RectF[] tLocation = pageView.searchBoxes;
            if (tLocation != null && tLocation.length > 0) {
                int tSearchBoxes = tLocation.length;
                fillPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < tSearchBoxes; i++) {
                    RectF box = pageView.searchBoxes[i];
                    // The current search hit gets a different fill color from the other hits.
                    if (PageView.getCurrentSearchIndex(pageView) == i) {
                        fillPaint.setColor(-1291817729);
                    } else {
                        fillPaint.setColor(1299830010);
                    }
                    // Search boxes are in page units and are scaled by hand here, with no canvas
                    // transform.
                    canvas.drawRect(box.left * master, box.top * master, box.right * master, box.bottom * master, fillPaint);
                }
            }
        }

        if (!pageView.overlaysHidden && pageView.links != null) {
            ReaderTouchState touchState = pageView.touchState;
            // Link highlights show by default when there is no touch state, and are suppressed
            // while a gesture is in progress.
            boolean highlight = true;
            if (touchState != null) {
                highlight = !((ReaderView.GestureState) touchState).isInProgress();
            }
            if (highlight) {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(1073772287);
                for (LinkInfo link : pageView.links) {
                    // Only links flagged as highlighting are filled, all with one color.
                    if (link.isLinkHighlighting()) {
                        RectF rect = link.rect;
                        canvas.drawRect(rect.left * master, rect.top * master, rect.right * master, rect.bottom * master, fillPaint);
                    }
                }
            }
        }

        // Everything below needs the reader that holds this page. Without one the method returns,
        // and no selection, popups, handles or ink are drawn.
        ViewParent parent = pageView.getParent();
        final PDFReaderView reader;
        if (parent instanceof PDFReaderView) {
            reader = (PDFReaderView) parent;
        } else {
            reader = null;
        }
        if (reader == null) {
            return;
        }

        RectF selection = pageView.selectionBounds;
        Context pageContext = pageView.pageContext;
        // Both the selection bounds and an anchor must exist; otherwise the selection popup is
        // hidden at the end of this branch.
        if (selection != null && PageView.getSelectionAnchor(pageView) != null) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(ContextCompat.getColor(pageContext, 2131101036));
            // Per-draw selection state is reset before the callback fills it again.
            RectF selected = selectedRect;
            selected.setEmpty();
            ArrayList<PointF> points = selectionPoints;
            points.clear();
            // The annotation-type map is cleared each draw and refilled below only in
            // Annot_Before_Select mode.
            pageView.selectedAnnotTypes.clear();
            // The callback builds each line's rect from its characters between onStartLine and
            // onEndLine, then draws or records that line.
            pageView.processSelection(new TextSelectionCallback() {
                // Set from the first character seen by this callback and never reset per line, so
                // it is the first character of the whole selection.
                public TextChar firstChar = null;

                @Override
                public final void onChar(TextChar tc) {
                    if (firstChar == null) {
                        firstChar = tc;
                    }
                    // Each character's rect is merged into the current line's rect.
                    selectionRect.union(tc);
                }

                @Override
                public final void onStartLine() {
                    selectionRect.setEmpty();
                }

                @Override
                public final void onEndLine() {
                    RectF lineRect = selectionRect;
                    // Empty lines are ignored, so they add neither to the union, the points nor
                    // the magnifier.
                    if (!lineRect.isEmpty()) {
                        selectedRect.union(lineRect);
                        // In Annot_After_Select mode each line gets an outline padded vertically
                        // by strokeWidth, skipped while the reader is scaling. Other modes record
                        // corners and fill the line.
                        if (pageView.selectPopMode == PageView.SelectPopMode.Annot_After_Select) {
                            if (reader != null && !reader.isScaling) {
                                RectF outline = new RectF(lineRect.left * master, lineRect.top * master - strokeWidth, lineRect.right * master, lineRect.bottom * master + strokeWidth);
                                canvas.drawRect(outline, outlinePaint);
                            }
                        } else {
                            // Corners are added in the order left-bottom, right-bottom, right-top,
                            // left-top, unscaled, so every line adds exactly four points.
                            selectionPoints.add(new PointF(lineRect.left, lineRect.bottom));
                            selectionPoints.add(new PointF(lineRect.right, lineRect.bottom));
                            selectionPoints.add(new PointF(lineRect.right, lineRect.top));
                            selectionPoints.add(new PointF(lineRect.left, lineRect.top));
                            canvas.drawRect(lineRect.left * master, lineRect.top * master, lineRect.right * master, lineRect.bottom * master, fillPaint);
                        }
                        if (reader != null) {
                            // While the start handle is dragged, the magnifier follows the first
                            // selected character. While the end handle is dragged it follows the
                            // line being ended, so the last line processed wins.
                            if (reader.draggingStartHandle) {
                                TextChar first = firstChar;
                                if (first != null) {
                                    reader.updateMagnifier(first);
                                }
                            } else if (reader.draggingEndHandle) {
                                reader.updateMagnifier(lineRect);
                            }
                        }
                    }
                }
            });
            // Handles are updated only after the callback has walked the whole selection.
            PageView.updateSelectionHandles(pageView, reader);
            // The off-view test uses the union of the line rects, not the raw selection bounds.
            boolean outOfView = PageView.isOutOfView(pageView, selected);
            boolean scrolling = reader.isScrolling;
            boolean scaling = reader.isScaling;
            // The popup is held back only in Annot_Before_Select mode while the page reports
            // annotation popups as suppressed.
            boolean showPopup = !(pageView.selectPopMode == PageView.SelectPopMode.Annot_Before_Select && PageView.isAnnotPopupSuppressed(pageView));
            if (!scrolling && !scaling && pageView.selectPopMode != null && !outOfView && showPopup) {
                // On each qualifying draw the old popup is hidden and a new view and PopupWindow
                // are built below.
                pageView.hideSelectPopup();
                // For each of the three markup types the map records whether countAnnotations
                // reports at least one for the selected points.
                if (pageView.selectPopMode == PageView.SelectPopMode.Annot_Before_Select && !points.isEmpty()) {
                    PointF[] pts = points.toArray(new PointF[points.size()]);
                    AbstractMap types = pageView.selectedAnnotTypes;
                    types.put(Annotation.Type.HIGHLIGHT, pageView.countAnnotations(pts, Annotation.Type.HIGHLIGHT, true) > 0);
                    types = pageView.selectedAnnotTypes;
                    types.put(Annotation.Type.STRIKEOUT, pageView.countAnnotations(pts, Annotation.Type.STRIKEOUT, true) > 0);
                    types = pageView.selectedAnnotTypes;
                    types.put(Annotation.Type.UNDERLINE, pageView.countAnnotations(pts, Annotation.Type.UNDERLINE, true) > 0);
                }

                LayoutInflater inflater = LayoutInflater.from(pageContext);
                PageView.SelectPopMode mode = pageView.selectPopMode;
                // The layout is picked by mode: Copy, Annot_After_Select, and a third one for
                // every other mode.
                PageView.setSelectPopupView(pageView, inflater.inflate(mode == PageView.SelectPopMode.Copy ? 2131624282
                        : mode == PageView.SelectPopMode.Annot_After_Select ? 2131624278 : 2131624285, null));
                PageView.getSelectPopupView(pageView).measure(-2, -2);
                PageView.setSelectPopup(pageView, new PopupWindow(PageView.getSelectPopupView(pageView), -2, -2));
                pageView.selectPopup.setContentView(PageView.getSelectPopupView(pageView));
                pageView.selectPopup.setOutsideTouchable(true);
                pageView.selectPopup.setOnDismissListener(new PopupDismissListener(this));
                // Copy mode gets a fixed icon and action 0 on click. The other modes are wired
                // through initAnnotPopupView.
                if (pageView.selectPopMode == PageView.SelectPopMode.Copy) {
                    PageView.initPopupView(pageView, PageView.getSelectPopupView(pageView));
                    ImageView icon = (ImageView) PageView.getSelectPopupView(pageView).findViewById(2131428256);
                    if (icon != null) {
                        icon.setImageResource(2131231237);
                    }
                    PageView.getSelectPopupView(pageView).setOnClickListener(new ActionClickListener(this, 0));
                } else {
                    PageView.initAnnotPopupView(pageView, PageView.getSelectPopupView(pageView));
                }

                // This view's own window position is read first; the fallback placement below uses
                // it if the parent check fails.
                getLocationInWindow(location);
                int popupOffset = getResources().getDimensionPixelSize(2131165743);
                int winLeft;
                int winTop;
                int pageLeft;
                int pageTop;
                int pageRight;
                int pageBottom;
                // With a PageView parent, the buffer is overwritten with the page's position and
                // then the reader's. Otherwise sentinel values force the fallback branch.
                if (getParent() instanceof PageView) {
                    ((PageView) getParent()).getLocationInWindow(location);
                    winLeft = location[0];
                    winTop = location[1];
                    reader.getLocationInWindow(location);
                    pageLeft = location[0];
                    pageTop = location[1];
                    pageRight = reader.getWidth() + pageLeft;
                    pageBottom = reader.getHeight() + pageTop;
                } else {
                    winTop = Integer.MAX_VALUE;
                    pageLeft = -1;
                    pageTop = -1;
                    pageRight = -1;
                    winLeft = Integer.MAX_VALUE;
                    pageBottom = -1;
                }

                boolean visible;
                if (winLeft != Integer.MAX_VALUE && winTop != Integer.MAX_VALUE && pageLeft >= 0 && pageTop >= 0 && pageRight >= 0 && pageBottom >= 0) {
                    // Example: page at window y 300, reader at y 100, selection top 50 at scale 2:
                    // boxTop is 100, relTop 300 (relative to the reader) and absTop 400 (window).
                    int boxTop = (int) (selected.top * master);
                    int relTop = winTop - pageTop + boxTop;
                    int absTop = winTop + boxTop;
                    int boxLeft = winLeft + (int) (selected.left * master);
                    int boxCenter = (int) (selected.width() * master / 2.0F) + boxLeft;
                    int boxRight = (int) (selected.width() * master) + boxLeft;
                    int boxBottom = (int) (selected.height() * master) + relTop;
                    // The popup is centred horizontally on the selection: box centre minus half
                    // the measured popup width.
                    pageView.selectPopupX = boxCenter - PageView.getSelectPopupView(pageView).getMeasuredWidth() / 2;
                    // The selection counts as visible when its box overlaps the reader's area both
                    // across and down.
                    visible = boxLeft <= pageRight && relTop <= pageBottom - pageTop && boxBottom >= 0 && boxRight >= pageLeft;
                    if (PageView.getSelectPopupView(pageView) != null && visible) {
                        int boxHeight = (int) (selected.height() * master);
                        int[] listLocation = new int[2];
                        reader.getLocationOnScreen(listLocation);
                        // The popup goes below the selection when the selection is shorter than
                        // two thirds of viewHeight and too close to the reader top for the popup
                        // to fit above. Otherwise it goes above.
                        if (boxHeight < (int) (viewHeight * 2.0F / 3.0F) && relTop < PageView.getSelectPopupView(pageView).getMeasuredHeight()) {
                            // The extra offset applies only in Annot_Before_Select mode. Below
                            // placement is then clamped so the popup ends at the reader's bottom
                            // edge on screen.
                            PageView.setSelectPopupY(pageView, absTop + boxHeight + (pageView.selectPopMode != PageView.SelectPopMode.Annot_Before_Select ? 0 : popupOffset));
                            if (PageView.getSelectPopupY(pageView) + PageView.getSelectPopupView(pageView).getMeasuredHeight() > reader.getMeasuredHeight() + listLocation[1]) {
                                PageView.setSelectPopupY(pageView, reader.getMeasuredHeight() + listLocation[1] - PageView.getSelectPopupView(pageView).getMeasuredHeight());
                            }
                        } else {
                            // Above placement sits the popup's bottom on the selection top, less
                            // the offset, and clamps it to the reader's top on screen.
                            PageView.setSelectPopupY(pageView, absTop - PageView.getSelectPopupView(pageView).getMeasuredHeight() - (pageView.selectPopMode != PageView.SelectPopMode.Annot_Before_Select ? 0 : popupOffset));
                            if (PageView.getSelectPopupY(pageView) < listLocation[1]) {
                                PageView.setSelectPopupY(pageView, listLocation[1]);
                            }
                        }
                    }
                } else {
                    if (PageView.getSelectPopupView(pageView) != null) {
                        RectF bounds = pageView.selectionBounds;
                        float right = bounds.right * master;
                        // Fallback: centred on the selection bounds and raised 2dp above their
                        // top, using this view's own window position.
                        pageView.selectPopupX = (int) (bounds.left * master + right) / 2 + location[0] - PageView.getSelectPopupView(pageView).getMeasuredWidth() / 2;
                        PageView.setSelectPopupY(pageView, (int) (pageView.selectionBounds.top * master) + location[1] - PageView.getSelectPopupView(pageView).getMeasuredHeight() - PageView.dpToPx(2.0F));
                    }
                    visible = true;
                }

                if (visible) {
                    // A Y outside 0..viewHeight becomes 0, and an X at or below zero becomes
                    // edgeMargin. The right edge is not clamped for this popup.
                    if (PageView.getSelectPopupY(pageView) < 0 || PageView.getSelectPopupY(pageView) > viewHeight) {
                        PageView.setSelectPopupY(pageView, 0);
                    }
                    if (pageView.selectPopupX <= 0) {
                        pageView.selectPopupX = edgeMargin;
                    }
                    if (!PageView.isPopupSuppressed(pageView)) {
                        // Gravity 0 with explicit coordinates. The anchor is the reader when the
                        // page sits in a ReaderView, otherwise the page itself.
                        if (pageView.getParent() instanceof ReaderView) {
                            pageView.selectPopup.showAtLocation((ReaderView) pageView.getParent(), 0, pageView.selectPopupX, PageView.getSelectPopupY(pageView));
                        } else {
                            pageView.selectPopup.showAtLocation(pageView, 0, pageView.selectPopupX, PageView.getSelectPopupY(pageView));
                        }
                    }
                    // The event logged depends on the popup mode and is sent only when the reader
                    // agrees to report this selection.
                    if (reader.shouldReportSelection(pageView.selectionBounds)) {
                        PageView.SelectPopMode popMode = pageView.selectPopMode;
                        if (popMode != null) {
                            switch (popMode) {
                                case Copy:
                                    PageView.logEvent(pageView, AnalyticsEvent.COPY_SHOW);
                                    break;
                                case Annot_After_Select:
                                    PageView.logEvent(pageView, AnalyticsEvent.COPY_DELETE_SHOW);
                                    break;
                                case Annot_Before_Select:
                                    PageView.logEvent(pageView, AnalyticsEvent.SELECT_POP_SHOW);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            } else {
                // Reader busy, no mode, selection off view or popup held back: the popup is
                // hidden.
                pageView.hideSelectPopup();
            }
        } else {
            pageView.hideSelectPopup();
        }

        boolean blockSelected = pageView.isTextBlockSelected();
        boolean cursorShown = pageView.isCursorShown();
        boolean rangeSelected = pageView.isTextRangeSelected();
        // A text edit popup is wanted only while a block is selected, a cursor is shown or a range
        // is selected.
        if (!blockSelected && !cursorShown && !rangeSelected) {
            pageView.hideTextEditPopup();
        } else {
            RectF blockRect = pageView.getSelectTextBlockRectF();
            // It is shown only while the reader is idle and edit popups are enabled, and only when
            // a selected block rect exists.
            if (!reader.isAnimating && !reader.isScrolling && !reader.isScaling && reader.isEditPopupEnabled && blockRect != null) {
                int popupType;
                // Type priority is block (1), then cursor (2), then range (3), so a selected block
                // wins even when a cursor also shows.
                if (blockSelected) {
                    popupType = 1;
                } else if (cursorShown) {
                    popupType = 2;
                } else {
                    popupType = 3;
                }

                boolean recreate;
                // An existing popup is reused while it is showing and its view's tag equals the
                // type; a missing view or tag also counts as a match. The int is boxed, so equals
                // compares Integer values.
                if (PageView.getTextEditPopup(pageView) != null && PageView.getTextEditPopup(pageView).isShowing()
                        && (PageView.getTextEditPopupView(pageView) == null || PageView.getTextEditPopupView(pageView).getTag() == null || PageView.getTextEditPopupView(pageView).getTag().equals(popupType))) {
                    recreate = false;
                } else {
                    recreate = true;
                }

                if (recreate) {
                    pageView.hideTextEditPopup();
                    // The layout follows the same block, cursor, range priority as the type.
                    PageView.setTextEditPopupView(pageView, LayoutInflater.from(pageContext).inflate(blockSelected ? 2131624181 : cursorShown ? 2131624180 : 2131624182, null));
                    // The tag records the type so the next draw can tell whether the popup must be
                    // rebuilt.
                    PageView.getTextEditPopupView(pageView).setTag(Integer.valueOf(popupType));
                    PageView.bindTextEditActions(pageView, PageView.getTextEditPopupView(pageView), popupType);
                    PageView.initPopupView(pageView, PageView.getTextEditPopupView(pageView));
                    PageView.setTextEditPopup(pageView, new PopupWindow(PageView.getTextEditPopupView(pageView), -2, -2));
                    PageView.getTextEditPopup(pageView).setContentView(PageView.getTextEditPopupView(pageView));
                    // Unlike the selection popup, touches outside this popup are not handled by
                    // it.
                    PageView.getTextEditPopup(pageView).setOutsideTouchable(false);
                    PageView.getTextEditPopup(pageView).setBackgroundDrawable(ContextCompat.getDrawable(pageContext, 2131100981));
                }

                int widthPixels;
                int tPopupWidth;
                int popupHeight;
                if (PageView.getTextEditPopupView(pageView) != null
                        && (widthPixels = getContext().getResources().getDisplayMetrics().widthPixels) > 0) {
                    // Width is capped (at-most mode) at a fixed dimension plus 83% of the screen
                    // width, e.g. 896 plus that dimension on a 1080 px screen; height is
                    // unspecified.
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(2131165731) + (int) (widthPixels * 0.83F), Integer.MIN_VALUE);
                    PageView.getTextEditPopupView(pageView).measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, 0));
                    tPopupWidth = PageView.getTextEditPopupView(pageView).getMeasuredWidth();
                    popupHeight = PageView.getTextEditPopupView(pageView).getMeasuredHeight();
                    // A zero measurement falls back to wrap content, and these values are reused
                    // later when a showing popup is updated.
                    if (tPopupWidth > 0) {
                        PageView.getTextEditPopup(pageView).setWidth(tPopupWidth);
                    } else {
                        tPopupWidth = -2;
                    }
                    if (popupHeight <= 0) {
                        popupHeight = -2;
                    }
                    // When an existing block or range popup is reused, a ToolbarLayoutRunnable is
                    // posted to the popup view so it runs after this draw.
                    if (!recreate && (popupType == 1 || popupType == 3)) {
                        PageView.getTextEditPopupView(pageView).post(new ToolbarLayoutRunnable(this, popupType));
                    }
                } else {
                    tPopupWidth = -2;
                    popupHeight = -2;
                }

                getLocationInWindow(location);
                int winLeft;
                int winTop;
                int pageLeft;
                int pageTop;
                int pageRight;
                int pageBottom;
                if (getParent() instanceof PageView) {
                    ((PageView) getParent()).getLocationInWindow(location);
                    winLeft = location[0];
                    winTop = location[1];
                    reader.getLocationInWindow(location);
                    pageLeft = location[0];
                    pageTop = location[1];
                    pageRight = reader.getWidth() + pageLeft;
                    pageBottom = reader.getHeight() + pageTop;
                } else {
                    pageLeft = -1;
                    winTop = Integer.MAX_VALUE;
                    winLeft = Integer.MAX_VALUE;
                    pageTop = -1;
                    pageRight = -1;
                    pageBottom = -1;
                }

                boolean visible;
                if (PageView.getTextEditPopupView(pageView) != null && (winLeft != Integer.MAX_VALUE && winTop != Integer.MAX_VALUE && pageLeft >= 0 && pageTop >= 0
                        && pageRight >= 0 && pageBottom >= 0)) {
                    RectF cursorRect;
                    // The cursor rect is used as the anchor when a cursor shows and that rect is
                    // non-empty; otherwise the whole block rect is used.
                    if (!cursorShown || (cursorRect = pageView.getCursorRect()) == null || cursorRect.isEmpty()) {
                        cursorRect = blockRect;
                    }
                    int relOffset = winTop - pageTop;
                    // Same layout as the selection popup but with the per-draw scale value; e.g.
                    // top 30 at scale 2 with the page at window y 200 gives absTop 260.
                    int boxTop = (int) (cursorRect.top * scale);
                    int relTop = relOffset + boxTop;
                    int absTop = boxTop + winTop;
                    int boxLeft = winLeft + (int) (cursorRect.left * scale);
                    int boxCenter = (int) (cursorRect.width() * scale / 2.0F) + boxLeft;
                    int boxRight = (int) (cursorRect.width() * scale) + boxLeft;
                    int boxBottom = (int) (cursorRect.height() * scale) + relTop;
                    pageView.textEditPopupX = boxCenter - PageView.getTextEditPopupView(pageView).getMeasuredWidth() / 2;
                    visible = boxLeft <= pageRight && relTop <= pageBottom - pageTop && boxBottom >= 0 && boxRight >= pageLeft;
                    if (PageView.getTextEditPopupView(pageView) != null && visible) {
                        int boxHeight = (int) (cursorRect.height() * scale);
                        int[] locationOnScreen = new int[2];
                        reader.getLocationOnScreen(locationOnScreen);
                        int gap = textPopupGap;
                        // The popup goes below only when the box is short and there is no room
                        // above for the popup plus the gap.
                        if (boxHeight < (int) (viewHeight * 2.0F / 3.0F) && relTop < PageView.getTextEditPopupView(pageView).getMeasuredHeight() + gap) {
                            PageView.setTextEditPopupY(pageView, absTop + boxHeight + gap);
                            if (PageView.getTextEditPopupY(pageView) + PageView.getTextEditPopupView(pageView).getMeasuredHeight() > reader.getMeasuredHeight() + locationOnScreen[1]) {
                                PageView.setTextEditPopupY(pageView, reader.getMeasuredHeight() + locationOnScreen[1] - PageView.getTextEditPopupView(pageView).getMeasuredHeight());
                            }
                        } else {
                            PageView.setTextEditPopupY(pageView, absTop - PageView.getTextEditPopupView(pageView).getMeasuredHeight() - gap);
                            if (PageView.getTextEditPopupY(pageView) < locationOnScreen[1]) {
                                PageView.setTextEditPopupY(pageView, locationOnScreen[1]);
                            }
                            // Above placement is clamped to the reader top and then passed through
                            // adjustPopupY, which also gets the box position, height, reader and
                            // gap.
                            PageView.setTextEditPopupY(pageView, PageView.adjustPopupY(pageView, PageView.getTextEditPopupY(pageView), PageView.getTextEditPopupView(pageView).getMeasuredHeight(), absTop, boxHeight, locationOnScreen, reader, textPopupGap));
                        }
                    } else {
                        visible = false;
                    }
                } else {
                    if (PageView.getTextEditPopupView(pageView) != null) {
                        ViewParent pageParent;
                        RectF anchor;
                        // Fallback anchor: the caret rect from the parent's text editor when a
                        // cursor shows, the parent is a PDFPageView and the caret rect is
                        // non-empty. Otherwise the block rect is used.
                        if (!cursorShown || !((pageParent = pageView.getParent()) instanceof PDFPageView)
                                || (anchor = ((PDFPageView) pageParent).textEditor.getCaretRect()) == null || anchor.isEmpty()) {
                            anchor = blockRect;
                        }
                        float right = anchor.right * scale;
                        pageView.textEditPopupX = (int) (anchor.left * scale + right) / 2 + location[0] - PageView.getTextEditPopupView(pageView).getMeasuredWidth() / 2;
                        // 2dp rounded to pixels: density times 2 plus 0.5, truncated, e.g. density
                        // 2.75 gives 6.
                        PageView.setTextEditPopupY(pageView, (int) (anchor.top * scale) + location[1] - PageView.getTextEditPopupView(pageView).getMeasuredHeight() - (int) (getContext().getResources().getDisplayMetrics().density * 2.0F + 0.5F));
                    }
                    visible = true;
                }

                if (visible) {
                    if (PageView.getTextEditPopupY(pageView) < 0 || PageView.getTextEditPopupY(pageView) > viewHeight) {
                        PageView.setTextEditPopupY(pageView, 0);
                    }
                    // The left edge becomes edgeMargin. On the right, an X at or past screenWidth
                    // minus popup width moves to that limit minus edgeMargin; e.g. 1080 and 400
                    // give a limit of 680.
                    if (PageView.getTextEditPopupX(pageView) <= 0) {
                        pageView.textEditPopupX = edgeMargin;
                    } else if (PageView.getTextEditPopupView(pageView) != null) {
                        int maxX = screenWidth - PageView.getTextEditPopupView(pageView).getMeasuredWidth();
                        if (PageView.getTextEditPopupX(pageView) >= maxX) {
                            pageView.textEditPopupX = maxX - edgeMargin;
                        }
                    }
                    boolean inBounds;
                    if (PageView.getTextEditPopupView(pageView) != null) {
                        // A popup that would not fit inside the page's bounds is not shown, and
                        // one already showing is dismissed.
                        inBounds = PageView.isPopupInBounds(pageView, PageView.getTextEditPopupX(pageView), PageView.getTextEditPopupY(pageView), PageView.getTextEditPopupView(pageView).getMeasuredWidth(), PageView.getTextEditPopupView(pageView).getMeasuredHeight());
                    } else {
                        inBounds = false;
                    }
                    if (!PageView.isPopupSuppressed(pageView) && inBounds) {
                        // A showing popup only moves and resizes. A new one logs an action code by
                        // type before it is shown.
                        if (PageView.getTextEditPopup(pageView).isShowing()) {
                            PageView.getTextEditPopup(pageView).update(PageView.getTextEditPopupX(pageView), PageView.getTextEditPopupY(pageView), tPopupWidth, popupHeight);
                        } else {
                            if (popupType != 1) {
                                if (popupType == 2) {
                                    pageView.logAction(122, "");
                                } else if (popupType == 3) {
                                    pageView.logAction(124, "");
                                }
                            } else {
                                pageView.logAction(119, "");
                            }
                            if (pageView.getParent() instanceof ReaderView) {
                                PageView.getTextEditPopup(pageView).showAtLocation((ReaderView) pageView.getParent(), 0, PageView.getTextEditPopupX(pageView), PageView.getTextEditPopupY(pageView));
                            } else {
                                PageView.getTextEditPopup(pageView).showAtLocation(pageView, 0, PageView.getTextEditPopupX(pageView), PageView.getTextEditPopupY(pageView));
                            }
                        }
                    } else if (!inBounds && PageView.getTextEditPopup(pageView) != null && PageView.getTextEditPopup(pageView).isShowing()) {
                        PageView.getTextEditPopup(pageView).dismiss();
                    }
                } else {
                    pageView.hideTextEditPopup();
                }
            } else {
                pageView.hideTextEditPopup();
            }
        }

        boolean selectImageBlock = pageView.isImageBlockSelected();
        // Image popup section: it runs only while an image block is selected and the reader is
        // idle with edit popups enabled.
        if (selectImageBlock) {
            RectF imageRectF = pageView.getSelectImageBlockRectF();
            if (!reader.isAnimating && !reader.isScrolling && !reader.isScaling && reader.isEditPopupEnabled && imageRectF != null) {
                PageView.getImagePopupY(pageView);
                // The image popup view is inflated once and kept, so its four button listeners are
                // bound only once.
                if (PageView.getImagePopupView(pageView) == null) {
                    PageView.setImagePopupView(pageView, LayoutInflater.from(pageContext).inflate(2131624179, null));
                    PageView.initPopupView(pageView, PageView.getImagePopupView(pageView));
                    // Extract: logs the action, hides the popup and hands off to the page.
                    PageView.getImagePopupView(pageView).findViewById(2131427959).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            Context context = getContext();
                            if (context instanceof PDFPreviewActivity) {
                                ((PDFPreviewActivity) context).logAction(103, "extract");
                            }
                            pageView.hideImagePopup();
                            pageView.extractImage();
                        }
                    });
                    // Rotate: acts only in ADJUST_IMAGE state with a current image. A fresh matrix
                    // goes through the annotation's setMatrixValue, is post-rotated 90 degrees
                    // about the image rect's centre and is posted as a TransformImageTask.
                    PageView.getImagePopupView(pageView).findViewById(2131428839).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            Context context = getContext();
                            if (context instanceof PDFPreviewActivity) {
                                ((PDFPreviewActivity) context).logAction(103, "rotate");
                            }
                            pageView.hideImagePopup();
                            if (pageView.textEditor.state == TextEditorState.ADJUST_IMAGE) {
                                PdfTextEditor editor = pageView.textEditor;
                                AnnotationBlockEntity image = editor.currentImage;
                                if (image != null) {
                                    if (image.getRect() != null) {
                                        image.getRect().toString();
                                    }
                                    Matrix matrix = new Matrix();
                                    image.getAnnotation().setMatrixValue(matrix);
                                    matrix.postRotate(90.0F, image.getRect().centerX(), image.getRect().centerY());
                                    int pageIndex = editor.pageIndex;
                                    Annotation annotation = image.getAnnotation();
                                    editor.postTask(new TransformImageTask(editor, pageIndex, matrix, annotation));
                                }
                            }
                        }
                    });
                    // Delete: acts only in ADJUST_IMAGE state. The page index and current image
                    // are read before clearImageEdit, and those values go into the
                    // DeleteImageTask.
                    PageView.getImagePopupView(pageView).findViewById(2131427712).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            Context context = getContext();
                            if (context instanceof PDFPreviewActivity) {
                                ((PDFPreviewActivity) context).logAction(103, "delete");
                            }
                            pageView.hideImagePopup();
                            if (pageView.textEditor.state == TextEditorState.ADJUST_IMAGE) {
                                PdfTextEditor editor = pageView.textEditor;
                                int pageIndex = editor.pageIndex;
                                AnnotationBlockEntity image = editor.currentImage;
                                editor.clearImageEdit();
                                editor.postTask(new DeleteImageTask(editor, pageIndex, image));
                            }
                        }
                    });
                    // Replace: logs, hides the popup and asks the page to replace the image.
                    PageView.getImagePopupView(pageView).findViewById(2131428785).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            Context context = getContext();
                            if (context instanceof PDFPreviewActivity) {
                                ((PDFPreviewActivity) context).logAction(103, "replace");
                            }
                            pageView.hideImagePopup();
                            pageView.replaceImage();
                        }
                    });
                    // Measured once at unspecified size, right after inflation; the measured size
                    // is reused by every later draw.
                    PageView.getImagePopupView(pageView)
                            .measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                }

                getLocationInWindow(location);
                int winLeft;
                int winTop;
                int pageLeft;
                int pageTop;
                int pageRight;
                int pageBottom;
                if (getParent() instanceof PageView) {
                    ((PageView) getParent()).getLocationInWindow(location);
                    winLeft = location[0];
                    winTop = location[1];
                    reader.getLocationInWindow(location);
                    pageLeft = location[0];
                    pageTop = location[1];
                    pageRight = reader.getWidth() + pageLeft;
                    pageBottom = reader.getHeight() + pageTop;
                } else {
                    winLeft = Integer.MAX_VALUE;
                    pageTop = -1;
                    pageRight = -1;
                    winTop = Integer.MAX_VALUE;
                    pageLeft = -1;
                    pageBottom = -1;
                }

                boolean visible;
                if (PageView.getImagePopupView(pageView) != null && (winLeft != Integer.MAX_VALUE && winTop != Integer.MAX_VALUE && pageLeft >= 0 && pageTop >= 0
                        && pageRight >= 0 && pageBottom >= 0)) {
                    // the image frame is widened by the handle radius on every side
                    int boxTop = (int) (imageRectF.top * scale);
                    // The top edge and the left edge are moved out by handleRadius before the
                    // visibility and placement tests.
                    int relTop = winTop - pageTop + boxTop - handleRadius;
                    int absTop = winTop + boxTop - handleRadius;
                    int imageLeft = winLeft + (int) (imageRectF.left * scale);
                    int boxLeft = imageLeft - handleRadius;
                    // The centre uses the unpadded image left, so padding does not shift the popup
                    // sideways.
                    int boxCenter = imageLeft + (int) (imageRectF.width() * scale / 2.0F);
                    int boxRight = (int) (imageRectF.width() * scale) + boxLeft + handleRadius;
                    int boxBottom = (int) (imageRectF.height() * scale) + relTop + handleRadius;
                    pageView.imagePopupX = boxCenter - PageView.getImagePopupView(pageView).getMeasuredWidth() / 2;
                    visible = boxLeft <= pageRight && relTop <= pageBottom - pageTop && boxBottom >= 0 && boxRight >= pageLeft;
                    if (visible) {
                        // Padded height, e.g. an image 100 high with radius 10 at scale 2 gives
                        // (100 + 20) * 2 = 240.
                        int boxHeight = (int) ((imageRectF.height() + handleRadius * 2) * scale);
                        int[] ints = new int[2];
                        reader.getLocationOnScreen(ints);
                        int gap = imagePopupGap;
                        if (boxHeight < (int) (viewHeight * 2.0F / 3.0F) && relTop < PageView.getImagePopupView(pageView).getMeasuredHeight() + gap) {
                            // Below placement uses imagePopupSpacing, above placement uses
                            // imagePopupGap, and each is clamped to the reader's screen edge.
                            PageView.setImagePopupY(pageView, absTop + boxHeight + imagePopupSpacing);
                            if (PageView.getImagePopupY(pageView) + PageView.getImagePopupView(pageView).getMeasuredHeight() > reader.getMeasuredHeight() + ints[1]) {
                                PageView.setImagePopupY(pageView, reader.getMeasuredHeight() + ints[1] - PageView.getImagePopupView(pageView).getMeasuredHeight());
                            }
                        } else {
                            PageView.setImagePopupY(pageView, absTop - PageView.getImagePopupView(pageView).getMeasuredHeight() - gap);
                            if (PageView.getImagePopupY(pageView) < ints[1]) {
                                PageView.setImagePopupY(pageView, ints[1]);
                            }
                            PageView.setImagePopupY(pageView,
                                    PageView.adjustPopupY(pageView, PageView.getImagePopupY(pageView), PageView.getImagePopupView(pageView).getMeasuredHeight(), absTop, boxHeight, ints, reader,
                                    imagePopupSpacing));
                        }
                    } else {
                        // An image scrolled out of the reader hides the popup at once.
                        pageView.hideImagePopup();
                    }
                } else {
                    if (PageView.getImagePopupView(pageView) != null) {
                        float right = imageRectF.right * scale;
                        pageView.imagePopupX = (int) (imageRectF.left * scale + right) / 2 + location[0]
                                - PageView.getImagePopupView(pageView).getMeasuredWidth() / 2;
                        PageView.setImagePopupY(pageView,
                                (int) (imageRectF.top * scale) + location[1]
                                - PageView.getImagePopupView(pageView).getMeasuredHeight()
                                - (int) (getContext().getResources().getDisplayMetrics().density * 2.0F + 0.5F));
                    }
                    visible = true;
                }

                if (visible) {
                    if (PageView.getImagePopupY(pageView) < 0 || PageView.getImagePopupY(pageView) > viewHeight) {
                        PageView.setImagePopupY(pageView, 0);
                    }
                    if (PageView.getImagePopupX(pageView) <= 0) {
                        pageView.imagePopupX = edgeMargin;
                    } else if (PageView.getImagePopupView(pageView) != null) {
                        int maxX = screenWidth - PageView.getImagePopupView(pageView).getMeasuredWidth();
                        if (PageView.getImagePopupX(pageView) >= maxX) {
                            pageView.imagePopupX = maxX - edgeMargin;
                        }
                    }
                    // The PopupWindow is also created only once and reused while the view exists.
                    if (PageView.getImagePopup(pageView) == null) {
                        PageView.setImagePopup(pageView, new PopupWindow(PageView.getImagePopupView(pageView), -2, -2));
                        PageView.getImagePopup(pageView).setContentView(PageView.getImagePopupView(pageView));
                        PageView.getImagePopup(pageView).setOutsideTouchable(false);
                        PageView.getImagePopup(pageView).setBackgroundDrawable(ContextCompat.getDrawable(pageContext, 2131100981));
                    }
                    boolean inBounds = PageView.isPopupInBounds(pageView, PageView.getImagePopupX(pageView), PageView.getImagePopupY(pageView), PageView.getImagePopupView(pageView).getMeasuredWidth(),
                            PageView.getImagePopupView(pageView).getMeasuredHeight());
                    boolean inReader = pageView.getParent() instanceof ReaderView;
                    if (!PageView.isPopupSuppressed(pageView) && inBounds) {
                        if (PageView.getImagePopup(pageView).isShowing()) {
                            PageView.getImagePopupY(pageView);
                            // Width and height of -1 make update keep the popup's current size and
                            // move only its position.
                            PageView.getImagePopup(pageView).update(PageView.getImagePopupX(pageView), PageView.getImagePopupY(pageView), -1, -1);
                        } else {
                            // An action is logged only when the popup goes from hidden to shown,
                            // not on each move.
                            Context context = getContext();
                            if (context instanceof PDFPreviewActivity) {
                                ((PDFPreviewActivity) context).logAction(102, "");
                            }
                            if (pageView.getParent() instanceof ReaderView) {
                                PageView.getImagePopupY(pageView);
                                PageView.getImagePopup(pageView)
                                        .showAtLocation((ReaderView) pageView.getParent(), 0, PageView.getImagePopupX(pageView), PageView.getImagePopupY(pageView));
                            } else {
                                PageView.getImagePopupY(pageView);
                                PageView.getImagePopup(pageView).showAtLocation(pageView, 0, PageView.getImagePopupX(pageView), PageView.getImagePopupY(pageView));
                            }
                        }
                    } else if (!inBounds) {
                        pageView.hideImagePopup();
                    }
                } else {
                    pageView.hideImagePopup();
                }
            } else {
                pageView.hideImagePopup();
            }
        } else {
            pageView.hideImagePopup();
        }

        // A selected annotation gets four corner rings with white centres and lines joining them.
        // The delete popup is rebuilt when the reader is idle.
        if (pageView.selectedAnnotation != null) {
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setStrokeWidth((float) handleStrokeWidth);
            fillPaint.setColor(ContextCompat.getColor(pageContext, 2131099690));
            handlePaint.setColor(ContextCompat.getColor(pageContext, 2131099690));
            handlePaint.setStyle(Paint.Style.STROKE);
            handlePaint.setStrokeWidth((float) handleStrokeWidth);
            canvas.drawCircle(pageView.selectedAnnotation.left * master, pageView.selectedAnnotation.top * master, handleRadius, handlePaint);
            canvas.drawCircle(pageView.selectedAnnotation.right * master, pageView.selectedAnnotation.top * master, handleRadius, handlePaint);
            canvas.drawCircle(pageView.selectedAnnotation.left * master, pageView.selectedAnnotation.bottom * master, handleRadius, handlePaint);
            canvas.drawCircle(pageView.selectedAnnotation.right * master, pageView.selectedAnnotation.bottom * master, handleRadius, handlePaint);
            // Reset clears the ring color and stroke, so the rings are set up again from scratch
            // on the next draw.
            handlePaint.reset();
            handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            handlePaint.setColor(-1);
            canvas.drawCircle(pageView.selectedAnnotation.left * master, pageView.selectedAnnotation.top * master, (float) (handleRadius - handleStrokeWidth), handlePaint);
            canvas.drawCircle(pageView.selectedAnnotation.right * master, pageView.selectedAnnotation.top * master, (float) (handleRadius - handleStrokeWidth), handlePaint);
            canvas.drawCircle(pageView.selectedAnnotation.left * master, pageView.selectedAnnotation.bottom * master, (float) (handleRadius - handleStrokeWidth), handlePaint);
            canvas.drawCircle(pageView.selectedAnnotation.right * master, pageView.selectedAnnotation.bottom * master, (float) (handleRadius - handleStrokeWidth), handlePaint);
            // drawLines reads four floats per segment, giving top, right, bottom and left. Each is
            // inset by handleRadius so it stops at the rings; e.g. left 10 at scale 2 with radius
            // 12 starts the top line at x 32.
            canvas.drawLines(new float[]{
                    pageView.selectedAnnotation.left * master + (float) handleRadius, pageView.selectedAnnotation.top * master,
                    pageView.selectedAnnotation.right * master - (float) handleRadius, pageView.selectedAnnotation.top * master,
                    pageView.selectedAnnotation.right * master, pageView.selectedAnnotation.top * master + (float) handleRadius,
                    pageView.selectedAnnotation.right * master, pageView.selectedAnnotation.bottom * master - (float) handleRadius,
                    pageView.selectedAnnotation.right * master - (float) handleRadius, pageView.selectedAnnotation.bottom * master,
                    pageView.selectedAnnotation.left * master + (float) handleRadius, pageView.selectedAnnotation.bottom * master,
                    pageView.selectedAnnotation.left * master, pageView.selectedAnnotation.bottom * master - (float) handleRadius,
                    pageView.selectedAnnotation.left * master, pageView.selectedAnnotation.top * master + (float) handleRadius
            }, handleOutlinePaint);
            // While scrolling or scaling, the old delete popup stays as it is and no new one is
            // built.
            if (!reader.isScrolling && !reader.isScaling) {
                pageView.hideDeletePopup();
                PageView.setDeletePopupView(pageView, LayoutInflater.from(pageContext).inflate(2131624282, null));
                ImageView icon = (ImageView) PageView.getDeletePopupView(pageView).findViewById(2131428256);
                if (icon != null) {
                    icon.setImageResource(2131231238);
                }
                ((TextView) PageView.getDeletePopupView(pageView).findViewById(2131429141)).setText(pageContext.getResources().getString(2131951812));
                PageView.getDeletePopupView(pageView).measure(-2, -2);
                PageView.initPopupView(pageView, PageView.getDeletePopupView(pageView));
                PageView.setDeletePopup(pageView, new PopupWindow(PageView.getDeletePopupView(pageView), -2, -2));
                pageView.deletePopup.setContentView(PageView.getDeletePopupView(pageView));
                pageView.deletePopup.setOutsideTouchable(true);
                pageView.deletePopup.setBackgroundDrawable(ContextCompat.getDrawable(pageContext, 2131100981));
                // On click, INK is logged as "anno", FREETEXT as "text" and any other Annotation
                // type as "". The annotation is then deleted and the selection cleared.
                PageView.getDeletePopupView(pageView).setOnClickListener(new OneSecondNoArgClickListener() {
                    @Override
                    public final void onNoArgClick() {
                        RectF annot = pageView.selectedAnnotation;
                        if (annot instanceof Annotation) {
                            Annotation.Type type = ((Annotation) annot).type;
                            String anName = "";
                            if (type != null) {
                                switch (type) {
                                    case INK:
                                        anName = "anno";
                                        break;
                                    case FREETEXT:
                                        anName = "text";
                                        break;
                                    default:
                                        break;
                                }
                            }
                            PageView.logEventWithType(pageView, AnalyticsEvent.DELETE_POP_CLICK, anName);
                        }
                        PageView.deleteSelectedAnnotation(pageView);
                        pageView.clearAnnotationSelection();
                    }
                });

                getLocationInWindow(location);
                int winLeft;
                int winTop;
                int pageLeft;
                int pageTop;
                int pageRight;
                int pageBottom;
                if (getParent() instanceof PageView) {
                    ((PageView) getParent()).getLocationInWindow(location);
                    winLeft = location[0];
                    winTop = location[1];
                    reader.getLocationInWindow(location);
                    pageLeft = location[0];
                    pageTop = location[1];
                    pageRight = reader.getWidth() + pageLeft;
                    pageBottom = reader.getHeight() + pageTop;
                } else {
                    pageTop = -1;
                    pageRight = -1;
                    winTop = Integer.MAX_VALUE;
                    pageLeft = -1;
                    pageBottom = -1;
                    winLeft = Integer.MAX_VALUE;
                }

                boolean visible;
                // Same placement as the selection popup, centred on the annotation, with no extra
                // gap above or below.
                if (winLeft != Integer.MAX_VALUE && winTop != Integer.MAX_VALUE && pageLeft >= 0 && pageTop >= 0 && pageRight >= 0 && pageBottom >= 0) {
                    RectF annot = pageView.selectedAnnotation;
                    int boxTop = (int) (annot.top * master);
                    int relTop = winTop - pageTop + boxTop;
                    int absTop = winTop + boxTop;
                    int boxLeft = winLeft + (int) (annot.left * master);
                    pageView.deletePopupX = (int) (annot.width() * master / 2.0F) + boxLeft - PageView.getDeletePopupView(pageView).getMeasuredWidth() / 2;
                    int boxRight = (int) (pageView.selectedAnnotation.width() * master) + boxLeft;
                    int boxBottom = (int) (pageView.selectedAnnotation.height() * master) + relTop;
                    visible = boxLeft <= pageRight && relTop <= pageBottom - pageTop && boxBottom >= 0 && boxRight >= pageLeft;
                    if (PageView.getDeletePopupView(pageView) != null && visible) {
                        int popupHeight = PageView.getDeletePopupView(pageView).getMeasuredHeight();
                        int boxHeight = (int) (pageView.selectedAnnotation.height() * master);
                        int[] ints = new int[2];
                        reader.getLocationOnScreen(ints);
                        // Below when the annotation is short and the popup cannot fit above it,
                        // clamped to the reader bottom; otherwise above, clamped to the reader
                        // top.
                        if (boxHeight < (int) (viewHeight * 2.0F / 3.0F) && relTop < popupHeight) {
                            PageView.setDeletePopupY(pageView, absTop + boxHeight);
                            if (PageView.getDeletePopupY(pageView) + PageView.getDeletePopupView(pageView).getMeasuredHeight() > reader.getMeasuredHeight() + ints[1]) {
                                PageView.setDeletePopupY(pageView, reader.getMeasuredHeight() + ints[1] - PageView.getDeletePopupView(pageView).getMeasuredHeight());
                            }
                        } else {
                            PageView.setDeletePopupY(pageView, absTop - popupHeight);
                            if (PageView.getDeletePopupY(pageView) < ints[1]) {
                                PageView.setDeletePopupY(pageView, ints[1]);
                            }
                        }
                    }
                } else {
                    if (PageView.getDeletePopupView(pageView) != null) {
                        RectF annot = pageView.selectedAnnotation;
                        float right = annot.right * master;
                        pageView.deletePopupX = (int) (annot.left * master + right) / 2 + location[0] - PageView.getDeletePopupView(pageView).getMeasuredWidth() / 2;
                        PageView.setDeletePopupY(pageView,
                                (int) (pageView.selectedAnnotation.top * master) + location[1] - PageView.getDeletePopupView(pageView).getMeasuredHeight() - PageView.dpToPx(2.0F));
                    }
                    visible = true;
                }

                if (visible) {
                    if (PageView.getDeletePopupY(pageView) < 0 || PageView.getDeletePopupY(pageView) > viewHeight) {
                        PageView.setDeletePopupY(pageView, 0);
                    }
                    // Only the left edge is clamped here; there is no right-edge check for this
                    // popup.
                    if (pageView.deletePopupX <= 0) {
                        pageView.deletePopupX = edgeMargin;
                    }
                    if (!PageView.isPopupSuppressed(pageView)) {
                        if (pageView.getParent() instanceof ReaderView) {
                            pageView.deletePopup.showAtLocation((ReaderView) pageView.getParent(), 0, pageView.deletePopupX, PageView.getDeletePopupY(pageView));
                        } else {
                            pageView.deletePopup.showAtLocation(pageView, 0, pageView.deletePopupX, PageView.getDeletePopupY(pageView));
                        }
                    }
                    // The show event is logged only for Annotation instances, and only when the
                    // reader agrees to report this annotation.
                    if (reader.shouldReportAnnotation(pageView.selectedAnnotation, true)) {
                        RectF annot = pageView.selectedAnnotation;
                        if (annot instanceof Annotation) {
                            Annotation.Type type = ((Annotation) annot).type;
                            String anName;
                            if (type != null) {
                                switch (type) {
                                    case INK:
                                        anName = "anno";
                                        break;
                                    case FREETEXT:
                                        anName = "text";
                                        break;
                                    default:
                                        anName = "";
                                        break;
                                }
                            } else {
                                anName = "";
                            }
                            PageView.logEventWithType(pageView, AnalyticsEvent.DELETE_SHOW, anName);
                        }
                    }
                }
            }
        } else {
            pageView.hideDeletePopup();
        }

        // Ink is drawn last, so it sits above every other overlay: first the stored strokes, then
        // the stroke in progress, all scaled by the page scale.
        List<InkPath> boundsList = pageView.getInkDrawPathList();
        inkPaint.setColorFilter(PageView.pageColorFilter(pageView));
        if (boundsList != null && !boundsList.isEmpty()) {
            for (InkPath path : boundsList) {
                PageView.drawInkPath(pageView, path, master, inkPaint, canvas);
            }
        }
        PageView.drawInkPath(pageView, PageView.getCurrentInkPath(pageView), master, inkPaint, canvas);
    }
}
