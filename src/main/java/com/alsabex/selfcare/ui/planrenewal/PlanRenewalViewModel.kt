/*
 * Drives the plan renewal screen through three repository calls. loadPlanList fills radioTiles,
 * widgets and footer. getPlanSummaryList hands its result to the PlanSummary* callback classes.
 * requestPlanRenewal posts a NavigateEvent to events. Each call shows progressVisibility while
 * subscribed, hides it in doFinally, and sends failures to Logger.d and errors. Choosing a radio
 * tile runs selectPlan, which looks up the matching widget in widgets and publishes its checkbox
 * tiles to imageTiles, so widgets must be loaded before a plan is selected.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.os.Bundle
import android.view.View
import androidx.compose.ui.graphics.u2_2
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.prefs.CredentialsPreferences
import app.subscription.SubscriptionRequest
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageCheckBoxComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.alsabex.selfcare.repo.network.planrenewal.PlanRenewalRepository
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import schedulers.IoSchedulers
import mainthread.MainSchedulers
import logging.Logger

class PlanRenewalViewModel(private val repository: PlanRenewalRepository, val dataProvider: CredentialsPreferences) : BaseViewModel<PlanRenewalViewModel.PlanRenewalEvent>() {
    /**
     * Shared by all three loads and by PlanSummaryDoOnSubscribe. It is set to VISIBLE on subscribe
     * and to GONE in doFinally, which runs on success, error or dispose.
     */
    @JvmField val progressVisibility = ObservableField<Int>(View.GONE)
    val title = ObservableField<String>()
    /** Text of the code input bound on the renewal screen. */
    @JvmField val text = ObservableField<String>()
    /**
     * When false, selectPlan shows the summary as soon as a plan is chosen. When true,
     * PlanTileClickListener shows it only while selectedTiles is non-empty.
     */
    @JvmField internal var multiSelect: Boolean = false
    /**
     * Checked image tiles of the current plan. selectPlan rebuilds it from the checked checkboxes,
     * and PlanTileClickListener adds or removes one tile per click.
     */
    @JvmField internal var selectedTiles: MutableList<TileImageCheckBoxComponent> = mutableListOf()
    internal val imageTiles: MutableLiveData<Pair<String, List<TileImageCheckBoxComponent>>> = MutableLiveData()
    internal val radioTiles: MutableLiveData<Pair<String, List<TileRadioComponent>>> = MutableLiveData()
    @JvmField internal val footer: ObservableField<TileButtonFooterComponent> = ObservableField()
    @JvmField internal val titleComponent: ObservableField<TileVerticalTitleComponent> = ObservableField()
    /**
     * Widgets from the second item of the loadPlanList result, which selectPlan searches by id.
     */
    internal var widgets: List<ListWidget> = mutableListOf()
    internal val horizontalTiles: MutableLiveData<Pair<String, List<TileHorizontalComponent>>> = MutableLiveData()
    internal val borderedWidget: MutableLiveData<BorderedListWidget> = MutableLiveData()
    @JvmField val summaryVisible: ObservableField<Boolean> = ObservableField(false)
    @JvmField internal var selectedComponent: TileRadioComponent? = null
    @JvmField val pageEvents: MutableLiveData<Pair<Int, Bundle>> = MutableLiveData()
    @JvmField val events: MutableLiveData<PlanRenewalEvent> = MutableLiveData()
    /**
     * Returns the same events instance, so a value posted to events reaches observers of getData.
     */
    override fun getData(): MutableLiveData<PlanRenewalEvent> {
        return events
    }

    override fun onRefreshData() {

    }

    fun loadPlanList(id: String?, refresh : Boolean?) {
        disposables.add(repository.getPlanRenewalList(id, refresh)
                .observeOn(MainSchedulers.mainThread())
                .doFinally { progressVisibility.set(View.GONE) }
                .doOnSubscribe { progressVisibility.set(View.VISIBLE) }
                .subscribe({
                    // Assigned before the preselection below, because selectPlan reads widgets to
                    // find the checkbox tiles.
                    this.widgets = it.second.toMutableList()
                    radioTiles.value = Pair(it.first.header!!.title, it.first.components?.toMutableList() as MutableList<TileRadioComponent>)
                    // Only the first radio whose isChecked is true is preselected. With none
                    // checked, imageTiles and summaryVisible stay as they were.
                    radioTiles.value?.second?.filter { it.data?.radio?.isChecked == true }?.firstOrNull()?.let {
                        selectPlan(it)
                    }
                    footer.set(it.third)
                }, {
                    Logger.d(it)
                    errors.onNext(it)
                }))
    }


    /**
     * Loads the order summary of [planId]. Progress shows on subscribe and hides in doFinally.
     */
    fun getPlanSummaryList(planId: String) {
        disposables.add(repository.getPlanSummaryList(planId)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .doFinally { progressVisibility.set(View.GONE) }
                .doOnSubscribe(PlanSummaryDoOnSubscribe(this)::invoke)
                .subscribe(PlanSummaryOnSuccess(this)::invoke, PlanSummaryOnError(this)::invoke))
    }

    fun requestPlanRenewal(request: SubscriptionRequest) {
        disposables.add(u2_2.retryUnlessForbidden(3L, repository.subscribePlan(request)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread()))
                .doFinally { progressVisibility.set(View.GONE) }
                .doOnSubscribe { progressVisibility.set(View.VISIBLE) }
                .subscribe({
                    // The result's action must be non-null. The event carries an empty Bundle and
                    // reaches observers of getData.
                    events.value = PlanRenewalEvent.NavigateEvent(it.result.action!!, Bundle())
                }, {
                    Logger.d(it)
                    errors.onNext(it)
                }))
    }

    fun selectPlan(radioComponent: TileRadioComponent) {
        selectedComponent = radioComponent
        // Cleared first so that tiles chosen for a previously selected plan never carry over.
        selectedTiles = mutableListOf()
        if(!multiSelect)
            summaryVisible.set(true)
        // Example: a radio whose action has widgetVisibility id w2, with widgets w1 and w2, picks
        // w2. Only that widget's TileImageCheckBoxComponent items are kept.
        val filter = widgets.filter { it.id == radioComponent.action?.data?.widgetVisibility?.id }
        val filtered = filter.firstOrNull()?.components?.filterIsInstance(TileImageCheckBoxComponent::class.java)
        // Null when no widget matches or the match has no components. imageTiles then gets an
        // empty title and an empty list.
        if (filtered == null)
            imageTiles.value = Pair("", mutableListOf())
        else
            imageTiles.value = Pair(filter.firstOrNull()?.header?.title.orEmpty(), filtered.toMutableList())

        // Preselected tiles are the ones whose checkbox is already checked. An empty result leaves
        // selectedTiles empty.
        imageTiles.value?.second?.filter { it.data?.checkbox?.isChecked == true }?.apply {
            selectedTiles = this.toMutableList()
        }
    }


    sealed class PlanRenewalEvent {
        class NavigateEvent(val action: Action, val bundle: Bundle) : PlanRenewalEvent()


    }
}
