/*
 * Turns Action2 events from handleEvent into ViewState values published with postSuccess. Refresh,
 * Back, StartLoading and Reset post a state at once; SelectQuestion, SaveAnswers and SubmitAnswers
 * first call SurveyRepo on the io scheduler and post the result on the main thread. Every
 * repository subscription goes into disposables, so disposing that container drops any pending
 * result.
 */
package com.alsabex.selfcare.v2.survey.kycplus

import com.alsabex.selfcare.v2.survey.network.model.items.Value
import com.alsabex.selfcare.v2.survey.repo.SurveyRepo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.base.viewmodel.BaseActionViewModel

class QuestionsActionHandler(val repository: SurveyRepo) : BaseActionViewModel() {

    sealed class ViewState {
        object Idle : ViewState()
        /**
         * Back posts false and StartLoading posts true.
         */
        class Loading(val loading: Boolean = false) : ViewState()
        /**
         * Posted on Reset and also whenever a repository call errors, so both cases look the same
         * to an observer.
         */
        object Failed : ViewState()
        /**
         * Selected follows a save and Answered a submit; both carry the action's own id and
         * values, not anything the repository returned.
         */
        class Selected(
            val id: String,
            val selectedAns: List<Value>
        ) : ViewState()

        class Answered(
            val id: String,
            val selectedAns: List<Value>
        ) : ViewState()
    }

    sealed class Action2 {
        class SelectQuestion(
            val key: String?,
            val id: String,
        ) : Action2()

        class SaveAnswers(
            val key: String?,
            val id: String,
            val values: List<Value>,
        ) : Action2()

        class SubmitAnswers(
            val key: String?,
            val id: String,
            val values: List<Value>,
        ) : Action2()

        object Refresh : Action2()
        object Back : Action2()

        object StartLoading : Action2()
        object Reset : Action2()
    }

    override fun handleEvent(action: Any) {
        // Any event that is not an Action2 throws ClassCastException here.
        action as Action2
        when (action) {
            is Action2.Refresh -> {
                postSuccess(ViewState.Idle)
            }

            is Action2.Back -> {
                postSuccess(ViewState.Loading(false))
            }

            is Action2.StartLoading -> {
                postSuccess(ViewState.Loading(true))
            }
            is Action2.Reset -> {
                postSuccess(ViewState.Failed)
            }

            is Action2.SubmitAnswers -> {
                // Submit and save make the same upsertSubmitSurvey call; only the state posted on
                // success differs, Answered here and Selected below.
                disposables.add(
                    repository.upsertSubmitSurvey(
                        action.key,
                        action.id,
                        action.values
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { result ->
                            Single.just(result)
                        }
                        .doOnError {
                            // Failure is reported here; the empty error consumer in subscribe
                            // stops RxJava from passing the error to its global error handler.
                            postSuccess(ViewState.Failed)
                        }
                        .subscribe({
                            val state = ViewState.Answered(
                                action.id,
                                action.values
                            )
                            postSuccess(state)
                        }, {})
                )
            }

            is Action2.SaveAnswers -> {
                disposables.add(
                    repository.upsertSubmitSurvey(
                        action.key,
                        action.id,
                        action.values
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { result ->
                            Single.just(result)
                        }
                        .doOnError {
                            postSuccess(ViewState.Failed)
                        }
                        .subscribe({
                            val state = ViewState.Selected(
                                action.id,
                                action.values
                            )
                            postSuccess(state)
                        }, {})
                )
            }

            is Action2.SelectQuestion -> {
                // Selecting only records the view through upsertViewSurvey; answers reach the
                // repository through SaveAnswers or SubmitAnswers.
                disposables.add(
                    repository.upsertViewSurvey(action.key, action.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { result ->
                            Single.just(result)
                        }
                        .doOnError {
                            postSuccess(ViewState.Failed)
                        }
                        .subscribe({
                            // A recorded view posts Idle, the same state Refresh posts, carrying
                            // no question data.
                            postSuccess(ViewState.Idle)
                        }, {})
                )
            }
        }
    }
}
