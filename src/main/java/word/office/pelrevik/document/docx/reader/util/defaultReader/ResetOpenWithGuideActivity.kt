package word.office.pelrevik.document.docx.reader.util.defaultReader

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Space
import android.widget.TextView
import analytics.Tracker
import app.base.BaseActivity
import debug.DebugLogger
import strings.StringDecoder
import app.device.DeviceMatcher
import logging.LogUtil
import app.settings.DialogActionClickListener
import app.util.StatusBarUtils
import androidx.activity.OnBackPressedCallback
import com.google.android.play.core.assetpacks.l0_2
import word.office.pelrevik.document.docx.reader.R

class ResetOpenWithGuideActivity : BaseActivity() {
    private var startTime: Long = 0
    private var spacer: Space? = null

    /**
     * 用来判断「来源的开关」
     */
    private var source: String? = ""
    private var finishRequested = false
    override fun initViews() {
        spacer = findViewById(R.id.spacer)
    }

    override fun getLayoutResId(): Int {
        return 2131623965
    }

    override fun initData() {}
    override fun initListeners() {
        val title: Int
        val sub: Int
        if (!TextUtils.isEmpty(source)) {
            when (source?.hashCode()) {
                -759499589 -> if (source == StringDecoder.decode(
                        "",
                        ""
                    )
                ) {
                    title = 2131951748
                    sub = 2131951749
                } else {
                    finish()
                    title = 2131951748
                    sub = 2131951749
                }

                106680966 -> if (source == StringDecoder.decode("", "")) {
                    title = 2131951750
                    sub = 2131951751
                } else {
                    finish()
                    title = 2131951748
                    sub = 2131951749
                }

                1864941562 -> if (source == StringDecoder.decode(
                        "",
                        ""
                    )
                ) {
                    title = 2131951752
                    sub = 2131951753
                } else {
                    finish()
                    title = 2131951748
                    sub = 2131951749
                }

                else -> {
                    finish()
                    title = 2131951748
                    sub = 2131951749
                }
            }
        } else {
            finish()
            title = 2131951748
            sub = 2131951749
        }
        val colorSpan = ForegroundColorSpan(
            getColor(R.color.font_selected)
        )
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = l0_2.x(getString(title), colorSpan)
        val tvSubText = findViewById<TextView>(R.id.tvSubText)
        tvSubText.text = l0_2.x(getString(sub), colorSpan)
        findViewById<View>(R.id.btnAction).setOnClickListener(
            DialogActionClickListener(this, 8)
        )
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Tracker.logEvent(
                        this@ResetOpenWithGuideActivity,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode(
                            "",
                            ""
                        )
                    )
                    finish()
                }
            })
        if (spacer != null) {
            val params = spacer!!.layoutParams
                ?: throw NullPointerException(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            params.height = l0_2.w(this)
            spacer!!.layoutParams = params
        }
    }

    override fun finish() {
        finishRequested = true
        super.finish()
        overridePendingTransition(0, 0)
        StringDecoder.decode(
            "",
            ""
        )
        DebugLogger.log()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        source = getIntent().getStringExtra(
            StringDecoder.decode(
                "",
                ""
            )
        )
        if (TextUtils.isEmpty(source)) {
            if (DeviceMatcher.isMakerOne()) {
                source = StringDecoder.decode("", "")
            } else if (DeviceMatcher.isMakerTwo()) {
                source = StringDecoder.decode("", "")
            } else if (DeviceMatcher.isSpecialDevice()) {
                source = StringDecoder.decode("", "")
            }
        }
        super.onCreate(savedInstanceState)
        StatusBarUtils.setupStatusBar(this)
        startTime = SystemClock.elapsedRealtime()
        LogUtil.info(
            "HGEvOW4-Cj4aZQNlDk85ZSlXJ3QfRx9pJ2V3Yx5pJWkReX8-Zz4KZC12GWMfVDBwIj0=",
            "C6jSPyaC",
            "SSApYSpoV28sZT0=",
            "Qlw0qZDw"
        )
        Tracker.logEvent(
            this,
            StringDecoder.decode("", ""),
            StringDecoder.decode(
                "",
                ""
            )
        )
    }

    public override fun onPause() {
        super.onPause()
        //如果返回键被按下主动finish，就不要再弹出重复界面了
        if (finishRequested) {
            return
        }
        if (SystemClock.elapsedRealtime() - startTime < 2000) {
            startTime = 0L
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
            try {
                startActivity(Intent(this, ResetOpenWithGuideActivity::class.java))
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        } else {
            StringDecoder.decode(
                "",
                ""
            )
            DebugLogger.log()
        }
    }

    /** 外部打开界面的  */
    object OpenGuideLauncher {
        @JvmStatic
        fun start(source: String?, context: Activity?) {
            try {
                val intent = Intent(context!!, ResetOpenWithGuideActivity::class.java)
                intent.putExtra(
                    StringDecoder.decode("", ""),
                    source
                )
                context.startActivity(intent)
                context.overridePendingTransition(0, 0)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
