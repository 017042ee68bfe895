/*
 * Holds three optional Method references; cache starts null and EMPTY has all three null.
 */
package app.reflect

import java.lang.reflect.Method

object ReflectCache {
    class MethodSet(
        val forwardMethod: Method?,
        val callerMethod: Method?,
        val fallbackMethod: Method?
    )

    val EMPTY = MethodSet(null, null, null)

    var cache: MethodSet? = null

}
