/*
 * Memoizes each KClass's Java name in a concurrent map, computed on first lookup.
 */
package util.classname

import kotlin.reflect.KClass
import java.util.concurrent.ConcurrentHashMap

private val cache = ConcurrentHashMap<KClass<*>, String>()
val KClass<*>.cachedName: String
    get() = cache[this] ?: this.java.name.also { cache[this] = it }
