/*
 * On a failed settings save, reports -1 as the result for the setting key given at construction.
 */
package com.alsabex.selfcare.core.repository

internal class SaveSettingsErrorHandler(private val `$repo`: TelcoRepositoryV4,
                                        private val `$key`: String) : (Throwable) -> Unit  { override fun invoke(e: Throwable) { `$repo`.analyticsCallbacks.onResult(-1, `$key`) } }
