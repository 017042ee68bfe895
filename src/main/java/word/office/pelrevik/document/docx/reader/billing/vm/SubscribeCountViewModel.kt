package word.office.pelrevik.document.docx.reader.billing.vm

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.config.DebugConfig
import app.startup.SubscribeDefaults
import strings.StringDecoder
import debug.DebugLogger
import prefs.PreferenceReader
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.random.Random
import word.office.docxviewer.document.docx.reader.billing.ui.SubscriptionDarkActivity

/**
 * 智能订阅计数 ViewModel
 *
 * 核心：
 * - 仅在 App 处于前台（ON_START ~ ON_STOP）时累计时长与计时随机 tick
 * - 离开 App 仅停止累计与 tick
 */
class SubscribeCountViewModel(application: Application) : AndroidViewModel(application) {

    // ── 持久化 ──
    internal val store = CountPreferences(application)

    // ── 计时器：仅前台累计 ──
    internal var accumulatedMillis = 0L
    internal var startElapsed = 0L
    internal var running = false
    internal var tickJob: Job? = null

    // ── 上限判定值 ──
    private val limitMillis: Long = try {
        AppConfig.getInstance(application).let { appCfg ->
            if (appCfg.openDebug) {
                val dbg = DebugConfig.getInstance(application)
                val mins =
                    if (dbg.subscribeCountStayLimitMin > 0) dbg.subscribeCountStayLimitMin
                    else 6
                mins * 60L * 1000L
            } else {
                6 * 60L * 1000L
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        6 * 60L * 1000L
    }

    // ── 输出 ──
    internal val countFlow = MutableStateFlow(0)
    val count: StateFlow<Int> = countFlow.asStateFlow()
    internal var lastDate = ""

    // ── 配置 ──
    internal val config: SubscribeDefaults = try {
        AppConfig.getInstance(application).let { appCfg ->
            if (appCfg.openDebug) {
                val dbg = DebugConfig.getInstance(application)
                val debugCfg = try {
                    SubscribeDefaults(
                        initMin = dbg.subscribeCountInitMin,
                        initMax = dbg.subscribeCountInitMax,
                        intervalMin = dbg.subscribeCountIntervalMin,
                        intervalMax = dbg.subscribeCountIntervalMax,
                        stepMin = dbg.subscribeCountStepMin,
                        stepMax = dbg.subscribeCountStepMax,
                        dailyLimit = dbg.subscribeCountDailyLimit
                    ).takeIf { it.isValid() }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }

                val resolved = debugCfg ?: SubscribeDefaults.DEFAULT
                if (debugCfg == null) {
                    val tag = StringDecoder.decode("", "")
                    StringDecoder.decode(
                        "",
                        ""
                    )
                    DebugLogger.log(tag)
                } else {
                    val tag = StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    resolved.toString()
                    DebugLogger.log(tag)
                }
                resolved
            } else {
                val json = PreferenceReader.getString(
                    StringDecoder.decode("", ""),
                    ""
                )
                val remoteTag = StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                DebugLogger.log(remoteTag)

                val parsed = SubscribeDefaults.parse(json)
                if (parsed == null) {
                    val tag = StringDecoder.decode("", "")
                    StringDecoder.decode(
                        "",
                        ""
                    )
                    DebugLogger.log(tag)
                    SubscribeDefaults.DEFAULT
                } else {
                    val tag = StringDecoder.decode("", "")
                    StringDecoder.decode("", "")
                    parsed.toString()
                    DebugLogger.log(tag)
                    parsed
                }
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        val tag = StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        e.toString()
        StringDecoder.decode("", "")
        DebugLogger.log(tag)
        SubscribeDefaults.DEFAULT
    }

    init {
        val savedCount = store.prefs.getInt(CountPreferences.KEY_COUNT, 0)
        val savedDate = store.prefs.getString(CountPreferences.KEY_DATE, "") ?: ""

        countFlow.value = savedCount
        lastDate = savedDate

        val tag = StringDecoder.decode("", "")
        config.toString()
        DebugLogger.log(tag)
    }


    /** 将生命周期观察者挂载到 Activity 的 lifecycle。 */
    fun observeLifecycle(activity: SubscriptionDarkActivity) {
        activity.lifecycle.addObserver(SubscribeCountLifecycleObserver(this))
    }

    // ── 核心判断 ──
    private data class TickState(
        val expired: Boolean,
        val elapsedMillis: Long,
        val timeReached: Boolean,
        val countReached: Boolean
    )

    private fun computeState(): TickState {
        val elapsed = if (running) {
            accumulatedMillis + (SystemClock.elapsedRealtime() - startElapsed)
        } else {
            accumulatedMillis
        }
        val timeReached = elapsed >= limitMillis
        val countReached = countFlow.value >= config.dailyLimit
        val expired = timeReached || countReached
        return TickState(
            expired = expired,
            elapsedMillis = elapsed,
            timeReached = timeReached,
            countReached = countReached
        )
    }

    // ── 调度 ──
    internal fun scheduleNextTick() {
        tickJob?.cancel()
        if (!running) return

        val expired = computeState().expired
        val intervalSec = if (expired) config.intervalMax else randomInRange(config.intervalMin, config.intervalMax)
        tickJob = viewModelScope.launch {
            try {
                delay(intervalSec * 1000L)
                tick()
            } catch (e: Throwable) {
                // 取消或 tick 出错时本轮调度结束
            }
        }
    }

    private fun tick() {
        if (!running) return

        val state = computeState()
        val delta = if (state.expired) {
            config.stepMin
        } else {
            randomInRange(config.stepMin, config.stepMax)
        }

        countFlow.value += delta


        val stopReason = when {
            state.timeReached && state.countReached -> StringDecoder.decode("", "")
            state.timeReached -> StringDecoder.decode("", "")
            state.countReached -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }

        val count = config.dailyLimit

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        DebugLogger.log(LOG_TAG)

        scheduleNextTick()
    }


    override fun onCleared() {
        if (running) {
            accumulatedMillis += SystemClock.elapsedRealtime() - startElapsed
            running = false
        }
        tickJob?.cancel()
        tickJob = null
        store.save(countFlow.value, lastDate)
    }

    // ── 工具 ──
    companion object {
        internal val LOG_TAG = StringDecoder.decode("", "")
        internal val DATE_PATTERN = StringDecoder.decode("", "")


        internal fun randomInRange(min: Int, max: Int): Int {
            if (max <= min) return min
            return if (max == Int.MAX_VALUE) {
                Random.nextInt(min, max)
            } else {
                Random.nextInt(min, max + 1)
            }
        }

    }
}
