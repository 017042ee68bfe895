package word.office.docxviewer.document.docx.reader.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.docx.adapter.PhotoPagerAdapter
import app.action.ClickActionHandler
import com.google.android.play.core.assetpacks.l0_2
import databinding.ActivityImgPreviewBinding
import strings.StringDecoder
import app.dialog.ImagePreviewTask
import app.settings.ClickHandler
import app.ui2.ViewClickListener
import androidx.core.view.ViewCompat
import app.dialog.ViewBinderFactory
import dialogs.DialogCallback
import app.dispatch.BaseDocumentActivity
import lib.android.wps.viewer.ViewerActionInvoker
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity
import app.docx.listeners.ResultHandler
import model.Image
import app.files2.ImageStore
import app.support.RolloutParamAdapter
import app.util.StatusBarUtils
import app.viewer.util.KeyboardHelper

class ImgPreviewActivity : BaseDocumentActivity() {

    override fun getLayoutResId(): Int = 0

    @JvmField
    val previewMode = lazy { ViewerActionInvoker(this, 2).invoke() as Int }
    @JvmField
    val viewModelLazy = lazy { intent.getIntExtra(ImgSelectActivity.KEY_SELECT_TYPE, 5) }
    @JvmField
    val showAllFlagLazy = lazy { previewMode.value == 2 }

    var fileName = ""
    var totalCount = 0
    var currentPosition = 0

    val binding: ActivityImgPreviewBinding by lazy { ViewBinderFactory(this, 2).invoke() as ActivityImgPreviewBinding }
    val adapter: PhotoPagerAdapter by lazy { ImagePreviewTask(this, 2).invoke() as PhotoPagerAdapter }

    override fun initViews() {}

    override fun createBinding() = binding

    override fun initListeners() {
        ImageStore.path.observe(this, Observer<Any?> { ResultHandler(this, 1)(it) })
        ImageStore.selectedAlbum.observe(this, Observer<Any?> { DialogCallback(this, 1)(it) })
        ImageStore.selectedImages.observe(this, Observer<Any?> { ViewClickListener(this, 2)(it) })

        // Add status bar height to the layout
        val statusBar = binding.statusBar
        val statusBarLayoutParams = statusBar.layoutParams
        if (statusBarLayoutParams != null) {
            val statusBarHeight = l0_2.w(statusBar.context)
            statusBarLayoutParams.height = statusBarHeight
            statusBar.layoutParams = statusBarLayoutParams
        }

        val viewPager = binding.viewPager
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager.offscreenPageLimit = 2

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Refresh the previously shown page
                if (currentPosition != position) {
                    val size = adapter.items.size
                    if (currentPosition >= 0 && currentPosition < size) {
                        if (viewPager.isInLayout) {
                            viewPager.let {
                                val index = currentPosition
                                (it as View).post { adapter.notifyItemChanged(index) }
                            }
                        } else {
                            adapter.notifyItemChanged(currentPosition)
                        }
                    }
                }
                currentPosition = position
                updatePageIndicator()
                val image = adapter.items.getOrNull(position) as Image?
                if (image != null && !image.isInvalid()) {
                    updateToolbarIcon(adapter.items.getOrNull(position) as Image?)
                }
            }
        })

        viewPager.adapter = adapter
        KeyboardHelper.setClickAction(binding.share, ClickActionHandler(this, 2))
        binding.confirmButton.setOnClickListener(ClickHandler(this, 19))
        KeyboardHelper.setClickAction(binding.close, ViewClickOrListCallback(this, 0))
    }

    fun updateToolbarIcon(image: Image?) {
        val shareIcon = binding.share
        if (image != null && !image.isInvalid()) {
            shareIcon.visibility = View.VISIBLE
        } else {
            shareIcon.visibility = View.INVISIBLE
        }

        if (image != null && image.isSelected) {
            shareIcon.setImageResource(2131231780)
        } else {
            shareIcon.setImageResource(2131232031)
        }
    }

    fun updatePageIndicator() {
        val metadata = String.format(
            StringDecoder.decode("", ""),
            *arrayOf<Any>(fileName, currentPosition + 1, totalCount)
        )
        binding.tvPageIndicator.text = metadata
    }

    fun updateTitle(count: Int) {
        binding.confirmButton.text = if (showAllFlagLazy.value) {
            getString(2131952335)
        } else {
            getString(2131952011, count.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtils.initWindow(window)
        super.onCreate(savedInstanceState)
        applyStatusBarStyle(!isNightMode())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val root = binding.appbar
            ViewCompat.setOnApplyWindowInsetsListener(root, RolloutParamAdapter(0))
        }

        val currentImages = ImageStore.selectedImages.value
        val currentImage = currentImages?.firstOrNull() ?: return
        val allImages = ImageStore.selectedAlbum.value?.images ?: return
        val targetIndex = allImages.indexOfFirst { it.path == currentImage.path }
        if (targetIndex >= 0) {
            binding.viewPager.setCurrentItem(targetIndex, false)
        }
    }

    companion object {
        /** The page the preview starts at. */
        const val DEFAULT_POSITION = 0
        const val CLASS_FLAG = 0
    }
}
