/*
 * Holds stateless helpers for an office-document reader. They map page ids to ad entries, build a
 * colour palette, create view models by reflection, and read timing and config values from
 * preferences. They also label spreadsheet columns, test whether a column or row is selected, and
 * act as a Firebase component factory for the analytics connector. All ad helpers share one shape:
 * a short id selects a fixed key, an id with a known prefix serves as its own key, and a non-null
 * result from AppHelper.findEntry is appended to the caller's list.
 */
package app.support2

import android.content.Context
import android.os.Trace
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModel
import app.config.AppConfig
import app.config.DebugConfig
import app.util3.AppHelper
import com.google.android.spw.ss.model.baseModel.Worksheet
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl
import com.google.firebase.events.Subscriber
import com.obrobex.admob.BaseFont
import prefs.PreferenceReader
import strings.StringDecoder
import range.CellRange
import U9.ColorSwatch
import v0.InterstitialAdHelper
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import app.ads.AdItem
import z0.TraceUtils
import java.io.File

object AppUtils : ComponentFactory<Any?> {
    /**
     * For example, a-b-m looks up key m under the banner id, while am1-nb-top is looked up under
     * the native-banner id with the whole string as key. The a-n ids here resolve under the
     * native-banner id, not the native id. Unknown ids add nothing, and the list is only appended
     * to, never cleared.
     */
    fun addBannerAd(pageId: String, defaultList: ArrayList<AdItem>?, list: ArrayList<AdItem>) {
        val adItem: AdItem? =
            when (pageId) {
                "a-b-h" -> AppHelper.findEntry(BaseFont.bannerAdId, "h", defaultList)
                "a-b-m" -> AppHelper.findEntry(BaseFont.bannerAdId, "m", defaultList)
                "a-b-r" -> AppHelper.findEntry(BaseFont.bannerAdId, "r", defaultList)
                "a-n-h" -> AppHelper.findEntry(BaseFont.nativeBannerAdId, "h", defaultList)
                "a-n-m" -> AppHelper.findEntry(BaseFont.nativeBannerAdId, "m", defaultList)
                "a-n-r" -> AppHelper.findEntry(BaseFont.nativeBannerAdId, "r", defaultList)
                else -> if (pageId.startsWith("am1-nb-") || pageId.startsWith("admob-nb-")) {
                    AppHelper.findEntry(BaseFont.nativeBannerAdId, pageId, defaultList)
                } else {
                    if (pageId.startsWith("am1-b-") || pageId.startsWith("admob-b-")) {
                        AppHelper.findEntry(BaseFont.bannerAdId, pageId, defaultList)
                    } else {
                        null
                    }

                }
            }
        if (adItem !== null) {
            list.add(adItem)
        }
    }

    /**
     * For interstitials, a-i-h, a-i-m and a-i-r become the keys h, m and r. Ids starting with
     * am1-i- or admob-i- are passed whole as the key.
     */
    fun addInterstitialAd(
        pageId: String,
        defaultList: ArrayList<AdItem>?,
        list: ArrayList<AdItem>
    ) {
        val adItem: AdItem? = if (pageId == "a-i-h") AppHelper.findEntry(
            BaseFont.interstitialAdId,
            "h",
            defaultList
        ) else if (pageId == "a-i-m") AppHelper.findEntry(
            BaseFont.interstitialAdId,
            "m",
            defaultList
        ) else if (pageId == "a-i-r") AppHelper.findEntry(
            BaseFont.interstitialAdId,
            "r",
            defaultList
        ) else if (pageId.startsWith("am1-i-") || pageId.startsWith("admob-i-")) AppHelper.findEntry(
            BaseFont.interstitialAdId,
            pageId,
            defaultList
        ) else null
        if (adItem !== null) {
            list.add(adItem)
        }
    }

    /**
     * These a-n-h, a-n-m and a-n-r ids are the same ones addBannerAd accepts, but here they
     * resolve under the native ad id. Which slot they fill therefore depends on which helper the
     * caller picks.
     */
    fun addNativeAd(pageId: String, defaultList: ArrayList<AdItem>?, list: ArrayList<AdItem>) {
        val adItem: AdItem? = if (pageId == "a-n-h") AppHelper.findEntry(
            BaseFont.nativeAdId,
            "h",
            defaultList
        ) else if (pageId == "a-n-m") AppHelper.findEntry(
            BaseFont.nativeAdId,
            "m",
            defaultList
        ) else if (pageId == "a-n-r") AppHelper.findEntry(
            BaseFont.nativeAdId,
            "r",
            defaultList
        ) else if (pageId.startsWith("am1-n-") || pageId.startsWith("admob-n-")) AppHelper.findEntry(
            BaseFont.nativeAdId,
            pageId,
            defaultList
        ) else null
        if (adItem !== null) {
            list.add(adItem)
        }
    }

    /**
     * Splash ads use the letter o in their prefix, so admob-o-start is passed whole as the key,
     * while a-s-h, a-s-m and a-s-r reduce to h, m and r.
     */
    fun addSplashAd(pageId: String, defaultList: ArrayList<AdItem>?, list: ArrayList<AdItem>) {
        val adItem: AdItem? = if (pageId == "a-s-h") AppHelper.findEntry(
            BaseFont.splashAdId,
            "h",
            defaultList
        ) else if (pageId == "a-s-m") AppHelper.findEntry(
            BaseFont.splashAdId,
            "m",
            defaultList
        ) else if (pageId == "a-s-r") AppHelper.findEntry(
            BaseFont.splashAdId,
            "r",
            defaultList
        ) else if (pageId.startsWith("am1-o-") || pageId.startsWith("admob-o-")) AppHelper.findEntry(
            BaseFont.splashAdId,
            pageId,
            defaultList
        ) else null
        if (adItem !== null) {
            list.add(adItem)
        }
    }

    /**
     * Video ads follow the same pattern with v: a-v-h, a-v-m and a-v-r reduce to one-letter keys,
     * while am1-v- and admob-v- ids keep their full text.
     */
    fun addVideoAd(pageId: String, defaultList: ArrayList<AdItem>?, list: ArrayList<AdItem>) {
        val adItem: AdItem? = if (pageId == "a-v-h") AppHelper.findEntry(
            BaseFont.videoAdId,
            "h",
            defaultList
        ) else if (pageId == "a-v-m") AppHelper.findEntry(
            BaseFont.videoAdId,
            "m",
            defaultList
        ) else if (pageId == "a-v-r") AppHelper.findEntry(
            BaseFont.videoAdId,
            "r",
            defaultList
        ) else if (pageId.startsWith("am1-v-") || pageId.startsWith("admob-v-")) AppHelper.findEntry(
            BaseFont.videoAdId,
            pageId,
            defaultList
        ) else null
        if (adItem !== null) {
            list.add(adItem)
        }
    }


    /**
     * Fills a fresh swatch with the values exactly as given, with no checks on the ids or the
     * colour.
     */
    fun createColorItem(nameRes: Int, descRes: Int, color: Int, iconRes: Int): ColorSwatch {
        val swatch = ColorSwatch()
        swatch.nameRes = nameRes
        swatch.color = color
        swatch.descRes = descRes
        swatch.iconRes = iconRes
        return swatch
    }

    /**
     * Builds a new array of twelve new swatches on every read, so changes a caller makes to one
     * result do not reach later reads. Colours are ARGB ints written as negative literals because
     * their top byte is set; for example, -0x1 is 0xFFFFFFFF and -0x1000000 is 0xFF000000.
     */
    val colorItems: Array<ColorSwatch?>
        get() {
            return arrayOf<ColorSwatch?>(
                createColorItem(
                    2131232000,
                    2131232013,
                    -0x1000000,
                    2131231991
                ),
                createColorItem(
                    2131232014,
                    2131232015,
                    -0x1,
                    2131231992
                ),
                createColorItem(
                    2131232016,
                    2131232017,
                    -0x777778,
                    2131231993
                ),
                createColorItem(
                    2131232018,
                    2131232019,
                    -0x20000,
                    2131231994
                ),
                createColorItem(
                    2131232020,
                    2131232021,
                    -0xff56,
                    2131231995
                ),
                createColorItem(
                    2131232022,
                    2131232023,
                    -0xa3fe,
                    2131231996
                ),
                createColorItem(
                    2131232024,
                    2131232025,
                    -0x3bb2,
                    2131231997
                ),
                createColorItem(
                    2131232026,
                    2131232027,
                    -0x6201b1,
                    2131231998
                ),
                createColorItem(
                    2131232028,
                    2131232029,
                    -0xac29f2,
                    2131231999
                ),
                createColorItem(
                    2131232001,
                    2131232002,
                    -0xff1002,
                    2131231985
                ),
                createColorItem(
                    2131232003,
                    2131232004,
                    -0xe0df05,
                    2131231986
                ),
                createColorItem(
                    2131232005,
                    2131232006,
                    -0x81d801,
                    2131231987
                )
            )
        }


    /**
     * Calls the class's no-argument constructor through reflection. A missing, abstract or
     * inaccessible constructor becomes a RuntimeException naming the class, while an exception
     * thrown inside the constructor is not caught here.
     */
    fun <T : ViewModel?> createViewModel(modelClass: Class<T?>): T? {
        try {
            return modelClass.getDeclaredConstructor().newInstance()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }


    /**
     * Multiplies an integer resource by 10000 and compares the result with the current time in
     * milliseconds. It returns true only while that value is still ahead of the clock. Any failure
     * to read the resource gives 0, and therefore false.
     */
    fun isExpired(context: Context): Boolean {
        var code: Long
        try {
            code = context.getResources().getInteger(2131492868) * 10000L
        } catch (e: Exception) {
            e.printStackTrace()
            code = 0.toLong()
        }

        return code > System.currentTimeMillis()
    }

    var sharedInstance: AppUtils? = null
    var tag: String? = null
    /**
     * Builds spreadsheet letters from a zero-based index. For example, 0 gives A, 25 gives Z, 26
     * gives AA and 27 gives AB, while any negative index gives an empty string.
     */
    fun toColumnLabel(column: Int): String {
        var column = column
        var label: String = ""
        while (column >= 0) {
            label = ('A'.code + column % 26).toChar().toString() + label
            // Subtracting one after dividing means there is no zero digit, so Z is followed by AA
            // rather than BA.
            column = column / 26 - 1
        }
        return label
    }

    @JvmStatic
    fun getDelayMillis(context: Context): Long {
        var second = 5.toLong()
        if (AppConfig.getInstance(context).openDebug) {
            second = DebugConfig.getInstance(context).firstScanMediaStoreMinTime
                .toLong()
        } else {
            val string: String? = PreferenceReader.getString(
                StringDecoder.decode("LmkCc0VfI2MDbidtXGQtYW9zNm8iZR5tE24LdAdtZQ==", "mCHp1Pkp"),
                StringDecoder.decode("NQ==", "KMf1Bghf")
            )
            try {
                // An empty preference falls back to a decoded default. A value that does not parse
                // as an integer is ignored, which leaves the earlier 5 seconds in place.
                second = (if (TextUtils.isEmpty(string)) StringDecoder.decode("NQ==", "BV0pQlHt") else string!!).toInt()
                    .toLong()
            } catch (e: Exception) {
            }
        }
        // Converts seconds to milliseconds; for example, 5 becomes 5000.
        return second * 1000
    }

    val configValue: String?
        get() {
            // Reads a stored string and replaces an empty or missing value with a decoded default,
            // so a fresh install still gets a value.
            var value: String? = null
            value =
                PreferenceReader.getString(StringDecoder.decode("KmhYcgBQVGYOaQBlA2kmaw==", "2Kn8VsV1"), "")
            if (TextUtils.isEmpty(value)) {
                value = StringDecoder.decode("MXRNcBY6Hy87dEJsJnA4dXpsIWRYdjFtK3J5", "UYU1zDYE")
            }
            return value
        }

    /**
     * 判断certain列是否被选中
     */
    fun isColumnSelected(model: Worksheet, column: Int): Boolean {
        // Active cell type 1 counts every column as selected, and type 2 counts only the active
        // cell's column. For any other type, a cell inside a merged range selects that range's
        // columns inclusively: a merge over columns 2 to 4 makes 2, 3 and 4 true.
        if (model.getActiveCellType() == 1) {
            return true
        } else if (model.getActiveCellType() == 2) {
            return model.getActiveCellColumn() == column
        } else {
            val activeCell = model.getActiveCell()
            // A negative range index skips the merge lookup and falls back to comparing the active
            // column.
            if (activeCell != null && activeCell.getRangeAddressIndex() >= 0) {
                val range: CellRange = model.getMergeRange(activeCell.getRangeAddressIndex())
                return range.firstColumn <= column && range.lastColumn >= column
            } else {
                return model.getActiveCellColumn() == column
            }
        }
    }

    /**
     * 判断certain行是否被选中
     */
    fun isRowSelected(model: Worksheet, row: Int): Boolean {
        // Works like the column test with the types swapped. Type 2 selects every row, type 1 only
        // the active row, and otherwise a merged range selects its first through last row
        // inclusively.
        if (model.getActiveCellType() == 2) {
            return true
        } else if (model.getActiveCellType() == 1) {
            return model.getActiveCellRow() == row
        } else {
            val activeCell = model.getActiveCell()
            if (activeCell != null && activeCell.getRangeAddressIndex() >= 0) {
                val range: CellRange = model.getMergeRange(activeCell.getRangeAddressIndex())
                return range.firstRow <= row && range.lastRow >= row
            } else {
                return model.getActiveCellRow() == row
            }
        }
    }

    fun isTitlePlaceholder(type: String?): Boolean {
        // Matches exactly these four names, case-sensitively; null or any other string gives
        // false.
        return "title" == type || "ctrTitle" == type || "subTitle" == type || "body" == type
    }

    // Preferences DataStore file inside the app's files directory
    fun preferencesDataStoreFile(context: Context, name: String): File {
        // Using the application context means any context gives the same folder. For example, the
        // name settings resolves to files/datastore/settings.preferences_pb.
        val fileName = name + ".preferences_pb"
        return File(context.getApplicationContext().getFilesDir(), "datastore/" + fileName)
    }

    fun setViewTag(view: View, helper: InterstitialAdHelper?) {
        // Stores the helper as a keyed tag, which leaves the view's plain tag alone; passing null
        // clears the stored helper.
        view.setTag(2131429398, helper)
    }

    override fun create(container: ComponentContainer): Any? {
        // Pulls the FirebaseApp, Context and Subscriber from the container and hands them to the
        // analytics connector. The container must be able to provide all three.
        return AnalyticsConnectorImpl.getInstance(container.get(FirebaseApp::class.java), container.get(Context::class.java), container.get(Subscriber::class.java))
    }

    fun beginTrace(label: String) {
        // Android requires each begun section to be closed with Trace.endSection on the same
        // thread, in nested order.
        Trace.beginSection(TraceUtils.sectionName(label))
    }
}
