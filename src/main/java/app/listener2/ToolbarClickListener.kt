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
                val colors = AddTextChangeColorBottomSheetView.colorIdToColor
                (target as AddTextChangeColorBottomSheetView).updateSelection(13, true, true)
                return
            }
            1 -> {
                val view = target as FloatView
                if (view.expanded) {
                    view.collapse()
                    return
                }
                val listener = view.listener
                if (listener != null) {
                    listener.onClose()
                    return
                }
                return
            }
            2 -> {
                val view = target as PDFEditTextToolsView
                val delegate = view.delegate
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
                        val pDFEditorView = baseViewerActivity.editorView
                        if (pDFEditorView != null) {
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
                val isFavorite2 = !activity.isFavorite()
                val fileType = activity.documentType
                val i = fileType.ordinal
                val load = ToolbarIconPrefs.load(activity)
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 4) {
                                load.wordEnabled = isFavorite2
                                EventLogger.putFlag(
                                    EventLogger.getInstance(load.id),
                                    "pb_icword",
                                    isFavorite2
                                )
                            } else {
                                load.txtEnabled = isFavorite2
                                EventLogger.putFlag(
                                    EventLogger.getInstance(load.id),
                                    "pb_ictxt",
                                    isFavorite2
                                )
                            }
                        } else {
                            load.excelEnabled = isFavorite2
                            EventLogger.putFlag(
                                EventLogger.getInstance(load.id),
                                "pb_icex",
                                isFavorite2
                            )
                        }
                    } else {
                        load.pptEnabled = isFavorite2
                        EventLogger.putFlag(
                            EventLogger.getInstance(load.id),
                            "pb_icppt",
                            isFavorite2
                        )
                    }
                } else {
                    load.pdfEnabled = isFavorite2
                    EventLogger.putFlag(
                        EventLogger.getInstance(load.id),
                        "pb_icpdf",
                        isFavorite2
                    )
                }
                if (activity.isFavorite()) {
                    val starIv = activity.starIv
                    if (starIv != null) {
                        starIv.setImageResource(2131231384)
                    }
                } else {
                    val starIv2 = activity.starIv
                    if (starIv2 != null) {
                        starIv2.setImageResource(2131231385)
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
