package word.office.pelrevik.document.docx.reader.util.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.r_2
import kotlinx.coroutines.launch
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity

fun <T> WPSViewerActivity.collect(flow: r_2<T>, block: ValueCollector<T>) {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { block.accept(it) }
        }
    }
}
