/*
 * Reports whether the device's UI version name matches v13 or later, and only for three
 * manufacturer names. It reads the version name from a system property, then lowercases and tests
 * it against a pattern. Failures give false or an empty name instead of throwing.
 */
package app.util.miui

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import java.util.Locale
import java.util.Properties

object MiuiDetector {
    fun isMiui(): Boolean {
        return try {
            var manufacturer = Build.MANUFACTURER
            // When the manufacturer reads "unknown", the brand string is compared instead.
            if ("unknown" == manufacturer) manufacturer = Build.BRAND
            if (!manufacturer.equals("xiaomi", true) && !manufacturer.equals("poco", true) && !manufacturer.equals("blackshark", true)) {
                false
            } else {
                val miuiVersionName: String = getMiuiVersionName()
                if (!TextUtils.isEmpty(miuiVersionName)) {
                    // matches() needs the whole string to fit. For example, "V14" lowercases to
                    // "v14" and matches, "v12" fails on its second digit, and "v14.0" fails on the
                    // dot.
                    Regex("^v1[3-9][0-9]*").matches(miuiVersionName)
                } else false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    @SuppressLint("PrivateApi")
    fun getMiuiVersionName(): String {
        val versionName = try {
            // SystemProperties is a hidden platform class, so its get(String) is reached through
            // reflection.
            val declaredMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String::class.java)
            val properties = Properties()
            var value = properties.getProperty("ro.miui.ui.version.name")
            if (value == null) {
                value = try {
                    declaredMethod.invoke(null, "ro.miui.ui.version.name") as String
                } catch (e: Exception) {
                    null
                }
            }
            // A missing value throws here and ends up as the empty result below
            value?.lowercase(Locale.getDefault())!!
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return versionName
    }
}
