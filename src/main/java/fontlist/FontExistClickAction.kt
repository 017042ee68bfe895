/*
 * Click handler for preview rows that applies the font only when it is already present; in any
 * other state the click does nothing.
 */
package fontlist

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import lib.android.libbase.font.BaseFont
import lib.android.libbase.font.FontState

class FontExistClickAction(val holder: RecyclerView.ViewHolder, val font: BaseFont) : (View) -> Unit {
    override fun invoke(view: View){
        if (font.state == FontState.EXIST) {
            holder as FontPreviewViewHolder
            holder.onFontItemClick.invoke()
            holder.viewModel.applyFont(font, false)
        }
    }


}
