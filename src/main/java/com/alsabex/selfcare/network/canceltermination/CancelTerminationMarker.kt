package com.alsabex.selfcare.network.canceltermination

/**
 * A marker interface.
 */
interface CancelTerminationMarker
