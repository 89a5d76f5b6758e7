/*
 * One WalletStorePage object, parsed by Gson from its key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.WalletStorePage

interface WalletDashboardRC {

    @get:Config("wallet_dashboard_url")
    val storePageUrl: WalletStorePage

}
