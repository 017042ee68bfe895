/*
 * Runs one of several deferred actions chosen by the type code, using three untyped slots whose
 * meaning depends on that code. run casts ctx2, ctx and ctx1 to the types the chosen branch needs,
 * so the caller must fill them to match. A mismatched slot throws ClassCastException when run
 * executes, not when the object is built. The secondary constructor fixes type 3 and puts the view
 * in ctx2, the info in ctx and the parent group in ctx1, which is the order branch 3 reads them
 * back in.
 */
package app.tasks3

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.d_2
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.utils.b_2
import app.editor.tasks.BlockEntity
import app.editor.tasks.BlockSelectTask
import com.inmobi.media.D8_2
import com.inmobi.media.J8
import com.inmobi.media.ec_2
import com.inmobi.media.m6_2
import crash.CrashReporter
import lib.android.text.editor.PdfTextEditor
import lib.android.text.editor.TextEditorAction

/**
 * Runnable for tasks with up to three parameters of different types
 * type: 0=D8_2, 1=m6_2, 2=PdfTextEditor block selection, 3=end of a view transition,
 * 4=WorkDatabase ids, else=CrashReporter custom key
 */
class MultiTaskRunnable2(
    val type: Int,
    val ctx2: Any?,
    val ctx: Any?,
    val ctx1: Any?
) : Runnable {
    /**
     * Type 3 is always paired with this argument layout. Building type 3 through the primary
     * constructor needs the same slot order.
     */
    constructor(viewGroup: ViewGroup, view: View, info: d_2.a_2) : this(
        3,
        view,
        info,
        viewGroup
    )

    override fun run() {
        when (type) {
            0 -> D8_2.a(ctx2 as D8_2?, ctx as J8?, ctx1 as ViewGroup?)
            1 -> m6_2.a(ctx2 as m6_2?, ctx as ec_2?, ctx1 as Context?)
            2 -> {
                // Non-null cast: type 2 requires an editor. A null block or action is passed
                // through unchanged.
                val editor = ctx2 as PdfTextEditor
                val block = ctx as BlockEntity?
                val action = ctx1 as TextEditorAction?
                editor.currentBlock = block
                // The selection state is reset in this order: current block, original rect, then
                // handles. After that the BlockSelectTask is queued for the page read from
                // pendingPage, and the overlay refresh comes last.
                editor.originalRect.setEmpty()
                editor.layoutBlockHandles(block)
                val pageIndex = editor.pendingPage
                editor.postTask(BlockSelectTask(
                    editor,
                    pageIndex,
                    block, true,
                    action
                ))
                editor.pageView.refreshOverlay()
            }
            3 -> {
                val viewGroup: ViewGroup = ctx1 as ViewGroup
                val view: View? = ctx2 as View?
                val info: d_2.a_2 = ctx as d_2.a_2
                // The transition is ended on the parent before the info object is handed on, so
                // the view is out of the transition when info.c.a.c runs.
                viewGroup.endViewTransition(view)
                info.c.a.c(info)
            }
            4 -> {
                // Each id returned for the given string is passed to b_2.a together with the WorkManager
                // in ctx1.
                for (id in (ctx2 as WorkDatabase).workSpecDao().getUnfinishedWorkWithName(ctx as String)) {
                    b_2.a(ctx1 as WorkManagerImpl, id)
                }
            }
            else -> {
                // Any type other than 0 to 4 lands here. A null key or value is passed on as is.
                val key = ctx as String?
                val value = ctx1 as String?
                val controller = (ctx2 as CrashReporter).controller
                try {
                    controller.d.d.a(key, value)
                } catch (e: IllegalArgumentException) {
                    // When controller.a is null the debuggable flag cannot be read, so the
                    // exception is swallowed.
                    val context = controller.a
                    // rethrow only in debuggable builds
                    if (context != null && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        throw e
                    }
                }
            }
        }
    }
}
