/*
 * Hides the toolbar wallet icon when data is reported, and a false value leaves the icon as it is.
 */
package com.alsabex.selfcare.v2.main

class ObserveDataListener(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(hasData: Boolean) {
        if (hasData) activity.toolbarController.showWalletIcon(false)
    }
}
