package app.settings

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.docx.adapter.DocumentAdapter
import app.files2.ImageStore
import model.Image
import lib.android.libbase.utils.ToastUtils
import lib.android.wps.viewer.BaseWPSViewerActivity
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity
import strings.StringDecoder

class MultiActionClickListener3(@JvmField val action: Int, @JvmField val target: Any?, @JvmField val extra: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val settingsFragment2 = target as SettingsFragment2
                val editValue = (extra as EditText).getText().toString()
                if (!TextUtils.isEmpty(editValue)) {
                    try {
                        val count = Integer.parseInt(editValue)
                        if (count >= 0) {
                            val prefsName = SubscriptionPrefs.prefsName
                            val editor = ReaderApplication.getInstance().getSharedPreferences(prefsName, 0).edit()
                            editor.putInt(StringDecoder.c("", ""), count)
                            editor.apply()
                            Toast.makeText(settingsFragment2.getContext(), StringDecoder.c("", ""), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            1 -> {
                val adapterPosition = (target as DocumentAdapter.DocumentViewHolder).getAdapterPosition()
                val adapter = extra as DocumentAdapter
                val image = adapter.documents.getOrNull(adapterPosition) as Image?
                if (image != null) {
                    val context = view.getContext()
                    val repository = adapter.repository
                    if (image.isSelected) {
                        ImageStore.removeImage(image)
                        val selectedImages = repository.loadingState.value as ArrayList<Image>?
                        if (selectedImages != null && selectedImages.size == 0) {
                            adapter.notifyItemChanged(adapterPosition, adapter.getSelectedPaths())
                        } else {
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), adapter.getSelectedPaths())
                        }
                    } else if (!image.isInvalid()) {
                        val singleSelection = adapter.selectable
                        if (!singleSelection) {
                            val selectedImages2 = repository.loadingState.value as ArrayList<Image>?
                            if ((selectedImages2?.let {
                                it.toList() } ?: ArrayList<Image>()).size >= repository.selectedIndex) {
                                val listener = adapter.listener
                                listener?.invoke()
                                return
                            }
                        }
                        ImgSelectActivity.logEvent(context, StringDecoder.c("", ""))
                        if (singleSelection) {
                            ImageStore.clearSelection()
                            val selectedImages3 = ImageStore.selectedImagesLiveData
                            val list = selectedImages3.value as ArrayList<Image>? ?: ArrayList<Image>()
                            image.isSelected = true
                            image.position = list.size + 1
                            list.add(image)
                            selectedImages3.value = list
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), adapter.getSelectedPaths())
                        } else {
                            val selectedImages4 = ImageStore.selectedImagesLiveData
                            val list = (selectedImages4.value as ArrayList<Image>?) ?: ArrayList<Image>()
                            image.isSelected = true
                            image.position = list.size + 1
                            list.add(image)
                            selectedImages4.value = list
                            adapter.notifyItemChanged(adapterPosition, adapter.getSelectedPaths())
                        }
                    } else {
                        ToastUtils.showCustomToast(
                            context,
                            context.getResources().getString(2131952427),
                            ContextCompat.getDrawable(context, 2131231891),
                            null,
                            -1,
                            false
                        )
                    }
                }
            }
            else -> {
                val baseWPSViewerActivity = target as BaseWPSViewerActivity
                baseWPSViewerActivity.log("left")
                val rtl = baseWPSViewerActivity.isLayoutRtl()
                val horizontalScrollView = extra as HorizontalScrollView?
                if (rtl) {
                    BaseWPSViewerActivity.scrollToEnd(horizontalScrollView)
                } else if (horizontalScrollView != null) {
                    horizontalScrollView.scrollTo(0, 0)
                }
            }
        }
    }
}
