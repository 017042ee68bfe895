package app.tasks4

import android.content.Context
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import androidx.room.RoomDatabase
import androidx.room.l_2
import androidx.work.impl.WorkDatabase_Impl
import billingstate.ConnectionListener
import com.android.billingclient.api.v
import com.android.billingclient.api.x_2
import com.bumptech.glide.load.EncodeStrategy
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzga
import com.google.android.gms.internal.play_billing.zzge
import com.google.android.gms.internal.play_billing.zzgu
import com.google.android.gms.internal.play_billing.zzhe
import com.google.android.play.core.assetpacks.H_2
import com.google.android.play.core.assetpacks.K0_2
import diagnostics.AppLogger
import glidebitmap.BitmapEncoder
import glidebitmap.BitmapResource
import glideengine.Resource
import glideload.Options
import glideload.ResourceEncoder
import glidepool.BitmapPool
import idsource.IdSource
import pdf.pdfreader.viewer.editor.free.billing.BillingContinuations
import provider.CachingProvider
import provider.Provider
import supply.IndexedProvider
import timesource.Clocks
import transportapi.Encoding
import transportcct.CctDestination
import app.viewmodel.TransportRuntime
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity
import workmodel.Dependency
import workmodel.DependencyDao
import workmodel.DependencyInsertAdapter
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

class BillingStore : DependencyDao, v, Provider<Any?>, ConnectionListener, ResourceEncoder<Any?> {
    val choiceTransformer: Any?
    var str: Any?

    constructor(str: Any?, choiceTransformer: Any?) {
        this.str = str
        this.choiceTransformer = choiceTransformer
    }

    constructor(context: Context, zzgu: zzgu) {
        val billingLogger = x_2()
        try {
            TransportRuntime.initialize(context)
            billingLogger.b = TransportRuntime.getInstance().newFactory(CctDestination.INSTANCE).getTransport("PLAY_BILLING_LIBRARY", Encoding("proto"), AppLogger())
        } catch (th: Throwable) {
            billingLogger.a = true
        }
        this.choiceTransformer = billingLogger
        this.str = zzgu
    }

    constructor(accountId: String, id: String) {
        this.str = accountId
        this.choiceTransformer = id
    }

    constructor(workDatabase_Impl: WorkDatabase_Impl) {
        this.str = workDatabase_Impl
        this.choiceTransformer = DependencyInsertAdapter(workDatabase_Impl, 0)
    }

    constructor(continuation: kotlinx.coroutines.j_2<Boolean>) {
        this.choiceTransformer = continuation
        this.str = AtomicReference(java.lang.Boolean.FALSE)
    }

    constructor(idSource: IdSource) {
        this.choiceTransformer = Clocks.systemClock()
        this.str = idSource
    }

    companion object {
        /**
         * Locks "generatefid.lock" in the files dir; returns null when the lock cannot be taken.
         */
        @JvmStatic
        fun acquire(context: Context): BillingStore? {
            var fileChannel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                fileChannel = RandomAccessFile(file, "rw").channel
                lock = fileChannel.lock()
                return BillingStore(fileChannel, lock)
            } catch (e: IOException) {
            } catch (e: Error) {
            } catch (e: OverlappingFileLockException) {
            }
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }
    }

    /**
     * Releases the file lock and closes its channel.
     */
    fun release() {
        try {
            (choiceTransformer as FileLock).release()
            (str as FileChannel).close()
        } catch (ignored: IOException) {
        }
    }

    override fun i(message: String) {
        // Only the first callback completes the continuation
        if (!(str as AtomicReference<Boolean>).getAndSet(true)) {
            BillingContinuations.failWith(choiceTransformer as kotlinx.coroutines.j_2<Boolean>, message, 1001)
        }
    }

    override fun onConnectionResult(obj: Boolean) {
        if (!(str as AtomicReference<Boolean>).getAndSet(true)) {
            val continuation = choiceTransformer as kotlinx.coroutines.j_2<Boolean>
            if (continuation.w()) {
                continuation.resumeWith(Result.success(obj))
            }
        }
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.TRANSFORMED
    }

    override fun encode(data: Resource<Any?>, file: File, options: Options): Boolean {
        val drawable = data.get() as BitmapDrawable
        return (choiceTransformer as BitmapEncoder).encode(BitmapResource(drawable.bitmap, str as BitmapPool), file, options)
    }

    override fun get(): Any? {
        val pack = (str as CachingProvider).get()
        val factory = IndexedProvider(choiceTransformer as androidx.datastore.core.h_2, 8)
        val provider = CachingProvider(factory)
        return K0_2(pack as H_2, provider)
    }

    override fun insertDependency(dependency: Dependency) {
        val db: RoomDatabase = str as WorkDatabase_Impl
        db.b()
        db.c()
        try {
            (choiceTransformer as DependencyInsertAdapter).insert(dependency)
            db.n()
        } finally {
            db.j()
        }
    }

    override fun getDependentWorkIds(id: String): ArrayList<String> {
        val acquire = l_2.c(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        acquire.o(1, id)
        val db: RoomDatabase = str as WorkDatabase_Impl
        db.b()
        val cursor: Cursor = db.k(acquire)
        val arrayList = try {
            val workIds = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                workIds.add(cursor.getString(0))
            }
            workIds
        } finally {
            cursor.close()
            acquire.d()
        }
        return arrayList
    }

    override fun isEligibleForScheduling(id: String): Boolean {
        val acquire = l_2.c(
            1,
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)"
        )
        acquire.o(1, id)
        val db: RoomDatabase = str as WorkDatabase_Impl
        db.b()
        var z = false
        val cursor: Cursor = db.k(acquire)
        try {
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0) != 0) {
                    z = true
                }
            }
            return z
        } finally {
            cursor.close()
            acquire.d()
        }
    }

    override fun hasDependents(id: String): Boolean {
        val acquire = l_2.c(1, "SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?")
        acquire.o(1, id)
        val db: RoomDatabase = str as WorkDatabase_Impl
        db.b()
        var z = false
        val cursor: Cursor = db.k(acquire)
        try {
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0) != 0) {
                    z = true
                }
            }
            return z
        } finally {
            cursor.close()
            acquire.d()
        }
    }

    fun deliverUpgradeResult(z: Boolean) {
        val activity = choiceTransformer as MainActivity
        (str as UpgradeBaseActivity.ResultHandler).onUpgradeResult(activity, z)
    }

    fun logApiFailure(zzga: zzga?) {
        try {
            if (zzga != null) {
                val zzhd = zzhe.zzy()
                zzhd.zzn(str as zzgu)
                zzhd.zzl(zzga)
                (choiceTransformer as x_2).a(zzhd.zzf() as zzhe)
            }
        } catch (e: Throwable) {
            zzb.zzl("BillingLogger", "Unable to log.", e)
        }
    }

    fun logApiSuccess(zzge: zzge?) {
        try {
            if (zzge != null) {
                val zzhd = zzhe.zzy()
                zzhd.zzn(str as zzgu)
                zzhd.zzm(zzge)
                (choiceTransformer as x_2).a(zzhd.zzf() as zzhe)
            }
        } catch (e: Throwable) {
            zzb.zzl("BillingLogger", "Unable to log.", e)
        }
    }
}
