/*
 * Shares the converter's state through companion fields: LiveData for state and progress, and
 * atomic flags for installed, downloading and cancelled. a_2.d claims the downloading flag, tells
 * u, posts the start values and calls Installer.install. install marks the converter installed,
 * posts the done values and frees the flag. a_2.b installs only when nothing is installed yet.
 */
package androidx.appcompat.libconvert.helper

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Gets the PDF-to-Word converter ready. The app delivers the converter as an asset pack and loads
 * the native library in it; the pack counts as delivered with the app (the asset-delivery
 * stand-in) and the converter that [androidx.appcompat.libconvert.c_2] stands for needs no
 * library, so installing ends at once with the converter ready. The screens follow the
 * converter's state through [p] and the download's progress through [progress].
 */
class NativeSoLoaderHelper(@JvmField val outer: Owner) {

    /** The screen that asked for the converter: set while it waits for the download. */
    class Owner {
        @JvmField
        var pending = false
    }

    /** Where the user asked for a conversion. */
    enum class DownloadSource {
        FromMore, FromPreview
    }

    /** Told when a download of the converter starts or fails. */
    interface DownloadCallback {
        /** The download failed; [reason] is "space", "net" or "others". */
        fun a(reason: String)

        /** A download was asked for from [source]. */
        fun b(source: DownloadSource?)
    }

    /** Reports a failed download, with its reason, to the callback. */
    fun onError(reason: String) {
        // If no callback is registered in u, the failure reason is dropped.
        u?.a(reason)
    }

    /** Installs the delivered converter. */
    object Installer {
        /**
         * Runs on the caller's thread and ignores activity; a_2.b calls it with null and a_2.d
         * with its activity.
         */
        @JvmStatic
        fun install(activity: Activity?) {
            // Set first, so a later a_2.b call sees the converter as installed and skips a second
            // install.
            t.set(true)
            progress.postValue(STATE_DONE)
            // postValue keeps only the latest pending value, so an observer may get 100 and j
            // without ever seeing the 0 and i from the same request.
            p.postValue(j)
            // Cleared last, which lets the next a_2.d call claim the flag again.
            downloading.set(false)
        }
    }

    /** The loader's work: checking, fetching and releasing the converter. */
    object a_2 {
        /** Checks at start whether the converter is on the device; the delivered one is. */
        @JvmStatic
        fun b(context: Context?) {
            if (!t.get()) {
                Installer.install(null)
            }
        }

        /** Ends a conversion: the converter may be asked for again. */
        @JvmStatic
        fun c(context: Context?) {
            r.set(false)
            downloading.set(false)
        }

        /** Fetches the converter for a conversion asked for from [source]. */
        @JvmStatic
        fun d(activity: Activity?, showConfirmation: Boolean, source: DownloadSource?) {
            // A second call made while a fetch holds the flag returns here without telling u or
            // posting anything.
            if (!downloading.compareAndSet(false, true)) {
                return
            }
            u?.b(source)
            progress.postValue(STATE_START)
            p.postValue(i)
            // install clears downloading before d returns, so the flag is held only for the length
            // of this call.
            Installer.install(activity)
        }
    }

    companion object {
        /** Progress at the start and at the end of a download. */
        const val STATE_START = 0
        /**
         * Progress runs on a 0 to 100 scale, and install jumps straight to 100 with no values in
         * between.
         */
        const val STATE_DONE = 100

        /** The converter's states: being fetched, ready, failed (0: not asked for yet). */
        @JvmField
        val i: Int = 1

        @JvmField
        val j: Int = 2

        @JvmField
        val k: Int = 3

        /** The thread that the converter is checked and fetched on. */
        @JvmField
        val a: ExecutorService = Executors.newSingleThreadExecutor()

        /** The converter's state, as the screens observe it. */
        @JvmField
        val p = MutableLiveData(0)

        /** The download's progress, from [STATE_START] to [STATE_DONE]. */
        @JvmField
        val progress = MutableLiveData(0)

        /** Set while the converter is being fetched. */
        @JvmField
        val downloading = AtomicBoolean(false)

        /** Set once the converter is installed. */
        @JvmField
        val t = AtomicBoolean(false)

        /** Set when a conversion is cancelled, until the converter is released. */
        @JvmField
        val r = AtomicBoolean(false)

        @JvmField
        var u: DownloadCallback? = null

        /** The loader of the screen that waits for the converter. */
        @JvmField
        var instance: NativeSoLoaderHelper? = null
    }
}
