/*
 * One Boolean flag, evaluated per user against its key's RCPayload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface UnlimitedXpRC {
    @get:Config("unlimited_xp", checkUser = true)
    val isUnlimitedXpEnabled: Boolean
}
