/*
 * Turns a payment response into the model's timeline reload Single, so that a flatMap reloads the
 * bills after paying; the response itself is not used.
 */
package com.alsabex.selfcare.ui.bills

import api.billing.BillPaymentResponse as PostPaymentResponse
import io.reactivex.Single
import kotlin.jvm.functions.Function1

private class BillsViewModelCreditCapPaymentHistoryReload(private val model: BillsViewModel) :
    Function1<PostPaymentResponse, Single<Unit>> {
    override fun invoke(p1: PostPaymentResponse) = model.getBillsHistorySingle()
}
