package app.callback

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultRegistry
import app.contract.ResultContract
import app.file.FileStore
import app.result.ResultCallback

class DeferredTask(
    private val owner: Any,
    private val index: Int,
    private val mode: Int,
    private val payload: Any?,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> (owner as Refreshable).run {
                refresh(index, payload as FileStore?)
            }
            else -> {
                val registry: ActivityResultRegistry = owner as ComponentActivity.g
                val result = (payload as ResultContract.ImmediateResult<*>).value
                // deliver to a registered callback, otherwise keep the result pending
                val key = registry.a[index]
                if (key != null) {
                    val callbackAndContract = registry.e[key]
                    if (callbackAndContract == null || callbackAndContract.a == null) {
                        registry.g.remove(key)
                        registry.f[key] = result
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val callback = callbackAndContract.a as ResultCallback<Any?>
                        if (registry.d.remove(key)) {
                            callback.onResult(result)
                        }
                    }
                }
            }
        }
    }

}
