/*
 * Reports a failed profile update as a plan status built from the error, with no file id and all
 * flags false. A non-BaseApiException error becomes null.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.api.http.exception.BaseApiException
import api.result.ApiResult

internal class UpdateUserDetailsErrorHandler(private val `$repo`: TelcoRepositoryV4) : (Throwable) -> Unit  { override fun invoke(throwable: Throwable) { `$repo`.dashboardCallbacks.showPlanStatus(ApiResult.fromException(throwable as? BaseApiException), null, false, false, false) } }
