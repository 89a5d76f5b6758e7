package com.alsabex.selfcare.v2.ralnenor.view.name

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.noncircles.ui.velrivel.model.QuiltResponse
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import repository.SecondarySimRepository
import session.UserSession

/**
 * Loads the label form of a secondary SIM and saves the name and device label the user picks.
 * onRefreshData loads the form or saves, depending on status.
 */
class RalneNorLabelViewModel(
    private val repository: SecondarySimRepository,
    private val session: UserSession
) : BaseViewModel<RalneNorLabelViewModel.UiState>() {

    enum class ActionStatus {
        FORMV2,
        SAVING
    }

    sealed class UiState {
        class Success(val response: QuiltResponse) : UiState()
        object Saved : UiState()
    }

    val stateLiveData = MutableLiveData<UiState>()

    var status: ActionStatus = ActionStatus.FORMV2
    var simId: String? = null
    var msisdn: String? = null
    var name: String? = null
    var label: String? = null
    var maxNameLength: Int = Int.MAX_VALUE

    override fun getData(): MutableLiveData<UiState> = stateLiveData

    fun loadData(isSwipe: Boolean) {
        refresh(isSwipe)
    }

    /**
     * A name is valid when it is not blank and fits the limit the form gives. Called with false
     * while the status is SAVING, a valid form is saved.
     */
    fun isFormValid(isCheckOnly: Boolean = true): Boolean {
        val current = name
        val valid = !current.isNullOrBlank() && current.length <= maxNameLength
        if (valid && !isCheckOnly && status == ActionStatus.SAVING) {
            loadData(false)
        }
        return valid
    }

    override fun onRefreshData() {
        when (status) {
            ActionStatus.FORMV2 -> disposables.add(
                repository.getLabelPage(simId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ setData(UiState.Success(it)) }, this::onError)
            )
            ActionStatus.SAVING -> disposables.add(
                repository.saveLabel(session.userId, msisdn, name, label)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        status = ActionStatus.FORMV2
                        setData(UiState.Saved)
                    }, this::onError)
            )
        }
    }
}
