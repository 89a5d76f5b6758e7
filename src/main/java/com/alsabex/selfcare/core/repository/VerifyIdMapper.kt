/*
 * Applies the same rule as VerifyBirthdayMapper: a response is valid only with code 0 and a
 * non-empty token, which is then written to the temp token store.
 */
package com.alsabex.selfcare.core.repository

import app.profile.ValidationResponse

internal class VerifyIdMapper(private val `$tokenStore`: TempTokenStore) : (ValidationResponse) -> Boolean  { override fun invoke(response: ValidationResponse): Boolean { val isValid: Boolean = response.code == 0 && !response.token.isNullOrEmpty(); if (isValid) `$tokenStore`.tempToken = response.token!!; return isValid } }
