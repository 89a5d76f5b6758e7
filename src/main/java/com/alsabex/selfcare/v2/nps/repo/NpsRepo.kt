/*
 * Builds a SurveyHolder for the NPS flow from a survey fetched through SurveyApi. getNpsSurvey
 * subscribes the fetch on the IO scheduler, observes it on the Android main thread, hands that
 * stream with 2L to u2_2.retryUnlessForbidden, then maps the emitted survey. Its start, exit and
 * end pop-ups each pass through buildPopUpSection with their own CardType, and a missing
 * latestComponentId becomes 0.
 */
package com.alsabex.selfcare.v2.nps.repo

import androidx.compose.ui.graphics.u2_2
import com.alsabex.selfcare.v2.nps.dto.converters.PopupConverter
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import app.nps.cards.CardFactory
import app.survey.SurveyHolder
import surveyapi.SurveyApi
import app.survey2.Popup

class NpsRepo(
        val api: SurveyApi
) {


    /**
     * Every absent value, down to a null popup, falls back to an empty string, so the resulting
     * PopUpSection never holds null and its Parcel reads with !! succeed.
     */
    fun buildPopUpSection(type: CardType, popup: Popup?) = PopUpSection(
            type,
            id = popup?.id ?: "",
            title = popup?.title ?: "",
            description = popup?.description ?: "",
            media = PopUpSection.ImageDataHolder(
                    popup?.mediaUrls?.firstOrNull {
                        // Takes the first media entry whose type equals the HIGH value, and the
                        // lookup below does the same for the LOW value; with no match the URL is
                        // empty, and with duplicates the first one wins.
                        it?.type.equals(PopupConverter.MediaUrlTypes.HIGH.value)
                    }?.url ?: "",
                    popup?.mediaUrls?.firstOrNull {
                        it?.type.equals(PopupConverter.MediaUrlTypes.LOW.value)
                    }?.url ?: ""
            ),
            footer = PopUpSection.PopupFooter(
                    dismissButton = PopUpSection.PopupFooter.DismissButton(title = popup?.footer?.dismissButton?.title
                            ?: ""),
                    actionButton = PopUpSection.PopupFooter.ActionButton(title = popup?.footer?.actionButton?.title
                            ?: "")
            )
    )

    /**
     * Emits one SurveyHolder: the start, exit and end pop-ups and a card per question, in section
     * order; question types that build no card are left out.
     */
    fun getNpsSurvey(surveyId: String) =
            u2_2.retryUnlessForbidden(2L, api.fetchSurvey(surveyId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()))
                    .map { survey ->
                        SurveyHolder(buildPopUpSection(CardType.POP_UP_START, survey.start),
                                buildPopUpSection(CardType.POP_UP_UNFINISHED, survey.exit),
                                buildPopUpSection(CardType.POP_UP_END, survey.end), survey.latestComponentId ?: 0,
                                survey.sections.orEmpty().filterNotNull().flatMap { section ->
                                    section.questions.orEmpty().mapNotNull { card -> CardFactory.createCard(card?.type, card) }
                                })
                    }


}
