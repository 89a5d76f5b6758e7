package storage

/**
 * The request id maker, [cache.CacheStore], under this package's name.
 */
typealias CacheStore = cache.CacheStore
