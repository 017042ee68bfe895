package androidx.appcompat.libconvert.helper

import android.app.Activity
import android.text.TextUtils
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackState
import analytics.EventTracker
import analytics.Tracker
import app.listener.Listener
import strings.StringDecoder
import kotlin.jvm.internal.Ref
import word.office.pelrevik.document.docx.reader.ReaderApplication

class AssetPackStateListener(val currentPackName: Ref.ObjectRef<String?>, startTimeMs: Ref.LongRef?, val source: NativeSoLoaderHelper.DownloadSource?, val activity: Activity, val assetPackManager: AssetPackManager) : Listener {
    override fun onUpdate(state: Any?) {
        val assetPackState = state as AssetPackState

        if (TextUtils.equals(currentPackName.element, assetPackState.name())) {

            val status = assetPackState.status()
            when (status) {

                0 -> {
                    NativeSoLoaderHelper.progress.setValue(0)
                    NativeSoLoaderHelper.downloading.set(false)
                }

                2 -> {

                    NativeSoLoaderHelper.downloading.set(true)
                }

                5 -> {
                    val errorCode = assetPackState.errorCode()

                    NativeSoLoaderHelper.progress.setValue(NativeSoLoaderHelper.STATE_START)
                    var errorType = "others"
                    when (errorCode) {
                        -10 -> errorType = "space"
                        -6 -> errorType = "net"
                        else -> {}

                    }
                    val helper = NativeSoLoaderHelper.instance
                    if (helper != null) {

                        helper.onError(errorType)
                    }
                    NativeSoLoaderHelper.downloading.set(false)
                }

                6 -> {
                    NativeSoLoaderHelper.progress.setValue(NativeSoLoaderHelper.STATE_START)

                    val h = NativeSoLoaderHelper.instance
                    if (h != null) {
                        h.outer.pending = false
                    }
                    NativeSoLoaderHelper.downloading.set(false)
                }

                7 -> {

                    NativeSoLoaderHelper.progress.setValue(0)
                    NativeSoLoaderHelper.downloading.set(false)
                }

                8 -> {

                    NativeSoLoaderHelper.progress.setValue(0)
                    NativeSoLoaderHelper.downloading.set(false)
                }

                9 -> {
                    NativeSoLoaderHelper.progress.setValue(NativeSoLoaderHelper.STATE_DONE)
                    assetPackManager.showConfirmationDialog(activity)
                    NativeSoLoaderHelper.downloading.set(false)
                }

                4 -> {
                    val endTime = System.currentTimeMillis()

                    val h = NativeSoLoaderHelper.instance
                    if (h != null) {
                        if (source != null) {
                            if (h.outer.pending) {

                                h.outer.pending = false
                                val d = EventTracker.contextLazy
                               EventTracker.logEvent(StringDecoder.decode("", ""))
                            }
                            when (source) {
                                NativeSoLoaderHelper.DownloadSource.FromMore -> Tracker.logRateEvent(
                                    ReaderApplication.context(),
                                    StringDecoder.decode("", "")
                                )

                                NativeSoLoaderHelper.DownloadSource.FromPreview -> Tracker.logRateEvent(
                                    ReaderApplication.context(),
                                    StringDecoder.decode("", "")
                                )

                                else -> Tracker.logRateEvent(
                                    ReaderApplication.context(),
                                    StringDecoder.decode("", "")
                                )
                            }
                        }
                    }
                    NativeSoLoaderHelper.Installer.install(activity)
                }
            }
        }
    }
}
