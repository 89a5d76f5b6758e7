package com.alsabex.selfcare.discover.movies

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.alsabex.selfcare.wallet.WalletDashboardFragment

/**
 * Shared close-button listener whose [kind] picks what [target] is: 7 dismisses a dialog, 12 runs
 * a wallet toolbar's close callback with a cancelled result.
 */
class SearchClickHandler(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            7 -> (target as Dialog).dismiss()
            12 -> (target as WalletDashboardFragment.ToolbarHolder).callback(v, Activity.RESULT_CANCELED)
        }
    }
}
