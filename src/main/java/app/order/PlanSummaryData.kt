/*
 * Holds display values for a plan summary. As a data class it gets equals and hashCode over all
 * four properties, while toString is written out by hand.
 */
package app.order

import java.util.ArrayList

data class PlanSummaryData(
    var productBannerImageUrl: String? = "",
    var planDetailsList: ArrayList<String> = ArrayList(),
    var titlePrice: String? = "",
    var tickIcon: String?="",
){
    override fun toString(): String {
        return "PlanSummaryData(product_banner_image_url=$productBannerImageUrl, planDetailsList=$planDetailsList, titlePrice=$titlePrice, tickIcon=$tickIcon)"
    }
}
