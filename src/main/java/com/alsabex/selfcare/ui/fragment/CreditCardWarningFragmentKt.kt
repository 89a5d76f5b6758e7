/*
 * Abstract base fragment giving subclasses a CreditCardTracker injected through Koin.
 */
package com.alsabex.selfcare.ui.fragment

import app.tracking.CreditCardTracker
import org.koin.android.ext.android.inject

abstract class CreditCardWarningFragmentKt : BaseFragment() {
    val creditCardService: CreditCardTracker by inject()
}
