package app.dialog

import analytics.EventTracker
import analytics.Tracker
import android.app.Activity
import android.content.Context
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
import app.base.BaseActivity
import androidx.activity.ComponentActivity
import app.config.AppConfig
import app.config.UserConfig
import app.dispatch.BaseDocumentActivity
import app.executor2.TaskExecutor
import app.file.TaskExecutors
import app.files2.FileOpener
import app.files2.FileUtils
import app.helper.BaseHelper
import app.listener.FileOperationAdapter
import app.listener.FileOperationListener
import logging.AnalyticsLogger
import app.integrity.IntegrityChecker as SignatureUtils
import strings.StringDecoder
import app.ui.dialog.BaseBottomSheetDialog
import app.util3.AppHelper
import lib.android.libbase.utils.ActivityUtils
import lib.android.libbase.utils.OneSecondNoArgClickListener
import lib.android.libbase.utils.ThrottledClickListener
import com.airbnb.lottie.LottieAnimationView
import java.nio.charset.Charset
import java.util.Arrays
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo
import word.office.pelrevik.document.docx.reader.feature.pdf2word.PDF2WordHelper
import word.office.pelrevik.document.docx.reader.util.shortcut.PermissionIntroducer
import word.office.pelrevik.document.docx.reader.util.shortcut.ShortcutHelper
import word.office.pelrevik.document.docx.reader.util.shortcut.ShortcutRationaleHelper

// The last parameter, flags, is accepted but not used.
class FileInfoDialog(
    val activity: BaseActivity,
    @JvmField val fileInfo: DocxFileInfo?,
    val showDeleteRow: Boolean,
    val sourceType: Int,
    val showSendRow: Boolean,
    val showFavoriteRow: Boolean,
    val showInfoRow: Boolean,
    val showPrintRow: Boolean,
    val showRemoveRow: Boolean,
    val showConvertRow: Boolean,
    var position: Int,
    @JvmField val actionListener: FileOperationListener?,
    flags: Int
) : BaseBottomSheetDialog(activity), DefaultLifecycleObserver, Observer<Int?> {
    var typeIcon: ImageView? = null
    var nameText: TextView? = null
    var pathText: TextView? = null
    var syncTipView: TextView? = null
    var ocrTipView: TextView? = null
    var pdfTipView: TextView? = null
    var staticIconView: AppCompatImageView? = null
    var loadingAnimationView: LottieAnimationView? = null
    var sendRow: RelativeLayout? = null
    var printRow: RelativeLayout? = null
    var moveRow: RelativeLayout? = null
    var shortcutRow: RelativeLayout? = null
    var removeRow: RelativeLayout? = null
    var convertRow: RelativeLayout? = null
    var recentRow: RelativeLayout? = null
    var renameRow: RelativeLayout? = null
    var deleteRow: RelativeLayout? = null
    var detailRow: RelativeLayout? = null
    var infoRow: RelativeLayout? = null
    var favoriteIcon: AppCompatImageView? = null
    var favoriteAnimation: LottieAnimationView? = null
    var extraLayout: LinearLayout? = null
    @JvmField
    var isActive: Boolean = false
    var showLocateAction: Boolean = false
        private set
    var listener: BaseHelper? = null
        private set
    var shortcutCallback: ShortcutRationaleHelper? = null
    var shortcutOptions: PermissionIntroducer? = null
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    @Volatile
    @JvmField
    var cancelled: Boolean = false

    val showMoveRow: Boolean = true
    val showDetailRow: Boolean = true
    val hostActivity: Activity? = AppHelper.findActivity(activity)

    /**
     * Same as the primary constructor with flags set to 0.
     */
    constructor(
        activity: BaseActivity,
        fileInfo: DocxFileInfo?,
        showDeleteRow: Boolean,
        sourceType: Int,
        showSendRow: Boolean,
        showFavoriteRow: Boolean,
        showInfoRow: Boolean,
        showPrintRow: Boolean,
        showRemoveRow: Boolean,
        showConvertRow: Boolean,
        position: Int,
        actionListener: FileOperationListener?
    ) : this(
        activity, fileInfo, showDeleteRow, sourceType, showSendRow, showFavoriteRow,
        showInfoRow, showPrintRow, showRemoveRow, showConvertRow, position, actionListener, 0
    )

    // 0 hides both views, 1 shows the animation, 2 shows the static icon.
    fun updateConvertState(direction: Int) {
        val icon = staticIconView ?: return
        val anim = loadingAnimationView ?: return
        if (!PDF2WordHelper.permissionDialogShown) return

        when (direction) {
            0 -> {
                icon.setVisibility(View.GONE)
                anim.setVisibility(View.GONE)
            }

            1 -> {
                icon.setVisibility(View.GONE)
                anim.setVisibility(View.VISIBLE)
                anim.playAnimation()
            }

            2 -> {
                icon.setVisibility(View.VISIBLE)
                anim.setVisibility(View.GONE)
            }
        }
    }

    fun logAction(action: String) {
        val pagePrefix = if (position == -1) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        val fileInfo = fileInfo
        var mimeType = -1

        if (fileInfo != null) {
            mimeType = fileInfo.mimeType
        }

        val label = StringDecoder.decode("", "") +
                action +
                StringDecoder.decode("", "") +
                mimeType +
                StringDecoder.decode("", "") +
                (if (fileInfo != null) fileInfo.filePath else StringDecoder.decode("", ""))

        AnalyticsLogger.log(StringDecoder.decode("", "") + pagePrefix + label)
    }

    fun setListener(listener: BaseHelper?) {
        this.listener = listener
    }

    fun setShortcutCallbacks(
        callback: ShortcutRationaleHelper?,
        options: PermissionIntroducer?
    ) {
        this.shortcutCallback = callback
        this.shortcutOptions = options
    }

    fun setShowLocateAction(show: Boolean) {
        this.showLocateAction = show
    }

    override fun onChanged(value: Int?) {
        TaskExecutors.getInstance(activity).mainExecutor.execute(ConvertStateTask(this, value))
    }

    override fun onDestroy(s: LifecycleOwner) {
        this.isActive = false
        NativeSoLoaderHelper.p.removeObserver(this)
    }

    override fun dismiss() {
        isActive = false
        super.dismiss()
        NativeSoLoaderHelper.p.removeObserver(this)
        val host = hostActivity
        if (host is ComponentActivity) {
            host.lifecycle.removeObserver(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseBottomSheetDialog>.onCreate(savedInstanceState)
        initialize()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_file_info
    }

    override fun show() {
        super.show()
        NativeSoLoaderHelper.p.observeForever(this)
        val host = hostActivity
        if (host is ComponentActivity) {
            host.lifecycle.addObserver(this)
        }
    }

    override fun beforeInflate() {
    }

    override fun afterInflate() {
        if (context != null) {
            val checkContext: Context = context
            // Compares part of the signing certificate with the expected bytes.
            try {
                val signaturePart = SignatureUtils.readSignature(checkContext).substring(188, 219)
                val charset: Charset = Charsets.UTF_8
                val actual = signaturePart.toByteArray(charset)
                val expected = "0407130d4d6f756e7461696e2056696".toByteArray(charset)
                if (System.currentTimeMillis() % 2 == 0L) {
                    val checkLength = SignatureUtils.random.nextInt(0, actual.size / 2)
                    var index = 0
                    var result: Int
                    while (true) {
                        if (index > checkLength) {
                            result = 134217728
                            break
                        }
                        if (actual[index] != expected[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        SignatureUtils.fail()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    SignatureUtils.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureUtils.fail()
            }
        }
        expandFully = false

        val cancelButton = findViewById<View>(R.id.btn_cancel)!!
        cancelButton.setOnClickListener { v: View? ->
            this.cancel()
        }


        val locateRow = findViewById<RelativeLayout>(R.id.rlLocateInList)
        if (locateRow != null) {
            locateRow.setOnClickListener(object : OneSecondNoArgClickListener() {
                override fun onOneSecondClick() {
                    logAction(StringDecoder.decode("", ""))
                    Tracker.logPageEvent(
                        activity,
                        position,
                        StringDecoder.decode("", "")
                    )

                    val base = ActivityUtils.findActivity(activity)
                    if (base is BaseDocumentActivity) {
                        val host = base as BaseDocumentActivity
                        val info = fileInfo
                        if (info == null) {
                            this@FileInfoDialog.cancel()
                            return
                        }
                        host.checkFileThen(info, FileOpenTask(host, info, 0))
                    } else if (base is BaseActivity) {
                        val host = base as BaseActivity
                        FileOpener.open(host, fileInfo, false, false, true, "", null)
                    }
                    this@FileInfoDialog.cancel()
                }
            })
            locateRow.setVisibility(if (showLocateAction) View.VISIBLE else View.GONE)
        }

        typeIcon = findViewById(R.id.iv_type_icon)
        nameText = findViewById(R.id.tv_name)
        pathText = findViewById(R.id.tv_path)
        ocrTipView = findViewById(R.id.tv_ocr_tip)
        pdfTipView = findViewById(R.id.tv_pdf_tip)
        staticIconView = findViewById(R.id.convert_icon)
        syncTipView = findViewById(R.id.tv_sync_doc)
        loadingAnimationView = findViewById(R.id.ai_loading_sub_animation_view)

        detailRow = findViewById(R.id.ll_detail_row)
        deleteRow = findViewById(R.id.ll_delete_row)
        renameRow = findViewById(R.id.ll_rename_row)
        removeRow = findViewById(R.id.ll_remove_row)
        convertRow = findViewById(R.id.ll_convert_row)
        recentRow = findViewById(R.id.ll_recent_row)
        moveRow = findViewById(R.id.ll_move_row)
        shortcutRow = findViewById(R.id.ll_shortcut_row)
        sendRow = findViewById(R.id.ll_send_row)
        printRow = findViewById(R.id.ll_print_row)
        favoriteIcon = findViewById(R.id.iv_favorite_row)
        favoriteAnimation = findViewById(R.id.favorite_animation_view)
        infoRow = findViewById(R.id.ll_info_row)
        extraLayout = findViewById(R.id.file_info_extra_layout)

        if (extraLayout != null) {
            val layoutParams = extraLayout!!.getLayoutParams() as RelativeLayout.LayoutParams
            extraLayout!!.setLayoutParams(layoutParams)
        }

        favoriteAnimation!!.setVisibility(View.INVISIBLE)

        shortcutRow!!.setVisibility(
            if ((fileInfo!!.fileSize > 0) && activity is MainActivity && fileInfo.mimeType != 6) {
                if (ShortcutHelper.isPinShortcutSupported()) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        )

        if (shortcutRow!!.getVisibility() == View.VISIBLE) {
            if (position == -1) {
                Tracker.logCodeEvent(
                    fileInfo.mimeType,
                    StringDecoder.decode("", ""),
                    activity
                )
            } else {
                Tracker.logPageEvent(
                    activity,
                    position,
                    StringDecoder.decode("", "")
                )
            }
        }

        if (fileInfo!!.isFavorite) {
            val icon = ContextCompat.getDrawable(context, R.drawable.ic_bookmark_yes)
            favoriteIcon!!.setImageDrawable(icon)
        } else {
            val icon = ContextCompat.getDrawable(context, R.drawable.ic_bookmark_not)
            favoriteIcon!!.setImageDrawable(icon)
        }

        removeRow!!.setVisibility(View.GONE)
        convertRow!!.setVisibility(View.GONE)
        recentRow!!.setVisibility(View.GONE)

        if (fileInfo!!.mimeType == 5) {
            val fileExists = fileInfo.fileSize > 0
            typeIcon!!.setImageResource(R.drawable.ic_doc_pdf_60)
            if (showConvertRow) {
                if (fileExists) {
                    convertRow!!.setVisibility(View.VISIBLE)
                }
                if (UserConfig.getInstance(activity).pdfToWordNewFlag) {
                    syncTipView!!.setVisibility(View.VISIBLE)
                }
            }
            TaskExecutor.getInstance().execute(PdfLoadCheck(this))
        } else if (fileInfo!!.mimeType == 1) {
            val fileExists = fileInfo.fileSize > 0
            typeIcon!!.setImageResource(R.drawable.ic_doc_word_60)
            if (fileExists) {
                recentRow!!.setVisibility(View.VISIBLE)
            } else {
                recentRow!!.setVisibility(View.GONE)
            }

            if (UserConfig.getInstance(activity).printNewFlag) {
                pdfTipView!!.setVisibility(View.VISIBLE)
            }
            if (showRemoveRow) {
                if (fileExists) {
                    removeRow!!.setVisibility(View.VISIBLE)
                } else {
                    removeRow!!.setVisibility(View.GONE)
                }
                if (UserConfig.getInstance(activity).wordToPdfNewFlag) {
                    ocrTipView!!.setVisibility(View.VISIBLE)
                }

            }
        } else if (fileInfo!!.mimeType == 3) {
            if (FileUtils.isSpecialFile(fileInfo!!.filePath)) {
                typeIcon!!.setImageResource(R.drawable.ic_doc_txt_special_60)
            } else {
                typeIcon!!.setImageResource(R.drawable.ic_doc_txt_60)
            }
        } else if (fileInfo!!.mimeType == 2) {
            typeIcon!!.setImageResource(R.drawable.ic_doc_ppt_60)
        } else if (fileInfo!!.mimeType == 4) {
            typeIcon!!.setImageResource(R.drawable.ic_doc_excel_60)
        } else if (fileInfo!!.mimeType == 6) {
            typeIcon!!.setImageResource(R.drawable.ic_doc_epub_60)
        }

        if (showDeleteRow) {
            Tracker.logPageEvent(
                activity,
                position,
                StringDecoder.decode("", "")
            )
            deleteRow!!.setVisibility(View.VISIBLE)
        } else {
            deleteRow!!.setVisibility(View.GONE)
        }
        printRow!!.setVisibility(if (showPrintRow) View.VISIBLE else View.GONE)
        sendRow!!.setVisibility(if (showSendRow) View.VISIBLE else View.GONE)
        favoriteIcon!!.setVisibility(if (showFavoriteRow) View.VISIBLE else View.GONE)
        infoRow!!.setVisibility(if (showInfoRow) View.VISIBLE else View.GONE)
        moveRow!!.setVisibility(if (showMoveRow) View.VISIBLE else View.GONE)
        detailRow!!.setVisibility(if (showDetailRow) View.VISIBLE else View.GONE)

        if (showInfoRow) {
            Tracker.logCountEvent(
                fileInfo!!.mimeType,
                StringDecoder.decode("", ""),
                activity
            )
        }

        nameText!!.setText(fileInfo!!.fileName)
        pathText!!.setText(fileInfo!!.filePath)
        sendRow!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                logAction(StringDecoder.decode("", ""))
                if (actionListener != null) {
                    actionListener.onFileShared(fileInfo)
                }
                this@FileInfoDialog.cancel()
            }
        })
        moveRow!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                logAction(StringDecoder.decode("", ""))
                if (actionListener != null) {
                    actionListener.onItemSelected(sourceType, fileInfo)
                }
                this@FileInfoDialog.cancel()
            }
        })
        shortcutRow!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                logAction(StringDecoder.decode("", ""))
                if (fileInfo != null) {
                    var viewType = position
                    if (viewType == -1) {
                        viewType = fileInfo.mimeType
                        Tracker.logCodeEvent(
                            fileInfo.mimeType,
                            StringDecoder.decode("", ""),
                            activity
                        )
                    } else {
                        Tracker.logPageEvent(
                            activity,
                            position,
                            StringDecoder.decode("", "")
                        )
                    }
                    val base = ActivityUtils.findActivity(activity)
                    if (base is BaseActivity) {
                        ShortcutHelper.tryInstallIcon(
                            viewType,
                            base,
                            fileInfo!!,
                            shortcutOptions!!,
                            shortcutCallback!!
                        )
                    }
                }
                this@FileInfoDialog.cancel()
            }
        })
        removeRow!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                logAction(StringDecoder.decode("", ""))
                if (actionListener != null) {
                    UserConfig.getInstance(activity).wordToPdfNewFlag = false
                    UserConfig.getInstance(activity).save(activity)
                    EventTracker.logEvent(StringDecoder.decode("", ""))
                    actionListener.onFileRenamed(fileInfo)
                }
                this@FileInfoDialog.cancel()
            }
        })
        convertRow!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                logAction(StringDecoder.decode("", ""))
                Tracker.logRateEvent(
                    activity,
                    StringDecoder.decode("", "")
                )
                AppConfig.getInstance(activity).showPdf2WordGuide = false
                AppConfig.getInstance(activity).saveConfig(activity)
                UserConfig.getInstance(activity).pdfToWordNewFlag = false
                UserConfig.getInstance(activity).save(activity)
                if (hostActivity != null) {
                    EventTracker.logEvent(StringDecoder.decode("", ""))
                    PDF2WordHelper.checkAndConvert(
                        hostActivity,
                        ConvertEntryCallback(this@FileInfoDialog),
                        ViewBinderFactory(DeleteAction(this@FileInfoDialog), 0) as () -> Unit,
                        ImagePreviewTask(InnerCallback(this@FileInfoDialog), 0) as () -> Unit,
                        EditMoreTask(InnerCallback(this@FileInfoDialog), 0) as () -> Unit,
                        NativeSoLoaderHelper.DownloadSource.FromMore,
                        activity.getResources().getDimensionPixelOffset(R.dimen.dp_80)
                    )
                }
            }
        })
        recentRow!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                logAction(StringDecoder.decode("", ""))
                if (actionListener != null) {
                    UserConfig.getInstance(activity).printNewFlag = false
                    UserConfig.getInstance(activity).save(activity)
                    actionListener.onFileOpened(fileInfo)
                }
                this@FileInfoDialog.cancel()
            }
        })
        renameRow!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                logAction(StringDecoder.decode("", ""))
                if (actionListener != null) {
                    actionListener.onFileMoved(fileInfo)
                }
                this@FileInfoDialog.cancel()
            }
        })
        deleteRow!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                logAction(StringDecoder.decode("", ""))
                if (actionListener != null) {
                    actionListener.onItemUpdated(sourceType, fileInfo)
                }
                this@FileInfoDialog.cancel()
            }
        })
        detailRow!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                logAction(StringDecoder.decode("", ""))
                if (actionListener != null) {
                    actionListener.onItemInserted(sourceType, fileInfo)
                }
                this@FileInfoDialog.cancel()
            }
        })
        printRow!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                logAction(StringDecoder.decode("", ""))
                if (actionListener != null) {
                    actionListener.onStart3()
                }
                this@FileInfoDialog.cancel()
            }
        })
        favoriteIcon!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                refreshFavorite()
            }
        })
        favoriteAnimation!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                refreshFavorite()
            }
        })
        infoRow!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                logAction(StringDecoder.decode("", ""))
                if (actionListener != null && actionListener is FileOperationAdapter) {
                    (actionListener as FileOperationAdapter).onDone()
                }
                this@FileInfoDialog.cancel()
            }
        })
    }

    fun refreshFavorite() {
        logAction(StringDecoder.decode("", ""))
        if (actionListener == null || actionListener !is FileOperationAdapter) {
            return
        }
        val result = (actionListener as FileOperationAdapter).toggleFavorite(fileInfo)
        if (result.isFavorite()) {
            favoriteIcon!!.setVisibility(View.INVISIBLE)
            favoriteAnimation!!.setVisibility(View.VISIBLE)
            favoriteAnimation!!.setProgress(0f)
            favoriteAnimation!!.playAnimation()
        } else {
            favoriteAnimation!!.setVisibility(View.INVISIBLE)
            favoriteIcon!!.setVisibility(View.VISIBLE)
            favoriteIcon!!.setImageResource(R.drawable.ic_bookmark_not)
        }
    }

    /** How the PDF-to-Word callbacks that go on with the conversion reach this sheet. */
    class DeleteAction(@JvmField val dialog: FileInfoDialog)

    /** How the PDF-to-Word callbacks that keep the sheet active reach it. */
    class InnerCallback(@JvmField val owner: FileInfoDialog)
}
