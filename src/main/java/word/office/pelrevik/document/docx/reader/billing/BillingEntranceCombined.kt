/*
 * Returns true only when the subscription is initialized, no consent dialog shows, and the rating
 * dialog is visible.
 */
package word.office.pelrevik.document.docx.reader.billing

internal fun combineEntranceFlags(
    subscriptionInitialized: Boolean,
    showConsentDialog: Boolean,
    ratingDialogVisible: Boolean
): Boolean {
    return subscriptionInitialized && !showConsentDialog && ratingDialogVisible
}
