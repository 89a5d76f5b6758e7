/*
 * Reads backend_ab_test twice: once as a Boolean with checkUser set, and once as a nullable
 * AbTestPayload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.AbTestPayload

interface AbTestRC {

    @Config(key = "backend_ab_test", checkUser = true)
    fun isABTestEnabled(): Boolean


    @Config(key = "backend_ab_test")
    fun getABTestPayload(): AbTestPayload?


}
