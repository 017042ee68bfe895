package app.render2

import android.app.Activity
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import app.builders.TextBuilders
import app.config.AppConfig
import app.config.FileStore
import app.display.ScreenSize
import app.filetypes.FileExtensions
import app.helpers.ListIndexHelper
import app.jobs.WorkerRunnable
import app.reader.InterstitialAdHelper
import app.settings.DeferredActionRunnable
import strings.StringDecoder
import app.tasks2.TaskRunnable
import app.tasks2.TaskRunner
import app.text.PathUtils
import app.util.contains
import app.util.getFileExtension
import lib.android.pdfeditor.viewer.data.ViewFileType
import java.io.File
import java.util.regex.Pattern

class FileOpener(
        val activity: Activity,
        val sourcePath: String,
        val external: Boolean,
        val keepOpen: Boolean,
        val listener: FileOpenCallback?
) : InterstitialAdHelper {

    val metrics: DisplayMetrics
    val viewer: DocumentViewer

    val handler: FadeTarget

    @Volatile
    var running = false
    var filePath: String? = null
    var fileName: String? = null
    var resumed = false

    var released = false
    var ready = false
    var worker: Thread? = null
    val lock = ByteArray(0)
    var scale = 0f
    var pageIndex = 0

    init {
        StringDecoder.decode("", "")
        handler = FadeTarget(this, Looper.getMainLooper(), listener, keepOpen)
        metrics = activity.resources.displayMetrics
        viewer = DocumentViewer(this)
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
        releaseViewer()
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
            getFileExtension(filePathStr.lowercase()).contains(*FileExtensions.txtExtensions) -> {
                5
            }
            getFileExtension(filePathStr.lowercase()).contains(*FileExtensions.pdfExtensions) -> {
                1
            }
            getFileExtension(filePathStr.lowercase()).contains(*FileExtensions.pptExtensions) -> {
                4
            }
            getFileExtension(filePathStr.lowercase()).contains(*FileExtensions.excelExtensions) -> {
                3
            }
            getFileExtension(filePathStr.lowercase()).contains(*FileExtensions.wordExtensions) -> {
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

    fun updateRecentFile() {
        val act = activity ?: return
        try {
            if (filePath != null && !filePath!!.isEmpty() && !keepOpen) {
                val file = File(filePath!!)
                val info = FileStore.getInstance(act).createDocxFileInfo(file)
                FileStore.getInstance(act).insertRecord(act, info)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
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
                    PathUtils.appendNumber(d + 1, "KA==", "QLk2XV6U", builder)
                    name = name.replace(matched, builder.append(StringDecoder.decode("", "")).toString())
                }
            } else {
                name = name.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }
            return name
        }

        fun uniqueFile(parentDir: File?, name: String?, type: String?): String {
            var base = ListIndexHelper.join(name, type)
            var file = File(parentDir, base)
            var counter = 0
            while (file.exists()) {
                counter += 1
                val builder = TextBuilders.of(name)
                PathUtils.appendNumber(counter, "KA==", "qSQ8jsy5", builder)
                base = builder.append(StringDecoder.decode("", "")).append(type).toString()
                file = File(parentDir, base)
            }
            return file.absolutePath
        }
    }
}
