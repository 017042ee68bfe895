package word.office.pelrevik.document.docx.reader.billing.ui

/**
 * Suspending wrapper that calls straight through to internalStartPurchase.
 */
suspend fun FreeTrailTipsActivity.startPurchaseInternal() {
    internalStartPurchase()
}
