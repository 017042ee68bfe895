package word.office.pelrevik.document.docx.reader.feature.pdf2word

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.appcompat.libconvert.c_2
import androidx.appcompat.libconvert.helper.NativeSoLoaderHelper
import androidx.core.content.ContextCompat
import app.config.DebugConfig
import app.config.UserConfig
import strings.StringDecoder
import app.util3.NetworkChecker
import app.file.FileStore
import lib.android.libbase.utils.ActivityUtils
import lib.android.libbase.utils.StorageUtils
import lib.android.libbase.utils.ToastUtils
import lib.android.pdfeditor.viewer.model.PdfPreviewEntity
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PdfViewerUiHelper
import word.office.pelrevik.document.docx.reader.util.extension.FileExtensions
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PDF2WordHelper {
    const val MIN_MEMORY_REQ = 50f
    const val MSG_SHOW_MASK = 4
    const val MSG_HIDE_MASK = 3
    const val MSG_UPDATE_RESULT = 0
    const val MSG_REFRESH_PROGRESS = 1
    const val MSG_UPDATE_ERROR = 2

    init {
        StringDecoder.decode("", "")
    }

    internal val handler: PdfMessageHandler = PdfMessageHandler(Looper.getMainLooper())

    @SuppressLint("StaticFieldLeak")
    @kotlin.jvm.JvmField
    var uiListener: PdfViewerUiHelper? = null
    var progress = 0F

    // highest progress already passed to the UI
    private var shownProgress = 0F
    internal const val MIN_PROGRESS = 5f
    var wordCount = 0

    var cancelled = false

    var permissionDialogShown = false

    var outputPath: String? = null
    @JvmField
    var lastFilePath: String? = null
    var hasPendingConvert = false
    val converting = AtomicBoolean(false)
    var inIntroDialogClose = false

    private fun convert2(
        activity: Activity?,
        pdfFilePath: String?,
        dir: String?,
        pageCount: Int,
        onFinished: () -> Unit,
        errorCallback: (Throwable) -> Unit
    ) {
        activity ?: return
        pdfFilePath?:return
        dir?:return

        var tmpFileSuffix = StringDecoder.decode("", "")
        val tmpName = FileStore.stripDirectory(pdfFilePath)
        val dotIndex = tmpName?.lastIndexOf('.') ?: -1
        val oldName = if (tmpName != null && dotIndex > -1 && dotIndex < tmpName.length) {
            tmpName.substring(0, dotIndex)
        } else tmpName

        val tmpDir =  FileStore.getSubDirectory(activity, "Temp")
        val tmpFile = File(tmpDir)
        FileExtensions.clearDirectory(tmpFile)
        tmpFile.mkdirs()

        val initialPath = "${tmpFile.absoluteFile}${File.separator}$tmpFileSuffix${oldName}" +
                StringDecoder.decode("", "")
        var targetFile = File(initialPath)
        // the new name is always derived from the initial path
        while (targetFile.exists()) {
            val regex = StringDecoder.decode("", "")
            val na2 = Pattern.compile(regex).matcher(initialPath)
            val newMatch: String =  if(na2.find()){
                val m = na2.group()
                val exIndex1 = Pattern.compile(StringDecoder.decode("", "")).matcher(m)
                if(exIndex1.find()){
                    val exIndex:Int = Integer.parseInt(exIndex1.group())
                    val repl1 = initialPath.replace(
                        m,
                        StringDecoder.decode("", "") + (exIndex + 1) +
                                StringDecoder.decode("", "")
                    )
                    repl1
                } else initialPath
            }else{
                initialPath.replace(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            }

            targetFile = File(newMatch)
        }

        NativeSoLoaderHelper.t.get()
        StringDecoder.decode("", "")
        val configStr = targetFile.toString()
        c_2.c(activity).convert(
            pdfFilePath,
            targetFile.absolutePath,
            dir,
            Pdf2WordCallback(activity,errorCallback, targetFile, pageCount, onFinished)
        )
    }


    fun cancel(context: Context) {
        cancelled = true
        NativeSoLoaderHelper.r.set(true)
        c_2.c(context).cancelForce()
        uiListener = null
        handler.removeCallbacksAndMessages(null)
    }

    internal fun checkAndConvert(
        activity: Activity,
        convertToWord: (String, String, () -> Unit) -> Unit,
        setupCheckDialog: () -> Unit,
        checkPrerequisites: () -> Unit,
        onInstallFailed: () -> Unit,
        from: NativeSoLoaderHelper.DownloadSource,
        toastPosition: Int,
    ) {
        if (DebugConfig.getInstance(activity).pdf2WordDownloading) {
            // setCustomToast
            if (permissionDialogShown) ToastUtils.showCustomToast(
                activity, activity.resources.getString(R.string.office_pdf_first),
                null,
                ContextCompat.getDrawable(activity, R.drawable.doc_ic_message),
                toastPosition,
                false
            )
            permissionDialogShown = true

            NativeSoLoaderHelper.p.postValue(NativeSoLoaderHelper.i)
            checkPrerequisites.invoke()
            return
        }
        if (DebugConfig.getInstance(activity).pdf2WordDownloadFailed) {
            permissionDialogShown = true
            var downCallback = NativeSoLoaderHelper.u
            downCallback?.b(from)

            NativeSoLoaderHelper.p.postValue(NativeSoLoaderHelper.k)
            downCallback = NativeSoLoaderHelper.u
            downCallback?.a(StringDecoder.decode("", ""))
            onInstallFailed.invoke()

            return
        }

        if (DebugConfig.getInstance(activity).pdf2WordDownloadNetErr) {
            permissionDialogShown = true

            convertToWord.invoke(activity.resources.getString(R.string.wifi_off_error_title), activity.resources.getString(R.string.wifi_error_detail), { })
            var downCallback = NativeSoLoaderHelper.u
            downCallback?.b(from)

            NativeSoLoaderHelper.p.postValue(NativeSoLoaderHelper.k)
            downCallback = NativeSoLoaderHelper.u
            downCallback?.a(StringDecoder.decode("", ""))
            onInstallFailed.invoke()

            return
        }


        if (DebugConfig.getInstance(activity).pdf2WordDownloadSpaceErr) {
            permissionDialogShown = true

            convertToWord.invoke(activity.getString(R.string.lowStorage), activity.getString(R.string.obtainsMoreSpace), { })
            var downCallback = NativeSoLoaderHelper.u
            downCallback?.b(from)

            NativeSoLoaderHelper.p.postValue(NativeSoLoaderHelper.k)
            downCallback = NativeSoLoaderHelper.u
            downCallback?.a(StringDecoder.decode("", ""))
            onInstallFailed.invoke()

            return
        }

        val curType = NativeSoLoaderHelper.p.value

        when (curType) {
            1 -> {
                if (permissionDialogShown) ToastUtils.showCustomToast(
                    activity,
                    activity.resources.getString(R.string.office_pdf_first),
                    null,
                    ContextCompat.getDrawable(activity, R.drawable.doc_ic_message),
                    toastPosition,
                    false
                )
                permissionDialogShown = true

                NativeSoLoaderHelper.p.postValue(NativeSoLoaderHelper.i)
                checkPrerequisitesAndConvert(
                    activity,
                    convertToWord,
                    checkPrerequisites,
                    onInstallFailed,
                    from
                )
            }

            2 -> {
                permissionDialogShown = true

                setupCheckDialog.invoke()
            }

            else -> {
                permissionDialogShown = true

                checkPrerequisitesAndConvert(
                    activity,
                    convertToWord,
                    checkPrerequisites,
                    onInstallFailed,
                    from
                )
            }
        }
    }

    fun convertPDF2Word(
        activity: Activity,
        filePath: String?,
        pdfFilePath: String?,
        pageCount: Int,
        onFinished: () -> Unit,
        errorCallback: (Throwable) -> Unit
    ) {
        if (ActivityUtils.isActivityAlive(activity)) {
            if (filePath.isNullOrEmpty() || pdfFilePath == null) return

            if (DebugConfig.getInstance(activity).pdf2WordInsufficientMemory) {
                errorCallback.invoke(OutOfMemoryError())
                handler.sendEmptyMessage(MSG_UPDATE_ERROR)
                return
            } else if (DebugConfig.getInstance(activity).pdf2WordUnknownError) {
                errorCallback.invoke(Exception())
                handler.sendEmptyMessage(MSG_UPDATE_ERROR)
                return
            }

            progress = 0F
            shownProgress = 0F
            wordCount = 0
            System.currentTimeMillis()
            cancelled = false
            converting.set(false)

            CoroutineScope(Dispatchers.IO).launch {
                convert2(
                    activity,
                    filePath,
                    pdfFilePath,
                    pageCount,
                    onFinished,
                    errorCallback
                )
            }
        }
    }

    fun hasEnoughMemory(context: Context): Boolean {
        val availableStorage = StorageUtils.getAvailableStorageMb()
        val minStorage = UserConfig.getInstance(context).word2PdfMinStorage
        return (availableStorage > if (minStorage != 0L) minStorage.toFloat() else MIN_MEMORY_REQ)
    }

    private fun checkPrerequisitesAndConvert(
        activity: Activity,
        convertToWord: (String, String, () -> Unit) -> Unit,
        checkPrerequisites: () -> Unit,
        onInstallFailed: () -> Unit,
        source: NativeSoLoaderHelper.DownloadSource
    ) {
        if (!NetworkChecker.isAvailable(activity)) {
            convertToWord.invoke(activity.resources.getString(R.string.wifi_off_error_title), activity.resources.getString(R.string.wifi_error_detail), { })
            NativeSoLoaderHelper.p.postValue(NativeSoLoaderHelper.k)
            var downCallback = NativeSoLoaderHelper.u
            downCallback?.a(StringDecoder.decode("", ""))
            onInstallFailed.invoke()
            return
        }
        if (!hasEnoughMemory(activity)) {
            convertToWord.invoke(activity.getString(R.string.lowStorage), activity.getString(R.string.obtainsMoreSpace), { })
            NativeSoLoaderHelper.p.postValue(NativeSoLoaderHelper.k)
            var downCallback = NativeSoLoaderHelper.u
            downCallback?.a(StringDecoder.decode("", ""))
            onInstallFailed.invoke()
            return
        }
        NativeSoLoaderHelper.a_2.d(activity, false, source)

        checkPrerequisites.invoke()
    }


    class PdfMessageHandler(looper: Looper) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (cancelled) return
            when (msg.what) {
                MSG_UPDATE_RESULT -> {
                    uiListener?.onPreviewSelected(msg.obj as? PdfPreviewEntity)
                }

                MSG_REFRESH_PROGRESS -> {
                    if (progress > shownProgress) {
                        shownProgress = progress
                        uiListener?.setPreviewZoom(progress)
                    }
                }

                MSG_UPDATE_ERROR -> {
                    if (msg.obj is Int) {
                        val errorCode = msg.obj as Int
                    }
                    uiListener?.hideBusyIndicator()
                }

                MSG_HIDE_MASK -> {
                    if (msg.obj is Int) {
                        val errorCode = msg.obj as Int
                    }
                    uiListener?.hidePreviewProgress()
                }
                MSG_SHOW_MASK -> {
                    uiListener?.showPreviewProgress()
                }
            }
        }

    }
}
