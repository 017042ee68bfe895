package app.dialog

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import app.settings.ContextClickListener
import app.settings.DispatchClickListener
import app.ui.dialog.BaseBottomSheetDialog
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.R

class PromptDialog(
    context: Context,
    val cancelable: Boolean,
    val canceledOnTouchOutside: Boolean,
    @JvmField val onConfirm: () -> Unit
) : BaseBottomSheetDialog(context) {
    
    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        initialize()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canceledOnTouchOutside)
    }
    
    override fun getLayoutId(): Int = R.layout.dialog_air_print_exit
    
    override fun beforeInflate() {}
    
    override fun afterInflate() {
        val tvSkip = findViewById<AppCompatTextView>(R.id.tv_keep)
        if (tvSkip != null) {
            tvSkip.setOnClickListener(ContextClickListener(this, 3))
        }
        
        val tvStartConversion = findViewById<AppCompatTextView>(R.id.tv_start_conversion)
        if (tvStartConversion != null) {
            tvStartConversion.setOnClickListener(DispatchClickListener(this, 1))
        }
    }
}
