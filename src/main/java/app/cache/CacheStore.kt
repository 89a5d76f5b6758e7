package app.cache

typealias CacheStore = cache.CacheStore
