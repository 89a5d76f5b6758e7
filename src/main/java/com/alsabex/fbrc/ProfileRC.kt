/*
 * Covers three profile cards. Each card has a per-user flag and a payload object, and the two
 * members of a card read the same key.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.ProfileBuyDeviceCardLink
import com.alsabex.fbrc.data.ProfileChangeNumberCardLink
import com.alsabex.fbrc.data.ProfileQuiltPayload

interface ProfileRC {
    @get:Config("profile_change_number_card", checkUser = true)
    val isProfileChangeNumberEnabled: Boolean

    @get:Config("profile_change_number_card")
    val profileChangeNumberCardLink: ProfileChangeNumberCardLink

    @get:Config("profile_buy_device_card", checkUser = true)
    val isProfileBuyDeviceEnabled: Boolean
    @get:Config("profile_buy_device_card")
    val profileBuyDeviceCardLink: ProfileBuyDeviceCardLink

    @get:Config("profile_page_quilt_driven", checkUser = true)
    val isQuiltProfileEnabled: Boolean
    /**
     * checkUser has no effect here, because FirebaseRemoteConfigMethod applies it only to Boolean
     * returns. This payload is therefore parsed by Gson alike for every user.
     */
    @get:Config("profile_page_quilt_driven", checkUser = true)
    val quiltProfilePayload: ProfileQuiltPayload



}
