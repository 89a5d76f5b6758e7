package com.alsabex.selfcare.ui.fragment

/**
 * Screen ids of the cancel-termination flow, next to the 2050 and 2052 entry screens.
 */
object FlowContentId {
    const val FRAG_CANCEL_TERMINATION_SUMMARY = 2051
}
