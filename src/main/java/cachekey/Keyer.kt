package cachekey

import coil.request.Options

/**
 * Generates cache keys for data.
 */
interface Keyer<T : Any> {

    /**
     * Generate a cache key for [data].
     *
     * @param data The data to generate a cache key for.
     * @param request The current request.
     */
    fun key(data: T, request: Options): String
}
