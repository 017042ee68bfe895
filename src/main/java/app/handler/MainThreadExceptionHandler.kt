package app.handler

import android.os.Build
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class MainThreadExceptionHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(
    CoroutineExceptionHandler
) {
    @Volatile
    private var _preHandler: Any? =
        this // uninitialized marker -- cannot store null, because null == 'no pre-handler'

    override fun handleException(context: CoroutineContext, e: Throwable) {
        if (Build.VERSION.SDK_INT >= 28) {
            return
        }

        val preHandler: Method?
        val p = _preHandler
        if (p !== this) {
            preHandler = p as Method?
        } else {
            preHandler = try {
                Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                    .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
            } catch (t: Throwable) {
                null
            }

            _preHandler = preHandler
        }

        val preHandlingResult = if (preHandler != null) {
            preHandler(null)
        } else {
            null
        }
        val preHandlingResultAsExceptionHandler =
            if (preHandlingResult is Thread.UncaughtExceptionHandler) {
                preHandlingResult
            } else {
                null
            }
        preHandlingResultAsExceptionHandler?.uncaughtException(
            Thread.currentThread(),
            e
        )
    }
}
