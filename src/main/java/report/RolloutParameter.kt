/*
 * An immutable rollout parameter built through Builder, which collects the fields and checks all
 * of them at once in build.
 */
package report

/** A parameter that a feature rollout set, with the rollout variant and template version it came from. */
data class RolloutParameter(
    val rolloutVariant: RolloutVariant,
    val templateVersion: Long,
    val parameterKey: String,
    val parameterValue: String
) {
    class Builder {
        /**
         * Public, unlike the other fields, so it is set by direct assignment rather than by a
         * chained setter.
         */
        var rolloutVariant: RolloutVariant? = null
        private var templateVersion: Long? = null
        private var parameterKey: String? = null
        private var parameterValue: String? = null

        /**
         * Each setter returns the builder itself, so calls can chain.
         */
        fun setTemplateVersion(templateVersion: Long) = apply { this.templateVersion = templateVersion }

        fun setParameterKey(parameterKey: String) = apply { this.parameterKey = parameterKey }

        fun setParameterValue(parameterValue: String) = apply { this.parameterValue = parameterValue }

        /** Fails naming each property that was not read. */
        fun build(): RolloutParameter {
            // Collects every missing name before failing, so with only a key set the message reads
            // Missing required properties: rolloutVariant templateVersion parameterValue.
            val missing = StringBuilder()
            if (rolloutVariant == null) missing.append(" rolloutVariant")
            if (templateVersion == null) missing.append(" templateVersion")
            if (parameterKey == null) missing.append(" parameterKey")
            if (parameterValue == null) missing.append(" parameterValue")
            check(missing.isEmpty()) { "Missing required properties:$missing" }
            // The !! assertions cannot fail here, because check has already proved that every
            // field is non-null.
            return RolloutParameter(rolloutVariant!!, templateVersion!!, parameterKey!!, parameterValue!!)
        }
    }
}
