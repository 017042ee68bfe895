/*
 * Forwards callbacks from several sources to one stored target object. Each callback casts that
 * target to the type it needs: ConsentManager, zzau, AdController, FileOpener, BitmapRequest,
 * Continuation or zzhs. So an instance works only for the callbacks that match the object it was
 * built with, and any other callback throws ClassCastException. The callbacks also touch global
 * state: ReaderState.active, the BitmapCache map and byte total, and TagRegistry.
 */
package ads.callbacks

import app.adreset.AdConfigReset
import app.ads4.AdController
import app.compat.TagRegistry
import app.listener.ReaderState
import app.render2.FileOpener
import bitmaps.BitmapCache
import bitmaps.BitmapHolder
import bitmaps.BitmapRequest
import strings.StringDecoder as EncodedStrings
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadSuccessListener
import fileevents.FileResultListener
import listeners.AdListener
import app.dispatch2.CallbackRunnable

import thumbnails.ThumbnailEntry

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Pair

import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa
import com.google.android.gms.ads.nonagon.signalgeneration.zzau
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk
import com.google.android.gms.internal.ads.zzbde
import com.google.android.gms.internal.ads.zzgdj
import measurement.MeasurementInternals.zzr
import measurement.MeasurementInternals.zzhs
import measurement.MeasurementInternals.zzib
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import kotlin.coroutines.Continuation

class CallbackAdapter(
    @JvmField val target: Any
) : OnConsentFormLoadSuccessListener,
    zzgdj<zzbk>,
    FileResultListener,
    OnCompleteListener<String>,
    zzr,
    AdListener {

    /**
     * Both secondary constructors only widen their argument to Any and add no state of their own.
     */
    constructor(adRequest: zzau) : this(adRequest as Any)
    constructor(listener: zzhs) : this(listener as Any)

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        // Stores the loaded form on the ConsentManager before setting ReaderState.active.
        val manager = target as ConsentManager
        manager.consentForm = consentForm
        ReaderState.active = true
    }

    override fun zza(exception: Throwable) {
        zzv.D.h.zzw(exception, "SignalGeneratorImpl.initializeWebViewForSignalCollection")
        // Failure path: it reports the exception, logs an "sgf" event with its message, and may
        // then call J0 again.
        val generator = target as zzau
        val counter = generator.D
        // sgi_rn is read before the increment below, so it reports the count as it stood before
        // this failure.
        val pairs = arrayOf<Pair<String, String?>>(
            Pair("sgf_reason", exception.message),
            Pair("se", "query_g"),
            Pair("ad_format", AdFormat.BANNER.name),
            Pair("rtype", Integer.toString(6)),
            Pair("scar", "true"),
            Pair("sgi_rn", Integer.toString(counter.get()))
        )
        zzaa.d(generator.k, "sgf", *pairs)
        zze.b
        zzo.d()

        // Because of &&, the counter is incremented only when the zzkf flag is on and C is false.
        // With a zzkg limit of 3 and a start of 0, getAndIncrement returns 0, 1 and 2, so three
        // failures call J0 and the fourth does not.
        if (zzbd.d.c.zzb(zzbde.zzkf) as Boolean && !generator.C.get()) {
            if (counter.getAndIncrement() < zzbd.d.c.zzb(zzbde.zzkg) as Int) {
                generator.J0()
            }
        }
    }

    /**
     * The success event is logged only when zzkf is on, and only then is C set.
     */
    override fun zzb(result: zzbk) {
        zze.b
        zzo.b("Initialized webview successfully for SDKCore.")
        if (zzbd.d.c.zzb(zzbde.zzkf) as Boolean) {
            val generator = target as zzau
            val pairs = arrayOf<Pair<String, String?>>(
                Pair("se", "query_g"),
                Pair("ad_format", AdFormat.BANNER.name),
                Pair("rtype", Integer.toString(6)),
                Pair("scar", "true"),
                Pair("sgi_rn", Integer.toString(generator.D.get()))
            )
            zzaa.d(generator.k, "sgs", *pairs)
            // Once C is true, later failures in zza skip the retry branch.
            generator.C.set(true)
        }
    }

    override fun onSessionUpdate(url: String, title: String, secure: Boolean) {
        val controller = target as AdController
        AdController.tag
        EncodedStrings.decode("Wz5_Ux91WGwddBlsCSA6aCh3bmETIANzA3UxYxBzBT0=", "PRuvPSra")
        AdConfigReset.reset()
        // blocked is only raised here, when secure is true; a false value leaves it unchanged, and
        // only onStop clears it.
        if (secure) controller.blocked = true
        controller.callback?.onVisibilityChanged(secure)
    }

    override fun onPlaybackChanged(state: Int, change: Boolean) {
        val controller = target as AdController
        AdController.tag
        EncodedStrings.decode("Wz5_Ux91WGwddBlsCSA6aCh3bmETIANzKnUHY11zGz0=", "yd8hxNqS")
        AdConfigReset.reset()
        // As in onSessionUpdate, a false change leaves blocked as it was.
        if (change) controller.blocked = true
        controller.callback?.onVisibilityChanged(change)
    }

    override fun onStop() {
        val controller = target as AdController
        AdController.tag
        EncodedStrings.decode("Zz4HUyN1XGwddAVsPCArbDtzZQ==", "6VBx43tC")
        AdConfigReset.reset()
        // Unlike the two callbacks above, this one always clears blocked.
        controller.blocked = false
        controller.callback?.onStop()
    }

    override fun onFailure(reason: Exception, source: Int) {
        EncodedStrings.decode("SC1sLTpvRHkNcgJvCC1kLWot", "IWfoaSKb")
        val opener = target as FileOpener
        // With no handler the failure is dropped silently; source is never used.
        val handler = opener.handler ?: return
        // The message uses what 4099 (0x1003) and arg1 -2, and carries the exception itself as
        // obj.
        val message = handler.obtainMessage(4099).apply {
            arg1 = -2
            obj = reason
        }
        handler.sendMessage(message)
    }

    // Over the byte budget, entries used before the request's cutoff are evicted.
    fun cacheBitmap(bitmap: Bitmap, index: Int) {
        val entry = target as BitmapRequest
        val sv = BitmapCache.entries

        // A bitmap already stored at this index has its size, width × height × 4 bytes (a 100×200
        // bitmap counts 80,000), taken off the total, and its holder is posted to the main
        // handler.
        sv.get(index)?.run {
            BitmapCache.totalBytes -= this.bitmap.width * this.bitmap.height * 4
            (BitmapCache.mainHandler.value as Handler).post(CallbackRunnable(this, 16))
        }

        sv.put(
            index,
            BitmapHolder(
                index,
                bitmap,
                entry.cutoff
            )
        )

        BitmapCache.totalBytes += bitmap.width * bitmap.height * 4
        // The check runs after the new bitmap is counted. Only entries whose lastUsed is below the
        // request's cutoff are removed, so if none qualify the total stays above maxBytes.
        if (BitmapCache.totalBytes > BitmapCache.maxBytes) {
            val iterator = sv.entries.iterator()
            while (iterator.hasNext()) {
                iterator.next().value.takeIf { it.lastUsed < entry.cutoff }?.let { holder ->
                    BitmapCache.totalBytes -= holder.bitmap.width * holder.bitmap.height * 4
                    // Off the main thread the holder is posted to the main handler; on the main
                    // thread the bitmap is recycled at once.
                    if (Thread.currentThread() != Looper.getMainLooper().thread) {
                        (BitmapCache.mainHandler.value as Handler).post(
                            CallbackRunnable(holder, 16)
                        )
                    } else {
                        holder.bitmap.recycle()
                    }
                    // Removing through the iterator lets entries be dropped while the map is being
                    // walked.
                    iterator.remove()
                }
            }
        }

        // The thumbnail is updated only when the view is attached and has a slot at this index.
        // postInvalidate may be called from any thread.
        val view = entry.thumbnail
        val slot = view.thumbnails[index] as ThumbnailEntry?
        if (view.isAttachedToWindow && slot != null) {
            slot.applyBitmap(bitmap)
            if (slot.needsRedraw()) {
                view.postInvalidate()
            }
        }
    }

    override fun onMessage(payload: String?) {
        EncodedStrings.decode("ei1YLTlvCXkxdBlyTS1pLR0t", "9bWuZyRC")
        val opener = target as FileOpener
        // A null payload is stored as null, but the tag registry receives an empty string instead.
        opener.filePath = payload
        TagRegistry.lock
        TagRegistry.addTag(payload ?: "")
    }

    override fun onResult(statusCode: Int, message: String) {
        // A released opener only gets its path updated, with no handler message and no update to
        // the recent file.
        fun handleOpenerUpdate(opener: FileOpener, path: String) {
            opener.filePath = path
            if (!opener.released) {
                opener.handler?.run {
                    // All pending callbacks and messages are cleared before 0x1004 (4100) is sent,
                    // so only that message remains queued.
                    removeCallbacksAndMessages(null)
                    sendEmptyMessage(0x1004)
                }
                opener.updateRecentFile()
            }
        }

        val opener = target as FileOpener
        // statusCode is ignored; message is used as the new path.
        handleOpenerUpdate(opener, message)
        EncodedStrings.decode("RGEzZRNEBCAEaRZpSmhoIENoLXU8ZABiFXIgKEc6", "CU7ECBwb")
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<String>) {
        val continuation = target as Continuation<String>
        // Callers never receive an exception. A failed task, or an exception raised inside the
        // try, resumes with an empty string.
        if (task.isSuccessful) {
            try {
                continuation.resumeWith(Result.success(task.result.toString()))
            } catch (e: Exception) {
                continuation.resumeWith(Result.success(""))
            }
        } else {
            continuation.resumeWith(Result.success(""))
        }
    }

    // Picks the logger for the given type and flags, then logs with up to three arguments.
    override fun zza(
        eventType: Int,
        eventName: String?,
        entries: List<*>,
        firstFlag: Boolean,
        secondFlag: Boolean
    ) {
        val monitor = ((target as zzhs).a as zzib).f
        zzib.k(monitor)
        // The type is shifted by one before matching. For example, eventType 2 with firstFlag
        // false and secondFlag true picks f; types 3, 0 and anything above 5 fall through to l.
        val logger = when (eventType - 1) {
            0 -> monitor.m
            1 -> if (firstFlag) monitor.g else if (!secondFlag) monitor.h else monitor.f
            3 -> monitor.n
            4 -> if (firstFlag) monitor.j else if (!secondFlag) monitor.k else monitor.i
            else -> monitor.l
        }
        // Lists of one to three entries pass those entries as arguments around eventName. An empty
        // list, or one with more than three entries, logs only the name.
        when (entries.size) {
            1 -> logger.b(entries[0], eventName)
            2 -> logger.c(entries[0], eventName, entries[1])
            3 -> logger.d(entries[0], eventName, entries[1], entries[2])
            else -> logger.a(eventName)
        }
    }
}
