package word.office.pelrevik.document.docx.reader.util.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity

fun <T> WPSViewerActivity.collect(flow: Flow<T>, block: ValueCollector<T>) {
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { block.accept(it) }
        }
    }
}
