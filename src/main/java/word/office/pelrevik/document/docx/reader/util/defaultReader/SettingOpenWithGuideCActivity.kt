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
import app.settings.ActionClickListener4
import app.util.StatusBarUtils
import androidx.activity.OnBackPressedCallback
import com.google.android.play.core.assetpacks.l0_2
import word.office.pelrevik.document.docx.reader.R

class SettingOpenWithGuideCActivity : BaseActivity() {
    private var spacer: Space? = null
    override fun initViews() {
        spacer = findViewById(R.id.spacer)
    }

    override fun getLayoutResId(): Int {
        return 2131623969
    }

    override fun initData() {}
    override fun initListeners() {
        findViewById<View>(R.id.btnAction).setOnClickListener(
            ActionClickListener4(
                this,
                5
            )
        )
        val colorSpan = ForegroundColorSpan(
            getColor(R.color.font_selected)
        )
        // The title view is not present in every layout variant
        val tvTitle = findViewById<TextView>(R.id.tv_setting_title)
        if (tvTitle != null) {
            tvTitle.text = l0_2.x(
                getString(2131952384, getString(2131951821)),
                colorSpan
            )
        }
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Tracker.logEvent(
                        this@SettingOpenWithGuideCActivity,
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

    companion object {
        const val DEFAULT_MODE = 0
    }
}
