/*
 * Calls the resumePurchase overload with null as its argument.
 */
package word.office.pelrevik.document.docx.reader.billing.ui

suspend fun FreeTrailTipsActivity.resumePurchase() {
    resumePurchase(null)
}
