package app.task

import app.fonts.FontLoader
import app.fonts.FontRequest
import Y5.n_2
import app.database.DocxFileDatabase
import analytics.Tracker
import e6.t_2
import strings.StringDecoder
import android.content.Context
import android.view.Surface
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.libconvert.helper.NativeSoLoaderHelper
import com.inmobi.media.H7_2
import com.inmobi.media.d2_2
import pelrevik.callback.b_2
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.ui.activity.ShareAct
import word.office.pelrevik.document.docx.reader.ui.a.ShareTask
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity

class ActionRunnable(
    val mode: Int,
    val arg1: Any?,
    val arg2: Any?
): Runnable {
    override fun run() {
        // mode selects the action; arg1 and arg2 must match the casts in that branch.
        when (mode) {
            0 -> {
                (arg1 as FontLoader).load(arg2 as FontRequest)
            }

            1 -> {
                H7_2.a(arg1 as d2_2, arg2 as H7_2)
            }

            2 -> {
                val set = arg1 as n_2
                val provider = arg2 as b_2
                // Locking on the set keeps the check of b and the add together as one step, so
                // another thread cannot change b between them.
                synchronized(set) {
                    // While b is null the provider itself is queued in a; after that its value
                    // from get is added to b instead.
                    if (set.b == null) set.a.add(provider) else set.b.add(provider.get())
                }
            }

            3 -> {
                (arg1 as ComponentActivity).addObserverForBackInvoker((arg2 as OnBackPressedDispatcher))
            }

            4 -> {
                (arg1 as t_2).a(arg2 as com.google.firebase.crashlytics.internal.settings.a_2)
            }

            5 -> {
                val activity = arg1 as MainActivity
                val path = arg2 as String
                val fileInfo = DocxFileDatabase.getInstance().getFileInfoByPath(activity, path)
                if (fileInfo != null) {
                    DocxFileDatabase.getInstance().deleteFileInfo(activity, fileInfo)
                }
            }

            6 -> {
                (arg1 as ShareAct).isSharing = true
                (arg2 as ShareTask).run()
            }

            7 -> {
                val context = arg1 as Context
                val path = arg2 as String
                Tracker.trackEvent(context, StringDecoder.decode("MGkXdyx0Hm1l", "HiFrswKR"), path, 0)
            }

            else -> {
                val observer = arg1 as PDFViewerActivity.StateObserver
                val orientation = arg2 as Int
                val activity = observer.activity
                // Both portrait rotations, 0 and 180, use mode 0; 90 and 270 get separate modes.
                when (orientation) {
                    Surface.ROTATION_0 -> activity.updateMode(0)
                    Surface.ROTATION_90 -> activity.updateMode(1)
                    Surface.ROTATION_180 -> activity.updateMode(0)
                    Surface.ROTATION_270 -> activity.updateMode(2)
                }
                // A pending reload runs only when the orientation equals NativeSoLoaderHelper.j,
                // after the mode above has been applied.
                if (orientation == NativeSoLoaderHelper.j && activity.reloadPending) {
                    activity.reload()
                }
            }
        }
    }
}
