/*
 * Mutable holder for the plan summary display values, each defaulting to an empty value.
 */
package app.sim

data class MMSPlanSummaryData(
    var product_banner_image_url: String? = "",
    var planDetailsList: ArrayList<String> = arrayListOf(),
    var titlePrice: String? = "",
    var tickIcon: String? = "",
)
