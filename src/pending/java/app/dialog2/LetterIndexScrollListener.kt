/*
 * Keeps the letter index bar in step with the font list as it scrolls. Only a LinearLayoutManager
 * is handled. The first visible position is looked up in the adapter's current list. An entry of
 * type FONTS supplies its font's first character; anything else gives "A". Scroll updates are
 * ignored while the user is touching the index bar, so they do not fight a letter the user is
 * dragging to.
 */
package app.dialog2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.EditMoreSheetBinding
import lib.android.wps.viewer.dialog.WpsEditMoreSheetView
import lib.android.wps.viewer.font.TextEditorListType

/**
 * Keeps the letter index in sync with the first visible font entry
 */
class LetterIndexScrollListener(val sheetView:WpsEditMoreSheetView):RecyclerView.OnScrollListener()
{
    override fun onScrolled(recyclerView:RecyclerView, dx:Int, dy:Int)
    {
        super.onScrolled(recyclerView, dx, dy)
        
        val layoutManager = recyclerView.layoutManager ?: return
        if(layoutManager is LinearLayoutManager)
        {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            
            val adapter = sheetView.fontAdapter ?: return
            val scrollViewModel = (sheetView.binding as EditMoreSheetBinding)
            // While the user is touching the bar, the bar itself drives the list, so the selection
            // is left alone.
            if(scrollViewModel.letterIndexBar.isTouching)
            {
                return
            }
            
            val dataList = adapter.currentList
            // On an empty list the first visible position is RecyclerView.NO_POSITION (-1).
            // getOrNull then yields null, and the bar shows "A".
            val item = dataList.getOrNull(firstVisibleItem)
            var string:String? = "A"
            if(item != null)
            {
                val contentType = item.type
                if(contentType == TextEditorListType.FONTS)
                {
                    val nameFirstChar = item.fontItem?.info?.firstChar
                    string = nameFirstChar
                }
            }
            
            // A FONTS entry with no first character also falls back to "A".
            scrollViewModel.letterIndexBar.setSelectedLetter(string ?: "A")
        }
    }
    
}
