/*
 * Root of the parsed update description: name, plan string, and both plans.
 */
package app.update.data

data class UpdateInfo(
    val name: String = "",
    val plan: String = "",
    val planA: PlanA? = null,
    val planB: PlanB? = null
)
