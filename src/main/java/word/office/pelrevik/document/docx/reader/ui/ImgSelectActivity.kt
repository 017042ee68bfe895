package word.office.pelrevik.document.docx.reader.ui

import word.office.pelrevik.document.docx.reader.ui.ImgSelectInvoker
import app.docx.adapter.DocumentAdapter
import app.docx.adapter.FolderAdapter
import app.ads3.AdLifecycleTracker
import analytics.ReaderEventTracker
import analytics.Tracker
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.play.core.assetpacks.l0_2
import databinding.ImgSelectBinding
import debug.DebugLogger
import decoration.GridSpaceDecoration
import app.dialog.ClickDispatcher
import app.dialog.PrivacyNoticeDialog
import app.dispatch.ActionCallable
import app.dispatch.BaseDocumentActivity
import app.files2.FileUtils
import app.files2.LocaleUtils
import files.PermissionRequester
import insets.WindowInsetsHandler
import lib.android.wps.viewer.ViewerActionInvoker
import app.docx.listeners.ResultHandler
import logging.LogUtil
import model.Album
import model.Image
import app.ads4.AppOpenAdManager
import app.settings.CommonCallbacks
import app.settings.DispatchingInvoker
import strings.StringDecoder
import app.util.AndroidVersion
import app.util.StatusBarUtils
import app.tasks3.ResetTask
import app.viewer.util.ValueOperation
import viewext.onOperation
import app.reader.ui.DocumentListViewModel
import app.ui2.ViewClickListener
import androidx.core.view.ViewCompat
import word.office.docxviewer.document.docx.reader.ui.ImgSelectCallback
import word.office.docxviewer.document.docx.reader.ui.ViewClickOrListCallback
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity

class ImgSelectActivity : BaseDocumentActivity() {

    private var permissionRequester: PermissionRequester? = null
    private var needsInitialLoad: Boolean = false
    private var pausedAtMillis: Long = 0
    private var folderAnimating: Boolean = false
    private var currentDialog: PrivacyNoticeDialog? = null

    private var resultReported: Boolean = false
    private var pendingReport: Boolean = false

    private var fromPdfViewer: Boolean = false

    companion object {
        init {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }

        @JvmField
        val EXTRA_TYPE: String = StringDecoder.decode("", "")

        init {
            StringDecoder.decode("", "")
        }

        @JvmField
        val EXTRA_FROM: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_SELECT_TYPE: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_POSITION: String = StringDecoder.decode("", "")

        init {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }

        @JvmField
        val KEY_FROM_PDF: String = StringDecoder.decode("", "")

        @JvmField
        val KEY_RESULT_TYPE: String = StringDecoder.decode("", "")

        @JvmField
        val selectedItems = LinkedHashSet<Any>()

        @JvmStatic
        fun finishIfDone(activity: ImgSelectActivity) {
            activity.isAlive()
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
            if (activity.isAlive()) {
                activity.finish()
            }
        }

        @JvmStatic
        fun onConfirmClick(activity: ImgSelectActivity, view: View) {
            val list = activity.viewModel.loadingState.value as ArrayList<Image>?
            if (list.isNullOrEmpty()) return
            logEvent(activity, StringDecoder.decode("", ""))
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putStringArrayListExtra(
                    StringDecoder.decode("", ""),
                    ArrayList(list.map { it.path })
                )
            )
            activity.finish()
        }

        @JvmStatic
        fun handleBackPress(activity: ImgSelectActivity, viaSettings: Boolean, confirmed: Boolean) {
            if (confirmed) {
                val str = when (activity.pickMode) {
                    0 -> StringDecoder.decode("", "")
                    1 -> StringDecoder.decode("", "")
                    else -> StringDecoder.decode("", "")
                }
                Tracker.logEvent(activity, str)
                if (viaSettings) {
                    ValueOperation.prepareRequest(activity)
                    if (activity.permissionRequester == null) {
                        activity.permissionRequester =
                            PermissionRequester(activity, ImgSelectActivity::class.java, CommonCallbacks())
                    }
                    val requester = activity.permissionRequester
                    requester?.request()
                    activity.pendingReport = true
                } else {
                    activity.pendingReport = true
                    activity.checkAndRequestPermissions()
                }
            } else {
                activity.onBackPressed()
            }
        }

        @JvmStatic
        fun onCloseClick(activity: ImgSelectActivity, view: View) {
            ReaderEventTracker.sendEventOnce(
                StringDecoder.decode("", "")
            )
            activity.finish()
        }

        @JvmStatic
        fun launchFromPdf(activity: PDFViewerActivity, value: Int) {
            val intent = Intent(activity, ImgSelectActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), value)
            intent.putExtra(StringDecoder.decode("", ""), 5)
            intent.putExtra(StringDecoder.decode("", ""), 1)
            activity.startActivityForResult(intent, 1005)
        }

        fun logEvent(context: Context, s: String) {
            val s2 = StringDecoder.decode("", "") + s
            ReaderEventTracker.sendEventOnce(s2)
        }
    }

    val binding: ImgSelectBinding by lazy {
        DispatchingInvoker(this, 4).invoke() as ImgSelectBinding
    }
    val viewModel by viewModels<DocumentListViewModel>()

    @JvmField
    val hasHintText = lazy {
        ActionCallable(this, 4).invoke() as Boolean
    }

    val adapter: DocumentAdapter by lazy {
        ImgSelectSupplier(this, 1).invoke() as DocumentAdapter
    }

    private val mainHandler2 = Handler(Looper.getMainLooper())
    @JvmField
    val folderAdapter = lazy {
        ViewerActionInvoker(this, 3).invoke() as FolderAdapter
    }
    @JvmField
    val pickerFlag = lazy {
        ImgSelectInvoker(this, 1).invoke() as Int
    }
    @JvmField
    val selectionLimit = lazy {
        intent.getIntExtra(EXTRA_TYPE, 9)
    }
    private val pickMode by lazy {
        ImgSelectSupplier(this, 0).invoke() as Int
    }
    private var selectedPosition = -1

    override fun getLayoutResId(): Int = 0
    override fun createBinding() = binding

    override fun initViews() {}

    override fun initListeners() {
        val statusBar = binding.statusBarSpace
        val layoutParams = statusBar.layoutParams
        if (layoutParams != null) {
            layoutParams.height = l0_2.w(statusBar.context)
            statusBar.layoutParams = layoutParams
        }
        binding.loadingView.visibility = View.GONE
        adapter.setListener(ImgSelectInvoker(this, 0))
        binding.imageRv.adapter = adapter
        binding.folderRv.adapter = folderAdapter.value
        binding.imageRv.addItemDecoration(GridSpaceDecoration(resources.getDimensionPixelSize(2131165756)))
        binding.btnDone.onOperation(ViewClickListener(this, 3))
        binding.closeButton.onOperation(ResultHandler(this, 2))
        binding.tvPreview.onOperation(ImgSelectCallback(this, 0))
        binding.folderMask.onOperation(ClickDispatcher(this, 2))

        if (hasHintText.value) {
            setHintText(getString(2131952335), false)
        } else {
            setHintText(getString(2131952012), false)
        }
        updateGridSpan(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        binding.hintAnimation.playAnimation()
    }

    override fun initData() {
        viewModel.loadingState.observe(this, Observer<Any?> { ViewClickOrListCallback(this, 1)(it) })
        viewModel.currentItem.observe(this, Observer(FavoriteTask(this)))
        viewModel.recentList.observe(this, Observer<Any?> { ImgSelectCallback(this, 1)(it) })
    }

    override fun onReady() {}

    override fun onThemeChanged(showSettings: Boolean) {
        if (currentDialog?.isShowing == true) return
        currentDialog = PrivacyNoticeDialog(this, ImgSelectBooleanCallback(this, showSettings)).apply {
            show()
        }
    }

    /** Asks for the storage access that the picker needs before it opens (ActionHandler's click). */
    fun prepareLaunch() = checkAndRequestPermissions()

    fun checkAndRequestPermissions() {
        val skipStart = AdLifecycleTracker.skipStartFlag
        val adFresh = AppOpenAdManager.getInstance().isAdFresh(this)
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        DebugLogger.log()
        if (skipStart && adFresh) {
            StringDecoder.decode("", "")
            DebugLogger.log()
            return
        }
        if (ValueOperation.hasFullAccess(this)) {
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
            fromPdfViewer = false
            showListAndLoad()
        } else {
            val access = if (!ValueOperation.hasFullAccess(this) && !ValueOperation.hasAccess(this)) 0 else 1
            StringDecoder.decode("", "")
            DebugLogger.log()
            if (access == 0) {
                isAlive()
                StringDecoder.decode(
                    "",
                    ""
                )
                StringDecoder.decode("", "")
                DebugLogger.log()
                if (fromPdfViewer) {
                    StringDecoder.decode(
                        "",
                        ""
                    )
                    DebugLogger.log()
                    reportResultWithMode()
                    if (AndroidVersion.isRecent()) {
                        permissionLauncher.launch(
                            arrayOf(
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                            )
                        )
                    } else {
                        permissionLauncher.launch(
                            arrayOf(
                                StringDecoder.decode(
                                    "",
                                    ""
                                ),
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                            )
                        )
                    }
                } else {
                    StringDecoder.decode("", "")
                    DebugLogger.log()
                    mainHandler2.post(ImgSelectRunnable(this, 1))
                }
                return
            }
            fromPdfViewer = false
            if (ValueOperation.hasAccess(this)) {
                showListAndLoad()
            } else {
                reportResultWithMode()
                if (AndroidVersion.isRecent()) {
                    permissionLauncher.launch(
                        arrayOf(
                            StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                    )
                } else {
                    permissionLauncher.launch(
                        arrayOf(
                            StringDecoder.decode(
                                "",
                                ""
                            ),
                            StringDecoder.decode(
                                "",
                                ""
                            )
                        )
                    )
                }
            }
        }
    }

    fun reportResult() {
        if (!ValueOperation.hasAccess(this)) {
            return
        }
        if (resultReported) {
            return
        }
        resultReported = true
        StringDecoder.decode("", "")
        val modeName = when (pickMode) {
            0 -> StringDecoder.decode("", "")
            1 -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
        if (pendingReport) {
            Tracker.logEvent(this, StringDecoder.decode("", ""), modeName)
        } else {
            Tracker.logEvent(this, StringDecoder.decode("", ""), modeName)
        }
    }

    fun reportResultWithMode() {
        val modeName = when (pickMode) {
            0 -> StringDecoder.decode("", "")
            1 -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
        if (pendingReport) {
            Tracker.logEvent(this, StringDecoder.decode("", ""), modeName)
        } else {
            Tracker.logEvent(this, StringDecoder.decode("", ""), modeName)
        }
    }

    fun showListAndLoad() {
        binding.btnDone.visibility = View.VISIBLE
        StringDecoder.decode("", "")
        DebugLogger.log()
        if (needsInitialLoad) {
            needsInitialLoad = false
            StringDecoder.decode("", "")
            DebugLogger.log()
            viewModel.startLoading()
        } else {
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
        }
    }

    fun setHintText(text: String, withIcon: Boolean) {
        binding.hintTextView.text = text
        val dimensionPixelSize = resources.getDimensionPixelSize(2131165731)
        val dimensionPixelSize2 = resources.getDimensionPixelSize(2131165695)
        val hintView = binding.hintTextView
        if (LocaleUtils.getCurrentLocale(this).language == StringDecoder.decode("", "") && withIcon) {
            hintView.setPaddingRelative(
                dimensionPixelSize2 + dimensionPixelSize,
                hintView.paddingTop,
                dimensionPixelSize,
                hintView.paddingBottom
            )
        } else {
            hintView.setPaddingRelative(
                dimensionPixelSize,
                hintView.paddingTop,
                dimensionPixelSize,
                hintView.paddingBottom
            )
        }
    }

    fun updateGridSpan(portrait: Boolean) {
        val spanCount = if (portrait) 3 else 6
        (binding.imageRv.layoutManager as? GridLayoutManager)?.spanCount = spanCount
        if (binding.hintAnimation.isAnimating) {
            if (portrait) {
                binding.hintAnimation.setAnimation(2131886111)
            } else {
                binding.hintAnimation.setAnimation(2131886110)
            }
            binding.hintAnimation.playAnimation()
        }
        val container = binding.folderRvContainer
        val params = container.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintPercentWidth = if (portrait) 1.0f else 0.5f
        params.matchConstraintMaxHeight = ((resources.displayMetrics.heightPixels / 3.0f) * 2).toInt()
        container.layoutParams = params
    }

    fun toggleFolderPanel() {
        if (folderAnimating) return
        folderAnimating = true
        binding.folderRvContainer.pivotY = 0f
        if (binding.folderMask.visibility == View.VISIBLE) {
            binding.folderMask.visibility = View.GONE
            binding.folderRvContainer.alpha = 1f
            binding.folderRvContainer.scaleY = 1f
            binding.folderRvContainer.animate()
                .scaleY(0f)
                .alpha(0f)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.folderRvContainer.visibility = View.GONE
                        folderAnimating = false
                    }
                })
                .start()
            binding.folderArrow.rotation = 0f
        } else {
            binding.folderMask.visibility = View.VISIBLE
            binding.folderRvContainer.visibility = View.VISIBLE
            binding.folderRvContainer.alpha = 0f
            binding.folderRvContainer.scaleY = 0f
            binding.folderRvContainer.animate()
                .scaleY(1f)
                .alpha(1f)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        folderAnimating = false
                    }
                })
                .start()
            binding.folderArrow.rotation = 180f
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1005 && resultCode == RESULT_OK && intent != null) {
            setResult(RESULT_OK, intent)
            super.finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateGridSpan(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onCreate(bundle: Bundle?) {
        ReaderEventTracker.sendEventOnce(StringDecoder.decode("", ""))
        FileUtils.appName = getString(2131951684)
        StatusBarUtils.initWindow(window)
        super.onCreate(bundle)
        val nightMode = isNightMode()
        applyStatusBarStyle(!nightMode)
        if (bundle != null) {
            needsInitialLoad = bundle.getBoolean(KEY_SELECT_TYPE, false)
            selectedPosition = bundle.getInt(KEY_POSITION, -1)
            pausedAtMillis = bundle.getLong(StringDecoder.decode("", ""), 0L)
            pendingReport = bundle.getBoolean(StringDecoder.decode("", ""), false)
            fromPdfViewer = bundle.getBoolean(KEY_FROM_PDF, false)
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            LogUtil.info(
                "HSAbZQxkGWUTdR1zTVAhcl1pMXM5by89",
                "t71uiKzt",
                "SSAxZSttXXM7aR9uKGU6dSt0GmkaZT0=",
                "SfKHnvaJ"
            )
        } else {
            fromPdfViewer = intent.getBooleanExtra(KEY_FROM_PDF, false)
            DocumentListViewModel.refreshRecent()
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
        }
        viewModel.selectedIndex = pickerFlag.value
        val recentList = viewModel.recentList.value as List<Album>?
        if ((recentList?.size ?: 0) <= 1 && bundle == null) {
            needsInitialLoad = true
        }
        StringDecoder.decode("", "")
        LogUtil.info(
            "dSBYbAlJRGUlUwV6Kj0=",
            "KRgFktIb",
            "SSAocxdlUWQbYxFuN2UtaSY9",
            "ONj4dSeD"
        )
        if (Build.VERSION.SDK_INT >= 35) {
            val layout = binding.root
            val listener = WindowInsetsHandler()
            ViewCompat.setOnApplyWindowInsetsListener(layout, listener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler2.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        pausedAtMillis = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        val handler = mainHandler2
        handler.postDelayed(ResetTask(2), 600L)
        binding.loadingView.visibility = View.GONE
        val elapsed = System.currentTimeMillis() - pausedAtMillis
        val hasMedia = ValueOperation.hasMediaAccess(this)
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        LogUtil.info(
            "SSApYSpBWGwYZQJtPQ==",
            "PNg0kqM9",
            "GyAGcwBlJmQxYxludGUgaVE9",
            "4d7oNCwR"
        )
        if (elapsed > 600L) {
            if (selectedPosition == 0 && hasMedia) {
                selectedPosition = -1
                needsInitialLoad = true
                StringDecoder.decode(
                    "",
                    ""
                )
                DebugLogger.log()
            } else {
                StringDecoder.decode(
                    "",
                    ""
                )
                DebugLogger.log()
            }
            val skipStart = AdLifecycleTracker.skipStartFlag
            val adFresh = AppOpenAdManager.getInstance().isAdFresh(this)
            if (skipStart && adFresh) {
                handler.postDelayed(ImgSelectRunnable(this, 0), 650L)
            } else {
                val dialog = currentDialog
                if (dialog == null || !dialog.isShowing) {
                    checkAndRequestPermissions()
                }
            }
        } else {
            LogUtil.info(
                "VDVyM2c-Cj4nbiJlCXUkZX0gHUs-UDpFCiAMaDFjW1AAcixpKnNdbyYgWHQTbSxTLm4tZSdlGG0cZRx1OHQ9",
                "NoT07J4D",
                "VjxIIEIwZSk=",
                "FHvutU3g"
            )
        }
        if (adapter.itemCount > 0) {
            adapter.notifyItemRangeChanged(0, adapter.itemCount, Unit)
        }
        if (pendingReport) {
            reportResult()
            pendingReport = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_SELECT_TYPE, needsInitialLoad)
        outState.putInt(KEY_POSITION, selectedPosition)
        outState.putBoolean(StringDecoder.decode("", ""), pendingReport)
        outState.putLong(StringDecoder.decode("", ""), pausedAtMillis)
        outState.putBoolean(KEY_FROM_PDF, fromPdfViewer)
    }

    override fun onSettingChanged(value: Int) {
        reportResult()
    }
}
