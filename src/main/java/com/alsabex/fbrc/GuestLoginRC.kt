/*
 * Boolean flag decided per user from the RCPayload under its key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface GuestLoginRC {
    @get:Config("guest_login_entrypoint", checkUser = true)
    val isGuestLoginEnabled: Boolean
}
