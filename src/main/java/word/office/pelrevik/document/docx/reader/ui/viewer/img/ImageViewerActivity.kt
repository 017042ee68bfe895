package word.office.pelrevik.document.docx.reader.ui.viewer.img

import strings.StringDecoder
import app.settings.DispatchRunnable
import app.settings.DispatchingRunnable
import app.dialog.DeleteConfirmDialog
import app.dialog.FileInfoDialog
import app.dialog.FileInfoDialog2
import app.dialog.RenameDialog
import app.dispatch.BaseDocumentActivity
import app.files.UriPathResolver
import app.files2.FileUtils
import app.config.FileListManager
import app.listener.FileOperationListener
import app.listener.FileTaskListener
import app.util.StatusBarUtils
import app.util3.AppHelper
import app.support2.AppUtils
import app.ads4.BannerAdManager
import app.ads.callback.BannerAdCallback
import app.ads.registry.BannerAdRegistry
import app.ads.rewarded.DeleteFileCallback
import app.listeners.SwitchCallback
import app.orientation.OrientationWatcher
import analytics.Tracker
import logging.AnalyticsLogger
import app.logging.AdDebugLog
import debug.DebugLogger
import imageload.ImageLoadCallback
import lib.android.libbase.utils.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.load.engine.GlideException
import com.github.chrisbanes.photoview.PhotoView

import java.io.File

import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.billing.ui.BaseSubscriptionActivity
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

class ImageViewerActivity : BaseDocumentActivity(), View.OnClickListener, FileOperationListener, BannerAdCallback {

    companion object {
        init {
            StringDecoder.decode("", "")
        }

        private val uriExtraKey: String = StringDecoder.decode("", "")
        val navigator = ImageViewerNavigator()
    }

    private var isPathUnavailable = false

    private var adContainer: LinearLayout? = null
    private var bannerContainer: ViewGroup? = null
    private var photoView: PhotoView? = null
    var titleText: AppCompatTextView? = null
    private var orientationText: AppCompatTextView? = null
    private var bottomBar: ConstraintLayout? = null
    private var optionsDialog: FileInfoDialog? = null
    private var canModifyFile = false
    private var launchSource = ""

    private var imageUri: Uri? = null
    private var imageUriString: String? = null
    private var filePath: String? = null
    var fileName: String? = null
    private var fileInfo: DocxFileInfo? = null

    private val orientationLazy: OrientationWatcher by lazy { SwitchCallback(this, 2).invoke() as OrientationWatcher }

    private var canRetryOpen = true

    private var firstStart = true
    private var needsReload = true

    override fun getLayoutResId(): Int {
        return 2131623973
    }

    override fun initViews() {
        adContainer = findViewById(2131427426)
        photoView = findViewById(2131428751)
        titleText = findViewById(2131429243)
        orientationText = findViewById(2131429290)

        findViewById<AppCompatImageView>(2131428209).setOnClickListener(this)
        findViewById<ConstraintLayout>(2131427647).setOnClickListener(this)
        findViewById<ConstraintLayout>(2131427649).setOnClickListener(this)
        bottomBar = findViewById<ConstraintLayout>(2131427646).apply {
            setOnClickListener(this@ImageViewerActivity)
        }
    }

    override fun initListeners() {
        titleText?.text = fileName
        photoView?.let { view ->
            com.bumptech.glide.Glide.with(this)
                .load(imageUriString)
                .listener(object : ImageLoadCallback<Drawable> {
                    override fun onLoadFailed(e1: GlideException?): Boolean {
                        navigator.restartMain(this@ImageViewerActivity)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?) {
                    }
                })
                .into(view)
        }
        updateBarVisibility()
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId != null && viewId == 2131428209) {
            goToMain()
            return
        }

        if (viewId == null || viewId != 2131427647) {
            if (viewId == null || viewId != 2131427649) {
                if (viewId != null && viewId == 2131427646) {
                    fileInfo?.let { info ->
                        FileInfoDialog(
                            this,
                            info,
                            false,
                            -1,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            -1,
                            this,
                            0
                        ).also {
                            it.show()
                            optionsDialog = it
                        }
                    }
                }
            } else {
                Tracker.logFormatEvent(
                    this,
                    StringDecoder.decode("", ""),
                    "",
                    5
                )
                val intent = Intent().apply {
                    if (imageUri != null) {
                        flags = 1
                    }

                    action = StringDecoder.decode("", "")
                    type = StringDecoder.decode("", "")
                    val shareText = getString(
                        2131951860,
                        getString(2131951821),
                        AppUtils.configValue
                    )
                    putExtra(StringDecoder.decode("", ""), fileName)
                    putExtra(StringDecoder.decode("", ""), shareText)
                    putExtra(StringDecoder.decode("", ""), imageUri)
                }
                try {
                    startActivity(Intent.createChooser(intent, getString(2131952385)))
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    AnalyticsLogger.logError(StringDecoder.decode("", ""), e1)
                }
            }
            return
        }

        val orientation = if (getResources().getConfiguration().orientation == 1) {
            Tracker.logFormatEvent(
                this,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                5
            )
            orientationText?.text = getResources().getText(2131952280)
            6
        } else {
            Tracker.logFormatEvent(
                this,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                5
            )
            orientationText?.text = getResources().getText(2131952021)
            1
        }

        setRequestedOrientation(orientation)
    }

    private fun goToMain() {
        val mainIntent = getIntent()?.apply {
            putExtra(StringDecoder.decode("", ""), true)
        } ?: Intent().apply {
            putExtra(StringDecoder.decode("", ""), true)
        }

        mainIntent.setClass(this, MainActivity::class.java)
        startActivity(mainIntent)
        finish()
    }

    fun updateBarVisibility() {
        if (isPathUnavailable) {
            bottomBar?.visibility = View.GONE
        } else {
            bottomBar?.visibility = View.VISIBLE
        }
    }

    override fun showAd() {
        if (BillingConfigImpl.isEntranceEnabled()) {
            return
        }

        if (!isFinishing && !isDestroyed) {
            BannerAdManager.getInstance().showBanner(this, bannerContainer, 0)
        }
    }

    override fun onNothing() {
    }

    override fun onItemInserted(position: Int, item: DocxFileInfo) {
        Tracker.logSizeEvent(this, 5, StringDecoder.decode("", ""))
        if (!isFileValid(this, fileInfo)) {
            return
        }

        if (!canModifyFile) {
            ToastUtils.showToastWithLayout(
                2131624267,
                2131429324,
                this,
                getResources().getString(2131952227)
            )
            return
        }

        val deleteDialog = DeleteConfirmDialog(this)
        deleteDialog.setDeleteListener(DeleteFileCallback(this, item))
        deleteDialog.show()
    }

    override fun onFileRenamed(info: DocxFileInfo?) {
    }

    override fun onFileShared(info: DocxFileInfo?) {
    }

    override fun onFileOpened(info: DocxFileInfo?) {
    }

    override fun onItemUpdated(value: Int, newValue: DocxFileInfo?) {
    }

    override fun onVisibilityChanged(flag: Boolean) {
    }

    override fun onItemSelected(position: Int, item: DocxFileInfo) {
        Tracker.logSizeEvent(this, 5, StringDecoder.decode("", ""))
        if (!isFileValid(this, fileInfo)) {
            return
        }

        if (!canModifyFile) {
            ToastUtils.showToastWithLayout(
                2131624267,
                2131429324,
                this,
                getResources().getString(2131952227)
            )
            return
        }

        RenameDialog.create(
            this,
            item,
            object : RenameDialog.RenameListener {
                override fun onRename(name: String?, rule: String?, sheetName: String?) {
                }

                override fun onDismissed() {
                }

                override fun onRenamed(newName: String?) {
                    if (newName != null) {
                        val newFilePath = "${FileUtils.getParentPath(item.filePath)}${File.separator}$newName"
                        fileInfo?.apply {
                            filePath = newFilePath
                        }
                        fileInfo?.apply {
                            fileName = newName
                        }
                        titleText?.text = newName
                        if (File(newFilePath).exists()) {
                            filePath = newFilePath
                            fileName = newName

                            val fileUri = FileUtils.toUri(this@ImageViewerActivity, File(newFilePath))
                            imageUri = fileUri
                            imageUriString = fileUri.toString()
                        }
                    }

                    Tracker.logSizeEvent(
                        this@ImageViewerActivity,
                        5,
                        StringDecoder.decode("", "")
                    )
                }
            }
        ).show()
    }

    override fun onFileMoved(item: DocxFileInfo) {
        Tracker.logSizeEvent(this, 5, StringDecoder.decode("", ""))
        if (!isFileValid(this, fileInfo)) {
            return
        }

        FileInfoDialog2(this, item).show()
    }

    override fun onFileDeleted(item: DocxFileInfo?) {
    }

    override fun onStart3() {
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)

        val currentOrientation = getResources().getConfiguration().orientation
        if (config.orientation != currentOrientation) {
            getResources().updateConfiguration(config, null)
        }

        val orientationName = if (config.orientation == 2) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        Tracker.logFormatEvent(
            this,
            StringDecoder.decode("", ""),
            orientationName,
            5
        )

        if (config.orientation == 2) {
            orientationText?.text = getResources().getText(2131952280)
        } else {
            orientationText?.text = getResources().getText(2131952021)
        }
    }

    override fun onStart() {
        super.onStart()
        if (firstStart) {
            firstStart = false
        }

        val configuration = getResources().getConfiguration()
        if (configuration.orientation == 1) {
            adContainer?.let { adLayout ->
                bannerContainer = adLayout
                if (BillingConfigImpl.isEntranceEnabled()) {
                    StringDecoder.decode(
                        "",
                        ""
                    )
                    AdDebugLog.log()
                } else {
                    BannerAdRegistry.loadBanner()
                }
            }
            return
        }

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    override fun onCreate(bundle: Bundle?) {
        StatusBarUtils.setupWindow(this.getWindow())

        try {
            this.launchSource = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        } catch (e: Exception) {
            navigator.handleError(navigator, this)
            super.onCreate(bundle)
            return
        }

        try {
            imageUriString = if (bundle == null) {
                intent.getStringExtra(uriExtraKey)
            } else {
                bundle.getString(uriExtraKey)
            }

            if (imageUriString == null) {
                navigator.handleError(navigator, this)
                super.onCreate(bundle)
                return
            }

            imageUri = Uri.parse(imageUriString)
            lifecycleScope.launch {
                initImagePathAndName()
                runOnUiThread(DispatchRunnable(this@ImageViewerActivity, 20))
            }
            needsReload = false
        } catch (e: Exception) {
            navigator.handleError(navigator, this)
            super.onCreate(bundle)
            return
        }

        super.onCreate(bundle)

        applyStatusBarStyle(!isNightMode())

        if (!BannerAdRegistry.listeners.contains(this)) {
            BannerAdRegistry.listeners.add(this)
        }

        Tracker.logFileEvent(6, launchSource, this)
    }

    class ImageViewerExitCallback(private val activity: ImageViewerActivity) : FileTaskListener {
        override fun onStart() {
            val action = StringDecoder.decode("", "")
            Tracker.logSizeEvent(activity, 5, action)
            activity.goToMain()
        }

        override fun onFileReady(info: DocxFileInfo?) {
        }
    }

    override fun onResume() {
        super.onResume()
        orientationLazy.enable()
        if (needsReload) {
            lifecycleScope.launch {
                initImagePathAndName()
                runOnUiThread(DispatchingRunnable(this@ImageViewerActivity, 22))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(uriExtraKey, imageUriString)
    }

    override fun onPause() {
        super.onPause()
        orientationLazy.listener?.disable()
        needsReload = true

        val dialog = optionsDialog
        if (dialog?.isShowing == true) {
            dialog.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        optionsDialog?.takeIf { it.isShowing }?.cancel()
        BannerAdRegistry.listeners.remove(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        goToMain()
    }

    private fun isFileValid(activity: ImageViewerActivity, docxFileInfo: DocxFileInfo?): Boolean {
        docxFileInfo?.filePath?.let { path ->
            val file = File(path)
            if (file.exists() && file.length() >= 0) {
                return true
            }

            StringDecoder.decode("", "")
            DebugLogger.trace()
            ToastUtils.showToastWithLayout(
                2131624267,
                2131429324,
                activity,
                activity.getString(2131951935)
            )
        }

        return false
    }

    private suspend fun initImagePathAndName() {
        filePath = withContext(Dispatchers.IO) {
            getFileAbsolutePath()
        }

        fileName = if (AppHelper.hasStorageAccess(this)) {
            UriPathResolver.getFileNameOrGenerated(this, intent, imageUri)
        } else {
            filePath?.let { path ->
                val separator = StringDecoder.decode("", "")
                val index = path.lastIndexOf(separator)
                if (index != -1) {
                    path.substring(index + separator.length, path.length)
                } else {
                    path
                }
            }
        }

        fileInfo = filePath?.let { path ->
            val docxFileInfo = File(path)
            DocxFileInfo().apply {
                this.filePath = path
                fileName = FileUtils.getFileName(path)
                fileSize = docxFileInfo.length()
                modifyDate = docxFileInfo.lastModified()
                mimeType = 6
            }
        } ?: DocxFileInfo().apply {
            fileName = this@ImageViewerActivity.fileName
        }
    }

    private suspend fun getFileAbsolutePath(): String? {
        val path = try {
            UriPathResolver.getPathFromUri(imageUri)
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                goToMain()
            }
            return null
        }

        val hasStorageAccess = AppHelper.hasStorageAccess(this)
        if (hasStorageAccess) {
            return try {
                val file = path?.let { File(it) }
                    ?: throw Exception(
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )

                if (file.exists()) {
                    canModifyFile = file.canRead() && file.canWrite()
                    isPathUnavailable = false
                    path
                } else {
                    throw Exception(
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                }
            } catch (e: Exception) {
                isPathUnavailable = true
                null
            }
        }

        val fileListManager = FileListManager.getInstance(this)
        var resolvedPath = imageUriString
            .takeUnless { it.isNullOrEmpty() }
            ?.let { fileListManager.uriPathMap[it] }
        canModifyFile = false
        isPathUnavailable = false

        // Unknown URI: register it once with the file list manager, then resolve again
        if (resolvedPath == null && canRetryOpen) {
            canRetryOpen = false
            FileListManager.getInstance(this).openUri(imageUri, intent, 0)
            resolvedPath = withContext(Dispatchers.IO) {
                getFileAbsolutePath()
            }
            canModifyFile = false
            isPathUnavailable = false
        }

        if (resolvedPath == null) {
            isPathUnavailable = true
        }

        return resolvedPath
    }

    class ImageViewerNavigator {
        fun handleError(navigator: ImageViewerNavigator, activity: ImageViewerActivity) {
            restartMain(activity)
        }

        fun restartMain(activity: Activity) {
            ToastUtils.showToastWithLayout(
                2131624267,
                2131429324,
                activity,
                activity.getString(2131952310)
            )
            try {
                val restartIntent = Intent(activity, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                activity.overridePendingTransition(0, 0)
                activity.startActivity(restartIntent)
                if (activity !is BaseSubscriptionActivity) {
                    activity.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun openViewer(activity: BaseDocumentActivity, uriPath: String, fileName: String) {
            try {
                val uri = Uri.parse(uriPath)
                com.bumptech.glide.Glide.with(activity)
                    .asDrawable()
                    .load(uri)
                    .listener(ImageLoadListener(activity))
                    .submit()
            } catch (e: Exception) {
                restartMain(activity)
                return
            }

            try {
                val viewerIntent = Intent(activity, ImageViewerActivity::class.java).apply {
                    putExtra(StringDecoder.decode("", ""), uriPath)
                    putExtra(StringDecoder.decode("", ""), fileName)
                    flags = 1
                    flags = 32768
                }
                activity.startActivity(viewerIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
