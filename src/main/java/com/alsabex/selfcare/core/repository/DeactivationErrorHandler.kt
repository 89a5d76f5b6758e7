/*
 * Handles a failed deactivation by first calling onDismiss on the repository's analytics
 * callbacks, then reporting the error to ErrorLogger.
 */
package com.alsabex.selfcare.core.repository

import crash.ErrorLogger

internal class DeactivationErrorHandler(private val `$repo`: TelcoRepositoryV4) : (Throwable) -> Unit  { override fun invoke(e: Throwable) { `$repo`.analyticsCallbacks.onDismiss(); ErrorLogger.getInstance().report(e) } }
