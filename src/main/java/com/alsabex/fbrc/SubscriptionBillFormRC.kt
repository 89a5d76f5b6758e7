/*
 * Holds one SubscriptionBillFormPayload object, parsed by Gson from its key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.SubscriptionBillFormPayload

interface SubscriptionBillFormRC {
    @get:Config("circles_infinite_bill_upload_form")
    val subscriptionBillForm: SubscriptionBillFormPayload



}
