/*
 * Looks up the header, details and button text views of the plan info card layout once, so
 * CirclesPlanInfoCard can rewrite them on every update.
 */
package app.dashboard.card2

import android.view.View
import android.widget.TextView

import com.alsabex.selfcare.R

internal class BannerViewHolder(view: View) {

    val header: TextView
    val details: TextView
    val positive: TextView

    init {
        header = view.findViewById(R.id.dashboard_circles_plan_info_card_layout_header)
        details = view.findViewById(R.id.dashboard_circles_plan_info_card_layout_details)
        positive = view.findViewById(R.id.dashboard_circles_plan_info_card_layout_positive)
    }
}
