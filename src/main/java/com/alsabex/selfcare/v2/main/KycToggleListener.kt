/*
 * Reacts to an order flag by handing the toolbar's notifDot to o_2.d along with a value that is
 * true only if an order exists, the user is KYC eligible and KYC notifications are enabled.
 */
package com.alsabex.selfcare.v2.main

import androidx.compose.ui.text.style.o_2

class KycToggleListener(
    private val activity: MainActivity,
) : (Boolean) -> Unit {
    override fun invoke(hasOrder: Boolean) {
        with(activity.toolbarController) {
            o_2.d(
                notifDot,
                hasOrder && isKycEligible() &&
                    kycPlusFlags.isKycNotificationsEnabled()
            )
        }
    }
}
