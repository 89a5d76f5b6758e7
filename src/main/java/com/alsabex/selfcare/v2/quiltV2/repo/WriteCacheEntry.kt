package com.alsabex.selfcare.v2.quiltV2.repo

import cachecore.ObfuscatingEncoder
import cachecore.CacheEntry
import com.alsabex.cache.CacheFiles
import com.alsabex.cache.core.DataMode
import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import java.util.Date

/**
 * Write to the cache file and send back the network response for further operations
 */
internal class WriteCacheEntry(private val path: String, private val data: QuiltResponseV2) :
    (String) -> QuiltResponseV2 {

    override fun invoke(json: String): QuiltResponseV2 {
        CacheFiles.write(path, CacheEntry().apply {
            keyHash = DataMode.Obfuscated.keyHash()
            encoder = ObfuscatingEncoder()
            // The receiver here is the UTF-8 byte array, so size is its length. dataLength, data
            // and createdAt still resolve to the CacheEntry.
            json.toByteArray().apply {
                dataLength = size.toLong()
                data =
                    this
                createdAt = Date().time
            }
        })
        // This is the constructor's response, not the bytes stored in the entry.
        return data
    }
}
