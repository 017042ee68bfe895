/*
 * Holds the title and content items parsed from the JSON "planA" object.
 */
package app.update.data

data class PlanA(
    val title: String = "",
    val list: ArrayList<UpdateItemA>? = null
)
