/*
 * Shows the user's profile as a list of cards with pull-to-refresh, and loads both profile and
 * insurance data into it. onStart registers profileObserver and sessionObserver on the session,
 * then starts a profile fetch and an insurance load. onStop unregisters both and clears
 * disposables, and onDestroy disposes them. Profile results arrive in onProfileLoaded: on success
 * the cards update after the list helper's remaining delay plus 200 ms, and on failure an error
 * appears along with settings and logout cards. cardContainer is created in onViewCreated, and
 * later callbacks assert it with !!.
 */
package com.alsabex.selfcare.ui.fragment

import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.profile.ProfileInstrumentation
import com.bumptech.glide.Glide
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.core.repository.ApiHolder
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.noncircles.ui.insurance.card.InsuranceDetailsCardView
import com.alsabex.selfcare.noncircles.ui.insurance.converter.InsuranceDataModelConverter
import com.alsabex.selfcare.ui.profile.LogoutCard
import com.alsabex.selfcare.ui.profile.PortNumberItem
import com.alsabex.selfcare.ui.profile.ProfileCardContainer
import com.alsabex.selfcare.ui.profile.SettingsMenuCard
import insurance3.InsurancePoliciesAndPartnersModel
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logging.Logger
import navigation.FragmentNavigator
import app.selfcare.ScreenListener
import app.selfcare.ViewActionListener
import app.di4.InternalOperationResult
import app.prefs.UserPreferences
import tracking.EventTracker
import app.util2.NetworkUtils
import app.dashboard.views.HomeViews
import app.dashboard.views.SectionAdapter

/**
 * Profile screen showing the user's profile cards.
 */
open class ProfileFragment : ProfileFragmentKt(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * This stays null until onViewCreated; the !! uses in loadInsuranceData and in the failed-load
     * path rely on the view having been created.
     */
    @JvmField var cardContainer: ProfileCardContainer? = null
    /**
     * This is set in onAttach(Activity) and passed to ProfileCardContainer.
     */
    private var callbacksHost: ProfileHost? = null
    /**
     * It is set only when the context is a FragmentNavigator, otherwise it stays null.
     */
    var listener : FragmentNavigator?=null
    private var profileListener: PortNumberItem.PortNumberListener? = null

    /**
     * Maintain a collection for all the RX subscriptions being made, on all on stop is called,
     * this helps clean up all subscriptions raised by this fragment.
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * cardCallback and cardListener are both handed to ProfileCardContainer in onViewCreated.
     */
    val cardCallback = CardUpdateListenerAdapter(this)
    private val cardListener = ProfileChangeNumberHost(this)

    /**
     * The host activity's navigation; the profile cards open their screens through it.
     */
    val navigator: DeeplinkManager.DeeplinkContainer
        get() = activity as DeeplinkManager.DeeplinkContainer

    /**
     * This is passed to callbacks.showError when a profile load fails.
     */
    private val reloadAction = DispatchingCallback(0, this)

    override fun getScreenTitle(): String = "Profile"

    override fun getToolbarTitle(): String =
        appContext.getString(R.string.screen_user_profile)

    /**
     * The Logger calls below use the same "x1" tag.
     */
    override fun getFragmentTag(): String = "x1"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) listener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The callbacks are created here, so they exist before onViewCreated reads
        // callbacks.homeList.
        this.callbacks = HomeViews(inflater.inflate(R.layout.fragment_base_layout, container,
                false), Glide.with(this) as CircleRequestManager)
        callbacks.refreshLayout.setOnRefreshListener(this)
        callbacks.addHeaderFooter(inflater)
        callbacks.markListLoaded()
        return callbacks.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dispose off all the subscriptions
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onRefresh() {
        // Passing true shows the refresh spinner during the profile reload, and insurance is
        // reloaded as well.
        refreshData(true)
        loadInsuranceData()
    }

    override fun onStart() {
        super.onStart()
        // profileObserver events are delivered through handler.
        store.getSession().config.addListener(
            profileObserver, handler
        )
        // Add listener here
        // This listener is setup to only work while visible, thus don't do work this work when
        // in the background.
        store.getSession().formatter.register(sessionObserver, null)
        // No spinner is shown on start, only when the user pulls to refresh.
        refreshData(false)
        loadInsuranceData()
    }

    override fun onStop() {
        super.onStop()
        store.getSession().config.removeListener(
            profileObserver)
        // Remove listener here
        store.getSession().formatter.unregister(sessionObserver)
        // clear() cancels running requests but leaves the container usable for the next onStart,
        // whereas dispose() in onDestroy does not.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // callbacksHost and profileListener come from onAttach(Activity), which runs before this.
        cardContainer = ProfileCardContainer(requireContext(), dependency, callbacksHost, profileListener, cardCallback, cardListener )

        // Create the card container and initialize all views
        cardContainer?.attachTo(callbacks.homeList)

        callbacks.homeList.adapter = ProfileAdapter()

        // This event is tracked each time the view is created.
        EventTracker.track(
            "b96b7b11-e340-432f-a009-3b7c2431746a",
            ViewIdentifierType.uuid,
            null,
            UserAction.viewLoaded,
            null)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Both casts throw a ClassCastException if the host activity does not implement these
        // interfaces.
        callbacksHost = activity as ProfileHost
        profileListener = activity as PortNumberItem.PortNumberListener
    }

    /**
     * Loads the insurance policies and shows them on the insurance card.
     */
    fun loadInsuranceData() {
        // Work runs on the io scheduler and results arrive on the main thread; onSubscribe adds
        // the subscription to disposables, so onStop cancels it.
        repository.source.listPolicies()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<InsurancePoliciesAndPartnersModel> {
                override fun onError(e: Throwable) {
                    // A failure is only logged, and the insurance card keeps its current content.
                    Logger.tag("x1")
                        .log("RequestInsuranceData failed. Error : ${e.localizedMessage}")
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(model: InsurancePoliciesAndPartnersModel) {
                    Logger.tag("x1")
                        .log("RequestInsuranceData onSuccess. InsurancePoliciesAndPartnersModel : $model")
                    // The !! throws if the view has not been created yet.
                    val container = cardContainer!!
                    val data = model.data
                    container.insurance = data
                    val card = container.getSectionFor(ProfileCardContainer.CardIds.INSURANCE)
                    // If there is no insurance card yet, every section is rebuilt after
                    // container.insurance has been set.
                    if (card == null) {
                        container.buildSections()
                    } else if (card is InsuranceDetailsCardView) {
                        card.insuranceSummary = data
                        val adapter = card.adapter
                        if (adapter != null) {
                            val list = InsuranceDataModelConverter.convert(data)
                            val items = adapter.items
                            items.clear()
                            items.addAll(list.filterNotNull())
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            })
    }

    /**
     * Requests a profile refresh and keeps the subscription in [disposables].
     *
     * @param integer whether the pull-to-refresh indicator is shown
     */
    fun refreshData(integer: Boolean) {
        // initialized becomes true after the first successful profile load.
        callbacks.showLoading(initialized)
        dismissDialog()
        callbacks.refreshLayout.isRefreshing = integer
        // markStart pairs with remainingMinDelay in onProfileLoaded, which decides how long to
        // wait before the result is applied.
        listHelper.markStart()
        // The profile itself comes back through profileObserver, not here; only the Disposable is
        // kept, so onStop can cancel it.
        val obs = store.dashboard().fetchProfile()
        disposables.add(obs)
    }

    /**
     * Re-applies the stored profile data to the cards.
     */
     private val sessionObserver =  object : ViewActionListener.ViewActionAdapter() {
        // This re-applies the container's own profileData and does not fetch again.
        override fun onClosed() {
            cardContainer?.let { it.updateData(it.profileData) }
        }
    }

    /**
     * Listen to the changes in the profile repository
     */
    private val profileObserver =  object : ScreenListener.ScreenListenerAdapter() {
        override fun onStatusFlagsChanged(
            operationResult: InternalOperationResult,
            message: String?,
            booleanValue: Boolean,
            dismiss: Boolean,
            awaitingActivation: Boolean
        ) {
            // A successful status-flag change starts a new profile fetch without a spinner.
            if (operationResult.success) refreshData(false)
        }

        override fun onProfileLoaded(
            result: InternalOperationResult, profileData: ProfileDataModel?
        ) {
            val profileDataModel = profileData

            if (result.success) {

                initialized = true

                val updatesDelay = listHelper.remainingMinDelay()

                // The result is applied only after updatesDelay.
                handler.postDelayed({
                    Logger.tag("x1").log("onProfileDataReceived profileDataModel $profileDataModel")

                    when {
                        // The banner reflects connectivity at the moment the delayed block runs,
                        // not when the result arrived.
                        NetworkUtils.isConnected(appContext) -> hideNoConnectionBanner(
                            callbacks.refreshLayout, true)
                        else -> showNoConnectionBanner(0, callbacks.refreshLayout)
                    }
                    val app: AmApplication = AmApplication.instance

                    // The !! requires non-null profileData whenever the result succeeds.
                    UserPreferences(app).putBoolean("port_in", profileDataModel!!.userProfileModel.isShowPortIn)
                    callbacks.refreshLayout.isRefreshing = false
                    callbacks.hideOverlays()

                    val updater = ProfileCardUpdater(
                        this@ProfileFragment, profileDataModel!!)
                    // The card update runs 200 ms after the first delayed block; for example, 300
                    // ms of remaining delay means the cards update about 500 ms after the result.
                    handler.postDelayed(updater, 200L)
                }, updatesDelay)

            } else {
                callbacks.showError(reloadAction, true, result)
                val container = cardContainer!!
                val context = container.context
                val cardListener = container.cardListener
                // Settings and logout cards are added even when the profile failed to load.
                container.addSectionForKey(
                    ProfileCardContainer.CardIds.SETTINGS, SettingsMenuCard(context, cardListener))
                container.addSectionForKey(
                    ProfileCardContainer.CardIds.LOGOUT, LogoutCard(context, cardListener))
                callbacks.refreshLayout.isRefreshing = false
                val exception = result.exception
                // A missing exception or HTTP code is passed as 0.
                showNoConnectionBanner(exception?.httpCode ?: 0, callbacks.refreshLayout)
                showError(result.status, exception)
            }
        }
    }

    interface ProfileFragmentListener

    /**
     * The host activity must implement this contract; onAttach casts the activity to it.
     */
    interface ProfileHost {
        fun createFragment(
            screenId: Int,
            profile: UserProfileModel?,
            addToBackStack: Boolean,
            args: Bundle?
        ): BaseFragment?
    }

    /**
     * The adapter calls requireContext() when it is constructed, so it must be created while the
     * fragment is attached.
     */
    inner class ProfileAdapter : SectionAdapter(requireContext())

    /**
     * Handed to the profile cards, whose actions reach this fragment through it.
     */
    class ProfileChangeNumberHost(val fragment: ProfileFragment) : ProfileCardContainer.ProfileCardListener

    companion object
}
