/*
 * Converts a failed settings sync into a numeric error code and passes it to showErrorCode on the
 * analytics callbacks. Transport and logic exceptions supply their own errorCode, and any other
 * BaseApiException gives -1. Each branch writes a debug log under the tag TelcoRepoV4.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.api.http.exception.BaseApiException
import com.alsabex.api.http.exception.LogicLevelException
import com.alsabex.api.http.exception.TransportLevelException
import log.Logger2

/**
 * The error must be a BaseApiException. For any other Throwable the cast throws
 * ClassCastException, and no code is reported.
 */
internal class SyncSettingsErrorHandler(private val `$repo`: TelcoRepositoryV4) : (Throwable) -> Unit  { override fun invoke(error: Throwable) { val apiError = error as BaseApiException; val code: Int = when (apiError) { is TransportLevelException -> {
                            val c = apiError.errorCode
                            Logger2.withTag("TelcoRepoV4").debug("getExceptionErrorCode: TransportLevelException, e=" +
                                    apiError.message + ", errorCode=" + c)
                            c }
                        is LogicLevelException -> {
                            val c2 = apiError.errorCode
                            Logger2.withTag("TelcoRepoV4").debug("getExceptionErrorCode: LogicLevelException, e=" +
                                    apiError.message + ", errorCode=" + c2)
                            c2 }
                        else -> {
                            Logger2.withTag("TelcoRepoV4").debug("getExceptionErrorCode: BaseApiException, e=" +
                                    apiError.message)
                            -1 } }
        `$repo`.analyticsCallbacks.showErrorCode(code)
    } }
