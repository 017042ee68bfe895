package app.preview.listener

/** Hears the PDF viewer's free-text edits. */
interface FreeTextListener
