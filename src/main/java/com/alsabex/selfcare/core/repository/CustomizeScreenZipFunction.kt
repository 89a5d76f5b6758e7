package com.alsabex.selfcare.core.repository

import addons.ExtraDataAddons
import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import io.reactivex.functions.Function3

/**
 * Joins the plan, the general add-ons and the extra add-ons into the customize screen's model.
 */
class CustomizeScreenZipFunction :
    Function3<UserPlanModel, List<GeneralAddonModel>, ExtraDataAddons, CustomizeDataModel> {
    override fun apply(
        plan: UserPlanModel,
        addons: List<GeneralAddonModel>,
        extraDataAddons: ExtraDataAddons
    ): CustomizeDataModel = CustomizeDataModel(extraDataAddons, plan, addons)
}
