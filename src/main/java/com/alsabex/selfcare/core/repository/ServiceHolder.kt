package com.alsabex.selfcare.core.repository

import androidx.compose.foundation.text.g0_2
import api2.NpsApi
import cache.CacheStore
import com.alsabex.selfcare.util.SingleSuccessResponseJsonMapper
import io.reactivex.Single

/**
 * The rating requests of the account repository, on the NpsApi given at construction. It can
 * never be reassigned.
 */
public class ServiceHolder(public val service: NpsApi) {

    /**
     * The string arguments must already be form-encoded. The reply's "response" value is emitted,
     * or an empty string when it has none.
     */
    fun appAnalyticsSetApi(action: String, rating: Int, creationDate: String, questionId: Int,
                           trigger: String, type: String, comment: String): Single<Any> =
        g0_2.g(service.submitNps(action, rating, creationDate, questionId, trigger, type, comment, CacheStore.getUuid()))
            .map { AppAnalyticsSetApiMapper(SingleSuccessResponseJsonMapper(it)) ?: "" }
}
