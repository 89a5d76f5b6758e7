package util.classname

import kotlin.reflect.KClass as ClickTagHolder
import java.util.concurrent.ConcurrentHashMap

private val cache = ConcurrentHashMap<ClickTagHolder<*>, String>()
/**
 * Concurrent misses may each compute and store the name; last write wins.
 */
val ClickTagHolder<*>.cachedName: String
    get() = cache[this] ?: this.java.name.also { cache[this] = it }
