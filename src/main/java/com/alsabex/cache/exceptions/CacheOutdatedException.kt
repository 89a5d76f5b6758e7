package com.alsabex.cache.exceptions

/**
 * The cache file is older than its maximum age or was written in another format version.
 */
class CacheOutdatedException : GeneralCacheException("cache is outdated")
