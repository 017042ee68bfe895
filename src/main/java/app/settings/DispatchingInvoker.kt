package app.settings

import android.os.Build
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads3.AdLifecycleTracker
import word.office.pelrevik.document.docx.reader.ReaderApplication
import databinding.ImgSelectBinding
import app.dialog.DocxActionDialog
import app.dispatch.ActionRunnable
import app.dispatch.BaseDocumentActivity
import app.functions.NullaryFunction
import app.ui2.ProgressDialog
import app.storage.StoragePermissions
import strings.StringDecoder
import info.AppInfo
import com.airbnb.lottie.LottieAnimationView
import word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import java.util.concurrent.Executors

class DispatchingInvoker(val target: Any, val actionId: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        return when (actionId) {
            0 -> {
                run {
                    val dialog = target as ProgressDialog
                    dialog.dismiss()
                    Unit
                }
            }

            1 -> {
                run {
                    val sdkInt = Build.VERSION.SDK_INT
                    val activity = target as BaseDocumentActivity
                    if (sdkInt >= 30) {
                        activity.awaitingPermission = true
                        AdLifecycleTracker.skipNextStart()
                        StoragePermissions.openAllFilesAccessSettings(activity.packageName, activity)
                        var executor = activity.executor
                        if (executor != null) {
                            executor.shutdownNow()
                            activity.executor = null
                        }
                        executor = Executors.newSingleThreadExecutor()
                        activity.executor = executor
                        executor.execute(ActionRunnable(0, activity, executor))
                    }
                    null
                }
            }

            2 -> {
                run {
                    val callback = target as DocxActionDialog.FragmentInnerCallback
                    callback.owner.shown = true
                    null
                }
            }

            3 -> {
                run {
                    val appContext = ReaderApplication.getAppContext()
                    appContext.getSharedPreferences("pdf_sp_data", 0)
                }
            }

            4 -> {
                run {
                    // Binds the inflated layout; on a missing child the id in i names it in the exception.
                    val inflate = LayoutInflater.from(target as ImgSelectActivity).inflate(2131623975, null, false)
                    var i = 2131427661
                    val textView = AppInfo.findChildView(2131427661, inflate) as AppCompatTextView?
                    if (textView != null) {
                        i = 2131428023
                        val recyclerView = AppInfo.findChildView(2131428023, inflate) as RecyclerView?
                        if (recyclerView != null) {
                            i = 2131428024
                            val constraintLayout = AppInfo.findChildView(2131428024, inflate) as ConstraintLayout?
                            if (constraintLayout != null) {
                                i = 2131428070
                                val rv = AppInfo.findChildView(2131428070, inflate) as RecyclerView?
                                if (rv != null) {
                                    i = 2131428071
                                    val flow = AppInfo.findChildView(2131428071, inflate) as AppCompatTextView?
                                    if (flow != null) {
                                        i = 2131428192
                                        val appCompatImageView = AppInfo.findChildView(2131428192, inflate) as AppCompatImageView?
                                        if (appCompatImageView != null) {
                                            i = 2131428179
                                            if ((AppInfo.findChildView(2131428179, inflate) as AppCompatImageView?) != null) {
                                                i = 2131428180
                                                if ((AppInfo.findChildView(2131428180, inflate) as AppCompatImageView?) != null) {
                                                    i = 2131428483
                                                    val screen = AppInfo.findChildView(2131428483, inflate) as LottieAnimationView?
                                                    if (screen != null) {
                                                        i = 2131428590
                                                        val container = AppInfo.findChildView(2131428590, inflate) as LinearLayout?
                                                        if (container != null) {
                                                            i = 2131428606
                                                            val adChoicesView = AppInfo.findChildView(2131428606, inflate) as AppCompatImageView?
                                                            if (adChoicesView != null) {
                                                                i = 2131428730
                                                                val constraintLayout1 = AppInfo.findChildView(2131428730, inflate) as ConstraintLayout?
                                                                if (constraintLayout1 != null) {
                                                                    i = 2131428740
                                                                    val container1 = AppInfo.findChildView(2131428740, inflate) as AppCompatTextView?
                                                                    if (container1 != null) {
                                                                        val root = (inflate as ConstraintLayout)
                                                                        i = 2131429093
                                                                        val toolbar = AppInfo.findChildView(2131429093, inflate) as ConstraintLayout?
                                                                        if (toolbar != null) {
                                                                            i = 2131429100
                                                                            val bottomView = AppInfo.findChildView(2131429100, inflate)
                                                                            if (bottomView != null) {
                                                                                i = 2131429101
                                                                                val externalView = AppInfo.findChildView(2131429101, inflate)
                                                                                if (externalView != null) {
                                                                                    i = 2131429140
                                                                                    if ((AppInfo.findChildView(2131429140, inflate) as TextView?) != null) {
                                                                                        i = 2131429367
                                                                                        if ((AppInfo.findChildView(2131429367, inflate) as ConstraintLayout?) != null) {
                                                                                            i = 2131429386
                                                                                            val panelContent = AppInfo.findChildView(2131429386, inflate)
                                                                                            if (panelContent != null) {
                                                                                                i = 2131429389
                                                                                                val panelTitle = AppInfo.findChildView(2131429389, inflate)
                                                                                                if (panelTitle != null) {
                                                                                                    return ImgSelectBinding(root, textView, recyclerView, constraintLayout, rv, flow, appCompatImageView, screen, container, adChoicesView, constraintLayout1, container1, toolbar, bottomView, externalView, panelContent, panelTitle)
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    val resourceName = inflate.getResources().getResourceName(i)
                    throw NullPointerException(StringDecoder.decode("", "") + resourceName)
                }
            }

            else -> {
                run {
                    val activity = target as WPSViewerActivity
                    activity.exitRequested = true
                    try {
                        val fileOpener = activity.fileOpener
                        if (fileOpener != null) {
                            fileOpener.release()
                            activity.fileOpener = null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        activity.busy = false
                        activity.finish()
                    }
                    null
                }
            }
        }
    }
}
