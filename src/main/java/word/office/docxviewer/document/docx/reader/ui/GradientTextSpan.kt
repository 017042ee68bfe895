package word.office.docxviewer.document.docx.reader.ui

import android.graphics.LinearGradient
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class GradientTextSpan(shader: LinearGradient) : CharacterStyle(), UpdateAppearance {
    private val shader: LinearGradient

    override fun updateDrawState(paint: TextPaint?) {
        paint?.shader = shader
    }

    init {
        this.shader = shader
    }
}
