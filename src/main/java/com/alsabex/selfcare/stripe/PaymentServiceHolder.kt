package com.alsabex.selfcare.stripe

import app.api.PaymentApi

/**
 * Only holds the PaymentApi instance used to save and read the payment card.
 */
class PaymentServiceHolder(val service: PaymentApi)
