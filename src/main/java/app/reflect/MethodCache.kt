/*
 * Holds one mutable, process-wide MethodSet slot, initially null, and an EMPTY set whose three
 * methods are null.
 */
package app.reflect

import java.lang.reflect.Method

object MethodCache {

    @JvmField
    var cached: MethodSet? = null

    @JvmField
    val EMPTY = MethodSet(null, null, null)

    class MethodSet(
        @field:JvmField val frameMethod: Method?,
        @field:JvmField val classMethod: Method?,
        @field:JvmField val nameMethod: Method?
    )
}
