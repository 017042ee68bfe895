package file.lock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * 文件锁
 */
class NamedFileLock(
    directory: File?,
    fileName: String,
    @JvmField val useFileLock: Boolean
) {

    @JvmField
    val lockFile = directory?.let { File(it, fileName + ".lck") }

    // One in-process lock per name, shared by every instance using that name.
    companion object {
        @JvmField
        val lockRegistry = HashMap<String, Lock>()

    }

    @JvmField
    val mutex: Lock = synchronized(lockRegistry) {
        lockRegistry.getOrPut(fileName) {
            ReentrantLock()
        }
    }
    @JvmField
    var fLock: FileChannel? = null

    fun acquire(withFileLock: Boolean) {
        mutex.lock()
        if (withFileLock) {
            try {
                if (lockFile != null) {
                    lockFile.parentFile?.mkdirs()
                    val chan = FileOutputStream(lockFile).channel
                    chan.lock()
                    fLock = chan
                } else {
                    throw IOException("No lock directory was provided.")
                }

            } catch (e: IOException) {
                // ignore
                fLock = null
            }
        }
    }

    fun release() {
        // Closing failures are ignored so that the in-process lock is always released.
        try {
            fLock?.close()
        } catch (e: IOException) {
            // ignore
        }

        // Note: if fLock is NULL, we keep using the threading lock.
        mutex.unlock()
    }
}
