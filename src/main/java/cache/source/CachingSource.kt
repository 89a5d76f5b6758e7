package cache.source

/**
 * The request behind one page of cached items of type T: its URL variables (such as "prev",
 * "next" and "limit") by name.
 */
class CachingSource<T>(val cache: Map<String, String>) {

    fun containsKey(key: String): Boolean = cache.containsKey(key)
}
