/*
 * Reports a successful document upload for the given document type, passing the uploaded file's
 * URI to the message callback.
 */
package com.alsabex.selfcare.core.repository

import api.result.ApiResult

internal class UploadDocumentSuccessHandler(private val `$repo`: TelcoRepositoryV4,
                                            private val `$type`: String) : (String) -> Unit  { override fun invoke(fileUri: String) { `$repo`.dashboardCallbacks.showMessage(ApiResult.SUCCESS, `$type`, fileUri) } }
