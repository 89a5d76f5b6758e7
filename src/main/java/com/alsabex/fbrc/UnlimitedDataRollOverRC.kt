/*
 * A single per-user Boolean flag, decided from an RCPayload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface UnlimitedDataRollOverRC {
    @get:Config("unlimited_data_roll_over", checkUser = true)
    val isUnlimitedDataRollOVerEnabled: Boolean
}
