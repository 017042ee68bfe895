package app.ui2

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import analytics.Tracker
import app.dialog.ClickDispatcher
import app.dispatch.ActionCallable
import app.dispatch.BaseDocumentActivity
import app.settings.DispatchingInvoker
import app.ui.dialog.BaseBottomSheetDialog
import app.viewer.util.KeyboardHelper
import app.integrity.IntegrityChecker
import java.util.Objects
import strings.StringDecoder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import word.office.docxviewer.document.docx.reader.R

class ProgressDialog(activity: FragmentActivity) : BaseBottomSheetDialog(activity) {

    @JvmField
    var dismissListener: DispatchingInvoker? = null
    @JvmField
    var sheetCallback: ActionCallable? = null

    fun setDismissListener(listener: DispatchingInvoker){
        dismissListener = listener
    }
    fun setSheetCallback(callback: ActionCallable){
        sheetCallback = callback
    }

    override fun dismiss() {
        super.dismiss()
        dismissListener = null
        sheetCallback = null
    }

    companion object {
        @JvmField
        @Volatile
        var shown = false

        @JvmStatic
        fun logDismissOnce(activity: BaseDocumentActivity) {
            if (!shown)
                return
            shown = false
            Tracker.logEvent(
                activity,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }
    }

    init {
        expandFully = false
        Objects.requireNonNull(activity)
        // Verifies the installed copy; a mismatch aborts construction.
        try {
            val fingerprint = IntegrityChecker.readSignature(activity).substring(910, 941)
            val actual = fingerprint.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = IntegrityChecker.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityChecker.fail()
                    throw NullPointerException()
                }
            } else if (!expected.contentEquals(actual)) {
                IntegrityChecker.fail()
                throw NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityChecker.fail()
            throw NullPointerException()
        }
        initialize()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.isHideable = false
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun getLayoutId(): Int = R.layout.loading_dialog

    override fun show() {
        super.show()
        Tracker.logEvent(
            context,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        shown = true
    }

    override fun beforeInflate() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun afterInflate() {
        val cancelButton = findViewById<TextView>(R.id.cancel)
        val noAds = findViewById<ImageView>(R.id.iap)
        if (cancelButton != null) {
            KeyboardHelper.setClickAction(cancelButton, ViewClickListener(this, 0))
        }
        if (noAds != null) {
            KeyboardHelper.setClickAction(noAds, ClickDispatcher(this, 1))
        }
    }
}
