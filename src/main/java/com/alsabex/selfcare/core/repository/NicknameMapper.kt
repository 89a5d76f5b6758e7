/*
 * Ignores the verification result and emits the nickname it was built with. This lets the nickname
 * carry on through a chain.
 */
package com.alsabex.selfcare.core.repository

import profilemodel.VerificationResult

class NicknameMapper(private val nickname: String) : (VerificationResult) -> String {
    override fun invoke(result: VerificationResult) = nickname
}
