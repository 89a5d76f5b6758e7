package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

/**
 * Must stay a plain interface without supertypes; FirebaseHelper.create rejects anything else.
 */
interface AUFeatureFlagsRC {

    /**
     * Return true/false to show/hide voice mail guide page
     */
    @Config(key = "voicemail_guide_page", checkUser = true)
    fun isVoicemailGuidePageEnabled(): Boolean
}
