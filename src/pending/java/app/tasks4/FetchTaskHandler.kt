package app.tasks4

import android.app.Activity
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.DirectExecutor
import appconfig.UpgradeConfig
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import monitor.TaskMonitor
import session.TimedSession
import textutil.StringHelper
import toast.ToastHelper
import tracking.EventTracker
import workexec.GuardedBlockRunner
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class FetchTaskHandler(val _fn: Any?, val _ctx: Any?) : Continuation<Any?, Any?>, CallbackToFutureAdapter.Resolver<Any?>, TaskMonitor.Listener {

	// The casts select the primary constructor instead of this one
	constructor(executor: Executor, block: () -> Any?) : this(executor as Any, block as Any)

	override fun onStateChanged(z: Boolean) {
		val session = _fn as TimedSession
		UpgradeConfig.resolveString("", "")
		EventTracker.flush()
		val listener = session.scanListener
		if (listener != null) {
			listener.onScanFinished(z)
		} else if (z) {
			session.pendingSuccess = true
		}
		if (z) {
			val duration = TimedSession.formatDuration(session.endMillis - session.startMillis)
			UpgradeConfig.resolveString("", "")
			UpgradeConfig.resolveString("", "")
			UpgradeConfig.resolveString("", "")
			EventTracker.flush()
			val builder = StringBuilder().append(UpgradeConfig.resolveString("", ""))
			val first: String
			val second: String
			if (session.altMode) {
				first = ""
				second = ""
			} else {
				first = ""
				second = ""
			}
			val message = StringHelper.concat(builder, UpgradeConfig.resolveString(first, second), duration)
			ToastHelper.show(_ctx as Activity, message)
		}
		session.endMillis = 0L
	}

	override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val atomicBoolean = AtomicBoolean(false)
        // Cancelling the future marks the block as cancelled
        completer.c?.addListener(Runnable { atomicBoolean.set(true) }, DirectExecutor.INSTANCE)
        val executor = _fn as Executor
        executor.execute(GuardedBlockRunner(atomicBoolean, completer, _ctx as () -> Any?))
        return Unit
    }

	override fun then(task: Task<Any?>): Any? {
		val headers = _ctx as HashMap<String, String>
		return (_fn as ConfigFetchHandler).b(task, 0L, headers)
	}
}
