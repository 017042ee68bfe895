package app.ui.dispatch

import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.billing.ToggleListener
import app.executor2.TaskExecutor
import app.crash.NativeComponent
import app.crash.NativeComponentProxy
import debug.DebugLogger
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import logging.LogUtil
import strings.StringDecoder
import app.util.AndroidVersion
import app.window.WindowPermissions
import com.google.firebase.inject.Provider
import pelrevik.callback.ViewerHost
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import java.util.Objects
import lib.android.wps.viewer.BaseViewerActivity
import word.office.pelrevik.document.docx.reader.UpgradeBaseActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity
import app.base.BaseActivity

// type selects which target a shared callback works on
class MultiCallbackHandler(val target: Any?, val type: Int) : BreadcrumbSource, ViewerHost.Callback<Any>, OnApplyWindowInsetsListener, ToggleListener, ActivityResultCallback<Any?> {
    override fun registerBreadcrumbHandler(task: BreadcrumbHandler?) {
        // Held until app.ui.dispatch.CrashController, the class that FadeTarget names, is in the build
        // (src/pending: it waits on the cycle of merged dispatch classes):
        // val t = target as CrashController
        // synchronized(t) {
        //     if (t.reporter is DisabledEventSource) {
        //         t.pendingItems.add(task)
        //     }
        //     t.reporter.registerBreadcrumbHandler(task)
        // }
    }

    override fun onChanged(isVisible: Boolean) {
        val t = target as UpgradeBaseActivity.UpgradeCallback
        LogUtil.info("DHBecgRkZQ==", "UZwYKDYh", "SC1sLTZuYXAvchFkH1cgbiNvOUMbbxllGy1YLWst", "6uFvXsna")
        t.outer.onUpgradeStateChanged()
    }

    override fun onActivityResult(result: Any?) {
        when(type) {
            4 -> {
                val permissions = result as Map<*, *>
                val activity = target as BaseActivity
                for (entry in permissions) {
                    val isGranted = entry.value as Boolean
                    if (!isGranted) {
                        var hasPermission = WindowPermissions.hasPermission("android.permission.READ_EXTERNAL_STORAGE", activity)
                        if (!AndroidVersion.isScopedStorage()) {
                            hasPermission = hasPermission || WindowPermissions.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", activity)
                        }
                        if (hasPermission) activity.onThemeChanged(false) else activity.onThemeChanged(true)
                        return
                    }
                }
                activity.onSettingChanged(activity.pendingRequestId)
            }
            else -> {
            val uri = result as Uri?
            val viewer = target as PDFViewerActivity
            StringDecoder.decode("", "")
            Objects.toString(uri)
            DebugLogger.print()
            if (uri == null) return
            // Held until app.dispatch.ActionRunnable is in the build (src/pending: the cycle of merged dispatch classes):
            // TaskExecutor.getInstance().execute(ActionRunnable(11, viewer, uri))
        }
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        if (Build.VERSION.SDK_INT >= 30) {
            val insets = windowInsets.getInsetsIgnoringVisibility(7)
            val viewer = target as BaseViewerActivity
            if (viewer.hasWindowFocus()) {
                val insetHeight = insets.top
                if (insetHeight != 0) {
                    val topBar = viewer.topBarView
                    if (topBar == null || topBar.height != insetHeight) {
                        val tb = viewer.topBarView
                        if (tb != null) {
                            val params = tb.layoutParams
                            params.height = insetHeight
                            tb.layoutParams = params
                        }
                    }
                    val bottomBar = viewer.bottomView
                    if (bottomBar == null || bottomBar.height != insetHeight) {
                        val bb = viewer.bottomView
                        if (bb != null) {
                            val params = bb.layoutParams
                            params.height = insetHeight
                            bb.layoutParams = params
                        }
                    }
                }
            }
        }
        return windowInsets
    }

    override fun onAttached(provider: Provider<Any>?) {
        val frag = target as NativeComponentProxy
        val isLoggable = Log.isLoggable("FirebaseCrashlytics", 3)
        val bridge = provider!!.get() as NativeComponent
        frag.component.set(bridge)
    }
}
