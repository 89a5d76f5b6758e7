/*
 * Function-style flag, decided per user from its key's RCPayload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface VouchersRC {
    @Config("voucher_tab", checkUser = true)
    fun twVouchersConfig(): Boolean
}
