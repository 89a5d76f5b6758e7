package com.alsabex.selfcare.v2.nps.repo

import androidx.compose.ui.graphics.u2_2
import com.alsabex.selfcare.v2.nps.dto.converters.PopupConverter
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import io.reactivex.Observable
import surveyapi.SurveyApi
import app.survey2.Popup

class NpsRepo(
        val api: SurveyApi
) {


    /**
     * Every missing value becomes an empty string, so a null popup still yields a section with
     * blank texts, media and buttons.
     */
    fun buildPopUpSection(type: CardType, popup: Popup?) = PopUpSection(
            type,
            id = popup?.id ?: "",
            title = popup?.title ?: "",
            description = popup?.description ?: "",
            media = PopUpSection.ImageDataHolder(
                    popup?.mediaUrls?.firstOrNull {
                        // The first media entry whose type equals the HIGH value supplies the high
                        // url; no match gives an empty string.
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
     * Emits one PopUpSection per card, in card order; a survey with null or empty cards completes
     * without emitting any.
     */
    fun getNpsSurvey(surveyId: String) =
            u2_2.c(2L, api.fetchSurvey(surveyId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()))
                    .flatMapObservable { survey ->
                        Observable.fromIterable(survey.cards.orEmpty())
                                .map { card -> buildPopUpSection(card.type, card.popup) }
                    }


}
