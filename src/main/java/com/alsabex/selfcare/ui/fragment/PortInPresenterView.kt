/*
 * View contract typed to PortInView, receiving plan upgrade details and an upgrade result.
 */
package com.alsabex.selfcare.ui.fragment

import mvp.BaseTypedView
import plan.PlanUpgradeDetails
import plan.PlanUpgradeResult

interface PortInPresenterView : BaseTypedView<PortInView> {
    fun showPlan(planDetails: PlanUpgradeDetails)
    fun showDetails(portInStatus: PlanUpgradeResult)
}
