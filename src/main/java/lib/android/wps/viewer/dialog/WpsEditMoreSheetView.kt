/*
 * Shows a bottom sheet for editing text formatting in a document viewer. It has a main panel of
 * style, color, size and clipboard controls, plus a font list panel and a font-size list panel.
 * Editing actions go to an EditCallback, and the sheet itself only changes panels and refreshes
 * its controls. The current formatting is read from the FontManager singleton and pushed into the
 * controls by updateColorSelection, while showPanel switches panels and records the choice in
 * lastVisiblePanel. onShown picks the starting panel from the auto-show flags, and onDismissed
 * reports the session through onFormatChanged and then resets every flag, so the next showing
 * starts clean.
 */
package lib.android.wps.viewer.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.WpsEditMoreBinding
import app.font.RecentFontsStore
import app.text.FontManager
import lib.android.libbase.font.BaseFont
import lib.android.libbase.w.BaseBottomSheetView
import lib.android.wps.viewer.R
import lib.android.wps.viewer.adapter.FontSizeAdapter
import lib.android.wps.viewer.adapter.TextEditorChooseFontAdapter
import lib.android.pdfeditor.font.TextEditorListType
import listitem.TextEditorListItem
import palette.ColorMatrices
import appinfo.AppInfo
import viewmodel.WpsPreviewViewModel
import java.util.Locale

class WpsEditMoreSheetView : BaseBottomSheetView<WpsEditMoreBinding> {

    /**
     * Receiver of all editing actions; every call site uses a safe call, so with no callback set
     * the buttons do nothing except switch panels.
     */
    @JvmField
    var editCallback: EditCallback? = null
    /**
     * Tints are resolved in onSetup; until then both are null, and tintIcon would clear an icon's
     * tint instead of coloring it.
     */
    private var activeTint: ColorStateList? = null
    private var inactiveTint: ColorStateList? = null

    /**
     * Built lazily the first time the font panel opens, and only if a view model was set by then;
     * while it is null the font panel shows no list.
     */
    var fontAdapter: TextEditorChooseFontAdapter? = null

    /**
     * Supplies the font family letters and font loading for the font panel; it must be set through
     * setWpsPreviewViewModel before panel 2 is first opened.
     */
    var wpsPreviewViewModel: WpsPreviewViewModel? = null
        private set
    /**
     * True between onShown and onDismissed; read through isSheetShown.
     */
    private var shown: Boolean = false

    /**
     * Set to true once the user drags the font list, and cleared each time panel 2 opens and on
     * dismissal.
     */
    @JvmField
    var fontPanelReady = false
    var sizePanelReady = false
    private var overlayShown = false
    private var colorPanelReady = false

    /**
     * Passed to onFormatChanged on dismissal and then cleared.
     */
    private var hadPendingChange = false


    /**
     * Created on the first opening of panel 3 and reused afterwards.
     */
    private var sizeAdapter: FontSizeAdapter? = null

    companion object {
        /**
         * 统一格式化字号显示：
         * - 整数值（如 18.0）显示为 "18"
         * - 非整数值（如 18.5）保留一位小数 "18.5"
         */
        @JvmStatic
        fun formatSize(size: Float): String {
            // A size within 0.01 of a whole number prints as that integer, so 18.004 gives "18".
            // 18.04 is not close enough and gives "18.0", and 18.5 gives "18.5". Locale.US keeps
            // the decimal point a dot on every device locale.
            return if (Math.abs(size - Math.round(size)) < 0.01f) {
                "${Math.round(size)}"
            } else {
                String.format(Locale.US, "%.1f", size)
            }
        }

        /**
         * Only changes the height when the list sits directly in a ConstraintLayout; with any
         * other layout params the call does nothing. Assigning the params back is what requests a
         * new layout.
         */
        @JvmStatic
        fun setRecyclerHeight(list: RecyclerView, height: Int) {
            val lp = list.layoutParams
            if (lp is ConstraintLayout.LayoutParams) {
                lp.height = height
                list.layoutParams = lp
            }
        }
    }

    /** 最近一次可见面板，1=主面板 2=字体 3=字号 */
    var lastVisiblePanel: Int = 1
        set(value) {
            // Values outside 1..3 are ignored, so the field always names a panel that showPanel
            // can draw.
            if (value in 1..3) {
                field = value
            }
        }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    )

    constructor(
        context: Context, attrs: AttributeSet, defStyleAttr: Int
    ) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Actions the sheet reports to its host. The sheet only signals intent, and the host applies
     * the change to the document and then calls updateColorSelection to refresh the controls.
     */
    interface EditCallback {
        fun onUndo()
        fun onRedo()
        fun onCut()
        fun onCopy()
        fun onHighlightChanged(color: Int, fromUser: Boolean)
        fun onPaste()
        fun onToggleStyle(style: String, checked: Boolean)
        fun onResetRequested()
        fun onFormatChanged(panel: String, show: Boolean, hadChange: Boolean, alwaysShow: Boolean, overlayShown: Boolean)
        fun onFontSizeChanged(size: Float)
        fun onBackPressed()
        fun onBoldToggled()
        fun onPanelChanged(panel: Int)
        fun onItalicToggled()
        fun onUnderlineToggled()
        fun onStrikeToggled()
        fun onClosed()
        fun onFontColorChanged(color: Int)
        fun onColorSelected(color: Int)
        fun onFontSelected(index: Int, displayName: String, isBuiltin: Boolean)
        fun onClearFormat()
        fun onFontPanelOpened(source: String)
        fun onAlignmentSelected(style: String, checked: Boolean)
        fun onSelectAll()
        fun onDismissRequested()
        /** The font list was scrolled from its letter index: where the sheet was opened from, and whether its size panel was ready. */
        fun onStyleChanged(source: String, ready: Boolean) {}
    }

    fun setEditCallback(callback: EditCallback) {
        this.editCallback = callback
    }

    /**
     * Called once to wire the inflated views. The tints must be resolved here before any tintIcon
     * call, and the layout is sized for the current orientation before the listeners are attached.
     */
    override fun onSetup(context: Context) {
        // 设置选中和未选中状态的颜色列表
        activeTint = ColorStateList.valueOf(
            ContextCompat.getColor(getContext(), R.color.shape_select_color_selected)
        )
        inactiveTint = ColorStateList.valueOf(
            ContextCompat.getColor(getContext(), R.color.shape_select_color)
        )

        //不可以拖动
        setCanDrag(false)

        // Both layouts fix the list heights and the scroll area height, so the sheet has a defined
        // size before it is first shown.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyPortraitLayout()
        } else {
            applyLandscapeLayout()
        }
        //关闭编辑栏
        binding.headCloseBox.setOnClickListener {
            editCallback?.onDismissRequested()
        }
        binding.chooseFontLayout.setOnClickListener {
            showPanel(2)
        }
        // 顶部左侧图标：子面板返回主面板
        binding.closePanel.setOnClickListener {
            // The top-left icon acts as "back" on the font and size panels and as "close" on the
            // main panel, matching the icon that showPanel sets.
            if (lastVisiblePanel != 1) {
                showPanel(1)
            } else {
                editCallback?.onBackPressed()
            }
        }
        binding.textSizeNum.setOnClickListener {
            showPanel(3)
        }
        binding.textSizeNumSubtract.setOnClickListener {
            // The new size is the current FontManager value minus one, so 12 becomes 11. No
            // clamping happens here; the button is disabled instead at size 1 or below by
            // updateColorSelection.
            editCallback?.onFontSizeChanged(FontManager.getInstance().getSizeValue() - 1f)
        }
        binding.textSizeNumPlus.setOnClickListener {
            editCallback?.onFontSizeChanged(FontManager.getInstance().getSizeValue() + 1f)
        }
        // 粗体按钮点击事件
        binding.rightBold.setOnClickListener {
            editCallback?.onBoldToggled()
        }
        // 斜体按钮点击事件
        binding.rightItalic.setOnClickListener {
            editCallback?.onItalicToggled()
        }
        binding.undo.setOnClickListener { editCallback?.onUndo() }
        binding.redo.setOnClickListener { editCallback?.onRedo() }
        binding.justChoseFont.setOnClickListener {
            showPanel(2)
        }

        //颜色list
        binding.primaryColor.setColorList(*ColorMatrices.primaryColors())
        // Colors from the primary row change the text color, and those from the secondary row at
        // 197 change the highlight color. The highlight case is marked as coming from the user.
        binding.primaryColor.setOnColorSelectedListener { _, color, _ ->
            editCallback?.onFontColorChanged(color)
        }
        //颜色list
        binding.secondaryColor.setColorList(*ColorMatrices.secondaryColors())
        binding.secondaryColor.setOnColorSelectedListener { _, color, _ ->
            editCallback?.onHighlightChanged(color, true)
        }
        // 下划线按钮点击事件
        binding.underlineLayout.setOnClickListener {
            editCallback?.onUnderlineToggled()
        }
        // 删除线按钮点击事件
        binding.strikethroughLayout.setOnClickListener {
            editCallback?.onStrikeToggled()
        }
        binding.cut.setOnClickListener { editCallback?.onCut() }
        binding.copy.setOnClickListener { editCallback?.onCopy() }
        binding.paste.setOnClickListener { editCallback?.onPaste() }

        //重置所有
        binding.resetAll.setOnClickListener {
            editCallback?.onResetRequested()
            // After the host resets formatting, clearing both color rows and rereading FontManager
            // refreshes every control from the new state.
            updateColorSelection(null, null)
        }
    }

    /**
     * Forwards a color chosen through the base sheet's own color handling.
     */
    override fun onColorSelected(color: Int) {
        editCallback?.onColorSelected(color)
    }

    override fun onShown() {
        shown = true

        // If both auto-show flags are set, the size check runs second and wins, so the sheet opens
        // on panel 3.
        if (needAutoShowFontInfo && lastVisiblePanel != 2) {
            lastVisiblePanel = 2
        }
        if (needAutoShowSizeInfo && lastVisiblePanel != 3) {
            lastVisiblePanel = 3
        }
        // The base class runs before the layout is reapplied, so the sizes set here reflect the
        // orientation at the moment of showing.
        super.onShown()

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyPortraitLayout()
        } else {
            applyLandscapeLayout()
        }

        showPanel(lastVisiblePanel)
    }


    /**
     * Sets the header first and then the body for panels 1 to 3. Any other index returns at the
     * first branch, before the callback fires or any state changes.
     */
    fun showPanel(index: Int) {
        val title = when (index) {
            2 -> {

                resources.getString(R.string.character_font_panel_title).also {
                    binding.topTitle.isVisible = true
                    binding.headerLayout.isVisible = false
                    binding.chooseFontLayout.isVisible = false
                    binding.closePanel.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.character_style_nav_back
                        )
                    )

                    // The source string comes from fromStyle, which is "style" when the sheet was
                    // opened from the style entry and "toolbar" otherwise.
                    editCallback?.onFontPanelOpened(if (fromStyle) "style" else "toolbar")
                }
            }

            3 -> {

                resources.getString(R.string.character_size_panel_title).also {
                    binding.topTitle.isVisible = true
                    binding.headerLayout.isVisible = false
                    binding.chooseFontLayout.isVisible = false
                    binding.closePanel.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.character_style_nav_back
                        )
                    )

                }
            }

            1 -> {

                // The main panel has no title, and the top title is hidden; the empty string
                // assigned below clears any earlier title text.
                binding.topTitle.isVisible = false
                binding.headerLayout.isVisible = true
                binding.chooseFontLayout.isVisible = true
                binding.closePanel.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.character_style_nav_close
                    )
                )
                ""

            }

            else -> return
        }

        // The callback fires before lastVisiblePanel is updated, so during onPanelChanged the
        // field still holds the previous panel.
        editCallback?.onPanelChanged(index)
        lastVisiblePanel = index

        when (index) {
            2 -> {

                // Each opening of the font panel starts a fresh interaction, so the ready and
                // overlay flags are cleared.
                fontPanelReady = false
                sizePanelReady = false
                colorPanelReady = false
                overlayShown = false

                // The adapter, index listener and scroll listener are set up only once. Repeating
                // this on every opening would stack duplicate scroll listeners.
                if (fontAdapter == null && wpsPreviewViewModel != null) {

                    binding.fontList.itemAnimator = null
                    wpsPreviewViewModel?.let {
                        val availableLetters = it.getFamilyNames()
                        // When the view model reports no family names, the alphabet index is
                        // hidden rather than shown empty.
                        if (availableLetters.isEmpty()) {
                            binding.alphabetIndexView.visibility = View.GONE
                        } else {
                            binding.alphabetIndexView.visibility = View.VISIBLE
                            binding.alphabetIndexView.setLetters(availableLetters)
                        }
                    }

                    // 字母索引点击 -> 滚动到对应字体
                    binding.alphabetIndexView.setOnLetterSelectedListener { letter ->
                        val position = fontAdapter?.getItems()?.indexOfFirst { item ->
                            item.type == TextEditorListType.FONTS &&
                                item.font?.info?.fontName?.startsWith(letter.toString(), ignoreCase = true) == true
                        } ?: -1
                        // The target is the first FONTS item whose name starts with the letter,
                        // ignoring case. With no match the position is -1 and the list does not
                        // move; a match is scrolled to the top edge with no offset.
                        if (position >= 0) {
                            (binding.fontList.layoutManager as? LinearLayoutManager)
                                ?.scrollToPositionWithOffset(position, 0)
                        }
                    }

                    fontAdapter = TextEditorChooseFontAdapter(wpsPreviewViewModel!!) { index, displayName, isBuiltin ->
                        editCallback?.onFontSelected(index, displayName, isBuiltin)
                    }
                    binding.fontList.adapter = fontAdapter
                    binding.fontList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int
                        ) {
                            // 拖拽滚动字体列表时标记
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                fontPanelReady = true
                            }
                        }
                    })
                }
                // These steps run on every opening. Fonts are reloaded, the list returns to the
                // top, and the adapter is given the current display name and recent fonts before
                // its state is synced.
                binding.mainPanel.visibility = View.GONE
                binding.fontGroup.visibility = View.VISIBLE
                fontAdapter?.let { adapter ->
                    context?.let {
                        wpsPreviewViewModel?.loadFonts(it)
                    }
                    binding.fontList.scrollToPosition(0)
                    adapter.updateFonts(FontManager.getInstance().getDisplayNameOrMulti(), RecentFontsStore.getRecentFonts())
                    adapter.syncAllState()
                }


                binding.fontSizeList.visibility = View.GONE
            }

            3 -> {

                // The size list is seeded with the current size each time it opens; the true
                // argument marks it as visible to the user.
                if (sizeAdapter == null) {

                    sizeAdapter = FontSizeAdapter(context) { size ->
                        editCallback?.onFontSizeChanged(size)
                    }
                    binding.fontSizeList.adapter = sizeAdapter
                }
                sizeAdapter?.updateSize(FontManager.getInstance().getSizeValue(), true)
                binding.mainPanel.visibility = View.GONE
                binding.fontGroup.visibility = View.GONE
                binding.fontSizeList.visibility = View.VISIBLE
            }

            else -> {
                binding.mainPanel.visibility = View.VISIBLE
                binding.fontGroup.visibility = View.GONE
                binding.fontSizeList.visibility = View.GONE

            }
        }
        binding.topTitle.text = title

        // Returning to the main panel refreshes the font list with the current selection and
        // recent fonts, even though the list is hidden.
        if (index == 1) {
            fontAdapter?.let { adapter ->
                adapter.updateFonts(FontManager.getInstance().getDisplayNameOrMulti(), RecentFontsStore.getRecentFonts())

            }
        }
    }

    /**
     * Reports whether the sheet is between onShown and onDismissed, not whether the view is
     * currently visible.
     */
    fun isSheetShown(): Boolean = shown

    override fun createBinding(inflater: LayoutInflater, parent: BaseBottomSheetView<*>): WpsEditMoreBinding {
        // The layout is inflated straight into the parent sheet, so its root becomes a child of
        // this view.
        return WpsEditMoreBinding.inflate(inflater, parent, true)
    }

    /**
     * Reports the session to the host before clearing state. The alwaysShow argument is true only
     * when the sheet closed on the main panel while the font auto-show flag was still set.
     */
    override fun onDismissed() {
        shown = false
        super.onDismissed()
        editCallback?.let { callback ->
            callback.onFormatChanged(
                if (fromStyle) "style" else "toolbar",
                true,
                hadPendingChange,
                lastVisiblePanel == 1 && needAutoShowFontInfo,
                overlayShown
            )
            if (!overlayShown) {
                overlayShown = true
            }
            hadPendingChange = false
        }
        // Every flag is reset and the panel goes back to 1, so the next onShown opens the main
        // panel unless an auto-show flag is set again first.
        needAutoShowFontInfo = false
        needAutoShowSizeInfo = false
        fontPanelReady = false
        sizePanelReady = false
        overlayShown = false
        colorPanelReady = false
        lastVisiblePanel = 1
    }

    /**
     * Simulates a tap on the top-left icon. On a sub-panel this returns to the main panel, and on
     * the main panel it calls onBackPressed.
     */
    fun triggerFontButton() {
        binding.closePanel.performClick()
    }

    /**
     * Updates the matching list entry in place and always refreshes the current font label, even
     * when the font is not in the list or no adapter exists yet.
     */
    fun updateSelectedFont(font: BaseFont) {
        fontAdapter?.let { adapter ->

            val items = adapter.getItems()
            // Entries are matched by font name only, among FONTS items.
            val position = items.indexOfFirst { item ->
                item.type == TextEditorListType.FONTS && item.font?.info?.fontName == font.info.fontName
            }
            if (position >= 0) {
                // The passed font object itself is marked pending before it replaces the old
                // entry, so the caller sees that change too.
                font.pending = true
                val updatedItem = TextEditorListItem(TextEditorListType.FONTS, font)
                items[position] = updatedItem
                // The adapter receives a new copy of the list instead of the list it already
                // holds.
                adapter.submitList(items.toList())
            }
        }
        val justChoseFontName = FontManager.getDefaultTitle(context)
        binding.justChoseFont.text = justChoseFontName
    }

    /**
     * Called when the orientation or screen size may have changed. The sheet is resized, and when
     * it is visible and has a behavior, the layout is redone and the font state refreshed.
     */
    fun refreshLayout() {
        // 根据当前屏幕方向调整高度
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyPortraitLayout()
        } else {
            applyLandscapeLayout()
        }
        // 布局尺寸变化后，触发一次重绘
        if (bottomSheetBehavior != null && visibility == View.VISIBLE) {
            binding.root.requestLayout()
            // Posting makes the font refresh run after the current message, once the layout pass
            // has been requested.
            post { refreshFontState() }
        }
    }

    /**
     * Both lists get one fixed height from resources, and that same height is used for the scroll
     * area. The sheet width is 75% of the longer screen side, so a 2400 by 1080 screen gives 1800
     * px.
     */
    fun applyLandscapeLayout() {

        // 横屏：列表使用固定尺寸，宽度为屏幕长边的 75%
        val recyclerHeight = resources.getDimensionPixelSize(R.dimen.spacing_8xlarge)
        setRecyclerHeight(binding.fontList, recyclerHeight)
        setRecyclerHeight(binding.fontSizeList, recyclerHeight)

        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels

        applySheetSize(recyclerHeight, (maxOf(screenWidth, screenHeight) * 0.75f).toInt())
    }

    /**
     * Both lists get 352 dp, while the scroll area gets two thirds of the screen height; for
     * example, 2400 px gives 1600 px. The sheet width is set to MATCH_PARENT.
     */
    fun applyPortraitLayout() {
        // 竖屏：使用固定高度
        val recyclerHeight = AppInfo.dpToPx(context, 352f)
        setRecyclerHeight(binding.fontList, recyclerHeight)
        setRecyclerHeight(binding.fontSizeList, recyclerHeight)
        val screenHeight = context.resources.displayMetrics.heightPixels
        val adjustHeight = screenHeight / 3f * 2f

        applySheetSize(adjustHeight.toInt(), ConstraintLayout.LayoutParams.MATCH_PARENT)
    }

    /**
     * Only the height constraint of the scroll view is replaced, and the other constraints are
     * copied unchanged. The width is set separately through the container's layout params, so it
     * also accepts MATCH_PARENT.
     */
    fun applySheetSize(scrollHeight: Int, width: Int) {
        val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
        constraintSet.clone(binding.sheetContainer)

        // 只控制滚动区域的高度约束，不影响位置和边距
        constraintSet.getConstraint(R.id.scrollView).layout.mHeight = scrollHeight

        // 应用约束变化
        constraintSet.applyTo(binding.sheetContainer)

        // 仅更新宽度
        val layoutParams = binding.sheetContainer.layoutParams
        layoutParams.width = width
        binding.sheetContainer.layoutParams = layoutParams
    }

    /**
     * The four icon setters below light the bold, italic, underline and strikethrough icons that
     * updateColorSelection drives.
     */
    fun setLeftIconActive(isActive: Boolean) {
        tintIcon(binding.centerFontBody, isActive)
    }

    /**
     * Rereads the current font title and the recent fonts; it is safe to call before the font
     * panel was ever opened, since a null adapter is skipped.
     */
    fun refreshFontState() {
        val justChoseFontName = FontManager.getDefaultTitle(context)
        binding.justChoseFont.text = justChoseFontName
        fontAdapter?.let { adapter ->
            adapter.updateFonts(FontManager.getInstance().getDisplayNameOrMulti(), RecentFontsStore.getRecentFonts())
        }
    }
    fun setMiddleIconActive(isActive: Boolean) {
        tintIcon(binding.centerFontHeader, isActive)
    }

    /**
     * Switches between the two tints prepared in onSetup.
     */
    fun tintIcon(imageView: AppCompatImageView, isActive: Boolean) {
        if (isActive) {
            imageView.imageTintList = activeTint
        } else {
            imageView.imageTintList = inactiveTint
        }
    }

    fun setRightIconActive(isActive: Boolean) {
        tintIcon(binding.rightUnderline, isActive)
    }

    fun setEndIconActive(isActive: Boolean) {
        tintIcon(binding.rightStrikethrough, isActive)
    }

    // 根据当前选区属性更新 UI 状态
    fun updateColorSelection(
        textColors: List<Int>?,
        highlightColors: List<Int>?
    ) {
        // 单一文本颜色 -> 颜色选择器；混合颜色 -> 空
        if (textColors == null) {
            // A null list or a list with several colors means no single text color, so no swatch
            // is selected.
            binding.primaryColor.resetSwatches()
        } else if (textColors.size == 1) {
            // Selecting a color outside the swatch row may throw; any exception is logged and the
            // row is cleared instead.
            try {
                binding.primaryColor.selectColor(textColors[0])
            } catch (e: Exception) {
                e.printStackTrace()
                binding.primaryColor.resetSwatches()
            }

        } else {
            binding.primaryColor.resetSwatches()
        }

        // 单一高亮颜色 -> 颜色选择器；
        if (highlightColors == null) {
            // Unlike the text row, a null highlight list selects color 0 instead of clearing the
            // row.
            binding.secondaryColor.selectColor(0)
        } else if (highlightColors.size == 1) {
            try {
                binding.secondaryColor.selectColor(highlightColors[0])
            } catch (e: Exception) {
                e.printStackTrace()
                binding.secondaryColor.resetSwatches()
            }

        } else {
            binding.secondaryColor.resetSwatches()
        }
        //字号选择
        val fontManager = FontManager.getInstance()
        val size = FontManager.getInstance().getSizeValue()

        // Sizes above 0 are shown with formatSize. The minus button is active only above 1, and
        // the plus button only below 1638; a disabled button is drawn at 0.3 alpha. At size 1, for
        // example, minus is disabled and faded.
        if (size > 0f) {
            binding.textSizeNum.text = formatSize(size)
            binding.textSizeNumSubtract.isEnabled = size > 1f
            binding.textSizeNumSubtract.alpha = if (size > 1f) 1f else 0.3f
            binding.textSizeNumPlus.isEnabled = size < 1638f
            binding.textSizeNumPlus.alpha = if (size < 1638f) 1f else 0.3f
        } else if (size == -1f) {
            binding.textSizeNum.text = ContextCompat.getString(context, R.string.character_size_multi)
            binding.textSizeNumSubtract.isEnabled = true
            binding.textSizeNumSubtract.alpha = 1f
            binding.textSizeNumPlus.isEnabled = true
            binding.textSizeNumPlus.alpha = 1f
        }

        if (sizeAdapter != null) {
            // isShown is true only if the size list and all its ancestors are visible, so the
            // adapter knows whether the update is on screen.
            val isVisibleToUser = binding.fontSizeList.isShown
            sizeAdapter?.updateSize(size, isVisibleToUser)
        }

        val justChoseFontName = FontManager.getDefaultTitle(context)
        binding.justChoseFont.text = justChoseFontName

        //粗体
        setLeftIconActive((fontManager.allBold()))
        //斜体
        setMiddleIconActive((fontManager.allItalic()))
        setRightIconActive((fontManager.allUnderline()))
        setEndIconActive((fontManager.allStrikeThru()))


        //对齐方式
        if (fontManager.matchesStyle(0)) {
            tintIcon(binding.rightLeftAlign, true)
            tintIcon(binding.rightCenterAlign, false)
            tintIcon(binding.rightRightAlign, false)
            tintIcon(binding.rightJustifyAlign, false)
        } else if (fontManager.matchesStyle(1)) {
            tintIcon(binding.rightLeftAlign, false)
            tintIcon(binding.rightCenterAlign, true)
            tintIcon(binding.rightRightAlign, false)
            tintIcon(binding.rightJustifyAlign, false)
        } else if (fontManager.matchesStyle(2)) {
            tintIcon(binding.rightLeftAlign, false)
            tintIcon(binding.rightCenterAlign, false)
            tintIcon(binding.rightRightAlign, true)
            tintIcon(binding.rightJustifyAlign, false)
        } else if (fontManager.matchesStyle(3)) {
            tintIcon(binding.rightLeftAlign, false)
            tintIcon(binding.rightCenterAlign, false)
            tintIcon(binding.rightRightAlign, false)
            tintIcon(binding.rightJustifyAlign, true)
        } else {
            tintIcon(binding.rightLeftAlign, false)
            tintIcon(binding.rightCenterAlign, false)
            tintIcon(binding.rightRightAlign, false)
            tintIcon(binding.rightJustifyAlign, false)
        }
    }

    /**
     * This also resets fromStyle, so a caller that wants the "style" source must set fromStyle
     * after calling this.
     */
    fun setNeedAutoShowFontInfo(needAutoShowFontInfo: Boolean) {
        this.needAutoShowFontInfo = needAutoShowFontInfo
        fromStyle = false
    }

    fun setNeedAutoShowSizeInfo(needAutoShowSizeInfo: Boolean) {
        this.needAutoShowSizeInfo = needAutoShowSizeInfo
    }

    fun setWpsPreviewViewModel(viewModel: WpsPreviewViewModel) {
        this.wpsPreviewViewModel = viewModel
    }

    /**
     * Chooses the "style" or "toolbar" source string in onFontPanelOpened and onFormatChanged.
     */
    @JvmField
    var fromStyle = false
    /**
     * Read in onShown to pick the starting panel, and both flags are cleared in onDismissed.
     */
    private var needAutoShowFontInfo: Boolean = false
    private var needAutoShowSizeInfo: Boolean = false

    override fun onLayout() {
    }

    /**
     * The sheet container returned here is also the view that applySheetSize resizes.
     */
    override fun getRootView(): ConstraintLayout {
        return binding.sheetContainer
    }
}
