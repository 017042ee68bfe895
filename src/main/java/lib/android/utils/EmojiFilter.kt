package lib.android.utils

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import java.util.regex.Pattern

/**
 * Strips emoji and related symbols from text as it is typed or pasted.
 */
class EmojiFilter : InputFilter {
    val emojiPattern = Pattern.compile(
        "(?:" +
                "[\uD83C\uDC00-\uD83C\uDFFF]|" + // Symbols and pictographs
                "[\uD83D\uDC00-\uD83D\uDFFF]|" + // Pictographs, emoticons and transport symbols
                "[\u2600-\u26FF]\uFE0F?|" + // Misc symbols
                "[\u2600-\u27FF]|" + // Misc symbols and dingbats
                "[\uD83C\uDF00-\uD83D\uDDFF]|" + // Misc Symbols and Pictographs
                "[\uD83E\uDD00-\uD83E\uDEE3]|" + // Supplemental Symbols and Pictographs
                "[\uD83D\uDE00-\uD83D\uDE4F]|" + // Emoticons
                "[\uD83D\uDE80-\uD83D\uDEFF]|" + // Transport and Map
                "[\u2700-\u27BF]\uFE0F?|" + // Dingbats
                "\u24C2\uFE0F?|" + // Enclosed characters
                "[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|" +  // Regional country flags
                "[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|" + // Enclosed Alphanumeric Supplement
                "[#*0-9]\uFE0F?\u20E3|" + // Keycap sequence
                "[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|" + // Arrows
                "[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|" + // Misc symbols
                "[\u2934\u2935]\uFE0F?|" + // Arrows
                "[\u3030\u303D]\uFE0F?|" + // Misc symbols
                "[\u3297\u3299]\uFE0F?|" + // Large enclosed characters
                "[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|" +  // Enclosed Ideographic Supplement
                "[\u203C\u2049]\uFE0F?|" + // Misc symbols
                "[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|" + // Misc symbols
                "[\u00A9\u00AE]\uFE0F?|" + // Misc
                "[\u2122\u2139]\uFE0F?|" + // Letterlike symbols
                "\uD83C\uDC04\uFE0F?|" + // Mah jongg
                "\uD83C\uDCCF\uFE0F?|" + // Playing card
                "[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?|" + // Misc Technical
                "[\uDBC2\uDC4C\uFE0F]" + // Private Use
                ")",
        Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
    )

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // For InputFilter, null means accept the input unchanged.
        if (source == null) return null
        // Text with no match is accepted as-is and keeps its spans.
        val matcher = emojiPattern.matcher(source.subSequence(start, end))
        if (!matcher.find()) return null
        // Matches are deleted from a copy of start..end, so the remaining spans are kept.
        val out = SpannableStringBuilder(source, start, end)
        var removed = 0
        do {
            out.delete(matcher.start() - removed, matcher.end() - removed)
            removed += matcher.end() - matcher.start()
        } while (matcher.find())
        return out
    }
}
