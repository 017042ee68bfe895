/*
 * Reports only whether a load succeeded or failed, with no details.
 */
package app.analytics

interface LoadCallback {
    fun onSuccess()

    fun onFailure()

}
