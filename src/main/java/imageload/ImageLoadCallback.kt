/*
 * Narrows Glide's two RequestListener callbacks to simpler ones that drop the model, target and
 * first-resource arguments.
 */
package imageload

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Hears how an image load ended: failed (true when the failure is handled) or ready. */
interface ImageLoadCallback<T> : RequestListener<T> {
    fun onLoadFailed(e: GlideException?): Boolean

    fun onResourceReady(resource: T?)

    /**
     * The short form's boolean is passed back to Glide; true means the failure is handled, and the
     * target's own onLoadFailed is not called.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean =
        onLoadFailed(e)

    override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onResourceReady(resource)
        // Returning false lets Glide still deliver the resource to the target.
        return false
    }
}
