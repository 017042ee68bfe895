/*
 * Checks that MainThreadExceptionHandler is registered as a CoroutineExceptionHandler service. It
 * also checks that, given an uncaught coroutine error, the handler passes the error to the
 * uncaught-exception handler of the thread the coroutine ran on.
 */
package app.handler

import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The exception handler that the coroutines library installs from the app's service list. */
@RunWith(RobolectricTestRunner::class)
class MainThreadExceptionHandlerTest {

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun aCoroutinesUncaughtErrorPassesTheAppsHandlerToTheThreadsOwn() {
        // The library loads its platform handlers so, once, as it first meets an uncaught error.
        val type = CoroutineExceptionHandler::class.java
        // Every registered handler is loaded, and one of them must be of this type.
        assertTrue(ServiceLoader.load(type, type.classLoader).any { it is MainThreadExceptionHandler })
        // From Android 9 the platform's own handler reports the error: the app's leaves it to the thread.
        val error = IllegalStateException("failed in a coroutine")
        val caught = mutableListOf<Throwable>()
        // Dispatchers.Unconfined runs the coroutine at once on the calling thread, so the throw
        // happens on this new thread before launch returns.
        val thread = Thread { GlobalScope.launch(Dispatchers.Unconfined) { throw error } }
        // Set before start, so the handler is in place when the error arrives.
        thread.setUncaughtExceptionHandler { _, e -> caught.add(e) }
        thread.start()
        // join waits for the thread to end, so caught is complete when it is read.
        thread.join()
        // Exactly the thrown instance, received once.
        assertEquals(listOf<Throwable>(error), caught)
    }
}
