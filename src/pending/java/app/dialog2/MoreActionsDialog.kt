/*
 * Shows a bottom sheet with a cancel row and a share row. afterInflate binds both rows, adds press
 * effects and rounded backgrounds, and sets throttled click handlers. Cancel only dismisses. Share
 * dismisses and, when setViewer has supplied a holder, takes the viewer activity from it. It then
 * starts a save if free storage covers the file plus a tenth; otherwise it shows a toast.
 */
package app.dialog2

import ads.callbacks.CallbackAdapter
import android.view.View
import android.widget.TextView
import app.ui.dialog.BaseBottomSheetDialog
import lib.android.libbase.utils.StorageUtils
import lib.android.libbase.utils.ThrottledClickListener
import lib.android.libbase.utils.ToastUtils
import lib.android.wps.viewer.BaseViewerActivity
import ui.PressEffectUtils
import java.io.File
import word.office.pelrevik.document.docx.reader.R

class MoreActionsDialog(activity:BaseViewerActivity):BaseBottomSheetDialog(activity)
{
    var cancelView:TextView?=null
    var shareView:TextView?=null
    var viewerHolder: CallbackAdapter?=null
    
    init
    {
        initialize()
    }
    
    override fun getLayoutId():Int
    {
        return R.layout.dialog
    }
    
    override fun beforeInflate() = Unit
    override fun afterInflate()
    {
        cancelView = findViewById(R.id.tv_cancel)
        shareView = findViewById(R.id.tv_print)
        //添加下压态
        PressEffectUtils.addPressEffect(cancelView)
        // Radius and margin come from dimension resources. The last argument converts 1 dp to
        // pixels with rounding, for example density 2.75 gives 3.25, truncated to 3.
        PressEffectUtils.setRoundedBackground(cancelView, context.resources.getDimensionPixelSize(R.dimen.common_selectable_item_radius), context.resources.getDimensionPixelSize(R.dimen.common_selectable_item_margin), (1.0f * context.resources.displayMetrics.density + 0.5).toInt())
        PressEffectUtils.addPressEffect(shareView)
        PressEffectUtils.setRoundedBackground(shareView, context.resources.getDimensionPixelSize(R.dimen.common_selectable_item_radius), context.resources.getDimensionPixelSize(R.dimen.common_selectable_item_margin), (1.0f * context.resources.displayMetrics.density + 0.5).toInt())
        cancelView?.setOnClickListener(object:ThrottledClickListener(){
            override fun onThrottledClick(v:View) = dismiss()
        })
        
        shareView?.setOnClickListener(object:ThrottledClickListener(){
            override fun onThrottledClick(v:View)
            {
                dismiss()
                // With no holder set, clicking share only dismisses the sheet.
                viewerHolder?.let{
                    // The cast throws if the holder's target is not a BaseViewerActivity.
                    val activity = it.target as BaseViewerActivity
                    
                    if(activity.storageUtils == null)
                    {
                        activity.storageUtils = StorageUtils()
                    }
                    
                    var leftSpace = StorageUtils.getAvailableStorageBytes()
                    val file = File(activity.filePath)
                    // The file needs 110% of its size in free space: a 100 MB file needs at least
                    // 110 MB free. If the file does not exist, the check is skipped and the save
                    // starts.
                    if(file.exists() && leftSpace < (file.length() * 1.1).toLong())
                    {
                        val string = activity.getString(R.string.storage_insufficient_tip)
                        ToastUtils.showToastAtOffset(R.layout.toast_rounded, activity.getToastOffset(), activity, string)
                    } else
                    {
                        activity.startSave(activity.saveRequest)
                    }
                }
            }
        })
    }
    
    fun setViewer(binding: CallbackAdapter?)
    {
        this.viewerHolder = binding
    }
}
