/*
 * Mode 0 stores a chosen PageSize on the activity and shows its name. Any other mode handles the
 * create click: unless the activity is busy, it logs a tracking event once and then starts PDF
 * creation.
 */
package app.docx.listeners

import android.view.View
import analytics.Tracker
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity
import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageSize

class PageSizeHandler(
    private val activity: PDFBlankCreateActivity,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when (this.mode) {
            0 -> {
                val size = v as PageSize
                this.activity.pageSize = size
                this.activity.binding.tvPageSize.text = size.name
            }
            else -> {
                v as View
                if (!this.activity.isBusy()) {
                    // The event is only logged for the first click
                    if (!this.activity.createEventLogged) {
                        // The flag is kept on the activity, so it stays set across taps, while
                        // createPdf still runs on every tap made when the activity is not busy.
                        this.activity.createEventLogged = true
                        Tracker.logEvent(
                            this.activity,
                            StringDecoder.decode("BnIkYS1la3AsZg==", "S65H1nPM"),
                            StringDecoder.decode("BnIkYS1la3ApZxVfGWwgY2s=", "LwsSZTS5")
                        )
                    }
                    this.activity.createPdf()
                }
            }
        }
        return Unit
    }
}
