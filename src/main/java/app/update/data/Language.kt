/*
 * Holds per-key string lists parsed from the "lan" object in planB.
 */
package app.update.data

data class Language(
    val lan: HashMap<String, ArrayList<String>>? = null
)
