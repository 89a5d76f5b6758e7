/*
 * Fetches one page of the signed-in user's transactions for the caching loader. Paging options
 * come from the cache object: if it holds a prev, next or limit key, its whole cache map is sent
 * as URL variables. Otherwise no options are sent.
 */
package com.alsabex.selfcare.v2.sphere.data

import app.sphere.model.SphereApi
import cache.source.CachingSource
import cache.source.Listing
import cache.source.Loader
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import session.UserSession
import io.reactivex.Observable

class TransactionsDataSource(
    private val sphereService: SphereApi,
    private val userSession: UserSession
) : Loader.BaseLoader<Transaction>() {

    override fun findAllPaged(cacheObject: CachingSource<Transaction>): Observable<Listing<Transaction>> {
        val urlVars: Map<String, String> = if (
            cacheObject.containsKey("prev") ||
            cacheObject.containsKey("next") ||
            cacheObject.containsKey("limit")
        ) {
            cacheObject.cache
        } else {
            emptyMap()
        }

        return sphereService.getTransactions(
            userId = userSession.getUserId(), options = urlVars
        ).map { it }
    }
}
