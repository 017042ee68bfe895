package word.office.pelrevik.document.docx.reader.util.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import common.AppInfo
import decoding.StringDecoder
import app.util.LocaleUtils

fun Context.isDarkMode(): Boolean =
    (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

fun Context.isRtlLayout(): Boolean = try {
    val locale = resources.configuration.locales[0]
    TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
} catch (e: Exception) {
    e.printStackTrace()
    false
}

val Activity.isEligible: Boolean
    get() = AppInfo.nameOf(this) == StringDecoder.entryName("", "") &&
        LocaleUtils.isEnabled(this)

fun Context?.findActivity(): Activity? {
    var current = this
    while (current is ContextWrapper) {
        if (current is Activity) {
            return current
        }
        current = current.baseContext
    }
    return if (current is Activity) current else null
}
