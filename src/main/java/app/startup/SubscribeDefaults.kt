/*
 * Holds the tuning numbers of the subscription screen's counter, with a built-in fallback. The
 * parser accepts only complete and consistent JSON. parse never throws: a missing key, a value
 * that is not a number, malformed text or a failed isValid check gives null, so callers can fall
 * back to DEFAULT.
 */
package app.startup

import org.json.JSONObject

/**
 * The settings of the subscription screen's live subscriber count: the range it starts in, the
 * range of seconds between steps, the range of each step, and the day's highest count.
 */
data class SubscribeDefaults(
    @JvmField val initMin: Int,
    @JvmField val initMax: Int,
    @JvmField val intervalMin: Int,
    @JvmField val intervalMax: Int,
    @JvmField val stepMin: Int,
    @JvmField val stepMax: Int,
    @JvmField val dailyLimit: Int
) {
    /** Every value positive, each range the right way round, and the start below the day's limit. */
    fun isValid(): Boolean =
        initMin > 0 && intervalMin > 0 && stepMin > 0 &&
            initMin <= initMax && intervalMin <= intervalMax && stepMin <= stepMax &&
            initMax <= dailyLimit

    companion object {
        @JvmField
        val DEFAULT = SubscribeDefaults(50, 150, 5, 15, 1, 3, 300)

        /** The settings from the remote configuration's JSON, or null when it lacks or breaks one. */
        @JvmStatic
        fun parse(json: String?): SubscribeDefaults? = try {
            val o = JSONObject(json ?: "")
            // Well-formed JSON with initMax 400 and dailyLimit 300 still yields null through
            // takeIf.
            SubscribeDefaults(
                o.getInt("initMin"), o.getInt("initMax"), o.getInt("intervalMin"), o.getInt("intervalMax"),
                o.getInt("stepMin"), o.getInt("stepMax"), o.getInt("dailyLimit")
            ).takeIf { it.isValid() }
        } catch (e: Exception) {
            // Every parse or lookup failure ends here, so callers see only a settings object or
            // null.
            null
        }
    }
}
