package word.office.docxviewer.document.docx.reader.ui

import analytics.Tracker
import android.os.Build
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.WindowManager
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import cutout.CutoutHelper
import strings.StringDecoder
import app.dispatch.BaseDocumentActivity
import app.util.StatusBarUtils
import app.viewer.util.KeyboardHelper
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.util.extension.setSystemUiFlags

class HomeScreenPermissionGuideActivity : BaseDocumentActivity() {
    private var statusBarSpace: Space? = null

    override fun getLayoutResId(): Int = 2131623972


    override fun initData() {
    }

    override fun initViews() {
        val window = window

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val layoutParams = window.attributes
            CutoutHelper.applyCutoutMode(layoutParams)
            window.attributes = layoutParams
        }

        // Fullscreen, hidden navigation and stable layout flags
        window.setSystemUiFlags(1286)

        // Status bar and navigation bar types
        val types = intArrayOf(1, 2)

        val controller = WindowInsetsControllerCompat(window, window.decorView)

        // Immersive sticky flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // API 30
            window.setSystemUiFlags(4096)
        }

        val controller2 = WindowInsetsControllerCompat(window, window.decorView)
        controller2.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Clear translucent navigation on older APIs
        if (types.contains(2) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }

        for (type in types) {
            controller.hide(type)
        }

        statusBarSpace = findViewById(R.id.spaceStatusBar)

        findViewById<AppCompatTextView>(R.id.toolbarAction)?.let {
            KeyboardHelper.setClickAction(it) { finish() }
        }

        findViewById<TextView>(R.id.tvHint)?.let { tvHint ->
            val action = getString(2131952605)
            val hint = getString(2131951692, action)
            val builder = com.google.android.play.core.assetpacks.l0_2.x(
                hint,
                ForegroundColorSpan(ContextCompat.getColor(this, 2131099813)),
                TextAppearanceSpan(this, 1)
            )
            tvHint.text = builder
        }
    }

    override fun initListeners() {
        Tracker.logEvent(
            this,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        // Handle status bar space
        statusBarSpace?.let {
            val lp = it.layoutParams ?: throw NullPointerException(
                StringDecoder.decode("", "")
            )
            lp.height = com.google.android.play.core.assetpacks.l0_2.w(this)
            it.layoutParams = lp
        }
    }

    override fun onBackPressed() {
        Tracker.logEvent(
            this,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtils.initWindow(window)
        super.onCreate(savedInstanceState)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
