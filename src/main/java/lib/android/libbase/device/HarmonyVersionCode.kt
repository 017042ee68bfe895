/*
 * Each version code carries a string value; only NOT_HARMONY is declared here.
 */
package lib.android.libbase.device

/** The HarmonyOS platform version of the device; NOT_HARMONY where the system names none. */
enum class HarmonyVersionCode(val value: String) {
    NOT_HARMONY("")
}
