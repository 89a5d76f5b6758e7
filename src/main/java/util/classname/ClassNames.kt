package util.classname

import util.ListUtils
import k10.ClickTagHolder
import java.util.concurrent.ConcurrentHashMap

private val cache = ConcurrentHashMap<ClickTagHolder<*>, String>()
/**
 * Concurrent misses may each compute and store the name; last write wins.
 */
val ClickTagHolder<*>.cachedName: String
    get() = cache[this] ?: ListUtils.getJavaClass(this).name.also { cache[this] = it }
