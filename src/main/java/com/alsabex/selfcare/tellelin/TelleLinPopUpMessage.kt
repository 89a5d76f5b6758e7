package com.alsabex.selfcare.tellelin

/**
 * What the learn-more page of the dream plan needs: the remote-config app id and key of the page's
 * provider, and the page address.
 */
data class TelleLinPopUpMessage(
    val appId: Long,
    val appKey: String,
    val pageUrl: String
)
