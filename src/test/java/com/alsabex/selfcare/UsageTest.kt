package com.alsabex.selfcare

import backend.offerVoicemail
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.SimSteps.openFromBanner
import com.alsabex.selfcare.v2.voicemailguide.view.VoicemailGuideFragment
import org.junit.Test

/** The voicemail guide from its dashboard banner. */
class UsageTest : AppTest() {

    @Test
    fun voicemailGuideShowsTheLinesVoicemail() {
        backend.addLine(NUMBER_VOICEMAIL, "Usage Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerVoicemail(NUMBER_VOICEMAIL, on = true, box = "1633")
        val main = openFromBanner(NUMBER_VOICEMAIL, "VOICEMAIL")
        val guide = awaitFragment<VoicemailGuideFragment>(main, "the voicemail guide") {
            it.containsAll(listOf("Missed calls go to voicemail", "Call 1633 from +65 $NUMBER_VOICEMAIL"))
        }
        println("Voicemail guide: " + shownTexts(guide.requireView()))
    }

    companion object {
        const val NUMBER_VOICEMAIL = "94660003"
    }
}
