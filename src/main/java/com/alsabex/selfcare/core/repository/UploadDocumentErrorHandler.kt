/*
 * Reports a failed document upload for the given document type, building the result from a null
 * exception and passing no file URI.
 */
package com.alsabex.selfcare.core.repository

import api.result.ApiResult

internal class UploadDocumentErrorHandler(private val `$repo`: TelcoRepositoryV4,
                                          private val `$type`: String) : (Throwable) -> Unit  { override fun invoke(e: Throwable) { `$repo`.dashboardCallbacks.showMessage(ApiResult.fromException(null), `$type`, null) } }
