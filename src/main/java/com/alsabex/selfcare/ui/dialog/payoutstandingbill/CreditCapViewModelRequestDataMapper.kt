/*
 * Unwraps a ProfileRequest to its data field, returned typed only as Any.
 */
package com.alsabex.selfcare.ui.dialog.payoutstandingbill

import app.referral2.ProfileRequest

internal object CreditCapViewModelRequestDataMapper : (ProfileRequest) -> Any {
    override fun invoke(request: ProfileRequest): Any {
        return request.data
    }
}
