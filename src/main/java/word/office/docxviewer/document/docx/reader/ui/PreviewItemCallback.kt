package word.office.docxviewer.document.docx.reader.ui

import model.Image

class PreviewItemCallback(private val activity: ImgPreviewActivity) : (Any?, Any?) -> Any? {

    override fun invoke(a: Any?, b: Any?): Any? {
        val imageItem = a as Image
        val position = b as Int

        if (position == activity.binding.viewPager.currentItem) {
            activity.run {
                updateToolbarIcon(imageItem)
            }
        }

        return Unit
    }
}
