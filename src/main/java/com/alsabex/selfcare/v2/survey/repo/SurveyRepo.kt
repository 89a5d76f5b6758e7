/*
 * Wraps each survey API call in u2_2.retryUnlessForbidden, running the request on the IO scheduler
 * and delivering its result on the Android main thread. getSurveyDetails and viewedEndPopup always
 * target the fixed id "kyc_plus_survey", while the view and submit calls take the survey id from
 * the caller. The details call converts the response into SurveyDetailsUI; the other three reduce
 * the response to its isSuccessful flag.
 */
package com.alsabex.selfcare.v2.survey.repo

import androidx.compose.ui.graphics.u2_2

import com.alsabex.selfcare.v2.survey.network.model.items.Value

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.prefs.UserPreferences

import request.SubmitRequest
import request.ViewRequest

import surveyapi.SurveyApi

class SurveyRepo(private val api: SurveyApi, private val store: UserPreferences) {

    /**
     * Emits the survey converted by toSurveyDetailsUI, which also reads the stored user
     * preferences.
     */
    fun getSurveyDetails() =
        u2_2.retryUnlessForbidden(
            0L,
            api.getSurvey(surveyId = "kyc_plus_survey")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ).flatMap { response -> Single.just(response.toSurveyDetailsUI(store)) }

    fun viewedEndPopup() =
        u2_2.retryUnlessForbidden(
            1L,
            api.viewEndPopup(surveyId = "kyc_plus_survey")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ).flatMap { response -> Single.just(response.isSuccessful) }

    /**
     * Marks a single question as viewed by wrapping its id in a one-element
     * submittedForQuestionIds list.
     */
    fun upsertViewSurvey(surveyId: String?, questionId: String) =
        u2_2.retryUnlessForbidden(
            1L,
            api.viewSurvey(
                surveyId,
                body = ViewRequest(submittedForQuestionIds = listOf(questionId))
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ).flatMap { response -> Single.just(response.isSuccessful) }

    /**
     * Submits one answer that carries every selected value for a single question; the values list
     * is sent as given, even when empty.
     */
    fun upsertSubmitSurvey(surveyId: String?, questionId: String, values: List<Value>) =
        u2_2.retryUnlessForbidden(
            0L,
            api.submitSurvey(
                surveyId,
                body = SubmitRequest(answers = listOf(SubmitRequest.SubmitAnswer(questionId, values)))
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        ).flatMap { response -> Single.just(response.isSuccessful) }
}
