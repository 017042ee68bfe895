package word.office.pelrevik.document.docx.reader.ui.viewer.wps

import ads.AdPlacement
import ads.AdNameFilter
import ads.AdFilter
import adholders.AdHolder
import ads.AdFactory
import app.log.AnalyticsLogger
import com.google.ads.ADRequestList
import app.logs.AdConfig2
import app.ads4.AdController
import app.dialog.SubscribeFinishDialog
import app.ads4.LoadTask
import app.viewmodel.AdError2
import lib.android.libbase.utils.ActivityUtils
import logging.AnalyticsLogger as EventLogger
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.billing.BillingConfigImpl
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.RewardAdManager

class WpsRewardCallback (val activity: WpsRewardActivity) : SubscribeFinishDialog.DialogActionListener {

    override fun onClose() {
        val adManager: WpsAdManager = WpsAdManager.getInstance()
        adManager.callback = null
        adManager.mainHandler.removeCallbacksAndMessages(null as Any?)
    }

    override fun onPrimary() {
        // 主按钮点击 - 处理不同订阅类型
        if (BillingConfigImpl.hasTrial3Days() && !BillingConfigImpl.isEntranceEnabled()) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            activity.startPurchase(SubscriptionType.YEAR_TRIAL_3D)
        } else if (BillingConfigImpl.hasTrial14Days()) {
            StringDecoder.decode("", "")
            StringDecoder.decode(
                "",
                ""
            )
            activity.startPurchase(SubscriptionType.YEAR_TRIAL_14D)
        } else {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            activity.startPurchase(SubscriptionType.YEAR)
        }
    }

    override fun onSecondary() {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        
        // 获取 WpsAdManager 实例
        val adManager: WpsAdManager = WpsAdManager.getInstance()
        
        // 创建结果处理对象
        val resultHandler = RewardResultHandler(activity)
        
        // 设置回调
        adManager.callback = resultHandler
        
        // 检查是否已准备好广告
        if (adManager.isAdReady(activity)) {
        // 广告已准备好,直接发放奖励
            adManager.mainHandler.removeCallbacksAndMessages(null as Any?)
            resultHandler.showResult(0)
            return
        }
        
        // 检查 RewardAdManager 的广告是否已准备好
        val rewardAdManager = RewardAdManager.getInstance()
        if (rewardAdManager.isAdReady(activity)) {
            // 广告已准备好,直接发放奖励
            adManager.mainHandler.removeCallbacksAndMessages(null as Any?)
            resultHandler.showResult(1)
            return
        }
        
        // 检查广告是否正在加载或已加载但未准备好
        if (adManager.adHolder != null) {
            // 检查是否超过了广告加载超时时间
            if (adManager.startTime == 0L ||
                System.currentTimeMillis() - adManager.startTime <= AdConfig2.getRewardVideoAdRequestExpiredTime(activity)
            ) {
                // 正在加载中,显示加载提示并等待核心广告
                StringDecoder.decode("", "")
                resultHandler.dismissLoadingDialog()
                adManager.loadAd(activity)
                return
            }
            // 已超时,释放当前广告并重新加载
            StringDecoder.decode("", "")
            adManager.releaseAd(activity)
            // 继续执行后续加载逻辑
        }
        
        resultHandler.dismissLoadingDialog()
        
        // 创建广告列表回调
        val adListCallback: ADRequestList = ADRequestList(
            DocxListAdapter(adManager, activity, resultHandler)
        )
        
        // 加载广告
        adManager.loadAd(activity)
        // 创建广告配置并加入广告列表
        adListCallback.addAll(AdFactory.createAds(activity, AnalyticsLogger.getActivityStateJson(activity), AdFilter(AdFactory.primaryAdId),
            AdNameFilter(AdFactory.secondaryAdId, 1),
            AdNameFilter(AdFactory.tertiaryAdId, 1),
            AdNameFilter(AdFactory.quaternaryAdId, 1),
            AdNameFilter(AdFactory.interstitialId, 1),
            AdPlacement(AdFactory.nativeAdId, AdFactory.nativeAdAltId),
            AdPlacement(AdFactory.bannerId, AdFactory.bannerAltId)))
        
        // 记录开始时间并创建新的 ADHolder
        adManager.startTime = System.currentTimeMillis()
        adManager.adHolder = AdHolder()
        
        try {
            // 开始加载广告
            EventLogger.log(StringDecoder.decode("", ""))
            adManager.adHolder!!.loadAds(activity, adListCallback, true)
        } catch (e: Exception) {
            e.printStackTrace()
            StringDecoder.decode("", "")
            e.message
            adManager.onLoadError(
                activity,
                AdError2(e.message, 1)
            )
        }
    }
    
    /**
     * 奖励结果处理内部类
     */
    class RewardResultHandler 
    /**
     * 构造函数
     *
     * @param activity WpsRewardActivity 实例
     */
    (val activity: WpsRewardActivity) {
        /**
         * 显示奖励结果
         *
         * @param type 奖励类型
         */
        fun showResult(type: Int) {
            StringDecoder.decode(
                "",
                ""
            )
            StringDecoder.decode("", "")
            activity.afterAdDismissed(type)
        }
        
        /**
         * 同 handleRewardResult
         */
        fun handleRewardAgain() {
            handleRewardResult()
        }
        
        /**
         * 处理奖励结果
         */
        fun handleRewardResult() {
            // 检查各种广告是否准备好,并发放相应的奖励
            val rewardAdManager = RewardAdManager.getInstance()
            
            if (rewardAdManager.isAdReady(activity)) {
                // RewardAdManager 的广告已准备好
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                activity.afterAdDismissed(1)
            } else if (LoadTask.getInstance().isAdReady(activity)) {
                // 其他广告类型奖励
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                activity.afterAdDismissed(0)
            } else {
                // 没有可用广告
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                if (activity.rewardDialog != null && activity.rewardDialog!!.isShowing) {
                    activity.rewardDialog?.setLoading(false, true)
                }
            }
        }
        
        /**
         * 关闭加载对话框
         */
        fun dismissLoadingDialog() {
            StringDecoder.decode(
                "",
                ""
            )
            StringDecoder.decode("", "")
            if (ActivityUtils.isActivityAlive(activity) &&
                activity.rewardDialog != null && activity.rewardDialog!!.isShowing
            ) {
                activity.rewardDialog?.setLoading(true, false)
            }
        }
    }
}
