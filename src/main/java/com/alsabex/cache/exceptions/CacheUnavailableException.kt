package com.alsabex.cache.exceptions

/**
 * There is no cache file at the path.
 */
class CacheUnavailableException(path: String) : GeneralCacheException("no cache file at $path")
