/*
 * Stores the user's language choice under KEY_LANGUAGE in the PreferencesManager preferences and
 * turns it into a Locale. The value "default", or any unrecognised value, means following the
 * system locale, limited to a supported set, with English as the fallback. resolveLocale is the
 * central mapping. applyLocale wraps a context with the result, and updateLocale also pushes it
 * into the process defaults and the application resources. The language checks and getLanguageCode
 * all read the same saved value, and the list and name map share the same codes, with Chinese
 * split into zh_TW and zh_CN.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.text.TextUtils

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Objects

import word.office.pelrevik.document.docx.reader.R

object LocaleUtils {

    /**
     * Filled lazily by resolveLocale's fallback branch and shared across calls without
     * synchronisation. It holds bare language codes, so "zh" covers both Chinese variants.
     */
    @JvmField
    val supportedLanguages: ArrayList<String> = ArrayList()
    /**
     * Rewritten on every getLanguageNames call, so keys are overwritten rather than duplicated.
     * Callers receive this same map, not a copy.
     */
    @JvmField
    val languageNames: HashMap<String, String> = HashMap()

    @JvmStatic
    fun isJapanese(activity: Context): Boolean {
        // Goes through resolveLocale, so "default" on a Japanese system counts as Japanese, and a
        // saved "ja" maps to Locale.JAPAN.
        val savedLanguage = getSavedLanguage(activity)
        val locale = resolveLocale(savedLanguage)
        return locale.language.startsWith("ja")
    }

    @JvmStatic
    fun isRussian(activity: Activity): Boolean {
        var language: String
        return try {
            val keyLanguage = getSavedLanguage(activity)
            // For "default" this reads the context's current resources locale, not the system
            // locale that resolveLocale uses. TextUtils.isEmpty is true for null, so the !! branch
            // only ever sees a non-empty code.
            if ("default".equals(keyLanguage, ignoreCase = true) || TextUtils.isEmpty(keyLanguage)) {
                language = getCurrentLocale(activity).language
            } else {
                language = keyLanguage!!
            }
            "ru".equals(language, ignoreCase = true)
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun isUkrainian(activity: Context): Boolean {
        var language: String
        return try {
            val keyLanguage = getSavedLanguage(activity)
            // Same logic as isRussian but matches "uk" and accepts any Context.
            if ("default".equals(keyLanguage, ignoreCase = true) || TextUtils.isEmpty(keyLanguage)) {
                language = getCurrentLocale(activity).language
            } else {
                language = keyLanguage!!
            }
            "uk".equals(language, ignoreCase = true)
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun getLanguageNames(context: Context): HashMap<String, String> {
        // The keys match the codes in getLanguageList. Only the "default" label depends on the
        // context's resources, and the other names are fixed strings.
        languageNames["default"] = context.getString(R.string.follow_system)
        languageNames["en"] = "English"
        languageNames["es"] = "Espa\u00f1ol"
        languageNames["pt"] = "Portugu\u00eas"
        languageNames["in"] = "Indonesia"
        languageNames["fr"] = "Fran\u00e7ais"
        languageNames["ar"] = "\u0627\u0644\u0639\u0631\u0628\u064a\u0629"
        languageNames["tr"] = "T\u00fcrk\u00e7e"
        languageNames["it"] = "Italiano"
        languageNames["ru"] = "\u0420\u0443\u0441\u0441\u043a\u0438\u0439"
        languageNames["de"] = "Deutsch"
        languageNames["uk"] = "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430"
        languageNames["ko"] = "\ud55c\uad6d\uc5b4"
        languageNames["ja"] = "\u65e5\u672c\u8a9e"
        languageNames["zh_TW"] = "\u7e41\u9ad4\u4e2d\u6587"
        languageNames["zh_CN"] = "\u7b80\u4f53\u4e2d\u6587"
        languageNames["fa"] = "\u0641\u0627\u0631\u0633\u06cc"
        languageNames["hi"] = "\u0939\u093f\u0902\u0926\u0940"
        languageNames["vi"] = "Ti\u1ebfng Vi\u1ec7t"
        return languageNames;
    }

    /**
     * 获取当前语言代码
     */
    @JvmStatic
    fun getLanguageCode(activity: Activity?): String? {
        // Only pt, in and zh get a country suffix, so "pt" gives pt_BR, "zh_TW" gives zh_TW, and
        // "fr" gives fr.
        val savedLanguage = getSavedLanguage(activity)
        val locale = resolveLocale(savedLanguage)
        if (locale != null) {
            val country = locale.country
            return if (TextUtils.equals(
                    "pt",
                    locale.language
                ) || TextUtils.equals("in", locale.language)
                || TextUtils.equals("zh", locale.language)
            ) {
                if (TextUtils.isEmpty(country)) {
                    // 对于巴西葡语、印尼、中文,country为空则默认为类似"pt"
                    locale.language
                } else {
                    "${locale.language}_$country"
                }
            } else {
                locale.language
            }
        }
        return "en"
    }

    @JvmStatic
    fun getSavedLanguage(activity: Context?): String? {
        // A missing context falls back to "default". If getString returns null, the elvis operator
        // below turns it into an empty string, which resolveLocale treats like an unknown code.
        if (activity == null || activity.applicationContext == null) {
            return "default"
        }
        val pm = PreferencesManager.PROVIDER.getInstance(activity)
        return pm.preferences.getString(
            "KEY_LANGUAGE",
            "default"
        )
            ?: ""
    }

    @JvmStatic
    fun getLanguageList(): ArrayList<String> {
        // Builds a new list on each call, with "default" first. This order is the display order,
        // since the HashMap from getLanguageNames has none.
        val list = ArrayList<String>()
        list.add("default")
        list.add("en")
        list.add("es")
        list.add("pt")
        list.add("in")
        list.add("fr")
        list.add("ar")
        list.add("tr")
        list.add("it")
        list.add("ru")
        list.add("de")
        list.add("uk")
        list.add("ko")
        list.add("ja")
        list.add("zh_TW")
        list.add("zh_CN")
        list.add("fa")
        list.add("vi")
        list.add("hi")
        return list
    }

    @JvmStatic
    fun applyLocale(base: Context): Context {
        // Edits the configuration object returned by the resources and then creates a new context
        // from it. The locale applies through the returned context, not through base.
        val res: Resources = base.resources
        val language = getSavedLanguage(base)
        val localeLanguage = resolveLocale(language)
        val config: Configuration = res.configuration
        config.setLocale(localeLanguage)
        val localeList = LocaleList(localeLanguage)
        config.setLocales(localeList)
        return base.createConfigurationContext(config)
    }

    @JvmStatic
    fun saveLanguage(activity: Context, languageWant: String) {
        // apply writes asynchronously. The code is stored without checking it against
        // getLanguageList, and a failure is only printed.
        try {
            val pm = PreferencesManager.PROVIDER.getInstance(activity)
            pm.preferences.edit().putString("KEY_LANGUAGE", languageWant).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getCurrentLocale(context: Context): Locale {
        // Takes the first entry of the context's own locale list, so it reflects an applyLocale
        // wrapper if this context came from one.
        return context.resources.configuration.locales.get(0)
    }

    @JvmStatic
    fun getLocale(context: Context): Locale = getCurrentLocale(context)

    @JvmStatic
    fun updateLocale(context: Context) {
        val language = getSavedLanguage(context)
        val locale = resolveLocale(language)
        // Sets the JVM default locale before configuring the resources, so code that formats using
        // Locale.getDefault follows the saved language too.
        Locale.setDefault(locale)
        val res: Resources = context.resources
        val configuration = Configuration(res.configuration)
        configuration.setLocale(locale)
        context.createConfigurationContext(configuration)
        val adr = context.applicationContext
        val apptRes: Resources = adr.resources
        val appdm = apptRes.getDisplayMetrics()
        val appc: Configuration = apptRes.configuration

        @Suppress("DEPRECATION")
        appc.locale = locale

        val localeList = LocaleList(locale)
        // The default LocaleList is replaced as well, because the platform reads its own locale
        // list in addition to Locale.getDefault.
        LocaleList.setDefault(localeList)
        appc.setLocales(localeList)
        adr.createConfigurationContext(appc)
        Locale.setDefault(locale)
        // 更新配置
        apptRes.updateConfiguration(appc, appdm)

    }

    @JvmStatic
    fun resolveLocale(language: String?): Locale {
        // For example, "default" on an "id" system becomes "in" and then Locale("in", "ID").
        // "default" on a ru_RU system matches no branch, falls to else and keeps ru_RU. An "nl"
        // system gives English.
        var language = language
        var localeLanguage: Locale? = null
        if (TextUtils.equals("default", language)) {
            localeLanguage = getSystemLocale()
            val systemLanguage = localeLanguage.language
            if (TextUtils.equals(systemLanguage, "id")) {
                language = "in"
            }
        }
        return when {
            TextUtils.equals("en", language) -> Locale.ENGLISH
            TextUtils.equals("pt", language) -> Locale(
                "pt",
                "BR"
            )
            TextUtils.equals("in", language) -> Locale(
                "in",
                "ID"
            )
            TextUtils.equals("ru", language) -> Locale(
                "ru"
            )
            TextUtils.equals("es", language) -> Locale(
                "es"
            )
            TextUtils.equals("tr", language) -> Locale(
                "tr"
            )
            TextUtils.equals("fr", language) -> Locale.FRENCH
            TextUtils.equals("it", language) -> Locale.ITALY
            TextUtils.equals("de", language) -> Locale(
                "de"
            )
            TextUtils.equals("ar", language) -> Locale(
                "ar"
            )
            TextUtils.equals("ko", language) -> Locale(
                "ko"
            )
            TextUtils.equals("ja", language) -> Locale.JAPAN
            TextUtils.equals("zh_TW", language) -> Locale.TRADITIONAL_CHINESE
            TextUtils.equals("zh_CN", language) -> Locale.SIMPLIFIED_CHINESE
            TextUtils.equals("hi", language) -> Locale(
                "hi"
            )
            TextUtils.equals("vi", language) -> Locale(
                "vi"
            )
            TextUtils.equals("uk", language) -> Locale(
                "uk"
            )
            TextUtils.equals("fa", language) -> Locale(
                "fa"
            )
            else -> {
                // The system locale is reused when the "default" path already fetched it, and
                // fetched otherwise, for example for an empty or unknown code.
                val localeSystem = localeLanguage ?: getSystemLocale()
                var locale: Locale = Locale.ENGLISH
                // The list is refilled whenever it has fewer than 17 entries. A full fill adds
                // exactly 17 codes, so it is built once and kept.
                if (supportedLanguages.isEmpty() || supportedLanguages.size < 17) {
                    supportedLanguages.clear()
                    supportedLanguages.add("en")
                    supportedLanguages.add("pt")
                    supportedLanguages.add("in")
                    supportedLanguages.add("ru")
                    supportedLanguages.add("es")
                    supportedLanguages.add("tr")
                    supportedLanguages.add("fr")
                    supportedLanguages.add("it")
                    supportedLanguages.add("de")
                    supportedLanguages.add("ar")
                    supportedLanguages.add("ko")
                    supportedLanguages.add("ja")
                    supportedLanguages.add("zh")
                    supportedLanguages.add("hi")
                    supportedLanguages.add("vi")
                    supportedLanguages.add("uk")
                    supportedLanguages.add("fa")
                }
                // Only the language is compared. A pt_PT system is therefore returned unchanged,
                // while an explicit "pt" choice gives pt_BR.
                if (supportedLanguages.contains(localeSystem.language)) {
                    locale = localeSystem
                }
                locale
            }
        }
    }

    @JvmStatic
    fun getSystemLocale(): Locale {
        val systemLocale: Locale
        // Reads the system resources, not the app's, so the app configuration set by updateLocale
        // does not change this result.
        systemLocale = Resources.getSystem().configuration.locales[0]

        val language = systemLocale.language
        val localeListDefault = Objects.toString(LocaleList.getDefault())
        val localeListAdjustedLocale = Objects.toString(LocaleList.getAdjustedDefault())
        val allLanguages = Objects.toString(Resources.getSystem().configuration.locales)

        return systemLocale
    }
}
