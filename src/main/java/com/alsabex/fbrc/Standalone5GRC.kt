/*
 * Three independent per-user flags, each with its own key, so a user whitelisted under one key
 * gains nothing under the others.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface Standalone5GRC {

    @get:Config("network_5g_purchase_flow", checkUser = true)
    val is5GPurchaseFlowEnabled:Boolean

    @get:Config("esim_5g_purchase_flow", checkUser = true)
    val is5GESimFlowEnabled:Boolean

    @get:Config("physical_5g_sim_replacement_flow", checkUser = true)
    val is5GPhysicalSimFlowEnabled:Boolean
}
