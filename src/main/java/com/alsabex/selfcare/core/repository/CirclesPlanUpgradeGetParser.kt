/*
 * Builds a PlanUpgradeModel from the nested "result" object of a response, and returns null when
 * there is no "result". The texts and the banner URL are read straight from "result". Product
 * details are optional: when "plan_details" is missing, productDetails is null while the rest of
 * the model is still filled.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.api.model.account.PlanUpgradeModel
import com.alsabex.api.model.account.UpgradePlanDetailsModel
import json.JsonUtil
import org.json.JSONObject

object CirclesPlanUpgradeGetParser : (JSONObject) -> PlanUpgradeModel? {
    override fun invoke(data: JSONObject): PlanUpgradeModel? {
        // The top-level code and status are read here, but neither goes into the returned model.
        val code = data.optInt("code")
        val status = JsonUtil.optString(data, "status")
        // If "result" is missing or is not an object, the let block never runs and the whole parse
        // returns null. For example, {"code":0} yields null.
        return data.optJSONObject("result")?.let { r ->
            val bannerImageUrl = JsonUtil.optString(r, "banner_image_url")
            val productDetails = r.optJSONObject("plan_details")?.let {
                UpgradePlanDetailsModel(
                        id = JsonUtil.optString(it, "id"),
                        price = it.optDouble("amount")
                )
            }
            val title = JsonUtil.optString(r, "title")
            val subTitle = JsonUtil.optString(r, "subtitle")
            // The two no_card fields become errorTitle and errorMessage.
            val errorTitle = JsonUtil.optString(r, "no_card_error_header")
            val errorMsg = JsonUtil.optString(r, "no_card_error_message")
            val btnTxt = JsonUtil.optString(r, "button_title")
            PlanUpgradeModel(
                    bannerImageUrl = bannerImageUrl,
                    title = title,
                    subTitle = subTitle,
                    errorTitle = errorTitle,
                    errorMessage = errorMsg,
                    buttonText = btnTxt,
                    productDetails = productDetails
            )
        }
    }
}
