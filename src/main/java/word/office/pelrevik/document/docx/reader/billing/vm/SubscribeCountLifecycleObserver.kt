package word.office.pelrevik.document.docx.reader.billing.vm

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import strings.StringDecoder
import debug.DebugLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Handles non-UI lifecycle-driven behavior for [SubscribeCountViewModel].
 */
internal class SubscribeCountLifecycleObserver(
    private val viewModel: SubscribeCountViewModel
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val LOG_TAG = SubscribeCountViewModel.LOG_TAG

        when (event) {
            Lifecycle.Event.ON_START -> {
                val today = SimpleDateFormat(SubscribeCountViewModel.DATE_PATTERN, Locale.US).format(Date())
                val dateChanged = viewModel.lastDate != today
                val count = viewModel.countFlow.value

                if (dateChanged) {
                    val initial = SubscribeCountViewModel.randomInRange(
                        viewModel.config.initMin,
                        viewModel.config.initMax
                    )
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    DebugLogger.log(LOG_TAG)
                    viewModel.countFlow.value = initial
                    viewModel.lastDate = today
                    viewModel.store.save(viewModel.countFlow.value, viewModel.lastDate)
                    viewModel.accumulatedMillis = 0L
                } else {
                    if (count <= 0) {
                        val initial = SubscribeCountViewModel.randomInRange(
                            viewModel.config.initMin,
                            viewModel.config.initMax
                        )
                        StringDecoder.decode("", "")
                        DebugLogger.log(LOG_TAG)
                        viewModel.countFlow.value = initial
                        viewModel.store.save(viewModel.countFlow.value, viewModel.lastDate)
                    } else {
                        StringDecoder.decode("", "")
                        count.toString()
                        StringDecoder.decode("", "")
                        DebugLogger.log(LOG_TAG)
                    }
                }

                viewModel.startElapsed = SystemClock.elapsedRealtime()
                viewModel.running = true
                viewModel.scheduleNextTick()
            }

            Lifecycle.Event.ON_STOP -> {
                if (viewModel.running) {
                    viewModel.accumulatedMillis += SystemClock.elapsedRealtime() - viewModel.startElapsed
                    viewModel.running = false
                }
                viewModel.tickJob?.cancel()
                viewModel.tickJob = null
                viewModel.store.save(viewModel.countFlow.value, viewModel.lastDate)
                val value = viewModel.countFlow.value
                StringDecoder.decode("", "")
                value.toString()
                StringDecoder.decode("", "")
                DebugLogger.log(LOG_TAG)
            }

            else -> {
                // ignore other events
            }
        }
    }
}
