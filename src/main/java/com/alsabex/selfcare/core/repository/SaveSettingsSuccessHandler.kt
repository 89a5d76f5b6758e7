/*
 * When the save call returns true, reports the saved value for the key. When it returns false,
 * reports -1, the same as the error handler.
 */
package com.alsabex.selfcare.core.repository

internal class SaveSettingsSuccessHandler(private val `$repo`: TelcoRepositoryV4,
                                          private val `$key`: String,
                                          private val `$value`: Any?) : (Boolean) -> Unit  { override fun invoke(push_saved: Boolean) { if (push_saved) `$repo`.analyticsCallbacks.onResult(`$value`, `$key`) else `$repo`.analyticsCallbacks.onResult(-1, `$key`) } }
