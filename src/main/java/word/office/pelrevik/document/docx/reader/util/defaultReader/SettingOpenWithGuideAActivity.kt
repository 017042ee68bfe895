package word.office.pelrevik.document.docx.reader.util.defaultReader

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Space
import android.widget.TextView
import analytics.Tracker
import app.base.BaseActivity
import strings.StringDecoder
import app.settings.ClickHandler
import app.util.StatusBarUtils
import androidx.activity.OnBackPressedCallback
import com.google.android.play.core.assetpacks.l0_2
import word.office.pelrevik.document.docx.reader.R

class SettingOpenWithGuideAActivity : BaseActivity() {
    private var spacer: Space? = null
    override fun initViews() {
        spacer = findViewById(R.id.spacer)
    }

    override fun getLayoutResId(): Int {
        return 2131623967
    }

    override fun initData() {}
    override fun initListeners() {
        val colorSpan = ForegroundColorSpan(
            getColor(R.color.font_selected)
        )
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = l0_2.x(getString(2131952382), colorSpan)
        val tvSubText = findViewById<TextView>(R.id.tvSubText)
        tvSubText.text =
            l0_2.x(
                getString(2131952383, getString(2131951821)),
                colorSpan
            )
        findViewById<View>(R.id.btnAction).setOnClickListener(
            ClickHandler(
                this,
                9
            )
        )
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Tracker.logEvent(
                        this@SettingOpenWithGuideAActivity,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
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
        super.finish()
        overridePendingTransition(0, 0)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        StatusBarUtils.setupStatusBar(this)
        Tracker.logEvent(
            this,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }
}
