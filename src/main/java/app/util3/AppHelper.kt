package app.util3

import app.ads.AdItem
import app.util.AndroidVersion
import androidx.core.content.ContextCompat
import prefs.PreferenceReader
import androidx.appcompat.content.res.AppCompatResources
import strings.StringDecoder
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.lib.flutter.encrypt.FlutterError

object AppHelper {
    var analyticsState = -1
    fun toAndroidColor(color: Int): Int {
        return if (color == -1 || color == 0xFFFFFF) {
            Color.BLACK
        } else {
            ((color and 0xFF) shl 16) or (0xFF shl 24) or (color and 0xFF00) or ((color and 0xFF0000) shr 16)
        }
    }

    fun parseColor(colorStr: String?): Int {
        if (TextUtils.isEmpty(colorStr)) {
            return Color.WHITE
        }
        when (colorStr) {
            "black" -> return Color.BLACK
            "darkGray" -> return Color.DKGRAY
            "lightGray" -> return Color.LTGRAY
            "red" -> return Color.RED
            "green" -> return Color.GREEN
            "blue" -> return Color.BLUE
            "yellow" -> return Color.YELLOW
            "cyan" -> return Color.CYAN
            "magenta" -> return Color.MAGENTA
            //自定义
            "darkRed" -> return 0xFF8B0000.toInt()
            "darkBlue" -> return 0xFF00008B.toInt()
            "darkGreen" -> return 0xFF006400.toInt()
            "darkYellow" -> return 0xFF808000.toInt()
            "darkCyan" -> return 0xFF008B8B.toInt()
            "darkMagenta" -> return 0xFF800080.toInt()
        }
        try { // #fff
            return Color.parseColor("#$colorStr")
        } catch (e: Exception) {
            e.message
        }
        return Color.WHITE
    }

    fun loadDrawable(context: Context?, id: Int): Drawable {
        return AppCompatResources.getDrawable(context!!, id)!!
    }

    /**
     * 匹配广告，同時匹配 flavor 以及 businessUnit
     */
    fun findEntry(flavor: String?, ad: String?, entryList: ArrayList<out AdItem?>?): AdItem? {
        for (ai in entryList ?: return null) {
            if (ai!!.flavor.equals(flavor)) {
                if ((TextUtils.isEmpty(ad) && TextUtils.isEmpty(ai.businessUnit))) {
                    return ai
                }
                if (!TextUtils.isEmpty(ad)
                    && !TextUtils.isEmpty(ai.businessUnit)
                    && (ad == ai.businessUnit || "n" == ai.businessUnit)
                ) {
                    return ai
                }
            }
        }
        return null
    }

    /**
     * 返回 Activity，若無則返回 null
     */
    @JvmStatic
    fun findActivity(context: Context): Activity? {
        if (context is Activity) {
            return context
        }
        return if (context is ContextWrapper) {
            findActivity(context.baseContext)
        } else null
    }

    @JvmStatic
    fun isNightMode(context: Context): Boolean {
        return (context.resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK
                ) == Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic
    fun hasStorageAccess(context: Context): Boolean {
        return if (AndroidVersion.isAtLeastR()) {
            val ok = Environment.isExternalStorageManager() // API30(Android 11)
            ok
        } else {
            val hasAccess: Boolean
            hasAccess = (ContextCompat.checkSelfPermission(
                context,
                StringDecoder.decode("", "")
            )
                    == PackageManager.PERMISSION_GRANTED)
            hasAccess
        }
    }

    @Synchronized
    @JvmStatic
    fun logEvent(context: Context?, name: String, params: Bundle?, dauLog: Boolean) {
        if (context == null) {
            return
        }
        if (analyticsState == -1) {
            analyticsState = PreferenceReader.getInt(
                context,
                null, "enable_analytics", 1
            )
        }
        if (analyticsState != 1) {
            return
        }
        try {
            val bundle = Bundle()
            if (params != null) {
                for (key in params.keySet()) {
                    val value = params[key]
                    if (value is String) {
                        bundle.putString(
                            truncateKey(key),
                            value.substring(0, Math.min(100, value.length))
                        )
                    } else if (value is Int) {
                        bundle.putInt(truncateKey(key), value)
                    } else if (value is Long) {
                        bundle.putLong(truncateKey(key), value)
                    } else if (value is Float) {
                        bundle.putFloat(truncateKey(key), value)
                    } else if (value is Double) {
                        bundle.putDouble(truncateKey(key), value)
                    } else if (value is Boolean) {
                        bundle.putBoolean(truncateKey(key), value)
                    }
                }
            }
            FirebaseAnalytics
                .getInstance(context)
                .logEvent(truncateKey(name)!!, bundle)
            if (dauLog && (DetailAdapter.lastDauTime == -1L
                        || (System.currentTimeMillis()
                        - DetailAdapter.lastDauTime)
                        >= 600000) && DetailAdapter.shouldLogDau(
                    context, "DAU"
                )
            ) {
                DetailAdapter.lastDauTime = System.currentTimeMillis()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun truncateKey(key: String?): String? {
        return if (key == null) {
            null
        } else key.substring(0, Math.min(40, key.length))
    }

    fun toErrorList(e: Throwable): List<*> {
        if (e is FlutterError) {
            val flutterError = e
            val list = listOf(
                flutterError.code,
                flutterError.message,
                flutterError.details
            )
            StringDecoder.decode("", "")
            return list
        } else {
            val list = listOf(
                e.javaClass.simpleName,
                e.toString(),
                StringDecoder.decode("", "") + e.cause
                        + StringDecoder.decode("", "") + Log.getStackTraceString(e)
            )
            StringDecoder.decode("", "")
            return list
        }
    }
}
