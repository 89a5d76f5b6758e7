package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.TelleLinPayLoad

interface TelleLinRC {

    @Config(key = "dream_plan_details")
    fun getTelleLinPayLoad(): TelleLinPayLoad?
}
