/*
 * Reads one key twice: as a per-user RCPayload gate and as a KycSurveyPayload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.KycSurveyPayload

interface KycSurveyRC {
    @get:Config("kyc_survey", checkUser = true)
    val isKycEnabled: Boolean

    @get:Config("kyc_survey")
    val kycPayload: KycSurveyPayload
}
