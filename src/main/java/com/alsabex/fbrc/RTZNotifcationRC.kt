/*
 * Exposes one RTZNotifcationPayload, decoded by Gson from the JSON string under its key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.RTZNotifcationPayload

interface RTZNotifcationRC {

    @get : Config("rtz_first_order_screen_data")
    val rtzNotifcationPayload : RTZNotifcationPayload
}
