/*
 * Runs one of several deferred actions picked by type, casting ctx2, ctx and ctx1 per branch.
 * Branch 1 wraps a runnable with a listener and runs it on the executor held inside the delegating
 * executor. Branch 2 feeds a completer from a function unless an AtomicBoolean is set. Branch 3
 * persists an error event with custom keys. The last branch moves a floating message so it sits
 * above the highest visible one of several viewer views, or above its container when none
 * qualifies.
 */
package app.tasks3

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.functions.NullaryFunction
import com.inmobi.media.v6_2
import crash.CrashReporter
import event.metadata.EventMetadata
import executors.DelegatingExecutor
import executors.TaskQueue
import executors.WrappedRunnable
import kotlin.jvm.internal.Lambda
import lib.android.wps.viewer.BaseViewerActivity
import word.office.pelrevik.document.docx.reader.R
import java.util.concurrent.atomic.AtomicBoolean

/***
 * type: 0=v6_2 - 1=DelegatingExecutor - 2=CallbackToFutureAdapter completer - 3=CrashReporter - else=BaseViewerActivity
 */
class ActionRunnable(
    val type: Int,
    val ctx2: Any?,
    val ctx: Any?,
    val ctx1: Any?
)  : Runnable {
    /**
     * Fixes type 2 and maps the flag, completer and function into ctx2, ctx and ctx1, the order
     * branch 2 reads them in. The function must also be a Lambda to pass the cast.
     */
    constructor(atomicBoolean: AtomicBoolean, completer: CallbackToFutureAdapter.a_2, function: NullaryFunction<*>) : this(
        2,
        atomicBoolean,
        completer,
        function as Lambda<*>
    )

    override fun run() {
        when (type) {
            0 -> v6_2.b(ctx2 as v6_2?, ctx as String?, ctx1 as String?)
            1 -> {
                val delegatingExecutor = ctx2 as DelegatingExecutor
                val listener = ctx1 as TaskQueue.Listener?
                val runnable = ctx as Runnable?
                val task = WrappedRunnable(runnable, listener, 0)
                // The wrapped task goes to the executor held inside delegatingExecutor, not back
                // through delegatingExecutor itself.
                delegatingExecutor.executor.execute(task)
            }
            2 -> {
                val completer = ctx as CallbackToFutureAdapter.a_2
                val lambda = ctx1 as Lambda<*>?
                if (!(ctx2 as AtomicBoolean).get()) try {
                    // If the flag is already true, the completer is left untouched. Otherwise the
                    // function's return value goes to a, and any Throwable it throws goes to b
                    // instead, so the completer gets exactly one of the two calls.
                    completer.a((lambda as NullaryFunction<*>).invoke())
                } catch (th: Throwable) {
                    completer.b(th)
                }
            }
            3 -> {
                val sysLog = (ctx2 as CrashReporter).controller
                // The thread and time are captured when run executes, not when the error was
                // raised.
                val currentThread: Thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val handler = sysLog.n
                // Nothing is recorded while the handler reports it is already handling an
                // exception. With no handler at all, the event is still recorded.
                if (handler == null || !handler.handlingException.get()) {
                    // Integer division drops the milliseconds, so 12345678 ms gives 12345 s.
                    val timestampSeconds = currentTimeMillis / 1000

                    // Without a session id the event is dropped.
                    val sessionId: String? = sysLog.e()
                    if (sessionId != null) {
                        // Create metadata
                        val sysLog2 = EventMetadata(
                            sessionId, timestampSeconds,  // timestamp
                            ctx1 as Map<String, String>?
                        )
                        val reporter = sysLog.m
                        Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
                        // ctx supplies the Throwable and ctx1 the custom key map, which may be
                        // null.
                        reporter.persistEvent(ctx as Throwable?, currentThread, "error", sysLog2, false)
                    }
                }
            }
            else -> {
                val activity = ctx2 as BaseViewerActivity
                // When the activity does not ask for layout, nothing moves and
                // floatMessageLayoutPending keeps its value.
                if (activity.shouldLayoutFloatMessage()) {
                    // Integer.MAX_VALUE marks that no limit has been found yet. Each visible view
                    // with non-zero height can lower topEdge to its screen top.
                    var topEdge = Integer.MAX_VALUE
                    if (activity.editMoreSheetView != null) {
                        val statsView: View? = activity.editMoreSheetView as View
                        if (statsView?.visibility == View.VISIBLE && statsView.height > 0) {
                            val location = IntArray(2)
                            statsView.getLocationOnScreen(location)
                            topEdge = location[1]
                            // For the edit sheet, a top of zero or less counts as no limit. Each
                            // later view replaces topEdge only when its top is above zero and
                            // smaller than the current limit.
                            if (topEdge >= Integer.MAX_VALUE || topEdge <= 0) {
                                topEdge = Integer.MAX_VALUE
                            }
                        }
                    }
                    val bookMarkView = activity.bookmarkView as View?
                    if (bookMarkView != null) {
                        if (bookMarkView.visibility == View.VISIBLE && bookMarkView.height > 0) {
                            val location = IntArray(2)
                            bookMarkView.getLocationOnScreen(location)
                            val bookMarkTop = location[1]
                            if (bookMarkTop < topEdge && bookMarkTop > 0) {
                                topEdge = bookMarkTop
                            }
                        }
                    }
                    if (activity.progressBarView != null) {
                        val progressBarView = activity.progressBarView as View?
                        if (progressBarView?.visibility == View.VISIBLE && progressBarView.height > 0) {
                            val location = IntArray(2)
                            progressBarView.getLocationOnScreen(location)
                            val progressBarTop = location[1]
                            if (progressBarTop < topEdge && progressBarTop > 0) {
                                topEdge = progressBarTop
                            }
                        }
                    }

                    // Check floatingMessageView
                    val messageView = activity.floatingMessageView as View?
                    if (messageView != null && messageView.visibility == View.VISIBLE && messageView.height > 0) {
                        val location = IntArray(2)
                        messageView.getLocationOnScreen(location)
                        val messageTop = location[1]
                        if (messageTop < topEdge && messageTop > 0) {
                            topEdge = messageTop
                        }
                    }

                    // Check floatingMenuView
                    if (activity.floatingMenuView != null) {
                        val menuView: View? = activity.floatingMenuView as View
                        if (menuView?.visibility == View.VISIBLE && menuView.height > 0) {
                            val location = IntArray(2)
                            menuView.getLocationOnScreen(location)
                            val menuTop = location[1]
                            if (menuTop < topEdge && menuTop > 0) {
                                topEdge = menuTop
                            }
                        }
                    }

                    // Check tocView
                    if (activity.tocView != null) {
                        val tocBottomNav: View? = activity.tocView as View
                        if (tocBottomNav?.visibility == View.VISIBLE && tocBottomNav.height > 0) {
                            val location = IntArray(2)
                            tocBottomNav.getLocationOnScreen(location)
                            val navTop = location[1]
                            if (navTop < topEdge && navTop > 0) {
                                topEdge = navTop
                            }
                        }
                    }

                    // get container position
                    val containerLocation = IntArray(2)
                    (ctx as LinearLayout).getLocationOnScreen(containerLocation)
                    // When no view qualified, the container's own top is used as the lower limit.
                    var containerTop = containerLocation[1]

                    // use top edge position
                    if (topEdge != Integer.MAX_VALUE) {
                        containerTop = topEdge
                    }

                    // get float message position
                    val messageLocation = IntArray(2)
                    val tvMessage: AppCompatTextView = ctx1 as AppCompatTextView
                    tvMessage.getLocationOnScreen(messageLocation)
                    val messageTop = messageLocation[1]
                    // float_msg is the gap kept between the bottom of the message and the limit.
                    val height: Int = activity.getResources().getDimension(R.dimen.float_msg).toInt()

                    // target position
                    val targetY = (containerTop - messageTop - tvMessage.height - height).toFloat() + tvMessage.translationY
                    // Changes of 5 px or less leave both the translation and the stored value
                    // unchanged.
                    if (Math.abs(targetY - activity.floatMessageTranslationY) > 5) {
                        tvMessage.setTranslationY(targetY)
                        activity.floatMessageTranslationY = targetY
                    }
                    // Alpha and the pending flag are set even when the translation stayed the
                    // same.
                    tvMessage.alpha = 1f
                    activity.floatMessageLayoutPending = false
                }
                return
            }
        }
    }
}
