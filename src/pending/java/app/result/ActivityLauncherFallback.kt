/*
 * Works the same way as ActivityLauncher. It finds the key's number in registry.b, adds the key to
 * registry.d, and calls registry.b with the number, contract and input, removing the key if that
 * call throws.
 */
package app.result

import androidx.activity.result.ActivityResultRegistry
import app.contract.ResultContract

class ActivityLauncherFallback(
    val registry: ActivityResultRegistry,
    val key: String,
    val contract: ResultContract<Any?, Any?>,
) : ResultLauncher<Any?>() {

    override fun launch(input: Any?) {
        val registered = registry.b[key] as Number?
        if (registered != null) {
            registry.d.add(key)
            try {
                registry.b(registered.toInt(), contract, input)
            } catch (e: Exception) {
                registry.d.remove(key)
                throw e
            }
        } else {
            // An unregistered key fails at once, before anything is added to registry.d.
            throw IllegalStateException(
                "Attempting to launch an unregistered ActivityResultLauncher with contract " +
                        contract + " and input " + input + ". You must ensure the " +
                        "ActivityResultLauncher is registered before calling launch()."
            )
        }
    }
}
