package work.timer

import app.viewmodel.AdError2
import app.dispatch2.CallbackRunnable2

import androidx.work.impl.A_2
import androidx.work.impl.s_2

import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class WorkQueueHolder(runnableScheduler: AdError2, owner: A_2?) {
    val scheduler: AdError2
    val owner: A_2?
    val timeoutMillis: Long
    val lock = Any()
    val pendingRunnables: LinkedHashMap<s_2, Runnable> =
        LinkedHashMap<s_2, Runnable>()

    init {
        this.scheduler = runnableScheduler
        this.owner = owner
        this.timeoutMillis = TimeUnit.MINUTES.toMillis(90.toLong())
    }

    fun schedule(token: s_2) {
        val runnable = CallbackRunnable2(2, this, token)
        synchronized(this.lock) { this.pendingRunnables.put(token, runnable) }
        this.scheduler.schedule(runnable, this.timeoutMillis)
    }

    fun cancel(token: s_2) {
        var runnable: Runnable? = null
        synchronized(this.lock) { runnable = this.pendingRunnables.remove(token) }
        if (runnable != null) {
            this.scheduler.cancel(runnable!!)
        }
    }
}
