/*
 * Feeds a RecyclerView with a sectioned font picker: a current-font header and row, an optional
 * recent header with up to two recent fonts, a fonts header, and one row per font from the view
 * model. The adapter keeps its own mutable items list as the working copy, edits it in place, and
 * publishes a snapshot with submitList(items.toList()) so ListAdapter can diff it through
 * FontDiffCallback. setFontList builds that list the first time. Later calls are routed to
 * updateCurrentFont, which patches it instead. selectedFont carries the last selected name between
 * calls so updateSelection can move the selected flag. Each row's view type is its
 * TextEditorListType ordinal, which onCreateViewHolder maps back to a layout and holder.
 */
package lib.android.text.editor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import crashlytics.CrashlyticsLogger
import databinding.FontTextBinding
import databinding.FontItemBinding
import databinding.FontPreviewBinding
import Ca.copyFont
import Ca.cloneFont
import app.font.BetterFontNameViewModel
import app.font.FontDiffCallback
import app.font.TextEditorFontData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.android.libbase.font.BaseFont
import lib.android.libbase.font.BaseFontViewModel
import lib.android.pdfeditor.font.TextEditorListType
import fontlist.FontEmptyHolder
import fontlist.FontItemViewHolder
import fontlist.FontLoadingHolder
import fontlist.FontPlaceholderHolder
import fontlist.FontPreviewViewHolder
import fontlist.FontTextViewHolder
import info.AppInfo

class TextEditorChooseFontAdapter(
    val viewModel: BetterFontNameViewModel,
    val fontDownloadListener: () -> Unit,
) : ListAdapter<TextEditorFontData, RecyclerView.ViewHolder>(FontDiffCallback()) {
    /**
     * Name of the font most recently marked selected. updateCurrentFont and setFontList pass it to
     * updateSelection as the old font and then overwrite it with the new current font's name.
     */
    var selectedFont: String = ""

    /**
     * Working list that every builder mutates. toList() makes a new list for each submit, but the
     * TextEditorFontData and font objects inside it are shared. Flag changes made by
     * updateSelection therefore reach objects that the last submitted list also holds.
     */
    val items: MutableList<TextEditorFontData> by lazy {
        mutableListOf()
    }

    /**
     * Sets the selected and pending flags on the RECENT and FONTS rows whose font name matches.
     * The CURRENT row is never touched. If oldFont equals newFont, a matching row ends up
     * selected, because the newFont check runs second. A font that appears both as RECENT and
     * FONTS is flagged in both rows.
     */
    fun updateSelection(oldFont: String, newFont: String) {
        items.forEach { item ->
            if (item.editFont == null) {
                // Header rows carry no font and are skipped.
                return@forEach
            }
            if (item.listType == TextEditorListType.RECENT || item.listType == TextEditorListType.FONTS) {
                item.editFont?.let {
                    if (it.info.fontName == oldFont) {
                        it.selected = false
                        it.pending = true
                    }
                    if (it.info.fontName == newFont) {
                        it.selected = true
                        it.pending = true
                    }
                }
            }
        }
    }

    /**
     * Patches an already built list in place instead of rebuilding it. When ignoreRecent is true,
     * the recent section is also refreshed from the first two names in recentFontList. When it is
     * false, the recent rows are left as they are.
     */
    fun updateCurrentFont(font: String, recentFontList: List<String>, ignoreRecent: Boolean) {
        // A list with fewer than four entries is left unchanged.
        if (items.size < 4) {
            return
        }
        val currentFontIndex = items.indexOfFirst { it.listType == TextEditorListType.CURRENT }
        // In a list built by setFontList the CURRENT row sits at index 1, after its header. A
        // result of -1 (no CURRENT row) or 0 stops here.
        if (currentFontIndex <= 0) {
            return
        }
        // If the name is not found, createBaseFont builds a font object from the name alone, so
        // the CURRENT row gets a font either way.
        var currentFontObj = viewModel.findFont(font, false)
        if (currentFontObj != null) {
            currentFontObj = currentFontObj.copyFont(null)
        } else {
            currentFontObj = BaseFontViewModel.createBaseFont(font)
        }
        // A fresh TextEditorFontData replaces the entry, so the next diff compares a new item at
        // this position.
        items[currentFontIndex] = TextEditorFontData(TextEditorListType.CURRENT, currentFontObj)
        if (ignoreRecent) {
            var recentFontObj1: BaseFont? = null
            var recentFontObj2: BaseFont? = null
            var fontObj = recentFontList.getOrNull(0)
            if (fontObj != null) {
                // Names that findFont cannot resolve are dropped and produce no recent row.
                val targetFont = viewModel.findFont(fontObj, true)
                if (targetFont != null) {
                    recentFontObj1 = targetFont.copyFont { targetFont ->
                        targetFont.pending = true
                    }
                }
            }
            fontObj = recentFontList.getOrNull(1)
            if (fontObj != null) {
                val targetFont = viewModel.findFont(fontObj, true)
                if (targetFont != null) {
                    recentFontObj2 = targetFont.copyFont { targetFont ->
                        targetFont.pending = true
                    }
                }
            }
            // The recent header goes at index 2, right after the CURRENT row, and is inserted only
            // if the entry already there is not equal to a new header.
            if (recentFontObj1 != null || recentFontObj2 != null) {
                val recentHeader = TextEditorFontData(TextEditorListType.RECENT_HEADER, null)
                if (items[2] != recentHeader) {
                    items.add(2, recentHeader)
                }
                if (recentFontObj1 != null) {
                    // Example: the list [CURRENT_HEADER, CURRENT, RECENT_HEADER, RECENT a,
                    // FONTS_HEADER, …] with new recents b and c. Index 3 is RECENT, so a is
                    // replaced by b. Index 4 is FONTS_HEADER, so c is inserted before it.
                    if (items[3].listType == TextEditorListType.RECENT) {
                        items[3] = TextEditorFontData(TextEditorListType.RECENT, recentFontObj1)
                    } else {
                        items.add(3, TextEditorFontData(TextEditorListType.RECENT, recentFontObj1))
                    }
                }
                if (recentFontObj2 != null) {
                    if (items[4].listType == TextEditorListType.RECENT) {
                        items[4] = TextEditorFontData(TextEditorListType.RECENT, recentFontObj2)
                    } else {
                        items.add(4, TextEditorFontData(TextEditorListType.RECENT, recentFontObj2))
                    }
                }
            }
        }
        // The selection is moved before publishing, so the submitted snapshot already carries the
        // new flags.
        updateSelection(selectedFont, currentFontObj.info.fontName)
        selectedFont = currentFontObj.info.fontName
        submitList(items.toList())
    }

    /**
     * Replaces the first FONTS row with the same font name and leaves RECENT and CURRENT rows
     * alone. The incoming object is marked pending before it is stored. When no row matches,
     * nothing is submitted.
     */
    fun updateFontItem(pdfFont: BaseFont) {
        val index = items.indexOfFirst { it.listType == TextEditorListType.FONTS && it.editFont?.info?.fontName == pdfFont.info.fontName }
        if (index >= 0) {
            pdfFont.pending = true
            items[index] = TextEditorFontData(TextEditorListType.FONTS, pdfFont)
            submitList(items.toList())
        }
    }

    fun setFontList(font: String, recentFontList: ArrayList<String>) {
        // This check uses itemCount, the size of the last submitted list, not items. Once four or
        // more rows are displayed, the call becomes a patch with the recent section refreshed.
        if (itemCount >= 4) {
            updateCurrentFont(font, recentFontList, true)
            return
        }
        var currentFontObj = viewModel.findFont(font, false)
        if (currentFontObj != null) {
            currentFontObj = currentFontObj.copyFont(null)
        } else {
            currentFontObj = BaseFontViewModel.createBaseFont(font)
        }
        var recentFontObj1: BaseFont? = null
        var recentFontObj2: BaseFont? = null
        // Only the first two recent names are considered. Example: with ["A", "B", "C"], where A
        // resolves and B does not, the result is a recent header followed by one RECENT row for A.
        var fontObj = recentFontList.getOrNull(0)
        if (fontObj != null) {
            val targetFont = viewModel.findFont(fontObj, true)
            if (targetFont != null) {
                recentFontObj1 = targetFont.copyFont { targetFont ->
                    targetFont.pending = true
                }
            }
        }
        fontObj = recentFontList.getOrNull(1)
        if (fontObj != null) {
            val targetFont = viewModel.findFont(fontObj, true)
            if (targetFont != null) {
                recentFontObj2 = targetFont.copyFont { targetFont ->
                    targetFont.pending = true
                }
            }
        }
        // Full rebuild in section order: current header and row, the recent block only if at least
        // one recent font resolved, then the fonts header and every font from getFontList in the
        // view model's order.
        items.clear()
        items.add(TextEditorFontData(TextEditorListType.CURRENT_HEADER, null))
        items.add(TextEditorFontData(TextEditorListType.CURRENT, currentFontObj))
        if (recentFontObj1 != null || recentFontObj2 != null) {
            items.add(TextEditorFontData(TextEditorListType.RECENT_HEADER, null))
            if (recentFontObj1 != null) {
                items.add(TextEditorFontData(TextEditorListType.RECENT, recentFontObj1))
            }
            if (recentFontObj2 != null) {
                items.add(TextEditorFontData(TextEditorListType.RECENT, recentFontObj2))
            }
        }
        items.add(TextEditorFontData(TextEditorListType.FONTS_HEADER, null))
        val fontInfoArrayList = viewModel.getFontList()
        for (font in fontInfoArrayList) {
            // Each font goes through cloneFont before it is stored in the list.
            items.add(TextEditorFontData(TextEditorListType.FONTS, font.cloneFont()))
        }
        updateSelection(selectedFont, currentFontObj.info.fontName)
        selectedFont = currentFontObj.info.fontName
        submitList(items.toList())
    }

    /**
     * The ordinal is the view type, and onCreateViewHolder turns it back into the enum with
     * values(). Reordering TextEditorListType changes the integers, but both directions stay
     * consistent.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.listType.ordinal
    }

    /**
     * Copies each font's state from the view model's list into the matching rows. The match is by
     * font name, and the loop breaks at the first match. When the states differ, the state is set
     * on the cloneFont result and the row is replaced with a new TextEditorFontData carrying the
     * same list type. Rows whose state already matches are left as they are.
     */
    fun syncAllState() {
        val fontInfoArrayList = viewModel.getFontList()
        // Copy the view model's font states into the list on the main thread, then publish it
        CoroutineScope(Dispatchers.Main).launch {
            for (index in items.indices) {
                val item = items[index]
                for (baseFont in fontInfoArrayList) {
                    if (baseFont.info.fontName == item.editFont?.info?.fontName) {
                        item.editFont?.let {
                            if (it.state != baseFont.state) {
                                val temp = it.cloneFont()
                                temp.state = baseFont.state
                                items[index] =
                                    TextEditorFontData(item.listType, temp)
                            }
                        }
                        break
                    }
                }
            }
            // Submitted from the view model's scope rather than from the coroutine that built
            // the list.
            viewModel.viewModelScope.launch {
                submitList(items.toList())
            }
        }
    }

    /**
     * Full bind, dispatched by holder class. Header holders are not matched by any branch, so
     * nothing is bound for them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is FontTextViewHolder) {
            item.editFont?.let {
                holder.bindFont(it)
            }
        } else if (holder is FontPreviewViewHolder) {
            item.editFont?.let {
                holder.bindPreview(it)
            }
        } else if (holder is FontItemViewHolder) {
            holder.binding.let { binding ->
                if (item.editFont == null) {
                    // A FONTS row without a font is hidden with GONE rather than removed from the
                    // list.
                    binding.root.visibility = View.GONE
                } else {
                    binding.root.visibility = View.VISIBLE
                    item.editFont?.let {
                        // The name image is set only on this full-bind path. The payload path
                        // below calls bindFont alone.
                        binding.fontNameImage.setImageResource(it.info.displayNameImgRes)
                        holder.bindFont(it)
                    }
                }
            }
        }
    }

    /**
     * Each branch inflates its layout and looks up the child views its binding needs. A missing
     * child throws NullPointerException with the resource name of that ID. The when covers every
     * TextEditorListType value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemType = TextEditorListType.values().get(viewType)
        return when (itemType) {
            TextEditorListType.CURRENT_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(2131624118, parent, false)
                if (AppInfo.findChildViewById<TextView>(2131427672, view) == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131427672)
                    )
                }
                // The header TextView is only checked here. The holder receives only the root
                // layout.
                FontEmptyHolder(view as ConstraintLayout)
            }

            TextEditorListType.CURRENT -> {
                val view = LayoutInflater.from(parent.context).inflate(2131624117, parent, false)
                // missingId always holds the ID of the lookup about to be tried. If the image is
                // found but the text is missing, the message names the text view's ID rather than
                // the image's.
                var missingId = 2131427671
                val fontImage = AppInfo.findChildViewById<AppCompatImageView>(2131427671, view)
                if (fontImage != null) {
                    missingId = 2131427673
                    val fontText = AppInfo.findChildViewById<TextView>(2131427673, view)
                    if (fontText != null) {
                        return FontTextViewHolder(FontTextBinding(view as ConstraintLayout, fontImage, fontText))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            TextEditorListType.RECENT_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(2131624120, parent, false)
                if (AppInfo.findChildViewById<TextView>(2131428780, view) == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131428780)
                    )
                }
                FontLoadingHolder(view as ConstraintLayout)
            }

            TextEditorListType.RECENT -> {
                val view = LayoutInflater.from(parent.context).inflate(2131624119, parent, false)
                val fontImage = AppInfo.findChildViewById<AppCompatImageView>(2131428779, view)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131428779)
                    )
                // RECENT and FONTS holders also get the view model and the download callback. The
                // other holders get only views.
                FontPreviewViewHolder(
                    FontPreviewBinding(view as ConstraintLayout, fontImage),
                    viewModel,
                    fontDownloadListener
                )
            }

            TextEditorListType.FONTS_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(2131624115, parent, false)
                if (AppInfo.findChildViewById<TextView>(2131427586, view) == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131427586)
                    )
                }
                FontPlaceholderHolder(view as ConstraintLayout)
            }

            TextEditorListType.FONTS -> {
                val view = LayoutInflater.from(parent.context).inflate(2131624114, parent, false)
                var missingId = 2131428025
                val fontNameImage = AppInfo.findChildViewById<AppCompatImageView>(2131428025, view)
                if (fontNameImage != null) {
                    missingId = 2131429088
                    val actionImage = AppInfo.findChildViewById<AppCompatImageView>(2131429088, view)
                    if (actionImage != null) {
                        return FontItemViewHolder(
                            FontItemBinding(view as LinearLayout, fontNameImage, actionImage),
                            viewModel,
                            fontDownloadListener
                        )
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    /**
     * Partial bind for diff payloads. With no payloads, super is called, and RecyclerView.Adapter
     * then falls back to the two-argument onBindViewHolder. Otherwise only the font is rebound on
     * the existing views.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            if (holder is FontTextViewHolder) {
                item.editFont?.let {
                    holder.bindFont(it)
                }
            } else if (holder is FontPreviewViewHolder) {
                item.editFont?.let {
                    holder.bindPreview(it)
                }
            } else if (holder is FontItemViewHolder) {
                holder.binding.let { binding ->
                    item.editFont?.let {
                        binding.root.visibility = View.VISIBLE
                        holder.bindFont(it)
                    } ?: run {
                        // Logging needs the crashlytics helper to be initialized first
                        val logger = CrashlyticsLogger.getInstance()
                        // Both the helper and the logger's reporter must be set. Only then is the
                        // null font logged and the row hidden, with an early return. If either is
                        // missing, the call ends with IllegalStateException instead.
                        if (CrashlyticsLogger.helper != null && logger.reporter != null) {
                            FirebaseCrashlytics.getInstance().log(
                                "TextEditorChooseFontViewHolder pdfFont is null !!!"
                            )
                            binding.root.visibility = View.GONE
                            return
                        }
                        throw IllegalStateException("Please call initCrashlyticsHelper(CrashlyticsHelper) in your App class")
                    }
                }
            }
        }
    }
}
