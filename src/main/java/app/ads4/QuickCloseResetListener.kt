package app.ads4

import app.base.BaseActivity
import strings.StringDecoder
import dialog.FullscreenDialog
import ad.AdConfig2
import app.ads4.QuickCloseManager as FullscreenAdManager

/**
 * QuickCloseResetListener
 *
 * 全屏广告关闭回调: 重置 FullscreenAdManager 的状态并保存配置。
 */
internal class QuickCloseResetListener(
    private val context: BaseActivity,
) : FullscreenDialog.OnDismissListener {

    override fun onDismiss(adDismiss: Boolean) {
        if (adDismiss) {
            FullscreenAdManager.log(StringDecoder.decode("", ""))
        } else {
            FullscreenAdManager.needsReset = false
            FullscreenAdManager.log(StringDecoder.decode("", ""))
        }
        FullscreenAdManager.callback?.showMessage(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            true,
        )
        FullscreenAdManager.log(adDismiss.toString())
        FullscreenAdManager.loadedTime = 0L
        @Suppress("UNUSED_EXPRESSION")
        System.currentTimeMillis()
        AdConfig2.getInstance(context)
        AdConfig2.getInstance(context).saveToPrefs(context)
    }
}
