/*
 * Runs one survey session: it loads a survey through the repository into LiveData, records
 * answers, turns pop-up show and dismiss events into subject emissions, checks required fields and
 * submits the responses. The shared state is `answers`, `surveyId` and the holder in `surveyData`.
 * `loadSurvey` must run first, because `postSurveyState` and the network part of `submitSurvey` do
 * nothing while `surveyId` is null. `submitSurvey` reads `surveyData.value`, so before the survey
 * arrives it validates an empty list. Results reach the view through the subjects, which
 * `onCleared` completes.
 */
package com.alsabex.selfcare.v2.nps.viewmodel

import androidx.compose.ui.graphics.u2_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import app.userresponses.ResponsesItem
import app.userresponses.UserResponseData
import app.userresponses.ValuesItem
import app.survey.ErrorInfo
import app.survey.SurveyHolder
import cache.CacheStore
import com.alsabex.selfcare.util.DelaySingleTransformer
import com.alsabex.selfcare.v2.nps.network.SurveyState
import com.alsabex.selfcare.v2.nps.repo.NpsRepo
import com.alsabex.selfcare.v2.nps.view.component.CardType
import com.alsabex.selfcare.v2.nps.view.component.CardType.ERROR
import com.alsabex.selfcare.v2.nps.view.component.CardType.POP_UP_END
import com.alsabex.selfcare.v2.nps.view.component.CardType.POP_UP_START
import com.alsabex.selfcare.v2.nps.view.component.CardType.POP_UP_UNFINISHED
import com.alsabex.selfcare.v2.nps.view.component.CardType.RADIO
import com.alsabex.selfcare.v2.nps.view.component.CardType.TEXT_AREA
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog.StartSurveyState
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog.StartSurveyState.CANCELLED
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog.StartSurveyState.FAILED
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import logging.Logger2
import schedulers.MainSchedulers
import nps.cards.ErrorCard
import nps.cards.RadioSelectionCard
import nps.cards.TextInputCard
import schedulers.IoSchedulers

class NpsViewModel(val repository: NpsRepo) : ViewModel(), LifecycleObserver {

    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Keyed by the `errorInfo` argument of `addAnswerGroup`, which may be null. Recording a key
     * again replaces its answer but keeps its first position, so responses are sent in
     * first-answered order.
     */
    val answers = LinkedHashMap<String?, ResponsesItem>()
    var surveyId: String? = null

    val popUpSubject: PublishSubject<PopUpSection> = PublishSubject.create()
    val surveyData: MutableLiveData<SurveyHolder> = MutableLiveData()
    val unfinishedSubject: PublishSubject<Boolean> = PublishSubject.create()
    val dismissSubject: PublishSubject<Boolean> = PublishSubject.create()
    val startSubject: PublishSubject<Boolean> = PublishSubject.create()
    val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()
    val submitResultSubject: PublishSubject<Pair<Boolean, PopUpSection?>> = PublishSubject.create()
    val endSubject: PublishSubject<Boolean> = PublishSubject.create()
    val startStateSubject: PublishSubject<StartSurveyState> = PublishSubject.create()

    /**
     * The id is stored before the request, so later state posts use it even if loading fails.
     * `postValue` is used so delivery works from any thread.
     */
    fun loadSurvey(surveyId: String) {
        this.surveyId = surveyId
        disposables.add(repository.getNpsSurvey(surveyId).subscribe({
            surveyData.postValue(it)
        }, {
            Logger2.logError("$it")
            startStateSubject.onNext(FAILED)
        }))
    }

    fun onPopUpDismissed(type: CardType) {
        if (type == POP_UP_START) {
            startStateSubject.onNext(CANCELLED)
        }
        if (type == POP_UP_UNFINISHED) {
            dismissSubject.onNext(true)
        }

    }

    /**
     * Each call stores exactly one value, and nulls become empty strings in the item. The map key
     * stays raw, so `addAnswerGroup("a", null, "en")` files under a null key an item whose own id
     * is "".
     */
    fun addAnswerGroup(id: String?, errorInfo: String?, langId: String?) {
        val items = listOf(
            ValuesItem(id.orEmpty(), langId.orEmpty())
        )
        val responseItem = ResponsesItem(items, errorInfo.orEmpty())
        answers[errorInfo] = responseItem
    }

    fun onPopUpShown(type: CardType) {
        if (type == POP_UP_START) {
            startSubject.onNext(true)
        }
        if (type == POP_UP_UNFINISHED) {
            unfinishedSubject.onNext(true)
        }

        // The end pop-up also signals dismissal, so the end and dismiss listeners both fire.
        if (type == POP_UP_END) {
            endSubject.onNext(true)
            dismissSubject.onNext(true)
        }
    }

    /**
     * Fire-and-forget: the response body is only logged. Before `loadSurvey`, the call is silently
     * ignored.
     */
    fun postSurveyState(state: String) {
        if (surveyId != null) {
            disposables.add(
                repository.api.postSurveyAction(surveyId!!, state)
                    .compose(DelaySingleTransformer(0L))
                    .subscribe({
                        Logger2.log(it.body()?.string())
                    }, {
                        Logger2.logThrowable(it)
                    })
            )
        }
    }

    fun submitSurvey(section: PopUpSection) {
        val list = surveyData.value?.surveyList ?: emptyList()
        // Old error cards are dropped, so repeated submits rebuild the errors instead of stacking
        // them.
        val onlyActiveFields = list
            .filter {
                it.getCardType() != ERROR
            }
            .toMutableList()

        // Entries are keyed by hint, so two fields with the same hint collapse into the last one.
        // Radio cards count as recoverable when `showOtherInput` is set, and text cards when
        // `isRequired` is set.
        val errorMap = LinkedHashMap<String, ErrorInfo>()
        list.filter {
            it.getCardType() == TEXT_AREA || it.getCardType() == RADIO
        }.map {
            if (it.getCardType() == RADIO) {
                (it as RadioSelectionCard).let { s ->
                    errorMap[s.hint.orEmpty()] = ErrorInfo(s.hint.orEmpty(), s.otherPlaceholder.orEmpty(), s.showOtherInput)
                }
            }
            if (it.getCardType() == TEXT_AREA) {
                (it as TextInputCard).let { s ->
                    errorMap[s.hint.orEmpty()] = ErrorInfo(s.hint.orEmpty(), s.placeholder.orEmpty(), s.isRequired)
                }
            }
        }

        errorMap.filter {
            it.value.recoverable
        }.forEach { entry ->
            val id = entry.value.id
            // An error is skipped only when an answer exists and none of its values is blank. With
            // no answer, the chain yields null, which is not `false`, so the error is added.
            if (answers[id]?.values?.any {
                    it.itemValue.isNullOrBlank()
                } == false) {
                return@forEach
            }

            // Put the error card right after its field, or at the top if the field is missing
            val errorMessage = entry.value.errorMessage
            val item = ErrorCard(errorMessage)
            // The search runs again for each error, so earlier insertions are accounted for. For
            // example, a match at index 2 puts the error at 3, and no match gives -1 + 1 = 0.
            val index = onlyActiveFields
                .indexOf(onlyActiveFields.firstOrNull { it ->
                    when (it) {
                        is RadioSelectionCard -> {
                            it.hint == id
                        }
                        is TextInputCard -> {
                            it.hint == id
                        }
                        else -> false
                    }
                }) + 1

            onlyActiveFields.add(index, item)
        }

        // The holder is changed in place and then re-posted, so observers redraw with the error
        // cards.
        surveyData.value?.let {
            it.surveyList = ArrayList(onlyActiveFields)
        }

        surveyData.value?.let {
            surveyData.postValue(it)
        }

        // This reads the list assigned just above, because the holder was changed in place even
        // though `postValue` may still be pending.
        val items = surveyData.value?.surveyList ?: emptyList()

        //End if some required answers are empty
        if (items
                .filter {
                    it.getCardType() == ERROR
                }
                .any()
        ) return

        // Every stored value is non-null, so this keeps all answers in map order.
        val responsesItems =
            answers.filterValues { it != null }.map { it.value!! }

        val responseData =
            UserResponseData(
                responsesItems,
                CacheStore.current().toString()
            )

        surveyId?.let {
            val action: String = SurveyState.SUBMIT.value
            // The call subscribes on the IO scheduler and delivers on the main thread, wrapped
            // with `retryUnlessForbidden` and a 2L argument.
            val request = u2_2.retryUnlessForbidden(
                2L,
                repository.api.postSurveyAction(it, action, responseData)
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(MainSchedulers.mainThread())
            )
            // Loading turns on at subscription and off on either outcome. Success passes `section`
            // on, and failure emits `(false, null)`.
            disposables.add(
                request
                    .doOnSubscribe { loadingSubject.onNext(true) }
                    .subscribe({
                        loadingSubject.onNext(false)
                        submitResultSubject.onNext(Pair(true, section))
                    }, {
                        Logger2.logThrowable(it)
                        loadingSubject.onNext(false)
                        submitResultSubject.onNext(Pair(false, null))
                    })
            )
        }
    }

    /**
     * Completing the subjects ends the view's subscriptions, and `clear` disposes of any request
     * still in flight.
     */
    override fun onCleared() {
        popUpSubject.onComplete()
        unfinishedSubject.onComplete()
        endSubject.onComplete()
        dismissSubject.onComplete()
        startSubject.onComplete()
        loadingSubject.onComplete()
        submitResultSubject.onComplete()
        endSubject.onComplete()
        startStateSubject.onComplete()
        disposables.clear()
        super.onCleared()
    }
}
