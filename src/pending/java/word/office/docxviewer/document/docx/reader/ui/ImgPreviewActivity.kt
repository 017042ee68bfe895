package word.office.docxviewer.document.docx.reader.ui

import R.P_2
import R.W_2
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
import dialog.PagerAdapterFactory
import app.dialog.ViewBinderFactory
import dialogs.DialogCallback
import app.dispatch.BaseDocumentActivity
import handlers.ImagesHandler
import lib.android.wps.viewer.ViewerLazyInit
import app.docx.listeners.ResultHandler
import model.Image
import share.ShareIconAction
import app.files2.ImageStore
import app.support.RolloutParamAdapter
import app.util.StatusBarUtils
import app.viewer.util.KeyboardHelper
import java.util.WeakHashMap

class ImgPreviewActivity : BaseDocumentActivity() {

    override val layoutResId: Int
        get() = 0

    private val pickerFlag by lazy(ViewerLazyInit(this, 2))
    private val selectionLimit by lazy(PreviewFlagsInit(this, 0))
    private val isShowAll: Boolean by lazy(PreviewModeInit(this, 0))

    var filename = ""
    var totalCount = 0
    var currentPosition = 0

    val binding: ActivityImgPreviewBinding by lazy(ViewBinderFactory(this, 2))
    val adapter: PhotoPagerAdapter by lazy(PagerAdapterFactory(this, 2))

    override fun initViews() {}

    override fun getViewBinding(): D0.a_2 = binding

    override fun initListeners() {
        ImageStore.path.observe(this, Observer(ResultHandler(this, 1)))
        ImageStore.selectedAlbum.observe(this, Observer(DialogCallback(this, 1)))
        ImageStore.selectedImages.observe(this, Observer(ImagesHandler(this, 2)))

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
                if (image != null && image.checkable) {
                    updateToolbarIcon(adapter.items.getOrNull(position) as Image?)
                }
            }
        })

        viewPager.adapter = adapter
        KeyboardHelper.setClickAction(binding.share, ShareIconAction(this, 2))
        binding.back.setOnClickListener(ClickActionHandler(this, 19))
        KeyboardHelper.setClickAction(binding.close, ViewClickOrListCallback(this, 0))
    }

    fun updateToolbarIcon(image: Image?) {
        val shareIcon = binding.share
        if (image != null && !image.isLocked()) {
            shareIcon.visibility = 0
        } else {
            shareIcon.visibility = 4
        }

        if (image != null && image.selected) {
            shareIcon.setImageResource(2131231780)
        } else {
            shareIcon.setImageResource(2131232031)
        }
    }

    fun updatePageIndicator() {
        val metadata = String.format(
            StringDecoder.decode("", ""),
            *arrayOf<Any>(filename, currentPosition + 1, totalCount)
        )
        binding.tvPageIndicator.text = metadata
    }

    fun updateTitle(count: Int) {
        binding.back.text = if (isShowAll) {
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
            val animators: WeakHashMap<View, W_2> = P_2.a
            P_2.d_2.l(root, RolloutParamAdapter(0))
        }

        val currentImages = ImageStore.selectedImages.value
        val currentImage = currentImages?.find { it.type == 1 } ?: return
        val allImages = ImageStore.selectedAlbum.value?.images ?: return
        val targetIndex = allImages.indexOfFirst { it.path == currentImage.path }
        if (targetIndex >= 0) {
            binding.viewPager.setCurrentItem(targetIndex, false)
        }
    }

    companion object {
        /** The page the preview starts at. */
        const val DEFAULT_POSITION = 0
    }
}
