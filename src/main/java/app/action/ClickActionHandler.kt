/*
 * Routes a click by the `kind` code given at construction, casting `target` to the type that code
 * expects. Kind 0 closes a RewardDialog and runs its confirm callback. Kind 1 passes a typed page
 * number from a PageNumberDialog to its callback. Any other kind toggles the image shown in
 * ImgPreviewActivity in or out of ImageStore's selected list, capping the total. A target of the
 * wrong type for its kind fails at the cast with ClassCastException.
 */
package app.action

import android.view.View
import androidx.core.content.ContextCompat
import model.Image
import app.files2.ImageStore
import dialogs.PageNumberDialog
import lib.android.libbase.utils.ToastUtils
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.docxviewer.document.docx.reader.ui.ImgPreviewActivity

class ClickActionHandler(private val target: Any, private val kind: Int) :
    (View) -> Unit {

    override fun invoke(click: View) {
        when (kind) {
            0 -> {
                val d = target as RewardDialog

                // The dialog is cancelled before onConfirm runs, so the callback sees it already
                // closed.
                d.cancel()
                d.onConfirm.invoke()
            }

            1 -> {
                val d = target as PageNumberDialog

                // The listener still fires on a disabled button, so the enabled state is checked
                // here and a disabled confirm does nothing.
                if (!d.binding.confirmAction.isEnabled) {
                    return
                }

                // Empty text, non-digits or a number too large for Int all give null. In that case
                // the callback is skipped and the dialog stays open.
                val foo = d.binding.editInput.text?.toString()?.toIntOrNull()

                if (foo != null) {
                    d.callback(foo)
                    d.dismiss()
                }

            }

            else -> {
                val d = target as ImgPreviewActivity
                // getOrNull returns null when currentPosition is outside the adapter's items, and
                // then the click does nothing.
                val item = d.adapter.items.getOrNull(d.currentPosition) as Image?

                if (item != null) {

                    if (item.isSelected) {
                        // Already selected
                        ImageStore.removeImage(item)

                    } else if (item.isInvalid()) {

                        val toastDrawable = ContextCompat.getDrawable(d, R.drawable.baseline_file_copy_24)
                        ToastUtils.showCustomToast(ReaderApplication.getAppContext(), d.getString(R.string.you_have_selected_limit), toastDrawable, null, -1, false)

                    } else {

                        // When this flag is set, ImageStore.clearSelection() runs and the count
                        // cap below is skipped before the image is added.
                        if (d.showAllFlagLazy.value) {
                            ImageStore.clearSelection()

                        } else {
                            // Limit the total number of images across all lists
                            val selectedSize = ImageStore.images.value?.size ?: 0
                            val imagesSize = ImageStore.selectedImages.value?.size ?: 0
                            val previewSize = ImageStore.previewImages.value?.size ?: 0

                            val totalCount = selectedSize + imagesSize + previewSize

                            // The cap counts all three store lists together. For example, sizes 2,
                            // 2 and 1 give 5 and block the add with a toast, while 2, 1 and 1 give
                            // 4 and allow it.
                            if (totalCount >= 5) {
                                val drawable = ContextCompat.getDrawable(d, R.drawable.baseline_file_copy_24)
                                ToastUtils.showCustomToast(ReaderApplication.getAppContext(), d.getString(R.string.you_have_selected_the_total_images, (d.viewModelLazy.value as Number).toInt().toString()), drawable, null, -1, false)
                                return
                            }

                        }

                        val pickedImages = ImageStore.selectedImages
                        val list = pickedImages.value ?: ArrayList()
                        item.isSelected = true
                        // Positions are 1-based in order of selection: with two images already in
                        // the list, this one gets position 3.
                        item.position = list.size + 1
                        list.add(item)
                        // The list is updated in place and then pushed back so observers are notified.
                        pickedImages.value = list
                    }
                }

            }
        }
    }
}
