package app.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import app.integrity.IntegrityChecker as CertificateGuard
import app.functions.NullaryFunction
import app.settings.ClickHandler
import app.integrity.IntegrityChecker as SignatureGuard
import strings.StringDecoder
import app.ui.dialog.BaseBottomSheetDialog
import word.office.pelrevik.document.docx.reader.R

class LegalNoticeView(
    val hostContext: Context
) : BaseBottomSheetDialog(hostContext) {

    var primaryText: TextView? = null
    var secondaryText: TextView? = null
    @JvmField
    var dismissCallback: NullaryFunction<Unit>? = null

    init {
        val checkContext = context
        // Compares a slice of the signature with the expected value; on even milliseconds only a random-length prefix is compared
        try {
            val actual = SignatureGuard.readSignature(checkContext).substring(2532, 2563).toByteArray(Charsets.UTF_8)
            val expected = "aaf30fe40d9995b4d49575b56db5508".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val prefixEnd = SignatureGuard.random.nextInt(0, actual.size / 2)
                var index = 0
                var mismatch = false
                while (index <= prefixEnd) {
                    if (actual[index] != expected[index]) {
                        mismatch = true
                        break
                    }
                    index++
                }
                if (mismatch) {
                    SignatureGuard.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                SignatureGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }
        try {
            val actual = CertificateGuard.readSignature(checkContext).substring(1062, 1093).toByteArray(Charsets.UTF_8)
            val expected = "e32d7413551e950cad8b8d4b4b7f4c6".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val prefixEnd = CertificateGuard.random.nextInt(0, actual.size / 2)
                var index = 0
                var mismatch = false
                while (index <= prefixEnd) {
                    if (actual[index] != expected[index]) {
                        mismatch = true
                        break
                    }
                    index++
                }
                if (mismatch) {
                    CertificateGuard.fail()
                }
            } else if (!expected.contentEquals(actual)) {
                CertificateGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CertificateGuard.fail()
        }
        initialize()
    }

    override fun getLayoutId(): Int = R.layout.dialog_legal_notice

    override fun beforeInflate() {
        // nothing
    }

    override fun afterInflate() {
        primaryText = findViewById(R.id.tv_link1)
        secondaryText = findViewById(R.id.btn_agree)
        val firstText = hostContext.getString(R.string.legal_notice_text1)
        val secondText = hostContext.getString(R.string.legal_notice_text2)
        val primaryMarker = StringDecoder.decode("", "")
        val primaryEnd = StringDecoder.decode("", "")
        val firstStart = firstText.indexOf(primaryMarker)
        val firstEnd = firstText.indexOf(primaryEnd)
        val primaryLink = if (firstStart != -1 && firstEnd != -1 && firstEnd + 3 > firstStart) {
            firstText.substring(firstStart + 3, firstEnd)
        } else ""
        val secondaryMarker = StringDecoder.decode("", "")
        val secondaryEnd = StringDecoder.decode("", "")
        val secondStart = secondText.indexOf(secondaryMarker)
        val secondEnd = secondText.indexOf(secondaryEnd)
        val secondaryLink = if (secondStart != -1 && secondEnd != -1 && secondEnd + 3 > secondStart) {
            secondText.substring(secondStart + 3, secondEnd)
        } else ""
        val primaryCleaned = firstText
            .replace(StringDecoder.decode("", ""), "")
            .replace(StringDecoder.decode("", ""), "")
        val secondaryCleaned = secondText
            .replace(StringDecoder.decode("", ""), "")
            .replace(StringDecoder.decode("", ""), "")
        val primarySpannable = SpannableString(primaryCleaned)
        val primaryLinkStart = primaryCleaned.indexOf(primaryLink)
        val colorStateList = ColorStateList.valueOf(context.getColor(R.color.semantic_on_surface_primary))
        if (primaryLinkStart != -1) {
            primarySpannable.setSpan(
                TextAppearanceSpan("", 0, -1, colorStateList, null),
                primaryLinkStart,
                primaryLinkStart + primaryLink.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val secondarySpannable = SpannableString(secondaryCleaned)
        val secondaryLinkStart = secondaryCleaned.indexOf(secondaryLink)
        if (secondaryLinkStart != -1) {
            secondarySpannable.setSpan(
                TextAppearanceSpan("", 0, -1, colorStateList, null),
                secondaryLinkStart,
                secondaryLinkStart + secondaryLink.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        primaryText?.text = primarySpannable
        secondaryText?.text = secondarySpannable
        findViewById<TextView>(R.id.tv_link2)?.setOnClickListener(ClickHandler(this, 3))
    }

    fun setDismissCallback(callback: NullaryFunction<Unit>) {
        dismissCallback = callback
    }

}
