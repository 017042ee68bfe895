/*
 * Provides a bottom editing toolbar that inflates one of two layouts by screen orientation and
 * wires each tool group to its own click listener, each built with this view and an integer code.
 * rebuildLayout runs from the constructor and on every configuration change, but redoes its work
 * only when the orientation differs from lastOrientation or there are no children. When it does,
 * it saves the old views' selected states and scroll offset, inflates the new layout, looks every
 * view up again and restores that state. attachScrollListeners then hooks the tool scroll view so
 * updateScrollArrow can show the arrow only while more tools lie past the visible edge. Owners
 * plug in an EditMenuListener through setDelegate and drive the selected looks through the setters
 * at the end.
 */
package lib.android.wps.viewer.widget;

import app.settings.DispatchingRunnable;

import runnables.ExecuteTask;

import app.docx.ui.DeferredViewRunnable;

import app.listeners.ActionClickListener;
import app.listeners.MultiClickListener;

import app.listener3.CallbackRunnable;

import app.editor.tasks.PopupClickListener;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.editor.tasks.ToolbarClickListener;

import menuactions.MenuActionRunnable;

import app.docx.ui.ViewActionRunnable;

import lib.android.pdfeditor.EditorClickListener;

import app.wps.edit.EditMenuClickListener;
import app.wps.edit.EditMenuActionListener;
import app.wps.edit.ScrollSyncListener;
import app.wps.edit.EditMenuToggleListener;

public class WpsBottomEditMenuView extends LinearLayout {
    /**
     * Callbacks the toolbar's owner supplies; within this class the instance is only stored in
     * delegate.
     */
    public interface EditMenuListener {
        void onHideKeyboard();
        void onShowKeyboard();
        boolean isKeyboardVisible();
        void onKeyboardToggled(boolean visible);
        void onUndoClick();
        void onRedoClick();
        void onSaveClick();
        void onFontClick();
        void onFontNameChanged(String fontName);
        void onBoldClick();
        void onItalicClick();
        void onUnderlineClick();
        void onStrikeClick();
        void onAlignClick();
        void onIndentClick();
        void onListClick();
        void onTextStyleClick();
        void onParaStyleClick();
        boolean isReadOnly();
        void showReadOnlyTip();
        boolean isTextStyleOpen();
        boolean isKeyboardShowing();

        void onTextColorClick();
        void onTextBgClick();
        void onInsertClick();
        void onMoreClick();
        void onColorPickerClick();
        void onCloseClick();

        /** The edit button's steps: whether editing may start, is on, is supported; leave, open, close, start; a message. */
        boolean canEdit();
        boolean isEditing();
        boolean supportsEditing();
        void exitEditing();
        void openEditMenu();
        void closeEditMenu();
        void startEditing();
        void showMessage(String message);
    }

    public static final int NO_FLAGS = 0;

    /**
     * These references are replaced on every real rebuild, and any of them is null when the
     * inflated layout lacks that id, which is why each use is null-checked.
     */
    public RelativeLayout undoGroup, closeGroup;
    public RelativeLayout fontGroup, fontSizeGroup, textStyleGroup, paraStyleGroup, indentGroup, listGroup;
    public RelativeLayout colorPickerGroup, textColorGroup, textBgGroup, moreGroup, insertGroup;
    public ImageView keyboardToggleIcon;
    public ImageView boldIcon, italicIcon, underlineIcon, strikeIcon;
    public ImageView arrowIcon;
    public View divider;

    public View scrollArrow;

    public HorizontalScrollView toolScroll;
    public ViewGroup toolContainer;

    public EditMenuListener delegate;

    /**
     * scrollListener and layoutListener belong to the current toolScroll; rebuildLayout nulls both
     * so the next attach creates fresh ones for the new views.
     */
    public ScrollSyncListener scrollListener;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Prevents hooking the same scroll view twice; only rebuildLayout resets it.
     */
    public boolean listenersAttached = false;

    // 记录最近一次方向，方向变化时重建
    public int lastOrientation = Configuration.ORIENTATION_UNDEFINED;

    public WpsBottomEditMenuView(Context context) { this(context, null); }
    public WpsBottomEditMenuView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    /**
     * The constructor's rebuildLayout call always inflates, because with no children yet the skip
     * test fails whatever the orientation is.
     */
    public WpsBottomEditMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        setOrientation(LinearLayout.VERTICAL);
        rebuildLayout(context);
    }

    public final void attachScrollListeners() {
        // All three views must come from the current layout; if any is missing, nothing is hooked
        // or posted.
        if (toolScroll == null || toolContainer == null || scrollArrow == null) return;

        DispatchingRunnable updateOnce = new DispatchingRunnable(this, 19);

        // Listeners are added once per rebuilt layout; repeat calls only post the update runnable
        // again.
        if (!listenersAttached) {
            listenersAttached = true;

            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    if (toolScroll == null) return;
                    try {
                        // Removing itself makes this a one-shot check after the first layout, when
                        // the scroll range is known; later changes arrive through the scroll
                        // listener.
                        toolScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } catch (Throwable ignore) {}

                    updateScrollArrow();
                }
            };
            toolScroll.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            scrollListener = new ScrollSyncListener(this, updateOnce);
            toolScroll.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

            // 解绑时清理
            toolScroll.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) {}
                @Override public void onViewDetachedFromWindow(View v) {
                    try {
                        if (toolScroll != null && scrollListener != null) {
                            toolScroll.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                        }
                    } catch (Throwable ignore) {}

                    try {
                        if (toolScroll != null && layoutListener != null) {
                            toolScroll.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        }
                    } catch (Throwable ignore) {}

                    if (toolScroll != null) {
                        toolScroll.removeOnAttachStateChangeListener(this);
                    }
                }
            });
        }

        // Posting to toolScroll runs updateOnce on the UI thread after the current message is
        // handled.
        toolScroll.removeCallbacks(updateOnce);
        toolScroll.post(updateOnce);
    }


    // 根据当前方向重建 WPS 菜单视图
    public final void rebuildLayout(Context context) {
        // Comparing with lastOrientation means configuration changes that do not rotate the screen
        // keep the existing views, listeners and scroll position.
        int currentOrientation = context.getResources().getConfiguration().orientation;
        // 方向未变且已有子视图，跳过重建
        if (currentOrientation == lastOrientation && getChildCount() > 0) return;
        lastOrientation = currentOrientation;

        // 记录滚动位置（若有）
        final int savedScrollX = (toolScroll != null) ? toolScroll.getScrollX() : 0;

        // 记录选中状态
        final boolean fontSelected = fontGroup != null && fontGroup.isSelected();
        // These flags must be read before removeAllViews while the fields still point at the old
        // views; a null field counts as not selected.
        final boolean textStyleSelected = textStyleGroup != null && textStyleGroup.isSelected();
        final boolean paraStyleSelected = paraStyleGroup != null && paraStyleGroup.isSelected();
        final boolean textColorSelected = textColorGroup != null && textColorGroup.isSelected();
        final boolean textBgSelected = textBgGroup != null && textBgGroup.isSelected();

        // 清理状态
        listenersAttached = false;
        // Clearing the flag and both listeners lets attachScrollListeners hook the freshly
        // inflated scroll view instead of returning early.
        scrollListener = null;
        layoutListener = null;

        // 清空并按方向加载对应布局
        removeAllViews();
        // Landscape gets one layout and every other orientation, including undefined, gets the
        // other.
        int layoutRes = (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
                ? 2131624290
                : 2131624289;
        LayoutInflater.from(context).inflate(layoutRes, this, true);

        // 竖屏时根据屏幕宽度设置 gravity
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT && getChildCount() != 0) {
            // A screen at least minWidth wide centers the tools, a narrower one centers them only
            // vertically; e.g. widthPixels 1080 against a minimum of 900 gives CENTER, while 720
            // gives CENTER_VERTICAL. The id looked up here is the same one toolContainer is found
            // by below.
            int minWidthRes = 2131165852;
            int minWidth = context.getResources().getDimensionPixelSize(minWidthRes);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            LinearLayout inner = findViewById(2131428116);
            if (inner != null) {
                int gravity = (screenWidth >= minWidth) ? Gravity.CENTER : Gravity.CENTER_VERTICAL;
                inner.setGravity(gravity);
            }
        }

        // 重新查找控件
        fontSizeGroup = findViewById(2131429425);
        fontGroup = findViewById(2131429421);
        textStyleGroup = findViewById(2131429428);
        paraStyleGroup = findViewById(2131429426);
        indentGroup = findViewById(2131429419);

        divider = findViewById(2131429393);
        textColorGroup = findViewById(2131429420);
        insertGroup = findViewById(2131429417);
        textBgGroup = findViewById(2131429418);
        arrowIcon = findViewById(2131429392);

        undoGroup = findViewById(2131429424);
        keyboardToggleIcon = findViewById(2131428198);
        colorPickerGroup = findViewById(2131429422);
        moreGroup = (RelativeLayout) findViewById(2131429423);
        listGroup = findViewById(2131429429);
        closeGroup = (RelativeLayout) findViewById(2131429427);

        boldIcon = findViewById(2131428196);
        italicIcon = findViewById(2131428197);
        underlineIcon = findViewById(2131428203);
        strikeIcon = findViewById(2131428201);

        toolScroll = findViewById(2131428115);
        toolContainer = findViewById(2131428116);
        scrollArrow = findViewById(2131427911);

        // Each group gets its own listener instance; groups absent from this orientation's layout
        // are skipped.
        if (fontSizeGroup != null) fontSizeGroup.setOnClickListener(new EditMenuClickListener(this, 1));
        if (fontGroup != null) fontGroup.setOnClickListener(new EditMenuToggleListener(this, 1));
        if (textStyleGroup != null) textStyleGroup.setOnClickListener(new ActionClickListener(this, 3));
        if (paraStyleGroup != null) paraStyleGroup.setOnClickListener(new MultiClickListener(this, 3));
        if (indentGroup != null) indentGroup.setOnClickListener(new EditMenuClickListener(this, 0));
        if (textColorGroup != null) textColorGroup.setOnClickListener(new PopupClickListener(this, 3));
        if (insertGroup != null) insertGroup.setOnClickListener(new ToolbarClickListener(this, 3));
        if (textBgGroup != null) textBgGroup.setOnClickListener(new EditorClickListener(this, 2));
        if (undoGroup != null) undoGroup.setOnClickListener(new EditMenuToggleListener(this, 0));
        // These four groups wrap a runnable, itself built with this view and a code, inside
        // EditMenuActionListener.
        if (colorPickerGroup != null) colorPickerGroup.setOnClickListener(new EditMenuActionListener(this, new DeferredViewRunnable(this, 11)));
        if (moreGroup != null) moreGroup.setOnClickListener(new EditMenuActionListener(this, new MenuActionRunnable(this, 11)));
        if (listGroup != null) listGroup.setOnClickListener(new EditMenuActionListener(this, new CallbackRunnable(this, 3)));

        if (closeGroup != null) closeGroup.setOnClickListener(new EditMenuActionListener(this, new ViewActionRunnable(this, 12)));

        // 还原选中状态
        if (fontGroup != null) fontGroup.setSelected(fontSelected);
        if (textStyleGroup != null) textStyleGroup.setSelected(textStyleSelected);
        if (paraStyleGroup != null) paraStyleGroup.setSelected(paraStyleSelected);
        if (textColorGroup != null) textColorGroup.setSelected(textColorSelected);
        if (textBgGroup != null) textBgGroup.setSelected(textBgSelected);

        // 恢复滚动位置
        if (toolScroll != null) {
            // Posted so it runs after the new views are in place; it gets the offset saved from
            // the old scroll view, which is 0 on the first build.
            toolScroll.post(new ExecuteTask(this, savedScrollX, 1));
        }

        // A toolbar that is not visible gets no scroll listeners here, so its arrow keeps its
        // inflated state until attachScrollListeners is called.
        if (getVisibility() == View.VISIBLE) {
            attachScrollListeners();
        }
    }

    public final void updateScrollArrow() {
        // Returns without change when detached or when a needed view is missing; an empty
        // container hides the arrow.
        if (!isAttachedToWindow()) return;
        if (toolScroll == null || toolContainer == null || scrollArrow == null) return;

        if (toolContainer.getChildCount() == 0) { scrollArrow.setVisibility(View.GONE); return; }

        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // canScrollHorizontally with 1 asks about content to the right and with -1 about content
        // to the left, so in RTL the check looks toward the row's end on the left; the arrow shows
        // only while that direction can still scroll.
        int dir = rtl ? -1 : 1;
        boolean canMore = toolScroll.canScrollHorizontally(dir);
        scrollArrow.setVisibility(canMore ? View.VISIBLE : View.GONE);
    }

    public void setDelegate(EditMenuListener delegate) { this.delegate = delegate; }

    @Override public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 不在这里 removeAllViews，交给 rebuildLayout 处理方向切换
        rebuildLayout(getContext());
    }

    // === 选中态 ===
    public void setFontSelected(boolean selected) { if (fontGroup != null) fontGroup.setSelected(selected); }
    public void setParaStyleSelected(boolean selected) { if (paraStyleGroup != null) paraStyleGroup.setSelected(selected); }
    public void setTextColorArrowSelected(boolean sel) { if (textColorGroup != null) textColorGroup.setSelected(sel); }
    public void setTextBgArrowSelected(boolean sel)    { if (textBgGroup != null)    textBgGroup.setSelected(sel); }
    public void setTextStyleSelected(boolean selected) { if (textStyleGroup != null) textStyleGroup.setSelected(selected); }
    /**
     * The bold, italic, underline and strike states live only on their icons and are not saved by
     * rebuildLayout, so after a rotation they show the freshly inflated state until set again.
     */
    public void setBoldSelected(boolean selected) { if (boldIcon != null) boldIcon.setSelected(selected); }
    public void setItalicSelected(boolean selected) { if (italicIcon != null) italicIcon.setSelected(selected); }
    public void setUnderlineSelected(boolean selected) { if (underlineIcon != null) underlineIcon.setSelected(selected); }
    public void setStrikeSelected(boolean selected) { if (strikeIcon != null) strikeIcon.setSelected(selected); }

    // 键盘按钮状态/图标同步
    public void setOnKeyboardShowing(boolean show) {
        // The selected state and the icon change together, true picking one icon resource and
        // false the other; before a layout supplies the icon, the call does nothing, and
        // rebuildLayout does not restore this state.
        if (keyboardToggleIcon == null) return;
        keyboardToggleIcon.setSelected(show);
        keyboardToggleIcon.setImageResource(show ? 2131231602 : 2131231601);
    }
}
