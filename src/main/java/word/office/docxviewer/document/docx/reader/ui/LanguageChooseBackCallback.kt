package word.office.docxviewer.document.docx.reader.ui

import word.office.pelrevik.document.docx.reader.ui.LanguageChooseActivity
import lib.android.libbase.utils.OneSecondNoArgClickListener

class LanguageChooseBackCallback(activity: LanguageChooseActivity) : OneSecondNoArgClickListener() {
    private val activity: LanguageChooseActivity

    override fun onOneSecondClick() {
        activity.handleBack()
    }

    init {
        this.activity = activity
    }
}
