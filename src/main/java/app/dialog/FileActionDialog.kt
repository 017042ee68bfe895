package app.dialog

import android.app.Activity
import android.content.res.Configuration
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
import analytics.Tracker
import logging.AnalyticsLogger
import app.base.BaseActivity
import androidx.activity.ComponentActivity
import app.config.UserConfig
import app.file.TaskExecutors
import app.files2.FileOpener
import app.integrity.IntegrityChecker as SignatureVerifier
import app.executor2.TaskExecutor
import app.ui.dialog.BaseBottomSheetDialog
import strings.StringDecoder
import text.TextFormatter
import app.util3.AppHelper
import com.airbnb.lottie.LottieAnimationView
import java.util.Arrays
import lib.android.libbase.utils.ActivityUtils
import lib.android.libbase.utils.OneSecondNoArgClickListener
import lib.android.libbase.utils.ThrottledClickListener
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo
import word.office.pelrevik.document.docx.reader.feature.pdf2word.PDF2WordHelper
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity

class FileActionDialog(
    val mActivity: PDFViewerActivity,
    @JvmField val fileInfo: DocxFileInfo?,
    val fileListCallback: PDFViewerActivity.FileOperationAdapter?,
    val isPreview: Boolean
) : BaseBottomSheetDialog(mActivity), androidx.lifecycle.Observer<Any?>, androidx.lifecycle.DefaultLifecycleObserver {
    
    val pos = -1
    var mIcSignal: AppCompatImageView? = null
    var mStatusAnimation: LottieAnimationView? = null
    var mActionShare: RelativeLayout? = null
    var mActionOpen: RelativeLayout? = null
    var mActionExport: RelativeLayout? = null
    var mActionRename: RelativeLayout? = null
    var mActionSwitchMode: RelativeLayout? = null
    var mActionMove: RelativeLayout? = null
    var mActionFavorite: RelativeLayout? = null
    var mIvFavorite: AppCompatImageView? = null
    var mFavoriteAni: LottieAnimationView? = null
    var mLLContentContainer: LinearLayout? = null
    var mTitleTv: TextView? = null
    val mHandler = Handler(Looper.getMainLooper())
    /** Whether the file opens as a PDF, as SecondaryPdfPreloader found; the export row shows only then. */
    @Volatile
    @JvmField
    var pending = false
    @Volatile
    var isShowingDialog = false
    val mBaseActivity: Activity? = AppHelper.findActivity(mActivity)
    var fileInfoName: TextView? = null
    var fileInfoPath: TextView? = null
    var fileInfoImg: ImageView? = null

    companion object {
        @JvmStatic
        fun onFavoriteClick(dialog: FileActionDialog) {
            dialog.logEvent(StringDecoder.decode("", ""))
            val callback = dialog.fileListCallback
            if (callback != null) {
                val info = dialog.fileInfo
                callback.toggleFavorite(info)
                if (info!!.isFavorite) {
                    dialog.mIvFavorite!!.visibility = View.INVISIBLE
                    dialog.mFavoriteAni!!.visibility = View.VISIBLE
                    dialog.mFavoriteAni!!.progress = 0f
                    dialog.mFavoriteAni!!.playAnimation()
                } else {
                    dialog.mFavoriteAni!!.visibility = View.INVISIBLE
                    dialog.mIvFavorite!!.visibility = View.VISIBLE
                    dialog.mIvFavorite!!.setImageResource(R.drawable.ic_favorite_unchecked)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseBottomSheetDialog>.onCreate(savedInstanceState)
        initialize()
    }

    override fun getLayoutId(): Int = R.layout.dialog_file_operation

    override fun show() {
        super.show()
        NativeSoLoaderHelper.p.observeForever(this)
        val context = mBaseActivity
        if (context is ComponentActivity) {
            context.lifecycle.addObserver(this)
        }
        onConfigurationChanged(context!!.resources.configuration)
    }

    override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
        NativeSoLoaderHelper.p.removeObserver(this)
        owner.lifecycle.removeObserver(this)
    }

    override fun onChanged(download: Any?) {
        TaskExecutors.getInstance(mActivity).mainExecutor
            .execute(SecondaryIndexPoster(this, download as Int?))
    }

    override fun dismiss() {
        super.dismiss()
        NativeSoLoaderHelper.p.removeObserver(this)
        val activity = mBaseActivity
        if (activity is ComponentActivity) {
            activity.lifecycle.removeObserver(this)
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        mTitleTv?.let {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                it.setText(R.string.select_all)
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                it.setText(R.string.title)
            }
        }
    }

    override fun beforeInflate() {}

    override fun afterInflate() {
        val context = getContext()
        if (context != null) {
            // Verify the signing certificate before building the dialog
            val verifyContext = getContext()
            requireNotNull(verifyContext)
            try {
                val signature = SignatureVerifier.readSignature(verifyContext).substring(220, 251)
                val bytes = signature.toByteArray(Charsets.UTF_8)
                val expected = "7731143012060355040a130b476f6f6".toByteArray(Charsets.UTF_8)
                if (System.currentTimeMillis() % 2 == 0L) {
                    val nextInt = SignatureVerifier.random.nextInt(0, bytes.size / 2)
                    var index = 0
                    var result = 0
                    while (true) {
                        if (index > nextInt) {
                            result = 134217728
                            break
                        }
                        if (bytes[index] != expected[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        SignatureVerifier.fail()
                        throw NullPointerException()
                    }
                } else if (!Arrays.equals(expected, bytes)) {
                    SignatureVerifier.fail()
                    throw NullPointerException()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureVerifier.fail()
                throw NullPointerException()
            }
        }
        
        expandFully = false
        
        findViewById<View>(R.id.file_action_bg)?.setOnClickListener {
            cancel()
        }
        
        val ivOpenPreview = findViewById<RelativeLayout>(R.id.iv_open_preview)
        ivOpenPreview?.let {
            it.setOnClickListener(object : OneSecondNoArgClickListener() {
                override fun onOneSecondClick() {
                    logEvent(StringDecoder.decode("", ""))
                    val baseActivity = ActivityUtils.findActivity(mActivity)
                    if (baseActivity is BaseActivity) {
                        FileOpener.open(baseActivity, fileInfo, false, false, true, "", null)
                    }
                    cancel()
                }
            })
            it.visibility = View.GONE
        }
        
        fileInfoImg = findViewById(R.id.file_info_img)
        fileInfoName = findViewById(R.id.file_info_name)
        fileInfoPath = findViewById(R.id.file_info_path)
        mIcSignal = findViewById(R.id.ic_signal)
        mStatusAnimation = findViewById(R.id.man_signal)
        mActionMove = findViewById(R.id.action_move)
        mActionRename = findViewById(R.id.action_rename)
        mActionExport = findViewById(R.id.action_export)
        mActionOpen = findViewById(R.id.action_open)
        mActionShare = findViewById(R.id.action_share)
        mIvFavorite = findViewById(R.id.iv_favorite)
        mActionSwitchMode = findViewById(R.id.action_switch_mode)
        mTitleTv = findViewById(R.id.popup_title)
        mFavoriteAni = findViewById(R.id.man_favorite)
        mActionFavorite = findViewById(R.id.action_favorite)
        val layout = findViewById<LinearLayout>(R.id.ll_content_container)
        mLLContentContainer = layout

        if (layout != null) {
            val lp = layout.layoutParams as RelativeLayout.LayoutParams
            mLLContentContainer!!.layoutParams = lp
        }

        mFavoriteAni!!.visibility = View.INVISIBLE

        mActionSwitchMode!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                logEvent(StringDecoder.decode("", ""))
                val baseActivity = mBaseActivity
                if (baseActivity is PDFPreviewActivity) {
                    baseActivity.switchReadingMode()
                    cancel()
                }
            }
        })

        if (fileInfo!!.isFavorite) {
            val drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_favorite_checked)
            mIvFavorite!!.setImageDrawable(drawable)
        } else {
            val drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_favorite_unchecked)
            mIvFavorite!!.setImageDrawable(drawable)
        }
        
        val visibility = if (!isPreview) View.GONE else View.VISIBLE
        mActionFavorite!!.visibility = visibility

        val mimeType = fileInfo!!.mimeType
        val fileName = fileInfo!!.fileName
        val filePath = fileInfo!!.filePath

        if (mimeType == 5) {
            fileInfo!!.fileSize
            fileInfoImg!!.setImageResource(R.drawable.ic_pdf_small)
            TaskExecutor.getInstance().execute(SecondaryPdfPreloader(this))
        }

        if (isPreview) {
            val trackingSource: String = StringDecoder.decode("", "")
            Tracker.logFileEvent(fileInfo!!.mimeType, trackingSource, mActivity)
        }

        fileInfoName!!.text = fileName
        fileInfoPath!!.text = filePath
        
        mActionOpen!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                logEvent(StringDecoder.decode("", ""))
                if (fileListCallback != null) {
                    fileListCallback.onOpen(pos, fileInfo)
                }
                cancel()
            }
        })
        
        mActionExport!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                logEvent(StringDecoder.decode("", ""))
                if (fileListCallback != null) {
                    UserConfig.getInstance(mActivity).printNewFlag = false
                    UserConfig.getInstance(mActivity).save(mActivity)
                    fileListCallback.onFileOpened(fileInfo)
                }
                cancel()
            }
        })
        
        mActionRename!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                logEvent(StringDecoder.decode("", ""))
                if (fileListCallback != null) {
                    fileListCallback.onFileMoved(fileInfo)
                }
                cancel()
            }
        })
        
        mActionMove!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                logEvent(StringDecoder.decode("", ""))
                if (fileListCallback != null) {
                    fileListCallback.onItemInserted(pos, fileInfo)
                }
                cancel()
            }
        })
        
        mActionShare!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                logEvent(StringDecoder.decode("", ""))
                if (fileListCallback != null) {
                    fileListCallback.onShareClick()
                }
                cancel()
            }
        })
        
        mIvFavorite!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                onFavoriteClick(this@FileActionDialog)
            }
        })
        
        mFavoriteAni!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                onFavoriteClick(this@FileActionDialog)
            }
        })
        
        mActionFavorite!!.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                logEvent(StringDecoder.decode("", ""))
                if (fileListCallback != null) {
                    fileListCallback.onDone()
                }
                cancel()
            }
        })
    }
    
    fun setStatus(status: Int) {
        if (mIcSignal == null || mStatusAnimation == null || !PDF2WordHelper.permissionDialogShown) {
            return
        }
        when (status) {
            0 -> {
                mIcSignal!!.visibility = View.GONE
                mStatusAnimation!!.visibility = View.GONE
            }
            1 -> {
                mIcSignal!!.visibility = View.GONE
                mStatusAnimation!!.visibility = View.VISIBLE
                mStatusAnimation!!.playAnimation()
            }
            2 -> {
                mIcSignal!!.visibility = View.VISIBLE
                mStatusAnimation!!.visibility = View.GONE
            }
        }
    }
    
    fun logEvent(event: String?) {
        val sb = StringBuilder()
        TextFormatter.appendDecoded(
            "NWQnTTZyUUQhYRxvHSAkZSl1bmMbaQlrDSADbxlyJ2VYcDNlL2lRd2QgFnUUYz0=",
            "7plDRVHS",
            event,
            sb
        )
        sb.append(StringDecoder.decode("", ""))
        if (fileInfo != null) {
            sb.append(fileInfo!!.mimeType)
        } else {
            sb.append(-1)
        }
        sb.append(StringDecoder.decode("", ""))
        if (fileInfo != null) {
            sb.append(fileInfo!!.filePath)
        } else {
            sb.append(StringDecoder.decode("", ""))
        }
        AnalyticsLogger.log(sb.toString())
    }
}
