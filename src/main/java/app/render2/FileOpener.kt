package app.render2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.text.TextUtils
import android.util.DisplayMetrics
import app.config.AppConfig
import app.config.FileListManager
import app.display.ScreenSize
import app.filetypes.FileExtensions
import app.callbacks.TaskRunnable as WorkerRunnable
import app.reader.InterstitialAdHelper
import app.settings.DeferredActionRunnable
import strings.StringDecoder
import app.tasks2.TaskRunnable
import app.tasks2.TaskRunner
import app.support.RolloutParamAdapter
import app.viewer.PageLoader
import app.viewer.PageRenderer
import helper.PathUtils
import app.util.contains
import app.util.getFileExtension
import lib.android.pdfeditor.viewer.data.ViewFileType
import java.io.File
import java.util.regex.Pattern

class FileOpener(
        @JvmField val activity: Activity,
        val outputDir: String,
        val saveToOutputDir: Boolean,
        val keepOpen: Boolean,
        val listener: FileOpenCallback?
) : InterstitialAdHelper, PageLoader {

    @JvmField val metrics: DisplayMetrics
    @JvmField val viewer: DocumentViewer

    @JvmField val handler: ProgressHandler

    @Volatile
    var running = false
    @JvmField var filePath: String? = null
    @JvmField var fileName: String = ""
    var resumed = false

    @JvmField var released = false
    @JvmField var ready = false
    var worker: Thread? = null
    val lock = ByteArray(0)
    @JvmField var scale = 0f
    var pageCount = 0

    init {
        StringDecoder.decode("", "")
        handler = ProgressHandler(this, Looper.getMainLooper(), listener, keepOpen)
        metrics = activity.resources.displayMetrics
        viewer = DocumentViewer()
        val readyTask = TaskRunner(this, 17)
        val finishTask = TaskRunnable(this, 20)
        viewer.loadedCallback = readyTask
        viewer.finishedCallback = finishTask
        // The viewer may already be loaded, in which case the callback runs right away
        if (viewer.loaded) {
            readyTask.run()
        }
    }

    @Synchronized
    fun startWorker() {
        if (worker == null) {
            worker = Thread(WorkerRunnable(this, 21))
            worker!!.start()
        }
    }

    fun isReleased(): Boolean {
        return released
    }

    override fun release() {
        released = true
        wakeWaiters()
        releaseIfDone()
        if (handler != null) {
            handler.removeCallbacksAndMessages(null)
        }
    }

    fun releaseIfDone() {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        val resumed = this.resumed
        if (released && !resumed) {
            handler.removeCallbacksAndMessages(null)
        }
        if (this.resumed && released) {
            listener?.onViewerClosed(keepOpen)
            viewer.destroy()
        }
    }

    override fun open(filePath: String?) {
        val config = AppConfig.getInstance(activity)
        if (config.word2PdfNoEnoughMemory || config.word2PdfUnknownError) {
            handler?.sendEmptyMessage(4097)
            return
        }

        StringDecoder.decode("", "")
        if (TextUtils.isEmpty(filePath)) {
            handler?.post(DeferredActionRunnable(this, 15))
            return
        }
        val filePathStr = filePath!!

        fileName = File(filePathStr).name

        val id = when {
            FileExtensions.txtExtensions.contains(getFileExtension(filePathStr.lowercase())) -> {
                5
            }
            FileExtensions.pdfExtensions.contains(getFileExtension(filePathStr.lowercase())) -> {
                1
            }
            FileExtensions.pptExtensions.contains(getFileExtension(filePathStr.lowercase())) -> {
                4
            }
            FileExtensions.excelExtensions.contains(getFileExtension(filePathStr.lowercase())) -> {
                3
            }
            FileExtensions.wordExtensions.contains(getFileExtension(filePathStr.lowercase())) -> {
                2
            }
            else -> {
                -1
            }
        }

        val typeValue: ViewFileType = when(id) {
            1 -> ViewFileType.PDF
            2 -> ViewFileType.WORD
            3 -> ViewFileType.EXCEL
            4 -> ViewFileType.PPT
            5 -> ViewFileType.TXT

            else -> ViewFileType.WORD
        }

        val t = typeValue

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        t.toString()

        val screenWidth: Int = metrics.widthPixels
        val screenHeight: Int = metrics.heightPixels
        ScreenSize.width = screenWidth
        ScreenSize.height = screenHeight
        handler.sendEmptyMessage(4097)
        viewer.openWordFile(filePathStr)
        StringDecoder.decode("", "")
    }

    /** Lets a page writer that waits for more pages go on. */
    fun proceed() {
        wakeWaiters()
    }

    /** Measures and lays out the viewer's pages at the screen's size, on the main thread. */
    fun prepareView() {
        handler.post(DeferredActionRunnable(this, 15))
    }

    /** Records the written file among the recent ones. */
    fun updateRecentFile() {
        val act = activity ?: return
        try {
            if (filePath != null && !filePath!!.isEmpty() && !keepOpen) {
                val file = File(filePath!!)
                val info = FileListManager.getInstance(act).createDocxFileInfo(file)
                FileListManager.getInstance(act).insertRecord(act, info)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The office engine's viewer of the document being printed; it reports to this opener. */
    inner class DocumentViewer : PageRenderer() {
        var loadedCallback: Runnable? = null
        var finishedCallback: Runnable? = null
        var loaded = false

        override fun getActivity(): Activity = this@FileOpener.activity

        override fun onDocumentLoaded() {
            loaded = true
            loadedCallback?.run()
        }

        override fun onLayoutFinished() {
            finishedCallback?.run()
        }

        override fun onError(i: Int, th: Throwable?) {
            val message = handler.obtainMessage(4099)
            message.arg1 = i
            message.obj = th
            handler.sendMessage(message)
        }

        fun openWordFile(path: String) = openFile(path)

        fun getContentView(): View? = getDisplayView()

        fun destroy() = releaseSession()
    }

    companion object {

        fun bumpCopyNumber(fileName: String): String {
            var name = fileName
            StringDecoder.decode("", "")
            val pattern = Pattern.compile(StringDecoder.decode("", ""))
            val matcher = pattern.matcher(name)
            if (matcher.find()) {
                val matched: String = matcher.group()
                val p2 = Pattern.compile(StringDecoder.decode("", ""))
                val m2 = p2.matcher(matched)
                if (m2.find()) {
                    val d = Integer.parseInt(m2.group())
                    val builder = StringBuilder()
                    PathUtils.appendDecodedWithInt(d + 1, "KA==", "QLk2XV6U", builder)
                    name = name.replace(matched, builder.append(StringDecoder.decode("", "")).toString())
                }
            } else {
                name = name.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }
            return name
        }

        fun uniqueFile(parentDir: File?, name: String?, type: String?): String {
            var base = name + type
            var file = File(parentDir, base)
            var counter = 0
            while (file.exists()) {
                counter += 1
                val builder = RolloutParamAdapter.newBuilder(name)
                PathUtils.appendDecodedWithInt(counter, "KA==", "qSQ8jsy5", builder)
                base = builder.append(StringDecoder.decode("", "")).append(type).toString()
                file = File(parentDir, base)
            }
            return file.absolutePath
        }
    }
}
