/*
 * One class serves as a Firebase component factory that builds a transport factory, a version
 * extractor that reports the installer package name, and an error-callback handler whose behaviour
 * is chosen by instanceIndex. In handle, the handler lookup and the flag read run inside try, so a
 * throw there is replied as an error list instead of an AnalyticsLogger result. The companion
 * object holds small static arithmetic and string-building helpers that share no state.
 */
package app.firebase.bridge

import com.google.android.datatransport.cct.CCTDestination
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.platforminfo.LibraryVersionComponent
import app.analytics.SplashRefs
import app.analytics.HandlerRegistry
import app.core.CallbackSet
import app.core.ResponseSink
import app.errors.toErrorList
import app.language.LanguageFlags
import app.results.AnalyticsLogger
import android.content.Context

class FirebaseChannelHandler(
    val instanceIndex: Int,
) : LibraryVersionComponent.VersionExtractor<Context>, CallbackSet.ErrorCallback, ComponentFactory<Any?> {
    // The transport factory, as the served Firebase registrar makes it.
    override fun create(container: ComponentContainer): Any? {
        // Initialization has to come before getInstance, which needs the runtime already set up
        // with the container's Context.
        TransportRuntime.initialize(container.get(Context::class.java))
        return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE)
    }

    override fun extract(context: Context): String {
        // A null installer, meaning none is recorded for this package, gives an empty string
        // below.
        val installerPackageName =
            context.packageManager.getInstallerPackageName(context.packageName)
        return if (installerPackageName != null) {
            // Spaces and slashes become underscores, so "a b/c" gives "a_b_c".
            installerPackageName.replace(' ', '_').replace('/', '_')
        } else {
            ""
        }
    }

    companion object {
        @JvmStatic
        fun multiplyAdd(value: Float, multiplier: Float, offset: Float): Float {
            return (value * multiplier) + offset
        }

        /**
         * Worked: size1 0 gives (352 - 32*9)/64 = 1, 127 gives (352 - 25*9)/64 = 1 and 128 gives
         * (352 - 24*9)/64 = 2, so sumOfSizes(128, 3, 4) returns 9.
         */
        @JvmStatic
        fun sumOfSizes(size1: Int, size2: Int, size3: Int): Int {
            // Only the first size is taken as the bytes of its varint (the billing library's
            // protobuf size, which it keeps to itself); the other two are added unchanged.
            return (352 - Integer.numberOfLeadingZeros(size1) * 9) / 64 + size2 + size3
        }

        @JvmStatic
        fun concatThree(first: String, second: String?, third: String?): String {
            // A null second or third argument is appended as the text "null", as
            // StringBuilder.append does for a null String.
            return StringBuilder(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun concatFive(
            first: String,
            second: String?,
            third: String?,
            fourth: String?,
            fifth: String?,
        ): String {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
        }

        @JvmStatic
        fun buildWithNumber(number: Int, prefix: String, suffix: String?): StringBuilder {
            // Returns the builder rather than a String so callers can keep appending; (7, "n",
            // "!") holds "n7!".
            return StringBuilder(prefix).append(number).append(suffix)
        }

        @JvmStatic
        fun appendFour(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }
    }

    override fun handle(
        methodArguments: Any?,
        responseSink: ResponseSink,
    ) {
        // Index 2 reads the arguments as a list whose first two items are strings; every other
        // index ignores the arguments.
        when (instanceIndex) {
            2 -> {
                val args = methodArguments as List<*>
                val adId = args[0] as String
                val actionType =
                    args[1] as String
                responseSink.reply(
                    try {
                        val handlers = HandlerRegistry.handlers
                        // An unknown adId, or one mapped to null, calls no handler but still
                        // replies with a null result.
                        if (handlers.containsKey(adId)) {
                            val handler = handlers[adId]
                            if (handler != null) {
                                // A non-empty actionType such as "x" calls onValue; an empty one
                                // calls onEmptyValue.
                                if (actionType.length > 0) {
                                    handler.onValue()
                                } else {
                                    handler.onEmptyValue()
                                }
                            }
                        }
                        AnalyticsLogger.resultOf(null)
                    } catch (t: Throwable) {
                        t.toErrorList()
                    },
                )
            }

            else -> {
                responseSink.reply(
                    try {
                        // The reply carries LanguageFlags.isEnabled() only while
                        // SplashRefs.splashActivity is set, and null otherwise.
                        val isSpecial = SplashRefs.splashActivity != null
                        AnalyticsLogger.resultOf(if (isSpecial) LanguageFlags.isEnabled() else null)
                    } catch (t: Throwable) {
                        t.toErrorList()
                    },
                )
            }
        }
    }
}
