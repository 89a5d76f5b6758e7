/*
 * Serializes a QuiltResponseV2 to a JSON string with the repo's Gson instance.
 */
package com.alsabex.selfcare.v2.quiltV2.repo

import com.alsabex.selfcare.v2.quiltV2.repo.model.QuiltResponseV2

/**
 * Puts the QuiltResponse into an encodable form before saving
 */
internal class EncodeForCache(
    private val repo: CacheQuiltRepo) : (QuiltResponseV2) -> Any {
    override fun invoke(response: QuiltResponseV2): Any {
        // Any response with a non-null error throws IllegalStateException instead of producing
        // JSON.
        return if (null == response.error)
            repo.gson.toJson(response)
        else
            throw IllegalStateException("Will not save responses with errors!")
    }

}
