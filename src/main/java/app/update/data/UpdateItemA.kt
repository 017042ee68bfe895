/*
 * One planA entry pairing an integer id with its content text.
 */
package app.update.data

data class UpdateItemA(
    val id: Int = 0,
    val content: String = ""
)
