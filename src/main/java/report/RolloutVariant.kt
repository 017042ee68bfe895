package report

/** The variant of a feature rollout that this install is in. */
data class RolloutVariant(val rolloutId: String, val variantId: String)
