/*
 * Maps an update status code to one of two update plans, and the two checks are exact complements,
 * so every status picks exactly one plan.
 */
package plan

/**
 * Which plan the update prompt shows for an update status (the store's availability code:
 * 2 is an update available to install in the app).
 */
object PlanRules {
    /**
     * Any other status, such as 1 or 3, makes allowsPlanA false and requiresPlanB true.
     */
    const val UPDATE_AVAILABLE = 2

    /** Plan A installs in the app, so it needs an update that the store offers. */
    @JvmStatic
    fun allowsPlanA(status: Int): Boolean = status == UPDATE_AVAILABLE

    /** With no update to install in the app, plan B (the manual download) is the one left. */
    @JvmStatic
    fun requiresPlanB(status: Int): Boolean = status != UPDATE_AVAILABLE
}
