/*
 * One key serves as a per-user gate and as a SurveyServiceVersionPayload.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config
import com.alsabex.fbrc.data.SurveyServiceVersionPayload

interface NpsSurveyRC {
    @get:Config("nps_survey", checkUser = true)
    val npsSurveyEnabled: Boolean

    @get:Config("nps_survey")
    val surveyMinVerCode: SurveyServiceVersionPayload
}
