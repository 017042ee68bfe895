/*
 * Adapts one target object to many unrelated callback interfaces: each override casts target to
 * the one type it expects and acts on it, so an instance only works for the callbacks that match
 * the object it was built with. A wrong pairing fails with a ClassCastException at the cast inside
 * the callback, not at construction. Ad load outcomes update the ad manager and reach its listener
 * and analytics. postRequest sends a gzip JSON body over HTTP and turns failures into status
 * codes. The other overrides forward dialog results, window insets, list loads, cache directory
 * lookups and finished tasks, while kind matters only to b().
 */
package app.transport

import app.adlistener.AdLoadListener
import app.ads5.BaseAdManager
import app.ads4.LoadTask
import app.ads4.SecondaryAdController
import app.analytics.AnalyticsBridge
import app.analytics.AnalyticsClient
import app.cancel.CancelListener
import app.confirm.ConfirmListener
import app.core.CallbackSet
import app.docx.ui.ViewActionRunnable
import app.flow.ResultFlow
import app.listener.ListLoadListener
import strings.StringDecoder
import app.listener2.Task2
import app.util4.AdConfigReset
import L2.c_2
import Y5.d_2
import Y5.r_2
import R.g0_2
import R.x_2
import com.google.android.tools.g_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.encoders.EncodingException
import io.flutter.plugins.pathprovider.Messages
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import word.office.pelrevik.document.docx.reader.MainActivity
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.View
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.util.ArrayList

class TaggedDelegate : x_2,
    d_2<Any?>,
    OnCompleteListener<Any>,
    A8.b_2.c_2<Any?>,
    e.b_2<Any?>,
    ListLoadListener,
    CallbackSet.ErrorCallback {

    /**
     * The object that every callback casts and acts on; its required type depends on which
     * interface method is invoked.
     */
    @JvmField
    val target: Any

    // Selects what b() produces
    @JvmField
    val kind: Int

    /**
     * Stores both values with no checks, so a mismatched target shows up only when a callback
     * casts it.
     */
    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * finishLoading() always runs before the listener hears the outcome, and a missing listener
     * takes the logging branch instead.
     */
    override fun onFinished(success: Boolean) {
        val adManager: BaseAdManager = this.target as BaseAdManager
        if (success) {
            adManager.loaded = true
            val listener: AdLoadListener? = adManager.loadListener
            if (listener == null) {
                adManager.finishLoading()
                StringDecoder.decode("", "")
                AdConfigReset.logEmptyError()
            } else {
                adManager.finishLoading()
                listener.onLoadResult(true)
            }
        } else {
            val listener2: AdLoadListener? = adManager.loadListener
            if (listener2 == null) {
                adManager.finishLoading()
                StringDecoder.decode("", "")
                AdConfigReset.logEmptyError()
            } else {
                adManager.finishLoading()
                listener2.onLoadResult(false)
            }
            // The listener is dropped only after a failure, so after a success the same listener
            // stays attached to the manager.
            adManager.loadListener = null
        }
        // Only these two manager types forward the outcome to analytics, and only when a client is
        // set.
        if (adManager is LoadTask || adManager is SecondaryAdController) {
            val client: AnalyticsClient? = AnalyticsBridge.client
            client?.sendSilently(StringDecoder.decode("", ""), success, Task2(5))
        }
        // Reset on both outcomes, after the listener and analytics calls have run.
        adManager.loadStartTime = 0L
    }

    /**
     * kind 2 returns target itself. Any other kind builds a new v6.e_2 on every call from five
     * container lookups, and needs target to be a Y5.q_2 to resolve the Executor.
     */
    override fun b(container: r_2): Any? {
        return when (kind) {
            2 -> target

            else -> v6.e_2(
                container.a(Context::class.java),
                container.a(R5.e_2::class.java).d(),
                container.c(Y5.q_2.a(v6.f_2::class.java)),
                container.f(D6.h_2::class.java),
                container.d(target as Y5.q_2<*>) as Executor
            )
        }
    }

    // Posts the gzip-compressed JSON body; connection failures map to 500, encoding/IO failures to 400
    @Throws(IOException::class)
    fun postRequest(request: c_2.a_2): c_2.b_2 {

        // The backend supplies the encoder (a) and the read timeout (g); the connect timeout is
        // fixed at 30000 ms.
        val backend: c_2 = this.target as c_2

        if (Log.isLoggable("TRuntime.".plus("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", request.a)
        }
        val httpURLConnection: HttpURLConnection =
            request.a.openConnection() as HttpURLConnection
        httpURLConnection.setConnectTimeout(30000)
        httpURLConnection.setReadTimeout(backend.g)
        httpURLConnection.setDoOutput(true)
        // Redirects are not followed automatically; 301, 302 and 307 are returned below with the
        // Location URL instead.
        httpURLConnection.setInstanceFollowRedirects(false)
        httpURLConnection.setRequestMethod("POST")
        httpURLConnection.setRequestProperty(
            "User-Agent",
            String.format("datatransport/%s android/", "3.3.0")
        )
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is added only when request.c is non-null.
        val str: String? = request.c
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str)
        }
        try {
            // The nested use blocks close the gzip stream, which writes its trailer, before the
            // response is read. The final flush pushes the buffered JSON out of the BufferedWriter
            // into the gzip stream.
            httpURLConnection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    val encoder: Kb.k_2 = backend.a
                    val body: M2.j_2 = request.b
                    val bufferedWriter: BufferedWriter =
                        BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                    val encoderConfig: s6.d_2 = encoder.b as s6.d_2
                    val encoderContext: s6.e_2 = s6.e_2(
                        bufferedWriter,
                        encoderConfig.a,
                        encoderConfig.b,
                        encoderConfig.c,
                        encoderConfig.d
                    )
                    encoderContext.h(body)
                    encoderContext.j()
                    encoderContext.b.flush()
                }
            }
        } catch (ex: ConnectException) {
            Log.isLoggable("TRuntime.".plus("CctTransportBackend"), 6)
            // Refused connections and unknown hosts map to 500 with no URL and 0 as the third
            // value. These clauses must stay above the IOException clause, which would otherwise
            // catch them and report 400.
            return c_2.b_2(500, null, 0L)
        } catch (ex: UnknownHostException) {
            Log.isLoggable("TRuntime.".plus("CctTransportBackend"), 6)
            return c_2.b_2(500, null, 0L)
        } catch (ex: EncodingException) {
            Log.isLoggable("TRuntime.".plus("CctTransportBackend"), 6)
            return c_2.b_2(400, null, 0L)
        } catch (ex: IOException) {
            Log.isLoggable("TRuntime.".plus("CctTransportBackend"), 6)
            return c_2.b_2(400, null, 0L)
        }
        // Reached only after the body was fully written; getResponseCode waits for the server, and
        // an IOException thrown here reaches the caller.
        val responseCode: Int = httpURLConnection.getResponseCode()
        if (Log.isLoggable("TRuntime.".plus("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode)
        }
        R2.a_2.a(
            "CctTransportBackend",
            "Content-Type: %s",
            httpURLConnection.getHeaderField("Content-Type")
        )
        R2.a_2.a(
            "CctTransportBackend",
            "Content-Encoding: %s",
            httpURLConnection.getHeaderField("Content-Encoding")
        )
        // Example: a 307 response whose Location header holds a URL yields b_2(307, that URL, 0).
        return if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField: String? = httpURLConnection.getHeaderField("Location")
            c_2.b_2(responseCode, URL(headerField), 0L)
        } else {
            // Any other status, such as 404 or 503, is returned as it is, with no URL, 0 as the
            // third value, and no body read.
            if (responseCode != 200) {
                c_2.b_2(responseCode, null, 0L)
            } else {
                httpURLConnection.getInputStream().use { inputStream ->
                    val responseStream: InputStream
                    // The body is unzipped only when the server declares gzip, since
                    // Accept-Encoding asks for it but cannot force it.
                    if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                        responseStream = GZIPInputStream(inputStream)
                    } else {
                        responseStream = inputStream
                    }
                    // The third value comes from field a of what M2.w_2.a returns for the body
                    // reader, and both streams are closed afterwards.
                    responseStream.use { stream ->
                        c_2.b_2(
                            responseCode,
                            null,
                            M2.w_2.a(BufferedReader(InputStreamReader(stream))).a
                        )
                    }
                }
            }
        }
    }

    /**
     * Replies with a list whose index 0 holds the absolute paths of the external cache
     * directories. Null entries are skipped, so the inner list is empty when none exist. Any
     * Throwable replaces the whole reply with Messages.a(th), and reply.a is called once either
     * way.
     */
    override fun d(message: Any?, reply: A8.a_2<Any?>) {

        val pathProviderPlugin: io.flutter.plugins.pathprovider.a_2 =
            this.target as io.flutter.plugins.pathprovider.a_2
        var result: ArrayList<Any?> = ArrayList<Any?>()
        try {
            val paths: ArrayList<Any?> = ArrayList<Any?>()
            for (externalCacheDir: File? in pathProviderPlugin.a_5.getExternalCacheDirs()) {
                if (externalCacheDir != null) {
                    paths.add(externalCacheDir.getAbsolutePath())
                }
            }
            result.add(0, paths)
        } catch (th: Throwable) {
            result = Messages.a(th)
        }
        reply.a(result)
    }

    /**
     * Dispatches on result.a: -1 notifies confirmListener, 0 notifies cancelListener, 1 only
     * clears the flags, and any other value leaves them set. In each case the primary flag is
     * handled first with true, then the secondary with false. When both flags are set, the
     * listener is called twice.
     */
    override fun e(t: Any?) {
        val result = t as e.a_2
        val flow: ResultFlow = this.target as ResultFlow

        result.toString()
        ResultFlow.onResultReceived()
        when (result.a) {
            -1 -> {
                if (flow.awaitingPrimary) {
                    flow.awaitingPrimary = false
                    val confirmListener: ConfirmListener? = flow.confirmListener
                    confirmListener?.onConfirmed(true)
                }
                if (flow.awaitingSecondary) {
                    flow.awaitingSecondary = false
                    val confirmListener2: ConfirmListener? = flow.confirmListener
                    confirmListener2?.onConfirmed(false)
                }
            }

            0 -> {
                if (flow.awaitingPrimary) {
                    flow.awaitingPrimary = false
                    val cancelListener: CancelListener? = flow.cancelListener
                    cancelListener?.onCanceled(true)
                }
                if (flow.awaitingSecondary) {
                    flow.awaitingSecondary = false
                    val cancelListener2: CancelListener? = flow.cancelListener
                    cancelListener2?.onCanceled(false)
                }
            }

            1 -> {
                if (flow.awaitingPrimary) {
                    flow.awaitingPrimary = false
                }
                if (flow.awaitingSecondary) {
                    flow.awaitingSecondary = false
                }
            }

            else -> {}
        }
    }

    /**
     * Removing the runnable before posting it keeps at most one copy in the handler queue, however
     * many inset changes arrive. The insets are returned unchanged.
     */
    override fun g(view: View, insets: g0_2): g0_2 {
        val pDFPreviewActivity: PDFPreviewActivity = this.target as PDFPreviewActivity
        val handler: Handler = pDFPreviewActivity.uiHandler
        val runnable: ViewActionRunnable = pDFPreviewActivity.viewActionRunnable
        handler.removeCallbacks(runnable)
        handler.post(runnable)
        return insets
    }

    override fun onListLoaded(list: kotlin.collections.ArrayList<*>?, requestId: Int) {

        val mainActivity: MainActivity = this.target as MainActivity
        // Results for any other request id are dropped, so a response whose id no longer matches
        // cannot overwrite the current list.
        if (mainActivity.loadRequestId == requestId) {
            mainActivity.bindList(mainActivity.listTarget, 0, 3, list)
        }
    }

    /**
     * The callback runs only when task.o() is true. It receives the l() result as a string, or an
     * empty string when that is null, and is never invoked otherwise. Exceptions from the cast or
     * the callback are printed and not rethrown.
     */
    override fun onComplete(task: Task<Any>) {
        val callback: g_2 = this.target as g_2
        try {
            var str: String? = null
            if (task.o()) {
                val obj: String? = task.l() as String?
                if (obj != null) {
                    str = obj.toString()
                }
                if (str == null) {
                    str = ""
                }
                callback.invoke(str)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
