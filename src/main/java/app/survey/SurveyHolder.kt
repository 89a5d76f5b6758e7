/*
 * Bundles the start, exit and finish popups, maxSupportedVersion and a replaceable list of survey
 * cards.
 */
package app.survey

import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import nps.cards.NpsCard

data class SurveyHolder(
    val startPopup: PopUpSection,
    val exitPopup: PopUpSection,
    val finishPopup: PopUpSection,
    val maxSupportedVersion: Int,
    var surveyList: List<NpsCard>
)
