/*
 * Routes clicks from several unrelated screens through one View.OnClickListener. The action code
 * picked at construction selects a branch, and each branch casts target to the type it expects, so
 * a mismatched pair throws ClassCastException only when the click happens. The branches close or
 * confirm dialogs, clear text inputs, log tracker events, finish an activity, or switch the PDF
 * preview into ink drawing. Any code outside 0 to 9 falls through to the name input dialog's
 * submit.
 */
package app.settings

import android.view.View
import app.action.PdfTextInputDialog
import app.dialog.ControlViewHolder
import app.dialog.DismissableDialog
import app.dialog2.PageRangeDialog
import app.settings2.ViewerSettings
import ink.InkState
import strings.StringDecoder
import app.viewer.util.KeyboardHelper
import analytics.Tracker
import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity
import com.google.android.material.search.SearchView
import dialogs.NameInputDialog
import dialogs.PageNumberDialog
import lib.android.pdfeditor.ReaderView
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import word.office.pelrevik.document.docx.reader.util.defaultReader.SettingOpenWithGuideCActivity
import word.office.pelrevik.document.docx.reader.util.shortcut.ShortcutRationaleDialog

/**
 * Stores target and action unchanged and checks neither, so the pairing must be right when the
 * listener is created.
 */
class ActionClickListener4(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as GuideFragment
                ShortcutRationaleDialog(fragment.requireActivity()).show()
            }
            1 -> {
                val dialog = target as ControlViewHolder
                val input = dialog.input
                // A dialog without an input field skips hiding the keyboard but still logs,
                // confirms and closes.
                if (input != null) {
                    KeyboardHelper.hideKeyboard(input)
                }

                // Log every selected entry of every group
                dialog.rows.forEachIndexed { index, row ->
                        if (row?.isSelected == true) {
                            // The label is looked up by the row's index; if labels is shorter,
                            // getOrNull yields null and the string concatenation appends the text
                            // null.
                            Tracker.logEvent(
                                view.context,
                                StringDecoder.decode("P2VYdBByZQ==", "gZbg6TQ3"),
                                StringDecoder.decode("A2UgdCxyUV87dRJtE3QWYytpLWtf", "sfscfSN4") + dialog.labels.getOrNull(index)?.text
                            )
                        }
                }

                // The listener runs before dismiss, while the dialog is still open. A missing
                // input sends an empty string, and a null listener skips confirmation, but the
                // dialog still closes.
                dialog.listener?.let {
                    it.onConfirm(dialog.input?.text?.trim()?.toString() ?: "")
                }
                dialog.dismiss()
            }
            2 -> {
                val dialog = target as DismissableDialog
                dialog.dismiss()
            }
            3 -> {
                val n = PDFPreviewActivity.DEFAULT_MODE
                val activity = target as PDFPreviewActivity
                // The annotation flag is set on the shared settings and saved at once, before any
                // tool switching below.
                ViewerSettings.getInstance(activity).editModeIsAnnot = true
                ViewerSettings.getInstance(activity)
                    .save(activity)

                activity.logAction(12, "bub")
                activity.logAction(58, "doodle")
                activity.selectTool("doodle")
                activity.toolbarContainer.setVisibility(View.VISIBLE)
                // If ink is already active, this click only leaves ink mode; otherwise it enters
                // ink mode or toggles it through the ink button.
                if (activity.isInkActive) {
                    activity.exitInkMode()
                } else {
                    activity.trackEvent("annotate_pdf_select")
                    activity.trackEvent("annotate_pdf_doodle_select")
                    if (activity.readerView != null) {
                        activity.readerView!!.setMode(ReaderView.Mode.Viewing)
                    }
                    if (!activity.inkButton.isSelected) {
                        // Copies the activity's color, size and opacity into the shared InkState
                        // holder before prepareInking; applyInkSize reads the size back from the
                        // holder just after it is set.
                        InkState.InkStateHolder.instance.color = activity.inkColor
                        InkState.InkStateHolder.instance.size = activity.inkSize
                        activity.applyInkSize(InkState.InkStateHolder.instance.size)
                        InkState.InkStateHolder.instance.opacity = activity.inkOpacity
                        activity.prepareInking()
                        activity.selectToolButton(
                            activity.inkToolContainer,
                            activity.inkButton,
                            activity.inkToolPanel
                        )
                        activity.OnInkButtonClick(activity.inkButton)
                    } else {
                        // When the ink button is already selected, ink is disabled first and then
                        // the same button handler runs.
                        activity.setInkEnabled(false)
                        activity.OnInkButtonClick(activity.inkButton)
                    }
                }
                // Reached on every path of this branch, so the annotate popup closes whether ink
                // was entered, toggled or exited.
                activity.annotatePopup.dismiss()
            }
            4 -> {
                val dialog = target as PdfTextInputDialog
                val previewActivity = dialog.bridge
                // The event is logged only when a bridge exists, and the field is cleared only
                // when it exists; either step can run without the other.
                if (previewActivity != null) {
                    previewActivity.trackEvent(49, previewActivity.eventPrefix.toString() + "_clear")
                }
                val textView = dialog.inputField
                if (textView != null) {
                    textView.setText("")
                }
            }
            5 -> {
                val activity = target as SettingOpenWithGuideCActivity
                // Logs one tracker event, then finishes the guide activity.
                Tracker.logEvent(activity,
                    StringDecoder.decode("AnUoZGU=", "9lmhK0qw"), StringDecoder.decode("KnRccFdnRWksZTNnIHQXYzhpNmsoczF0", "vhXwJpLf"))
                activity.finish()
            }
            6 -> {
                val searchView = target as SearchView
                searchView.clearText()
            }
            7 -> {
                // Done checks the entered page as the dialog's confirm step does.
                ActionClickListener(target as PageRangeDialog, 10).onClick(view)
            }
            8 -> {
                val host = target as ReaderFeedbackActivity
                // Nothing happens when no group is selected. An empty group shows the empty view
                // instead of proceeding.
                host.selectedGroup?.let {
                    if (it.items().size < 1) {
                        host.emptyView?.visibility = View.VISIBLE
                    } else {
                        host.onItemsSelected()
                    }
                }
            }
            9 -> {
                val dialog = target as PageNumberDialog
                // Empties the page input and hides the clear icon, since no text is left to clear.
                dialog.binding.editInput.setText("")
                dialog.binding.clearIcon.setVisibility(View.GONE)
            }
            else -> {
                // Reached by every action code other than 0 to 9, including negative ones.
                val dialog = target as NameInputDialog
                dialog.submit()
            }
        }
    }
}
