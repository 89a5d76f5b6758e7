/*
 * Lifecycle plugin that requests a plan upgrade, a downgrade or plan details by plan name.
 */
package com.alsabex.selfcare.ui.fragment

import mvp.LifecyclePlugin

interface PortInView: LifecyclePlugin {
    fun doPlanUpgrade(planNameUpgrade: String)
    fun doPlanDowngrade(planNameUpgrade: String)
    fun getPlanDetails(planNameUpgrade: String, isSim: Boolean)
}
