package app.ads4

import app.base.BaseActivity
import strings.StringDecoder
import dialog.FullscreenDialog
import ad.AdConfig2

/**
 * QuickCloseResetListener
 *
 * 全屏广告关闭回调: 重置 QuickCloseManager 的状态并保存配置。
 */
internal class QuickCloseResetListener(
    private val context: BaseActivity,
) : FullscreenDialog.OnDismissListener {

    override fun onDismiss(adDismiss: Boolean) {
        if (adDismiss) {
            QuickCloseManager.log(StringDecoder.decode("", ""))
        } else {
            QuickCloseManager.needsReset = false
            QuickCloseManager.log(StringDecoder.decode("", ""))
        }
        QuickCloseManager.callback?.showMessage(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            true,
        )
        QuickCloseManager.log(adDismiss.toString())
        QuickCloseManager.loadedTime = 0L
        @Suppress("UNUSED_EXPRESSION")
        System.currentTimeMillis()
        AdConfig2.getInstance(context)
        AdConfig2.getInstance(context).saveToPrefs(context)
    }
}
