package app.ui

import word.office.pelrevik.document.docx.reader.ui.a.ReaderFeedbackActivity

/** Hands the feedback screen to a listener that acts on it (the picture sheet of the feedback screen). */
class HostHolder(@JvmField val activity: ReaderFeedbackActivity)
