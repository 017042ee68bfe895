/*
 * Pre-flight check run before a font download. It reports NO_NETWORK unless some network is
 * connected, then ROM_NOT_ENOUGH unless enough storage is free. A failed check sets the font's
 * error state and invokes the callback through dispatchDownloadError. The false return tells the
 * caller to stop.
 */
package lib.android.libbase.font

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import lib.android.libbase.utils.StorageUtils

/**
 * 检查网络与内部存储
 * @param baseFont 字体
 */
internal fun checkNetworkAndStorage(context: Context, baseFont: BaseFont, callback: FontDownloadCallback): Boolean {
    val myContext = context.applicationContext ?: context
    var isOnLine = false
    try {
        // Any exception while querying networks is swallowed, which leaves isOnLine false so the
        // check ends as NO_NETWORK.
        val mConnectivityManager = myContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (mConnectivityManager != null) {
            val allNetworks: Array<Network>? = mConnectivityManager.allNetworks
            if (allNetworks != null) {
                for (network in allNetworks) {
                    val networkInfo = mConnectivityManager.getNetworkInfo(network)
                    if (networkInfo != null && networkInfo.isConnected) {
                        isOnLine = true
                        break
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    if (!isOnLine) {
        dispatchDownloadError(baseFont, FontDownloadErrorType.NO_NETWORK, callback)
        return false
    }

    // 可用空间不超过 101 时视为存储不足
    if (StorageUtils.getAvailableStorageMb() <= 101) {
        dispatchDownloadError(baseFont, FontDownloadErrorType.ROM_NOT_ENOUGH, callback)
        return false
    }

    return true
}
