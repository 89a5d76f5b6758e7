/*
 * On a click, casts the component to LoyaltyProgress and sends its data and the holder's adapter
 * position to the adapter's onDetailClick callback. It then reports the data's title through
 * trackChallengeTitleShown on the adapter's instrumentation.
 */
package com.alsabex.selfcare.v2.badges

import android.view.View
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress

class BadgeTapListener(
    private val component: AbsComponent,
    private val holder: LoyaltyBadgeAdapter.ProgressHolder,
    private val adapter: LoyaltyBadgeAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val component = component as LoyaltyProgress
        adapter.onDetailClick.invoke(component.data, holder.adapterPosition)
        adapter.instrumentation.trackChallengeTitleShown(component.data.title)
    }
}
