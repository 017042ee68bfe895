package app.files2

import android.content.Context
import strings.StringDecoder as StringCodec
import app.config.FileListManager
import debug.DebugLogger
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue

class FileScanTask(
    val root: File,
    val context: Context,
    val queue: ConcurrentLinkedQueue<File>,
    val results: MutableSet<String>
) : Runnable {

    override fun run() {
        val children = root.listFiles(ScanFilter())

        children?.forEach { file ->
            val cfg = FileListManager.getInstance(context)
            if (cfg == null || cfg.isPaused) {
                // Scanning was stopped: drop the tasks still waiting in the pool
                FileScanner.executor?.queue?.clear()
                StringCodec.decode(
                    "",
                    ""
                )
                DebugLogger.logWarning()
                return@forEach
            }
            if (file.isDirectory) {
                val name = file.name
                if (!name.startsWith(StringCodec.decode("", "")) &&
                    !FileScanner.ignoredDirs.contains(file.name) &&
                    file.name != StringCodec.decode(
                        "",
                        ""
                    )
                ) {
                    queue.offer(file)
                }
            } else {
                val path = file.toString()
                if (FileUtils.hasTypeFiveExtension(path) || FileUtils.hasTypeOneExtension(context, path)
                    || FileUtils.hasTypeThreeExtension(path) || FileUtils.hasTypeTwoExtension(path)
                    || FileUtils.hasTypeFourExtension(path)
                ) {
                    results.add(file.absolutePath)
                }
            }
        }

        FileScanner.pendingTasks.getAndDecrement()
    }

}
