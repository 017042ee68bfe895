package imageload

import com.bumptech.glide.load.engine.GlideException

/** Hears how an image load ended: failed (true when the failure is handled) or ready. */
interface ImageLoadCallback<T> {
    fun onLoadFailed(e: GlideException?): Boolean

    fun onResourceReady(resource: T?)
}
