package caching

import androidx.collection.ArrayMap

/**
 * Values kept by key for the one consumer that holds the map.
 */
typealias CacheMap = ArrayMap<String, Any>
