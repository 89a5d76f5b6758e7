/*
 * Switches a view holder between its loading and loaded states, showing the progress view while
 * loading and otherwise the list, never both at once.
 */
package com.alsabex.selfcare.discover.landing

import android.view.View
import netflix.NetflixFilterViewHolder

class CenterVisibilityListener(
    val view: NetflixFilterViewHolder
) : DiscoverLandingAdapter.LoadingListener {

    override fun onLoadingChanged(isLoading: Boolean) {
        view.progressView.visibility = if (isLoading) View.VISIBLE else View.GONE
        view.recyclerView.visibility = if (isLoading) View.GONE else View.VISIBLE
    }
}
