/*
 * Created enabled, so while registered it takes every back press and does nothing with it.
 */
package word.office.docxviewer.document.docx.reader.billing.ui

import androidx.activity.OnBackPressedCallback

/** Holds back the system back press on the trial tips screen: it closes through its own back button, shown after a delay. */
class BackPressHandler : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {}
}
