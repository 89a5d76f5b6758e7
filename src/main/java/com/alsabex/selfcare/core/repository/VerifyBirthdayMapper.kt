/*
 * Accepts a validation response only when its code is 0 and a non-empty token came back. In that
 * case it stores the token in the shared temp token store before returning true.
 */
package com.alsabex.selfcare.core.repository

import app.profile.ValidationResponse

internal class VerifyBirthdayMapper(
    private val `$tokenStore`: TempTokenStore
) : (ValidationResponse) -> Boolean  {
    override fun invoke(response: ValidationResponse): Boolean {
        val isValid = response.code == 0 && !response.token.isNullOrEmpty()
        if (isValid) {
            `$tokenStore`.tempToken = response.token!!
        }
        return isValid
    }
}
