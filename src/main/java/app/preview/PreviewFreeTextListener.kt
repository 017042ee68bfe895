package app.preview

import app.preview.listener.FreeTextListener
import lib.android.pdfeditor.viewer.PDFPreviewActivity

/** The PDF viewer's listener of free-text edits: the viewer that shows the edit panel. */
class PreviewFreeTextListener(@JvmField val activity: PDFPreviewActivity) : FreeTextListener
