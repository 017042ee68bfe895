/*
 * Runs one of three deferred callbacks, chosen by kind2, by casting target and payload back to the
 * types that callback needs. Any kind2 other than 0 or 1 takes the fragment branch, so a kind2
 * that doesn't match its arguments fails with a cast exception.
 */
package app.dispatch4

import android.app.ApplicationExitInfo
import android.app.job.JobParameters
import androidx.fragment.app.SpecialEffectsController
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.inmobi.media.c1_2

class DispatchRunnable(val kind2: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        // kind2 selects which deferred callback this runnable carries out
        when (kind2) {
            0 -> {
                JobInfoSchedulerService.a
                val params: JobParameters? = payload as JobParameters?
                val service = target as JobInfoSchedulerService
                // Marks the job finished with wantsReschedule false, so JobScheduler does not run
                // it again.
                service.jobFinished(params, false)
            }
            1 -> {
                c1_2.a(target as c1_2?, payload as ApplicationExitInfo?)
            }
            else -> {
                val controller = target as SpecialEffectsController
                val operation = payload as SpecialEffectsController.b_2
                // The state is applied only while operation is still in controller.b; if it is
                // absent when this runs, nothing happens.
                if (controller.b.contains(operation)) {
                    operation.a.applyState(operation.fragment.mView, controller.a)
                }
            }
        }
    }
}
