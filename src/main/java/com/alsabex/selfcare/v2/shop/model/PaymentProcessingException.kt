package com.alsabex.selfcare.v2.shop.model

/** The payment is still being processed; its status is checked again. */
class PaymentProcessingException : Exception("Payment is still processing")
