package app.dialog

import android.view.View
import android.widget.TextView
import app.base.BaseActivity
import debug.DebugLogger
import strings.StringDecoder
import app.integrity.IntegrityChecker as TamperGuard
import app.ui.dialog.BaseBottomSheetDialog
import app.verify.Verifier
import com.google.android.play.core.assetpacks.l0_2
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

class FileInfoDialog2(
    activity: BaseActivity,
    val fileInfo: DocxFileInfo
) : BaseBottomSheetDialog(activity) {

    lateinit var nameView: TextView
    lateinit var pathView: TextView
    lateinit var sizeView: TextView
    lateinit var modifiedView: TextView
    lateinit var recentLabelView: TextView
    lateinit var recentDateView: TextView
    lateinit var closeButton: TextView

    init {
        initialize()
    }

    override fun getLayoutId(): Int = R.layout.dialog_file_info

    override fun beforeInflate() {
        // nothing
    }

    override fun afterInflate() {
        if (context != null) {
            val checkContext = context
            // Compares a slice of the signature with the expected value; on even milliseconds only a random-length prefix is compared
            try {
                val actual = TamperGuard.readSignature(checkContext).substring(243, 274).toByteArray(Charsets.UTF_8)
                val expected = "b476f6f676c6520496e632e3110300e".toByteArray(Charsets.UTF_8)
                if (System.currentTimeMillis() % 2 == 0L) {
                    val prefixEnd = TamperGuard.random.nextInt(0, actual.size / 2)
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
                        TamperGuard.fail()
                    }
                } else if (!expected.contentEquals(actual)) {
                    TamperGuard.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                TamperGuard.fail()
            }
            Verifier.verify(checkContext)
        }
        findViewById<View>(R.id.iv_close)!!.setOnClickListener { cancel() }
        nameView = findViewById(R.id.tv_name)!!
        pathView = findViewById(R.id.tv_path)!!
        sizeView = findViewById(R.id.tv_size)!!
        modifiedView = findViewById(R.id.tv_modify)!!
        recentLabelView = findViewById(R.id.tv_recent_label)!!
        recentDateView = findViewById(R.id.tv_recent)!!
        closeButton = findViewById(R.id.btn_close)!!
        nameView.text = fileInfo.fileName
        pathView.text = fileInfo.filePath
        val sizeText = android.text.format.Formatter.formatFileSize(context, fileInfo.fileSize)
        StringDecoder.decode("", "")
        DebugLogger.log()
        sizeView.text = sizeText
        modifiedView.text = l0_2.u(context, fileInfo.modifyDate)
        val recentData = fileInfo.recentData
        if (recentData != 0L) {
            recentLabelView.visibility = View.VISIBLE
            recentDateView.visibility = View.VISIBLE
            recentDateView.text = l0_2.u(context, recentData)
        } else {
            recentLabelView.visibility = View.GONE
            recentDateView.visibility = View.GONE
        }
        closeButton.setOnClickListener { cancel() }
    }
}
