/*
 * One per-user Boolean flag whose value is an RCPayload JSON object.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface InsuranceRC {
    @get:Config("insurance", checkUser = true)
    val isInsuranceEnabled: Boolean
}
