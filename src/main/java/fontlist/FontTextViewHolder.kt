/*
 * Shows a font's name either as a name image or as text drawn in the font itself. Binding first
 * swaps the font's info for the catalog entry with the same fontName, and stores it on the font so
 * later binds see the catalog data.
 */
package fontlist

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import databinding.FontTextBinding

import java.io.File

import lib.android.libbase.font.BaseFont
import lib.android.libbase.font.FontState
import lib.android.libbase.font.S3FontInfo

class FontTextViewHolder(val binding: FontTextBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindFont(font: BaseFont) {
        font.pending = false
        var info = font.info
        // Linear search where the first match wins; with no match, info stays the font's own.
        // TextUtils.equals also counts two nulls as equal.
        for (item in S3FontInfo.FontCatalog.getFonts()) {
            if (TextUtils.equals(info.fontName, item.fontName)) {
                info = item
                break
            }
        }
        font.info = info
        // A zero resource id means there is no name image, so the name is drawn as text.
        if (info.displayNameImgRes != 0) {
            binding.name.visibility = View.GONE
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(font.info.displayNameImgRes)
        } else {
            binding.name.visibility = View.VISIBLE
            binding.icon.visibility = View.GONE
            if (font.state == FontState.EXIST){
                // dirPath is opened as the font file itself; if the file is missing or Typeface
                // fails to load it, the typeface is left unchanged.
                val fontFile = File(font.dirPath)
                if (fontFile.exists()) {
                    try {
                        val typeface = Typeface.createFromFile(fontFile)
                        binding.name.typeface = typeface
                    } catch (e: Exception) {
                    }
                }
            }else{
                val typeface = ResourcesCompat.getFont(binding.root.context, 2131296261)
                binding.name.typeface = typeface

            }
            // For example, an empty fontUrl with fontName "Foo" shows "Foo"; any other combination
            // shows the displayNameRes string.
            binding.name.text = if (font.info.fontUrl.isEmpty() && font.info.fontName.isNotEmpty()) {
                font.info.fontName
            } else {
                binding.name.context.getString(font.info.displayNameRes)
            }
        }
    }


}
