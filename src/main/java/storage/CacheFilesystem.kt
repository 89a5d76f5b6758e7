package storage

/**
 * The folder cached responses live in, [app.cache.ResponseCache], under this package's name.
 */
typealias CacheFilesystem = app.cache.ResponseCache
