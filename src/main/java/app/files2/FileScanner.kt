package app.files2

import android.content.Context
import android.os.Environment
import strings.StringDecoder as StringCodec
import app.config.FileListManager
import debug.DebugLogger
import app.file.MemoryThreadPolicy
import app.file.StoragePaths
import app.util.AndroidVersion
import java.io.File
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object FileScanner {
    var executor: ThreadPoolExecutor? = null

    // Directory names that are not descended into while scanning
    val ignoredDirs: Array<String> = arrayOf(
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", ""),
        StringCodec.decode("", "")
    )

    val pendingTasks = AtomicInteger()

    @Synchronized
    fun scan(context: Context): Set<String> {
        pendingTasks.set(0)
        val fileQueue = ConcurrentLinkedQueue<File>()
        val resultSet: MutableSet<String> = Collections.synchronizedSet(HashSet())

        if (executor == null) {
            MemoryThreadPolicy.getInstance()
            val cores = MemoryThreadPolicy.getPoolSizes(context)[1]
            executor = ThreadPoolExecutor(
                cores, cores, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue()
            ).apply {
                rejectedExecutionHandler = RejectedHandler()
            }
        }

        if (!AndroidVersion.isAtLeastR() || Environment.isExternalStorageManager()) {
            val roots = ArrayList<String>()
            try {
                val storagePaths = StoragePaths.getStoragePaths(context)
                storagePaths?.let { roots.addAll(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (roots.isNotEmpty()) {
                for (r in roots) {
                    val cfg = FileListManager.getInstance(context)
                    if (cfg == null || cfg.isPaused) {
                        StringCodec.decode(
                            "",
                            ""
                        )
                        DebugLogger.logWarning()
                        break
                    }
                    val dir = File(r)
                    if (dir.exists() && dir.isDirectory) fileQueue.offer(dir)
                }
            } else if (Environment.getExternalStorageState() == StringCodec.decode("", "")) {
                fileQueue.offer(File(Environment.getExternalStorageDirectory().path))
            }
        }

        // Hand queued directories to the pool until the queue is drained and no task is running
        while (true) {
            val next: File? = fileQueue.poll()

            if (next != null && next.exists()) {
                pendingTasks.getAndIncrement()
                executor?.execute(FileScanTask(next, context, fileQueue, resultSet))
            }

            if (fileQueue.isEmpty() && pendingTasks.get() == 0) break
            val cfg = FileListManager.getInstance(context)
            if (cfg == null || cfg.isPaused) break
        }
        return resultSet
    }
}
