/*
 * Single Boolean flag, resolved per user through the RCPayload rules.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface SGSecureMeFeatureFlagRC {
    @get: Config("app_security_options_flow",checkUser = true)
    val isSecureMeNewFlowEnabled :Boolean
}
