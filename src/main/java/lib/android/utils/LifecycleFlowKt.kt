package lib.android.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import lib.android.pdfeditor.viewer.PDFPreviewActivity

/**
 * Collects [flow] while the activity is at least [Lifecycle.State.STARTED],
 * passing each value to [consumer].
 */

fun <T : Any> PDFPreviewActivity.collectWhenStarted(flow: Flow<T>, consumer: ValueConsumer<T>) {
    // repeatOnLifecycle cancels the collection when the activity stops and begins a new collect on
    // every start.
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect {
                // Runs on lifecycleScope's main dispatcher.
                consumer.accept(it)
            }
        }
    }
}
