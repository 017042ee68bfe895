package app.listener2

import android.view.KeyEvent
import android.view.View
import app.listeners.TextToolsListener
import events.EventLogger
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import lib.android.pdfeditor.viewer.myview.AddTextChangeColorBottomSheetView
import lib.android.pdfeditor.viewer.widget.FloatView
import lib.android.text.editor.PDFEditTextToolsView
import lib.android.wps.viewer.BaseViewerActivity
import prefs.ToolbarIconPrefs

class ToolbarClickListener(
    val target: KeyEvent.Callback,
    val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.actionType) {
            0 -> {
                (target as AddTextChangeColorBottomSheetView).updateSelection(13, true, true)
                return
            }
            1 -> {
                val floatView = target as FloatView
                if (floatView.expanded) {
                    floatView.collapse()
                    return
                }
                val listener = floatView.listener
                if (listener != null) {
                    listener.onClose()
                    return
                }
                return
            }
            2 -> {
                val toolsView = target as PDFEditTextToolsView
                val delegate = toolsView.delegate
                if (delegate != null) {
                    val tools = delegate as TextToolsListener
                    val baseViewerActivity = tools.activity
                    baseViewerActivity.trackEvent(126, "font")
                    baseViewerActivity.trackEvent(131, "toolbar")
                    baseViewerActivity.currentToolbar = "toolbar"
                    if (baseViewerActivity.textToolsView == null) {
                        baseViewerActivity.createTextToolsView()
                    }
                    val textToolsView = baseViewerActivity.textToolsView
                    if (textToolsView != null) {
                        baseViewerActivity.prepareTextToolsView()
                        textToolsView.setVisibility(View.VISIBLE)
                    }
                    baseViewerActivity.showToolTitle(
                        2,
                        baseViewerActivity.getResources().getString(2131951951)
                    )
                    baseViewerActivity.editToolMode = 0
                    if (baseViewerActivity.isTextEditing) {
                        val editorView = baseViewerActivity.editorView
                        if (editorView != null) {
                            baseViewerActivity.closeKeyboard()
                        }
                    }
                    baseViewerActivity.updateBottomContainer()
                    baseViewerActivity.updateToolsState()
                    return
                }
                return
            }
            else -> {
                val activity = target as BaseViewerActivity
                val newFavorite = !activity.isFavorite()
                val fileType = activity.documentType
                val typeIndex = fileType.ordinal
                val iconPrefs = ToolbarIconPrefs.load(activity)
                if (typeIndex != 0) {
                    if (typeIndex != 1) {
                        if (typeIndex != 2) {
                            if (typeIndex != 4) {
                                iconPrefs.wordEnabled = newFavorite
                                EventLogger.putFlag(
                                    EventLogger.getInstance(iconPrefs.id),
                                    "pb_icword",
                                    newFavorite
                                )
                            } else {
                                iconPrefs.txtEnabled = newFavorite
                                EventLogger.putFlag(
                                    EventLogger.getInstance(iconPrefs.id),
                                    "pb_ictxt",
                                    newFavorite
                                )
                            }
                        } else {
                            iconPrefs.excelEnabled = newFavorite
                            EventLogger.putFlag(
                                EventLogger.getInstance(iconPrefs.id),
                                "pb_icex",
                                newFavorite
                            )
                        }
                    } else {
                        iconPrefs.pptEnabled = newFavorite
                        EventLogger.putFlag(
                            EventLogger.getInstance(iconPrefs.id),
                            "pb_icppt",
                            newFavorite
                        )
                    }
                } else {
                    iconPrefs.pdfEnabled = newFavorite
                    EventLogger.putFlag(
                        EventLogger.getInstance(iconPrefs.id),
                        "pb_icpdf",
                        newFavorite
                    )
                }
                if (activity.isFavorite()) {
                    val starIv = activity.starIv
                    if (starIv != null) {
                        starIv.setImageResource(2131231384)
                    }
                } else {
                    val starIv = activity.starIv
                    if (starIv != null) {
                        starIv.setImageResource(2131231385)
                    }
                }
                activity.refreshIcons()
                if (activity.isFavorite()) {
                    activity.showTip(
                        2131231385, activity.getString(
                            2131952016, activity.getString(2131952356)
                        )
                    )
                    return
                }
                activity.showTip(
                    2131231384, activity.getString(
                        2131952016, activity.getString(2131952355)
                    )
                )
                return
            }
        }
    }
}
