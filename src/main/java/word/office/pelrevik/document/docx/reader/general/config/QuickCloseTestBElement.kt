/*
 * An enum of three full-screen ad kinds, where each constant carries in value the lowercase text
 * that callers use for it.
 */
package word.office.pelrevik.document.docx.reader.general.config

/** The kinds of full-screen ad whose quick closes the app counts, each with the name it logs under. */
enum class QuickCloseTestBElement(val value: String) {
    NATIVE_OPEN_AD("native_open_ad"),
    NATIVE_INTERSTITIAL("native_interstitial"),
    INTERSTITIAL("interstitial"),
}
