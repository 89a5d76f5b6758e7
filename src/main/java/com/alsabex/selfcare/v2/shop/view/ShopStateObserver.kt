/*
 * Acts as a LiveData Observer whose view, target and emitted value are read according to kind.
 * Kind 0 drives a loading ProgressBar and an optional SwipeRefreshLayout. Any other kind fills the
 * balance views of a SphereDelAcctDialogFragment. The casts depend on kind, so the objects passed
 * in must match the chosen branch or onChanged throws ClassCastException.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereDelAcctDialogFragment
import dates.DateFormatter

// kind 0 updates the shop loading state, any other kind updates the balance of the delete account dialog
class ShopStateObserver(val view: View, val kind: Int, val target: Any?) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // The emitted value is used as a visibility constant, and null hides the bar as
                // View.GONE. Every emission also stops the refresh spinner.
                val progressBar = view as ProgressBar
                val swipeRefreshLayout = target as SwipeRefreshLayout?
                progressBar.visibility = (t as Int?) ?: View.GONE
                swipeRefreshLayout?.isRefreshing = false
            }
            else -> {
                val fragment = target as SphereDelAcctDialogFragment
                val dashboard = t as Dashboard?
                val balanceHeader = view.findViewById<TextView>(R.id.tvBalanceHeader)
                // formattedDate is null when either the dashboard or its lastUpdated is missing.
                val formattedDate = if (dashboard != null) {
                    dashboard.lastUpdated?.let { DateFormatter.format(it, "d MMM, h.mma") }
                } else {
                    null
                }
                balanceHeader.text = fragment.getString(R.string.sphere_del_acct_balance, formattedDate)
                // When the dashboard or its balance is missing, the text is set to null, which
                // clears the TextView.
                view.findViewById<TextView>(R.id.tvBalance).text = dashboard?.getBalance()?.formatValue(false)
            }
        }
    }

}
