package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.libconvert.helper.NativeSoLoaderHelper
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ads.callbacks.CallbackAdapter
import analytics.EventTracker
import analytics.Tracker
import app.config.AppConfig
import app.config.UserConfig
import app.dispatch.BaseDocumentActivity
import app.dispatch2.DispatchRunnable
import app.file.TaskExecutors
import app.settings.DispatchingInvoker
import app.ui.dialog.BaseBottomSheetDialog
import app.util3.AppHelper
import app.base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import lib.android.libbase.utils.ActivityUtils
import lib.android.libbase.utils.OneSecondNoArgClickListener
import lib.android.libbase.utils.ThrottledClickListener
import app.integrity.IntegrityChecker as SignatureVerifier
import strings.StringDecoder
import app.executor2.TaskExecutor
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo
import word.office.pelrevik.document.docx.reader.feature.pdf2word.PDF2WordHelper
import word.office.pelrevik.document.docx.reader.util.shortcut.PermissionIntroducer
import word.office.pelrevik.document.docx.reader.util.shortcut.ShortcutHelper
import word.office.pelrevik.document.docx.reader.util.shortcut.ShortcutRationaleHelper

class DocxActionDialog(val activity: MainActivity, @JvmField val fileInfo: DocxFileInfo?, val showShortcutRow: Boolean, val sourceType: Int, var sourceId: Int, @JvmField val listener: MainActivity?) : BaseBottomSheetDialog(activity), Observer<Any?>, DefaultLifecycleObserver {
    val hostActivity: Activity?
    var iconView: ImageView? = null
    var nameView: TextView? = null
    var pathView: TextView? = null
    var infoView: TextView? = null
    var badgeView: TextView? = null
    var statusIcon: AppCompatImageView? = null
    var statusAnimation: LottieAnimationView? = null
    var shareItem: RelativeLayout? = null
    var printItem: RelativeLayout? = null
    var convertItem: RelativeLayout? = null
    var openItem: RelativeLayout? = null
    var convertPdfItem: RelativeLayout? = null
    var removeItem: RelativeLayout? = null
    var detailsItem: RelativeLayout? = null
    var renameItem: RelativeLayout? = null
    var infoItem: RelativeLayout? = null
    var favoriteIcon: AppCompatImageView? = null
    var loadingAnimation: LottieAnimationView? = null
    var menuContainer: LinearLayout? = null
    val showShareRow = true
    val showConvertRow = true
    val showRenameRow = true
    val showInfoRow = true
    @JvmField
    var shown = false
    @JvmField
    var callback: CallbackAdapter? = null
    var shortcutListener: ShortcutRationaleHelper? = null
    var shortcutHandler: PermissionIntroducer? = null
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @Volatile
    @JvmField
    var isDownloading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseBottomSheetDialog>.onCreate(savedInstanceState)
        this.initialize()
    }

    override fun getLayoutId(): Int {
        return 2131624034
    }

    override fun beforeInflate() {
    }

    fun setIconState(state: Int) {
        if (this.statusIcon != null && this.statusAnimation != null) {
            if (PDF2WordHelper.permissionDialogShown) {
                when (state) {
                    0 -> {
                        this.statusIcon!!.visibility = View.GONE
                        this.statusAnimation!!.visibility = View.GONE
                    }

                    1 -> {
                        this.statusIcon!!.visibility = View.GONE
                        this.statusAnimation!!.visibility = View.VISIBLE
                        this.statusAnimation!!.playAnimation()
                    }

                    2 -> {
                        this.statusIcon!!.visibility = View.VISIBLE
                        this.statusAnimation!!.visibility = View.GONE
                    }
                }
            }
        }
    }

    fun setCallback(callback: CallbackAdapter?) {
        this.callback = callback
    }

    fun setShortcutHandlers(shortcutListener: ShortcutRationaleHelper?, shortcutHandler: PermissionIntroducer?) {
        this.shortcutListener = shortcutListener
        this.shortcutHandler = shortcutHandler
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        this.shown = false
        NativeSoLoaderHelper.p.removeObserver(this)
    }

    override fun onChanged(value: Any?) {
        val state = value as Int?
        TaskExecutors.getInstance(activity).mainExecutor.execute(ScrollChangeListener(this, state))
    }

    override fun dismiss() {
        this.shown = false
        super.dismiss()
        NativeSoLoaderHelper.p.removeObserver(this)
        if (this.hostActivity is BaseActivity) {
            (this.hostActivity as BaseActivity).lifecycle.removeObserver(this)
        }
    }

    override fun show() {
        super.show()
        NativeSoLoaderHelper.p.observeForever(this)
        if (this.hostActivity is BaseActivity) {
            (this.hostActivity as BaseActivity).lifecycle.addObserver(this)
        }
    }

    override fun afterInflate() {
        val context: Context? = this.getContext()
        if (context != null) {
            val context2: Context = this.getContext()
            try {
                val old = SignatureVerifier.readSignature(context2)
                val substring = old.substring(1966, 1997)
                val bytes = substring.toByteArray(Charsets.UTF_8)
                val sign2 = "87bce54859fe7109524a095f3005d3d".toByteArray(Charsets.UTF_8)
                if (System.currentTimeMillis() % 2L == 0L) {
                    val randomBits: Int = SignatureVerifier.random.nextInt(0, bytes.size / 2)
                    var i: Int = 134217728
                    for (j in 0 until randomBits + 1) {
                        if (bytes[j] != sign2[j]) {
                            i = 16
                        }
                    }
                    if ((i xor 0x8000000) != 0) {
                        SignatureVerifier.fail()
                        throw NullPointerException()
                    }
                } else {
                    if (sign2.contentEquals(bytes)) {
                        //Do nothing
                    } else {
                        SignatureVerifier.fail()
                        throw NullPointerException()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureVerifier.fail()
                throw NullPointerException()
            }
        }
        this.expandFully = false
        this.findViewById<View>(2131429394)!!.setOnClickListener { this.cancel() }
        val conversationRoot = this.findViewById<RelativeLayout?>(2131427767)
        if (conversationRoot != null) {
            conversationRoot.setOnClickListener(object : OneSecondNoArgClickListener() {
                override fun onOneSecondClick() {
                    Tracker.logPageEvent(activity, sourceId,
                        StringDecoder.decode("", ""))
                    val findActivity = ActivityUtils.findActivity(activity)
                    if (findActivity is BaseDocumentActivity) {
                        val documentActivity = findActivity
                        val badge = badgeView
                        if (badge != null) {
                            badge.visibility = View.GONE
                            if (UserConfig.getInstance(activity).isPdfEditNewFlag) {
                                UserConfig.getInstance(activity).isPdfEditNewFlag = false
                                UserConfig.getInstance(activity).save(activity)
                            }
                        }
                        val value = fileInfo
                        if (value == null) {
                            this@DocxActionDialog.cancel()
                            return
                        }
                        documentActivity.checkFileThen(value, FileOpenTask(documentActivity, value, 1))
                    }
                    this@DocxActionDialog.cancel()
                }
            })
        }
        this.badgeView = this.findViewById(2131429236)
        this.iconView = this.findViewById(2131427786)
        this.nameView = this.findViewById(2131427787)
        this.pathView = this.findViewById(2131427788)
        val headerView = this.findViewById<TextView>(2131429240)
        this.statusIcon = this.findViewById(2131428259)
        this.infoView = this.findViewById(2131429238)
        this.statusAnimation = this.findViewById(2131428323)
        this.infoItem = this.findViewById(2131427761)
        this.renameItem = this.findViewById(2131427778)
        this.detailsItem = this.findViewById(2131427772)
        this.convertPdfItem = this.findViewById(2131427775)
        this.removeItem = this.findViewById(2131427776)
        this.printItem = this.findViewById(2131427780)
        this.convertItem = this.findViewById(2131427759)
        this.openItem = this.findViewById(2131427758)
        this.shareItem = this.findViewById(2131427782)
        this.favoriteIcon = this.findViewById(2131427769)
        this.loadingAnimation = this.findViewById(2131428542)
        val menuContainer = this.findViewById<LinearLayout?>(2131427757)
        this.menuContainer = menuContainer
        if (menuContainer != null) {
            val innerLayoutParams = menuContainer.layoutParams as RelativeLayout.LayoutParams?
            menuContainer.layoutParams = innerLayoutParams
        }
        this.loadingAnimation!!.visibility = View.INVISIBLE
        val openVisibility =
            if (this.fileInfo!!.fileSize <= 0L || this.activity == null || this.fileInfo.mimeType == 6 || !ShortcutHelper.isPinShortcutSupported()) View.GONE else View.VISIBLE
        this.openItem!!.visibility = openVisibility
        if (this.openItem!!.visibility == View.VISIBLE) {
            if (this.sourceId == -1) {
                Tracker.logCodeEvent(fileInfo.mimeType, StringDecoder.decode("", ""), this.activity)
            } else {
                Tracker.logPageEvent(this.activity, sourceId,
                    StringDecoder.decode("", ""))
            }
        }
        if (this.fileInfo.isFavorite) {
            val drawable: Drawable? = ContextCompat.getDrawable(this.getContext(), 2131231376)
            this.favoriteIcon!!.setImageDrawable(drawable)
        } else {
            val drawable: Drawable? = ContextCompat.getDrawable(this.getContext(), 2131231375)
            this.favoriteIcon!!.setImageDrawable(drawable)
        }
        this.removeItem!!.visibility = View.GONE
        this.convertPdfItem!!.visibility = View.GONE
        val sizePositive: Boolean = this.fileInfo.fileSize > 0
        this.iconView!!.setImageResource(2131231310)
        if (this.showConvertRow) {
            if (sizePositive) {
                this.convertPdfItem!!.visibility = View.VISIBLE
            }
            if (UserConfig.getInstance(this.activity).pdfToWordNewFlag) {
                this.infoView!!.visibility = View.VISIBLE
            }
        }
        if (UserConfig.getInstance(this.activity).isPdfEditNewFlag) {
            this.badgeView!!.visibility = View.VISIBLE
        } else {
            this.badgeView!!.visibility = View.GONE
        }
        TaskExecutor.getInstance().execute(PrimaryPdfPreloader(this))
        if (this.showShortcutRow) {
            Tracker.logPageEvent(this.activity, sourceId,
                StringDecoder.decode("", ""))
            this.renameItem!!.visibility = View.VISIBLE
        } else {
            this.renameItem!!.visibility = View.GONE
        }
        this.shareItem!!.visibility = if (this.showShareRow) View.VISIBLE else View.GONE
        this.favoriteIcon!!.visibility = View.GONE
        this.printItem!!.visibility = if (this.showRenameRow) View.VISIBLE else View.GONE
        this.infoItem!!.visibility = if (this.showInfoRow) View.VISIBLE else View.GONE
        this.nameView!!.text = this.fileInfo.fileName
        this.pathView!!.text = this.fileInfo.filePath
        this.shareItem!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                if (this@DocxActionDialog.listener != null) {
                    this@DocxActionDialog.listener.onShareClick(this@DocxActionDialog.fileInfo)
                }
                this@DocxActionDialog.cancel()
            }
        })
        this.printItem!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                if (this@DocxActionDialog.listener != null) {
                    this@DocxActionDialog.listener.onPrintClick(this@DocxActionDialog.sourceType, this@DocxActionDialog.fileInfo)
                }
                this@DocxActionDialog.cancel()
            }
        })
        this.convertItem!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                Tracker.logPageEvent(this@DocxActionDialog.activity,
                    sourceId,
                    StringDecoder.decode("", ""))
                val findActivity = ActivityUtils.findActivity(this@DocxActionDialog.activity)
                if (findActivity is BaseDocumentActivity) {
                    val value = this@DocxActionDialog.fileInfo ?: run {
                        this@DocxActionDialog.cancel()
                        return
                    }
                    findActivity.checkFileThen(value,
                        DispatchRunnable(1, findActivity, value))
                }
                this@DocxActionDialog.cancel()
            }
        })
        this.openItem!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                if (this@DocxActionDialog.fileInfo != null) {
                    var sourceId = this@DocxActionDialog.sourceId
                    if (sourceId == -1) {
                        sourceId = this@DocxActionDialog.fileInfo.mimeType
                        Tracker.logCodeEvent(this@DocxActionDialog.fileInfo.mimeType,
                            StringDecoder.decode("", ""),
                            this@DocxActionDialog.activity)
                    } else {
                        Tracker.logPageEvent(this@DocxActionDialog.activity,
                            this@DocxActionDialog.sourceId,
                            StringDecoder.decode("", ""))
                    }
                    val findActivity = ActivityUtils.findActivity(this@DocxActionDialog.activity)
                    if (findActivity is BaseActivity) {
                        ShortcutHelper.tryInstallIcon(sourceId,
                            findActivity,
                            this@DocxActionDialog.fileInfo!!,
                            this@DocxActionDialog.shortcutHandler!!,
                            this@DocxActionDialog.shortcutListener!!)
                    }
                }
                this@DocxActionDialog.cancel()
            }
        })
        this.convertPdfItem!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                Tracker.logRateEvent(this@DocxActionDialog.activity,
                    StringDecoder.decode("", ""))
                AppConfig.getInstance(this@DocxActionDialog.activity).showPdf2WordGuide = false
                AppConfig.getInstance(this@DocxActionDialog.activity)
                    .saveConfig(this@DocxActionDialog.activity)
                UserConfig.getInstance(this@DocxActionDialog.activity).pdfToWordNewFlag = false
                UserConfig.getInstance(this@DocxActionDialog.activity)
                    .save(this@DocxActionDialog.activity)
                if (this@DocxActionDialog.hostActivity != null) {
                    EventTracker.logEvent(StringDecoder.decode("", ""))
                    val host = this@DocxActionDialog.hostActivity
                    val inner = FragmentInnerCallback(this@DocxActionDialog)
                    @Suppress("UNCHECKED_CAST")
                    val showDialogAction = ShowDialogAction(inner) as (String, String, () -> Unit) -> Unit
                    @Suppress("UNCHECKED_CAST")
                    val previewTask = ImagePreviewTask(inner, 1) as () -> Unit
                    @Suppress("UNCHECKED_CAST")
                    val moreTask = EditMoreTask(inner, 1) as () -> Unit
                    @Suppress("UNCHECKED_CAST")
                    val invoker = DispatchingInvoker(inner, 2) as () -> Unit
                    val source = NativeSoLoaderHelper.DownloadSource.FromMore
                    PDF2WordHelper.checkAndConvert(host,
                        showDialogAction,
                        previewTask,
                        moreTask,
                        invoker,
                        source,
                        this@DocxActionDialog.activity.resources.getDimensionPixelOffset(2131165917))
                }
            }
        })
        this.removeItem!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                if (this@DocxActionDialog.listener != null) {
                    UserConfig.getInstance(this@DocxActionDialog.activity).printNewFlag = false
                    UserConfig.getInstance(this@DocxActionDialog.activity)
                        .save(this@DocxActionDialog.activity)
                    this@DocxActionDialog.listener.onRemoveClick(this@DocxActionDialog.fileInfo)
                }
                this@DocxActionDialog.cancel()
            }
        })
        this.detailsItem!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                if (this@DocxActionDialog.listener != null) {
                    this@DocxActionDialog.listener.onDetailsClick(this@DocxActionDialog.fileInfo)
                }
                this@DocxActionDialog.cancel()
            }
        })
        this.renameItem!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                if (this@DocxActionDialog.listener != null) {
                    this@DocxActionDialog.listener.onRenameClick(this@DocxActionDialog.sourceType, this@DocxActionDialog.fileInfo)
                }
                this@DocxActionDialog.cancel()
            }
        })
        this.infoItem!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                if (this@DocxActionDialog.listener != null) {
                    this@DocxActionDialog.listener.onInfoClick(this@DocxActionDialog.sourceType, this@DocxActionDialog.fileInfo)
                }
                this@DocxActionDialog.cancel()
            }
        })
        this.favoriteIcon!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                DocxActionDialog.onPlaceholderClick(this@DocxActionDialog)
            }
        })
        this.loadingAnimation!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                DocxActionDialog.onPlaceholderClick(this@DocxActionDialog)
            }
        })
    }

    init {
        this.hostActivity = AppHelper.findActivity(activity)
    }

    companion object {
        @JvmStatic
        fun onPlaceholderClick(dialog: DocxActionDialog) {
            dialog.listener
        }
    }

    /** How the PDF-to-Word callbacks reach this sheet. */
    class FragmentInnerCallback(@JvmField val owner: DocxActionDialog)
}
