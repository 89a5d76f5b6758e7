/*
 * A single OptInPayload object, parsed by Gson from its key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.OptInPayload

interface OptInRC {
    @get:Config("twenty_twenty_opt_in_v2")
    val optInDialog: OptInPayload
}
