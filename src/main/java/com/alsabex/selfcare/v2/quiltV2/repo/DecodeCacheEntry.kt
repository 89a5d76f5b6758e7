/*
 * Decodes the entry's bytes with the entry's own encoder and parses them with the repo's Gson.
 * QuiltResponseTypeToken supplies the target type.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import cachecore.CacheEntry
import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2
import java.io.ByteArrayInputStream
import java.io.InputStreamReader

/**
 * Decode a cache entry into a QuiltResponse object
 */
internal class DecodeCacheEntry(private val repo: CacheQuiltRepo) :
    (CacheEntry) -> QuiltResponseV2 {

    override fun invoke(cacheEntry: CacheEntry): QuiltResponseV2 {
        // Parse errors propagate to the caller; WidgetsCacheCallable turns them into an empty
        // stream.
        val fromCache = repo.gson.fromJson<QuiltResponseV2>(
            InputStreamReader(
                ByteArrayInputStream(
                    cacheEntry.encoder.decode(
                        cacheEntry.data
                    )
                )
            ),
            QuiltResponseTypeToken().type
        )
        return fromCache
    }

}
