package word.office.pelrevik.document.docx.reader.ui.viewer.img

import android.graphics.drawable.Drawable
import app.dispatch.BaseDocumentActivity
import com.bumptech.glide.load.engine.GlideException
import imageload.ImageLoadCallback

class ImageLoadListener(val imageTarget: BaseDocumentActivity) :
    ImageLoadCallback<Drawable> {
    override fun onLoadFailed(e: GlideException?): Boolean {
        ImageViewerActivity.navigator.restartMain(
            imageTarget
        )
        return true
    }

    override fun onResourceReady(resource: Drawable?) {
    }
}
