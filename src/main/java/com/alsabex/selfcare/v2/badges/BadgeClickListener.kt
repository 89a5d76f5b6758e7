/*
 * Forwards a click to the adapter's onDetailClick callback with the LoyaltyProgress data and the
 * holder's adapter position; a component of another type fails the cast.
 */
package com.alsabex.selfcare.v2.badges

import android.view.View
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress

class BadgeClickListener(
    private val component: AbsComponent,
    private val holder: LoyaltyBadgeAdapter.ProgressHolder,
    private val adapter: LoyaltyBadgeAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val component = component as LoyaltyProgress
        adapter.onDetailClick.invoke(component.data, holder.adapterPosition)
    }
}
