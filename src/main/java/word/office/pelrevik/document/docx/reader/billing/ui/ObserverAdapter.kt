package word.office.pelrevik.document.docx.reader.billing.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import lib.android.wps.viewer.ScrollRefreshCallback

class ObserverAdapter(private val callback: ScrollRefreshCallback) :
    Observer<Any>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = callback

    override fun onChanged(value: Any) {
        callback.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        val shouldEqual =
            other is Observer<*> && other is FunctionAdapter && callback == other.functionDelegate
        return shouldEqual
    }

    override fun hashCode(): Int = callback.hashCode()
}
