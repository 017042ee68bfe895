package app.tasks4

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import io.flutter.plugins.pathprovider.Messages
import app.core.CallbackSet
import app.core.ResponseSink
import app.listener.ListLoadListener
import word.office.pelrevik.document.docx.reader.util.extension.ValueListener
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo
import java.util.ArrayList

class PathProviderCallback(val fn: Any?) : SuccessContinuation<Any?, Any?>, ValueListener,
    CallbackSet.ErrorCallback, OnCompleteListener<String>, ListLoadListener {

    override fun onValue(obj: Any?) {
        (fn as () -> Any?)()
    }

    override fun then(obj: Any?): Task<Any?> {
        return Tasks.forResult<Any?>(fn as ConfigFetchHandler.a_2)
    }

    override fun handle(obj: Any?, channelReply: ResponseSink) {
        val plugin = fn as io.flutter.plugins.pathprovider.a_2
        var wrapped = ArrayList<Any?>()
        val selector = obj as ArrayList<*>
        val directory = if (selector[0] == null) null else Messages.StorageDirectory.values()[(selector[0] as Int)]
        try {
            wrapped.add(0, plugin.c(directory))
        } catch (exception: Throwable) {
            wrapped = Messages.a(exception)
        }
        channelReply.reply(wrapped)
    }

    override fun onListLoaded(list: ArrayList<DocxFileInfo>, i: Int) {
        if ((fn as MainActivity).loadToken == i || fn.showAllTabs) fn.applyCategoryResult(fn.categoryOnePage, 1, 1, list)
    }

    override fun onComplete(p1: Task<String>) {
        if (p1.isSuccessful) {
            val result = p1.result ?: ""
            (fn as (String) -> Unit)(result)
        }
    }
}
