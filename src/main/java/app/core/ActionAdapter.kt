/*
 * Implements several unrelated callback and data-access interfaces with two untyped slots, primary
 * and secondary. Which constructor built the instance decides what those slots hold. Each
 * overridden method casts the slots to the types it expects, so calling a method on an instance
 * built for another role throws ClassCastException. Instances built around a WorkDatabase_Impl run
 * Room queries and transactional inserts on the work tag and work name tables. Instances built
 * around a continuation pair it with an AtomicReference flag, so that onResult and onDismiss
 * complete it at most once.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.core

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.work.impl.WorkDatabase_Impl

import app.dispatch.DocumentListFragment
import app.inject.InstanceProvider
import app.inject.ProviderAlias
import app.messaging.MessageBus

import callbacks.CloseCallback

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.sessions.SessionDatastoreImpl

import debug.DebugLogger
import dialogs.DialogController
import flags.RuntimeFlags

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

import word.office.pelrevik.document.docx.reader.MainActivity

import pdf.pdfreader.viewer.editor.free.billing.dispatchError
import purchase.TaskTracker
import strings.StringDecoder

import workmodel.RunningWorks
import workmodel.WorkEntityInsertAdapter
import workmodel.WorkName
import workmodel.WorkNameDao
import workmodel.WorkNameInsertAdapter
import workmodel.WorkTagDao
import workmodel.WorkTagStatement

/**
 * 多个回调接口的共用实现：primary 与 secondary 的含义由所用的构造函数决定。
 */
class ActionAdapter : TaskTracker, WorkNameDao, WorkTagDao, OnCompleteListener<Any?>, ProviderAlias<Any?>, OnPaidEventListener, CloseCallback {

    /**
     * Its type is fixed by the constructor, for example the WorkDatabase_Impl, the AtomicReference
     * guard, or the TaskCompletionSource that onComplete removes.
     */
    val primary: Any?
    val secondary: Any?

    constructor(
        first: Any?,
        second: Any?,
    ) {
        // The arguments are stored in the order they are declared. The three-argument overload
        // below takes the same pair with secondary first.
        primary = first
        secondary = second
    }

    /**
     * The swapped flag is never read. It only gives this overload a signature distinct from the
     * two-argument one.
     */
    constructor(
        second: Any?,
        first: Any?,
        swapped: Boolean,
    ) {
        secondary = second
        primary = first
    }

    constructor(
        accountId: String,
        id: String,
    ) {
        primary = accountId
        secondary = id
    }

    constructor(
        database: WorkDatabase_Impl,
        kind: Int,
    ) {
        // Kind 3 pairs the database with a WorkEntityInsertAdapter, which insertWorkSpec casts to.
        // Every other kind pairs it with a WorkNameInsertAdapter for insertWorkProgress. Calling
        // the other insert method on such an instance fails its cast.
        when (kind) {
            3 -> {
                primary = database
                secondary = WorkEntityInsertAdapter(database, 1)
                WorkTagStatement(database)
            }
            else -> {
                primary = database
                secondary = WorkNameInsertAdapter(database)
            }
        }
    }

    constructor(
        continuation: kotlinx.coroutines.CancellableContinuation<Boolean>,
    ) {
        secondary = continuation
        // The flag starts false and is flipped once, by whichever of onResult or onDismiss runs
        // first.
        primary = AtomicReference(false)
    }

    /**
     * Removes the entry keyed by the completion source held in primary. The task argument is not
     * inspected, so a failed task and a successful one are handled alike.
     */
    override fun onComplete(task: Task<Any?>) {
        // secondary is the map of pending sources that the completed one leaves.
        (secondary as MutableMap<*, *>).remove(primary as TaskCompletionSource<*>)
    }

    override fun onResult(
        success: Boolean,
    ) {
        // getAndSet returns the previous value, so only the first caller sees false. For example,
        // after onResult(true) a later onDismiss finds true and skips dispatchError.
        if (!(primary as AtomicReference<Boolean>).getAndSet(true)) {
            val continuation = secondary as kotlinx.coroutines.CancellableContinuation<Boolean>
            // isActive is false once the continuation was cancelled or already resumed, and then
            // no result is delivered.
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(success))
            }
        }
    }

    override fun getWorkTags(spec: String): ArrayList<String> {
        // A pooled one-argument query. The spec id binds at index 1 because SQLite bind indexes
        // are 1-based. DISTINCT makes a tag stored twice for one spec appear once.
        val initiates = androidx.room.RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        initiates.bindString(1, spec)
        (primary as WorkDatabase_Impl).assertNotSuspendingTransaction()
        // Room's assertNotSuspendingTransaction throws if this blocking query is made from inside
        // a suspending transaction's coroutine context.
        val invert = (primary as WorkDatabase_Impl).query(initiates)
        try {
            // The list is presized to the cursor row count. An unknown spec id yields an empty
            // list, never null.
            val poster = ArrayList<String>(invert.count)
            while (invert.moveToNext()) {
                poster.add(invert.getString(0))
            }
            return poster
        } finally {
            // The finally block closes the cursor and returns the query to Room's pool even when
            // reading a row throws.
            invert.close()
            initiates.release()
        }
    }

    override fun getWorkNames(spec: String): ArrayList<String> {
        // Same query pattern as getWorkTags but without DISTINCT, so duplicate names are returned
        // as stored.
        val initiates = androidx.room.RoomSQLiteQuery.acquire("SELECT name FROM workname WHERE work_spec_id=?", 1)
        initiates.bindString(1, spec)
        (primary as WorkDatabase_Impl).assertNotSuspendingTransaction()
        val invert = (primary as WorkDatabase_Impl).query(initiates)
        try {
            val poster = ArrayList<String>(invert.count)
            while (invert.moveToNext()) {
                poster.add(invert.getString(0))
            }
            return poster
        } finally {
            invert.close()
            initiates.release()
        }
    }

    override fun onClosed() {
        // Secondary must be the DialogController, and primary the DialogListener that is dismissed
        // at the end. The activity updates only run while the controller still has a listener and
        // is showing.
        val controller = secondary as DialogController
        val listener = controller.listener
        if (listener != null && controller.isShowing) {
            StringDecoder.decode("RTlBMw8-bz5cPkY-Bz56TVFpLEEzdCh2E3QtPlBxQGUHeTFsXUQwdANMEXNNZSplQiAwZTZyJHMSRDZFAGQ=", "OHup1QKY")
            DebugLogger.log()
            val activity: MainActivity = listener.activity
            activity.dialogShowing = false
            activity.dialogClosed = true
            activity.needRefresh = true
            val flag = RuntimeFlags.current
            if (activity.drawer.isOpen()) {
                activity.drawer.close()
            }
            // With tabs ready, the bus message is sent only when currentTab is a valid fragment
            // index and that fragment is visible, while pendingRefresh is set either way. Without
            // tabs, a message is sent at once, decoded with a different key.
            if (activity.tabsReady) {
                if (activity.currentTab >= 0) {
                    val fragments: ArrayList<Fragment>? = activity.fragments
                    if (fragments != null) {
                        val size = fragments.size
                        val index = activity.currentTab
                        // The size check keeps the index in range. The cast throws if the fragment
                        // at that position is not a DocumentListFragment.
                        if (size > index && (fragments[index] as DocumentListFragment).isVisible) {
                            MessageBus.getInstance().broadcast(StringDecoder.decode("KWVLbQxzQ2knbjNyKmY6ZSdo", "3KgfTRMd"))
                        }
                    }
                }
                activity.pendingRefresh = true
            } else {
                MessageBus.getInstance().broadcast(StringDecoder.decode("KWVLbQxzQ2knbjNyKmY6ZSdo", "JyD8rOIn"))
            }
        }
        // The dismiss runs whether or not the listener branch above ran.
        controller.dismiss(primary as MainActivity.DialogListener, false)
    }

    /**
     * Needs a kind-3 instance. setTransactionSuccessful is reached only if insert returns
     * normally, so a throwing insert is rolled back by endTransaction.
     */
    override fun insertWorkSpec(workManager: RunningWorks) {
        (primary as WorkDatabase_Impl).assertNotSuspendingTransaction()
        (primary as WorkDatabase_Impl).beginTransaction()
        try {
            (secondary as WorkEntityInsertAdapter).insert(workManager)
            (primary as WorkDatabase_Impl).setTransactionSuccessful()
        } finally {
            (primary as WorkDatabase_Impl).endTransaction()
        }
    }

    override fun onPaidEvent(adValue: AdValue) {
        val ad = secondary as app.ads.rewarded.ScanRunnable
        // When the ad has no response info, an empty response id is reported instead.
        val responseId = if (ad.interstitialAd.getResponseInfo() != null) ad.interstitialAd.getResponseInfo().a() else ""
        com.obrobex.admob.PaidEventReporter.report(primary as Context, adValue, ad.placementId, responseId, "AdmobInterstitial", ad.commonConfig)
    }

    override fun get(): Any? {
        // Builds a new SessionDatastoreImpl on every call. The context comes from the provider in
        // secondary and the coroutine context from primary's instance.
        return SessionDatastoreImpl((secondary as ProviderAlias<*>).get() as Context, (primary as InstanceProvider<*>).instance as kotlin.coroutines.CoroutineContext)
    }

    /**
     * Same transaction pattern as insertWorkSpec, but it needs an instance built with any kind
     * other than 3.
     */
    override fun insertWorkProgress(workProgress: WorkName) {
        (primary as WorkDatabase_Impl).assertNotSuspendingTransaction()
        (primary as WorkDatabase_Impl).beginTransaction()
        try {
            (secondary as WorkNameInsertAdapter).insert(workProgress)
            (primary as WorkDatabase_Impl).setTransactionSuccessful()
        } finally {
            (primary as WorkDatabase_Impl).endTransaction()
        }
    }

    override fun onDismiss(message: String) {
        // Uses the same once-only guard as onResult, so a dismiss arriving after a result is
        // ignored, and the reverse.
        if (!(primary as AtomicReference<Boolean>).getAndSet(true)) {
            dispatchError(secondary as kotlinx.coroutines.CancellableContinuation<Boolean>, message, 1002)
        }
    }
}
