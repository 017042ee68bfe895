/*
 * Consumes every back-key event, both press and release, so the dialog stays open; all other keys
 * pass through.
 */
package app.dialog2

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(val dialog:LoadingDialog):DialogInterface.OnKeyListener
{
    override fun onKey(dialog:DialogInterface?, keyCode:Int, event:KeyEvent?):Boolean
    {
        // 处理返回键按下事件
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // 阻止返回键默认行为
            return true
        }
        return false
    }
    
}
