/*
 * One mutable static flag, exposed to Java as a plain field.
 */
package app.ads

/** Whether a reset of the ad settings waits; the update mark clears it. */
object AdConfigReset {
    @JvmField
    var pending = false
}
