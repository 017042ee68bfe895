/*
 * Keeps the screen's font list and turns font choices and download results into events. loadFonts
 * builds the list once per process in FontHelper.fonts and copies it here, and findFont,
 * getFontDisplayName and getSectionList read this copy. startDownload either reports a font that
 * is already present at once or starts one shared job per font name. That job's callback updates
 * the listed state and emits on applyEvents or errorEvents. After onCleared, results go to
 * dispatchDownloadFinishState on a separate Main scope instead.
 */
package lib.android.libbase.font

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import lib.android.libbase.R
import java.io.File

open class BaseFontViewModel : ViewModel() {

    /**
     * Only loadFonts fills this list, so until it runs findFont returns null, getSectionList is
     * empty and updateFont does nothing.
     */
    val fonts: MutableList<BaseFont> by lazy { mutableListOf() }

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val _applyEvents = MutableSharedFlow<FontStateEvent>()
    val applyEvents: SharedFlow<FontStateEvent> = _applyEvents

    private val _errorEvents = MutableSharedFlow<FontDownloadErrorEvent>()
    val errorEvents: SharedFlow<FontDownloadErrorEvent> = _errorEvents


    /** Last font passed to [startDownload]; a finished download matching it is flagged in its event. */
    private var currentFont: BaseFont? = null

    /**
     * Volatile so that a read on any thread sees the value set in onCleared.
     */
    @Volatile
    private var cleared: Boolean = false

    override fun onCleared() {
        cleared = true
    }

    /**
     * Sends the fixed flags true and false, which differ from the result event built in
     * dispatchDownloadResult.
     */
    fun applyFont(baseFont: BaseFont, isAutoApply: Boolean) {
        viewModelScope.launch {
            _applyEvents.emit(FontStateEvent(baseFont, true, isAutoApply, false))
        }
    }

    open fun normalizeFontName(name: String): String {
        return if (!TextUtils.isEmpty(name)) {
            name
        } else {
            ""
        }
    }

    /**
     * Matches by fontPath rather than by equality and copies only the state, so an unlisted font
     * changes nothing.
     */
    fun updateFont(font: BaseFont) {
        val listed = fonts.find { it.fontPath == font.fontPath }
        listed?.state = font.state
    }

    /**
     * A letter is added only when it differs from the previous font's, so each letter appears once
     * only while fonts stay grouped by firstChar, as loadFonts sorts them. For example, A, A, B,
     * C, C gives A, B, C.
     */
    fun getSectionList(): List<String> {
        val list = ArrayList<String>()
        var pre: String? = ""
        fonts.forEach {
            var curr = it.info.firstChar
            if (!TextUtils.equals(curr, pre)) {
                list.add(curr)
                pre = curr
            }
        }
        return list
    }

    /**
     * A null or empty name gives the default label and MULTI_FONTS gives the multi-fonts label. A
     * matched font gives its display string, and an unmatched name is returned normalized.
     */
    fun getFontDisplayName(context: Context, fontName: String?): String {
        return if (fontName != null && fontName.isNotEmpty()) {
            if (fontName != MULTI_FONTS) {
                val normalizedName = normalizeFontName(fontName)
                val fontDetail = fonts.find { it.info.fontInnerInfo.match(normalizedName) }?.info
                if (fontDetail != null) {
                    context.getString(fontDetail.displayNameRes)
                } else normalizedName
            } else context.getString(
                R.string.screen_text_mulit_fonts
            )
        } else {
            context.getString(R.string.screen_string_default)
        }
    }

    fun loadFonts(context: Context, s3Bucket: String?, supportFonts: List<S3FontInfo>): List<BaseFont> {
        context.applicationContext
        // Once the shared cache holds fonts, s3Bucket and supportFonts are ignored and the cached
        // list is reused.
        when {
            FontHelper.fonts.isNotEmpty() -> {
                FontHelper.fonts
            }

            else -> {
                val sortedList = supportFonts.sortedWith(FontInfoComparator())
                sortedList.forEach {
                    val baseFont = BaseFont(it)
                    // Each path is s3Bucket plus the info's fontPath plus a suffix: the temp name,
                    // or the regular, bold, italic or bold-italic file. An alt path stays empty
                    // when its style is null.
                    baseFont.fontPath = "${s3Bucket}${it.fontPath}"
                    baseFont.tempPath = "${s3Bucket}${it.fontPath}${TEMP_SAVE_FILE_NAME}"
                    baseFont.dirPath = "${s3Bucket}${it.fontPath}${it.regular}"
                    it.bold?.let { bold -> baseFont.altPath1 = "${s3Bucket}${it.fontPath}${bold}" }
                    it.italic?.let { italic -> baseFont.altPath2 = "${s3Bucket}${it.fontPath}${italic}" }
                    it.boldItalic?.let { boldItalic -> baseFont.altPath3 = "${s3Bucket}${it.fontPath}${boldItalic}" }
                    // A font counts as present only when its regular file exists and no temp file
                    // does.
                    baseFont.state =
                        if (File(baseFont.dirPath).exists() && !File(baseFont.tempPath).exists()) FontState.EXIST else FontState.NOT_EXIST
                    FontHelper.fonts.add(baseFont)
                }
                FontHelper.fonts
            }
        }.let {
            // Clearing this list leaves the shared cache intact, and the value returned is this
            // live list, not a copy.
            fonts.clear()
            fonts.addAll(it)
        }
        return fonts
    }

    fun findFont(fontName: String, isBaseFontName: Boolean): BaseFont? {
        if (fontName == MULTI_FONTS || fontName.isEmpty() || fonts.isEmpty()) {
            return null
        }
        val normalizedName = normalizeFontName(fontName)
        // The first match in list order wins. The exact fontName is checked only when
        // isBaseFontName is set, while the inner-info match is tried in both cases.
        return fonts.find { font ->
            (isBaseFontName && font.info.fontName == normalizedName) || font.info.fontInnerInfo.match(
                normalizedName
            )
        }
    }

    /**
     * Returns a copy, so later changes to fonts don't show in it.
     */
    fun getFontList(): List<BaseFont> {
        return fonts.toList()
    }

    fun startDownload(context: Context, font: BaseFont) {

        // This is recorded even when nothing starts, so a download that finishes after another
        // font is picked is no longer flagged as current.
        currentFont = font
        // A font that is already downloading starts nothing more, and a present font is reported
        // without downloading.
        if (font.state == FontState.EXIST || font.state == FontState.DOWNLOADING) {
            if (font.state == FontState.EXIST) {
                dispatchDownloadResult(font)
            }

        } else {
            val callback: FontDownloadCallback = object : FontDownloadCallback {
                override fun onDownloadSuccess(baseFont: BaseFont) {
                    dispatchDownloadResult(baseFont)
                }

                override fun onDownloadError(
                    font: BaseFont, errorType: FontDownloadErrorType
                ) {
                    font.apply {
                        updateFont(this)
                        // viewModelScope is cancelled once the model is cleared, so the error goes
                        // through dispatchDownloadFinishState on a detached Main scope.
                        if (cleared) {
                            CoroutineScope(Dispatchers.Main).launch {
                                dispatchDownloadFinishState(font)
                            }
                        } else {
                            viewModelScope.launch {
                                _errorEvents.emit(FontDownloadErrorEvent(font, errorType))
                            }
                        }
                    }
                }
            }
            // There is one job per font name across all view models. While an entry exists for the
            // name, a repeat request starts nothing and its callback goes unused.
            if (FontHelper.downloadJobs[font.info.fontName] == null) {
                val job = CoroutineScope(Dispatchers.Main).launch {
                    downloadFontJob(font, callback, context)
                }
                FontHelper.downloadJobs[font.info.fontName] = job
            }
        }
    }


    private fun dispatchDownloadResult(
        font: BaseFont,
    ) {
        updateFont(font)
        if (cleared) {
            CoroutineScope(Dispatchers.Main).launch {
                dispatchDownloadFinishState(font)
            }
        } else {
            viewModelScope.launch {
                with(currentFont) {
                    _applyEvents.emit(
                        FontStateEvent(
                            font, this?.let {
                                // Unlike BaseFont.equals, which ignores paths, this also needs
                                // matching fontPath, tempPath and dirPath. A null currentFont
                                // gives false.
                                font.fontPath == it.fontPath && font.tempPath == it.tempPath && font.dirPath == it.dirPath && font.info.fontName == it.info.fontName && font.info.fontPath == it.info.fontPath
                            } ?: false, false, true
                        )
                    )
                }
            }
        }


    }


    companion object {
        private const val MULTI_FONTS = "MultiFont"

        private const val TEMP_SAVE_FILE_NAME = "tempSave"

        /**
         * An empty key gives a placeholder with the default label and MULTI_FONTS gives one with
         * the multi-fonts label. Any other key goes into the info's first field, with every path
         * and file left empty.
         */
        fun createBaseFont(fontKey: String): BaseFont {
            return if (fontKey.isEmpty()) {
                BaseFont(
                    S3FontInfo(
                        "",
                        FontInnerInfo(""),
                        R.string.screen_string_default,
                        0,
                        "",
                        "",
                        "",
                        "",
                    )
                )
            } else if (fontKey == MULTI_FONTS) {
                BaseFont(
                    S3FontInfo(
                        "",
                        FontInnerInfo(""),
                        R.string.screen_text_mulit_fonts,
                        0,
                        "",
                        "",
                        "",
                        "",
                    )
                )
            } else {
                BaseFont(
                    S3FontInfo(
                        fontKey,
                        FontInnerInfo(""),
                        R.string.screen_text_multi_fonts,
                        0,
                        "",
                        "",
                        "",
                        "",
                    )
                )
            }
        }
    }
}
