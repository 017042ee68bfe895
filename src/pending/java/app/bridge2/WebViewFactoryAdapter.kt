package app.bridge2

import android.util.Log
import android.webkit.WebView
import androidx.work.impl.WorkDatabase
import app.boundary.BoundaryProxy
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
import com.google.android.gms.measurement.internal.zzgl
import com.google.android.gms.measurement.internal.zzgt
import com.google.android.gms.measurement.internal.zzib
import com.google.android.gms.measurement.internal.zzjr
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

class WebViewFactoryAdapter : WebViewProviderFactory, CustomEventNativeListener, zzgl {

    val delegate: Any

    constructor(measurement: zzib, recordDatabase: zzjr) {
        this.delegate = measurement
    }

    constructor(delegate: Any) {
        this.delegate = delegate
    }

    constructor(workDatabase: WorkDatabase) {
        this.delegate = workDatabase
    }

    override fun getSupportedFeatures2(): Array<String?>? {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    fun runInTransaction(i: Int): Int {
        val transaction = androidx.work.impl.utils.f_2(this, i)
        val result = (delegate as WorkDatabase).l(transaction)
        return (result as Number).toInt()
    }

    val isDebugLoggable: Boolean
        get() {
            val logger: zzgt = (delegate as zzib).f
            zzib.k(logger)
            return Log.isLoggable(logger.s(), 3)
        }

    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface? {
        return BoundaryProxy.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        )
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryProxy.castTo(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics
        )
    }
}
