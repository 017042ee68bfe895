/*
 * Wraps the Language table parsed from the JSON "planB" object.
 */
package app.update.data

data class PlanB(
    val lan: Language? = null
)
