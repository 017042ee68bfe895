/*
 * One class serves three callback roles. It refreshes PDF page views when they become visible. It
 * passes a logged event from a message channel to AnalyticsBridge's handler and replies with a
 * result list. It also stores an advertising-id Task result in BillingRepository. The companion
 * holds small static helpers that append to a StringBuilder and return its whole text.
 */
package app.analytics

import android.view.View
import androidx.fragment.app.Fragment
import app.core.CallbackSet
import app.core.ResponseSink
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import lib.android.pdfeditor.PDFPageView
import lib.android.pdfeditor.PageViewVisitor
import pdf.pdfreader.viewer.editor.free.billing.BillingRepository
import app.errors.toErrorList

/**
 * The single class implements several callback roles. (Its copy of the Firebase registrars'
 * component factories stays with the served Firebase libraries, which hold them.)
 */
class ComponentRegistrar(val type: Int): OnCompleteListener<String>, CallbackSet.ErrorCallback, PageViewVisitor {

    override fun onPageViewVisible(view: View?) {
        if (view is PDFPageView) {
            // Pages zoomed past 1.0 refresh with the first flag true, and all others with it
            // false. resetPage runs after either refresh. Views of other types are ignored.
            if (view.scale > 1.0f) {
                view.refresh(true, false)
            } else {
                view.refresh(false, false)
            }
            view.resetPage()
        }
    }

    override fun handle(message: Any?, callback: ResponseSink) {
        val holder = AnalyticsBridge.ChannelHandler.instance
        // The message must be a List whose first element is a String. Otherwise a cast throws
        // before the try, and no reply is sent.
        val args = message as List<Any?>
        val arg = args[0] as String
        // On success the reply is a one-element list holding null. Any Throwable from logEvent is
        // turned into an error list by toErrorList instead of being thrown.
        val result: List<Any?> = try {
            holder.logEvent(arg)
            listOf(null)
        } catch (th: Throwable) {
            th.toErrorList()
        }
        callback.reply(result)
    }

    override fun onComplete(task: Task<String>) {
        try {
            // A failed task leaves gaId as it was. A successful null result, or an exception while
            // reading the result, sets it to an empty string.
            if (task.isSuccessful) {
                val objResult = task.result
                if (objResult != null) {
                    BillingRepository.gaId = objResult.toString()
                    BillingRepository.log("initIds gaId:" + BillingRepository.gaId)
                } else {
                    BillingRepository.gaId = ""
                }
            }
        } catch (th: Throwable) {
            th.printStackTrace()
            BillingRepository.log("initIds gaId failed: $th")
            BillingRepository.gaId = ""
        }
    }

    companion object {
        @JvmStatic
        fun charFromEnd(offset: Int, text: String): Char {
            // offset counts back from the end, so charFromEnd(1, "abc") returns 'c'. An offset of
            // 0, or one above the length, throws.
            return text[text.length - offset]
        }

        /**
         * These helpers return the builder's entire text, including anything already in it. With
         * "a" in the builder, appendIntAndText(5, "b", builder) returns "a5b", and the builder
         * keeps that text.
         */
        @JvmStatic
        fun appendIntAndText(value: Int, text: String?, builder: StringBuilder): String {
            builder.append(value)
            builder.append(text)
            return builder.toString()
        }

        @JvmStatic
        fun concatLong(value: Long, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun appendMessage(e: Exception, builder: StringBuilder): String {
            builder.append(e.message)
            return builder.toString()
        }

        @JvmStatic
        fun describeFragment(prefix: String, fragment: Fragment?, suffix: String?): String {
            // The fragment is added through its toString. A null fragment or suffix is written as
            // "null".
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        /**
         * Null arguments are appended as the text "null".
         */
        @JvmStatic
        fun appendAll(first: String?, second: String?, third: String?, builder: StringBuilder): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }

        @JvmStatic
        fun appendIntAndChar(builder: StringBuilder, value: Int, c: Char): String {
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun newBuilderWith(text: String?): StringBuilder {
            return StringBuilder().append(text)
        }
    }
}
