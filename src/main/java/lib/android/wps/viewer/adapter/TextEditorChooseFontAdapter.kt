/*
 * Keeps a flat, sectioned list for a font chooser. The list holds a current-font header and row,
 * an optional recent header with up to two recent fonts, then a fonts header and every font from
 * the view model. updateFonts builds the list on its first pass, later patches only the current
 * and recent rows, and moves the selected flag from the old current name to the new one.
 * syncAllState copies per-font state from the view model onto matching rows. Both mutate the
 * shared items list and then hand ListAdapter a snapshot to diff; each row's view type is its
 * TextEditorListType ordinal.
 */
package lib.android.wps.viewer.adapter

import Ca.cloneFont
import Ca.copyFont
import Ib.FontItemClickListener
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import listitem.TextEditorListItem
import ia.ListItemDiffCallback
import kotlinx.coroutines.launch
import lib.android.libbase.font.BaseFont
import lib.android.libbase.font.BaseFontViewModel
import lib.android.pdfeditor.font.TextEditorListType
import fontlist.FontTextViewHolder
import oa.FontManager
import oa.RecentFontViewHolder
import fontlist.FontEmptyHolder
import databinding.FontTextBinding
import databinding.FontPreviewBinding
import databinding.FontItemBinding
import viewmodel.WpsPreviewViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics

class TextEditorChooseFontAdapter(
    private val viewModel: WpsPreviewViewModel,
    private val onFontItemClick: FontItemClickListener
) : ListAdapter<TextEditorListItem, RecyclerView.ViewHolder>(ListItemDiffCallback()) {

    // ── Items ─────────────────────────────────────────────────────────────────

    private val items: ArrayList<TextEditorListItem> by lazy { arrayListOf() }

    /**
     * Returns the live working list that updateFonts and syncAllState mutate, not the last
     * submitted snapshot, so changes made through it show only after the next submit.
     */
    @JvmName("itemList")
    fun getItems(): ArrayList<TextEditorListItem> = items

    // ── Helpers ───────────────────────────────────────────────────────────────

    private val Int.type: TextEditorListType
        get() = TextEditorListType.entries[this]

    // ── State ─────────────────────────────────────────────────────────────────

    private var currentFont: String = ""

    // ── Selection ─────────────────────────────────────────────────────────────

    private fun updateSelection(prevSelectedFont: String, currentSelectedFont: String) {
        // Only RECENT and FONTS rows are touched, so the CURRENT row never gets flagged. If both
        // names are equal, the clear runs before the set and the row ends selected. Every row with
        // a matching name is changed and marked pending.
        items.forEach { item ->
            if (item.font == null) return@forEach
            if (item.type == TextEditorListType.RECENT || item.type == TextEditorListType.FONTS) {
                if (item.font.info.fontName == prevSelectedFont) {
                    item.font.selected = false
                    item.font.pending = true
                }
                if (item.font.info.fontName == currentSelectedFont) {
                    item.font.selected = true
                    item.font.pending = true
                }
            }
        }
    }

    // ── updateFonts ───────────────────────────────────────────────────────────

    /**
     * Shows [fontName] as the current font and up to two entries of [subs] as recent fonts.
     * Once the list is built, only the current and recent entries are replaced in place.
     */
    fun updateFonts(fontName: String, subs: ArrayList<String>) {
        // itemCount is the size of the last submitted list. The first call sees 0 and builds
        // everything in the else branch. A built list with at least one font has at least four
        // rows (two headers, the current row and one font), so later calls patch in place.
        val isRebuild = itemCount >= 4

        if (isRebuild) {
            if (items.size < 4) return
            val oldCurrentIndex = items.indexOfFirst { it.type == TextEditorListType.CURRENT }
            // After a build the CURRENT row sits at index 1 behind its header. An index of -1 or 0
            // means the layout is not the expected one, so nothing is changed or submitted.
            if (oldCurrentIndex <= 0) return

            val currentFontValue = viewModel.findFont(fontName = fontName, isBaseFontName = false)
                ?.copyFont() ?: BaseFontViewModel.createBaseFont(fontName)

            // The row is replaced with a new item rather than mutated, so the diff sees the
            // current font change.
            items[oldCurrentIndex] = TextEditorListItem(TextEditorListType.CURRENT, currentFontValue)

            val recent0: BaseFont? = subs.getOrNull(0)?.let { sub ->
                viewModel.findFont(fontName = sub, isBaseFontName = true)?.copyFont {
                    it.pending = true
                }
            }
            val recent1: BaseFont? = subs.getOrNull(1)?.let { sub ->
                viewModel.findFont(fontName = sub, isBaseFontName = true)?.copyFont {
                    it.pending = true
                }
            }

            if (recent0 != null || recent1 != null) {
                val sep = TextEditorListItem(TextEditorListType.RECENT_HEADER, null)
                // TextEditorListItem equality decides whether index 2 already holds the recent header; if it
                // holds the fonts header instead, the recent header is inserted in front of it.
                if (items[2] != sep) items.add(2, sep)

                // Example: start from [CURRENT_HEADER, CURRENT, FONTS_HEADER, F1] with only
                // recent0 found. The recent header goes in at index 2, which pushes FONTS_HEADER
                // to index 3, so the recent row is inserted there, giving [.., RECENT_HEADER,
                // RECENT, FONTS_HEADER, F1]. On the next call index 3 is RECENT and is replaced.
                recent0?.let { nf ->
                    if (items[3].type == TextEditorListType.RECENT) items[3] = TextEditorListItem(TextEditorListType.RECENT, nf)
                    else items.add(3, TextEditorListItem(TextEditorListType.RECENT, nf))
                }
                recent1?.let { nf ->
                    if (items[4].type == TextEditorListType.RECENT) items[4] = TextEditorListItem(TextEditorListType.RECENT, nf)
                    else items.add(4, TextEditorListItem(TextEditorListType.RECENT, nf))
                }
            }

            // Selection moves from the name stored in currentFont to the new one. currentFont
            // starts empty, so the first call only sets a selection.
            val currentSelected = (currentFontValue).info.fontName
            updateSelection(currentFont, currentSelected)
            currentFont = currentSelected

        } else {
            val currentItem = viewModel.findFont(fontName = fontName, isBaseFontName = false)
                ?.copyFont() ?: BaseFontViewModel.createBaseFont(fontName)

            val recent0: BaseFont? = subs.getOrNull(0)?.let { sub ->
                viewModel.findFont(fontName = sub, isBaseFontName = true)?.copyFont {
                    it.pending = true
                }
            }
            val recent1: BaseFont? = subs.getOrNull(1)?.let { sub ->
                viewModel.findFont(fontName = sub, isBaseFontName = true)?.copyFont {
                    it.pending = true
                }
            }

            items.clear()
            items.add(TextEditorListItem(TextEditorListType.CURRENT_HEADER, null))
            items.add(TextEditorListItem(TextEditorListType.CURRENT, currentItem))

            if (recent0 != null || recent1 != null) {
                items.add(TextEditorListItem(TextEditorListType.RECENT_HEADER, null))
                recent0?.let {
                    items.add(TextEditorListItem(TextEditorListType.RECENT, it))
                }
                recent1?.let {
                    items.add(TextEditorListItem(TextEditorListType.RECENT, it))
                }
            }

            items.add(TextEditorListItem(TextEditorListType.FONTS_HEADER, null))
            // With an empty font list and no recents only three rows exist, so the next call takes
            // this building branch again.
            viewModel.getFontList().forEach { f ->
                items.add(TextEditorListItem(TextEditorListType.FONTS, f.cloneFont()))
            }

            val currentSelected = (currentItem).info.fontName
            updateSelection(currentFont, currentSelected)
            currentFont = currentSelected
        }

        // A fresh copy is submitted because items keeps being mutated in place, and ListAdapter
        // does not diff when handed the same list instance again.
        submitList(items.toList())
    }

    // ── syncAllState ──────────────────────────────────────────────────────────

    /**
     * For every item in the list, finds the matching font in the view model and
     * copies its current state onto the displayed item, then resubmits the list.
     */
    fun syncAllState() {
        val vmFonts = viewModel.getFontList()
        // The list is scanned on the main thread, the same thread updateFonts uses, so items is
        // never read and replaced by two threads at once.
        viewModel.viewModelScope.launch {
            items.forEachIndexed { idx, item ->
                val vmFont = vmFonts.firstOrNull { it.info.fontName == item.font?.info?.fontName }
                if (vmFont != null && item.font != null) {
                    if (vmFont.state != item.font.state) {
                        // Only rows whose state differs are replaced, each with a clone carrying
                        // the view model's state. Unchanged rows keep their identity for the diff.
                        items[idx] = TextEditorListItem(item.type, item.font.cloneFont().apply {
                            state = vmFont.state
                        })
                    }
                }
            }
            // The submit runs as its own coroutine after the scan, so it sends the list with all
            // replacements made.
            viewModel.viewModelScope.launch {
                submitList(items.toList())
            }
        }
    }

    // ── RecyclerView overrides ────────────────────────────────────────────────

    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    /**
     * Rows are bound according to their holder class. Header holders get no binding, and a
     * RecentFontViewHolder with no font is hidden instead of bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is FontTextViewHolder -> item.font?.let { holder.bindFont(it) }
            is FontManager -> item.font?.let { holder.bind(it) }
            is RecentFontViewHolder -> holder.binding.apply {
                if (item.font == null) {
                    root.visibility = View.GONE
                } else {
                    root.visibility = View.VISIBLE
                    icon.setImageResource(item.font.info.displayNameImgRes)
                    holder.bind(item.font)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the enum ordinal from getItemViewType mapped back through entries, so
        // the enum order and this mapping must agree. RECENT rows get FontManager on
        // FontItemBinding, and FONTS rows get RecentFontViewHolder on FontPreviewBinding.
        return when (viewType.type) {
            TextEditorListType.CURRENT_HEADER -> {
                val v = LayoutInflater.from(parent.context).inflate(2131624128, parent, false)
                // Each header layout must contain its title view; if it is missing, an exception
                // naming the resource is thrown. The root is cast to ConstraintLayout for
                // FontEmptyHolder.
                v.findViewById<TextView>(2131427672) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(2131427672)}")
                FontEmptyHolder(v as ConstraintLayout)
            }
            TextEditorListType.CURRENT -> {
                val v = LayoutInflater.from(parent.context).inflate(2131624127, parent, false)
                val b = FontTextBinding.bind(v)
                FontTextViewHolder(b)
            }
            TextEditorListType.RECENT_HEADER -> {
                val v = LayoutInflater.from(parent.context).inflate(2131624130, parent, false)
                v.findViewById<TextView>(2131428780) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(2131428780)}")
                FontEmptyHolder(v as ConstraintLayout)
            }
            TextEditorListType.RECENT -> {
                val b = FontItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                oa.FontManager(b, viewModel, onFontItemClick)
            }
            TextEditorListType.FONTS_HEADER -> {
                val v = LayoutInflater.from(parent.context).inflate(2131624125, parent, false)
                v.findViewById<TextView>(2131427586) ?: throw NullPointerException("Missing required view with ID: ${v.resources.getResourceName(2131427586)}")
                FontEmptyHolder(v as ConstraintLayout)
            }
            TextEditorListType.FONTS -> {
                val b = FontPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                oa.RecentFontViewHolder(b, viewModel, onFontItemClick)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads the base class falls back to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // A partial rebind repeats the full bind with two differences: the
            // RecentFontViewHolder icon is not set again, and a missing font is logged to
            // Crashlytics before the row is hidden. Payload contents are never read.
            val item = getItem(position)
            when (holder) {
                is FontTextViewHolder -> item.font?.let { holder.bindFont(it) }
                is FontManager -> item.font?.let { holder.bind(it) }
                is RecentFontViewHolder -> holder.binding.apply {
                    if (item.font == null) {
                        FirebaseCrashlytics.getInstance().log("TextEditorChooseFontViewHolder pdfFont is null !!!")
                        root.visibility = View.GONE
                    } else {
                        root.visibility = View.VISIBLE
                        holder.bind(item.font)
                    }
                }
            }
        }
    }
}
