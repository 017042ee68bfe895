/*
 * Marks the rating as submitted in RateManager when the user picks five stars.
 */
package review

import app.rate.RateManager

/** The rate flow's hook for a five-star answer: the rating counts as given. */
object ReviewHelper {
    @JvmStatic
    fun onFiveStars() {
        RateManager.ratingSubmitted = true
    }
}
