package androidx.appcompat.libconvert.helper

import android.content.Context
import com.google.android.gms.tasks.OnFailureListener
import java.io.IOException
import analytics.Tracker
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.pelrevik.document.docx.reader.feature.pdf2word.PDF2WordHelper

class DownloadFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        e.toString()
        NativeSoLoaderHelper.progress.setValue(NativeSoLoaderHelper.STATE_START)
        val helper = NativeSoLoaderHelper.instance
        if (helper != null) {
            helper.outer.pending = false
            val msg = e.message
            if (e !is IOException || msg == null || !msg.contains(StringDecoder.decode("",""))) {
                val context: Context = ReaderApplication.context()
                if (PDF2WordHelper.hasEnoughMemory(context)) {
                    Tracker.logRateEvent(
                        ReaderApplication.context(),
                        StringDecoder.decode("", "")
                    )
                } else {
                    Tracker.logRateEvent(
                        ReaderApplication.context(),
                        StringDecoder.decode("", "")
                    )
                }
            } else {
                Tracker.logRateEvent(
                    ReaderApplication.context(),
                    StringDecoder.decode("", "")
                )
            }
        }
        NativeSoLoaderHelper.downloading.set(false)
    }
}
