package com.alsabex.selfcare.v2.sphere.view.base.exception

/** Signals that a pending result should be polled again rather than treated as a failure. */
class RetryException : Exception("Result still pending, retrying")
