package word.office.pelrevik.document.docx.reader.util.shortcut

import analytics.Tracker
import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import clicks.setOnSingleClickListener
import com.google.android.play.core.assetpacks.l0_2
import app.ui.dialog.BaseBottomSheetDialog
import app.integrity.IntegrityChecker as SignatureVerifier
import app.integrity.IntegrityChecker as SignatureCheck
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.R
import java.util.Arrays

class ShortcutRationaleDialog(context: Context) : BaseBottomSheetDialog(context) {
    var titleView: TextView? = null
    var illustrationView: ImageView? = null
    var callback: RationaleDialogCallback? = null
    var allowClicked = false

    init {
        // Signing certificate checks; on odd milliseconds the whole value is compared, else a random prefix
        try {
            val signature = SignatureCheck.readSignature(context).substring(307, 338)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "00e06035504031307416e64726f6964".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = SignatureCheck.random.nextInt(0, actual.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > last) {
                        result = 0x8000000
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
        try {
            val signature = SignatureVerifier.readSignature(context).substring(1994, 2025)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "d3d0b4af99683dbd71eeb9bf33bd89b".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var i = 0
                var result = 0
                while (true) {
                    if (i > last) {
                        result = 0x8000000
                        break
                    }
                    if (actual[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }
        initialize()
    }

    override fun dismiss() {
        if (!allowClicked) {
            Tracker.logEvent(
                context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
        }

        super.dismiss()
        callback = null
    }

    override fun getLayoutId(): Int = R.layout.dialog_shortcut_rationale

    override fun beforeInflate() {
        allowClicked = false
        setCanceledOnTouchOutside(false)
    }

    override fun afterInflate() {
        Tracker.logEvent(
            context,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )

        titleView = findViewById(R.id.tv_title)
        illustrationView = findViewById(R.id.iv_illustration)

        findViewById<RelativeLayout>(R.id.rl_allow)?.setOnSingleClickListener(AllowClickListener(this))

        illustrationView?.setOnSingleClickListener { dismiss() }

        titleView?.text = l0_2.x(
            context.getString(R.string.want_rationale),
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)),
            TextAppearanceSpan(context, Typeface.BOLD),
        )
    }
}
