/*
 * Ignores the verification result and emits the e-mail address it was built with. This lets the
 * address carry on through a chain.
 */
package com.alsabex.selfcare.core.repository

import profilemodel.VerificationResult

class EmailAddressMapper(private val emailAddress: String) : (VerificationResult) -> String {
    override fun invoke(result: VerificationResult) = emailAddress
}
