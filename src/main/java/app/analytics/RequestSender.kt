/*
 * Sends analytics events. Each send builds a CallbackSet from the constructor's queue, a decoded
 * channel name and a shared StandardRequestConfig, then sends the event arguments as a list.
 * ClientHolder reads the companion's lazy config, which is created on first use and reused after
 * that. Each send method uses its own channel and calls the caller's callback from the send's
 * completion callback. sendOnMainThread first moves to the main looper when needed.
 */
package app.analytics

import android.os.Handler
import android.os.Looper
import app.core.CallbackSet
import app.core.RequestConfig
import app.core.StandardRequestConfig
import messaging.RequestQueue
import strings.StringDecoder

class RequestSender(val config: RequestQueue) {
    val handler = Handler(Looper.getMainLooper())

    object ClientHolder {
        fun getClient(): RequestConfig {
            return clientLazy.value
        }
    }

    fun sendEvent(eventName: String, isRecreated: Boolean, callback: () -> Unit) {
        CallbackSet(
            config,
            StringDecoder.decode("PWVPLgNsRXQ8ZR4uP2kvZTtue0YbdSB0IXICcCJBRml3Y0tlBHRl", "Trj6DCR6"),
            ClientHolder.getClient(),
            null
        ).send(
            listOf(eventName, isRecreated)
        ) {
            callback()
        }
    }

    fun sendOnMainThread(
        eventName: String,
        isRecreated: Boolean,
        callback: () -> Any?
    ) {
        // If checking the looper throws, the call is treated as off the main thread and is posted
        // again.
        val isMainThread = try {
            Looper.myLooper() == Looper.getMainLooper()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

        if (isMainThread) {
            CallbackSet(
                config,
                StringDecoder.decode("AWU3Lj9sQXQ8ZQIuCmkuZShuYEYbdR50JnIEcAdBI2lLby9BPUxbYSxlFFIfczxsdA==", "CEwSsWhn"),
                ClientHolder.getClient(),
                null
            ).send(
                listOf(eventName, isRecreated)
            ) {
                callback()
            }
        } else {
            // Run again once we are on the main thread
            Handler(Looper.getMainLooper()).post {
                sendOnMainThread(eventName, isRecreated, callback)
            }
        }
    }

    /**
     * Sends the same arguments as sendEvent, but on a different channel and with no thread check.
     */
    fun sendSilently(eventName: String, isRecreated: Boolean, callback: () -> Any?) {
        CallbackSet(
            config,
            StringDecoder.decode("VmURLlFsMXQWZQouSWkjZV9ubEY8dTV0H3IVcB5BRWkcbwlBU1MsbxVlZA==", "h22g7D4b"),
            ClientHolder.getClient(),
            null
        ).send(
            listOf(eventName, isRecreated)
        ) {
            callback()
        }
    }

    /**
     * Sends only the name, without the recreation flag.
     */
    fun sendByName(eventName: String, callback: () -> Any?) {
        CallbackSet(
            config,
            StringDecoder.decode("PWVPLgNsRXQ8ZR4uP2kvZTtue0YbdSB0HHIpcBRBCGl3b1dBAUNcbztl", "PiNoyhdx"),
            ClientHolder.getClient(),
            null
        ).send(
            listOf(eventName)
        ) {
            callback()
        }
    }

    companion object {
        val clientLazy = lazy { StandardRequestConfig() }
    }
}
