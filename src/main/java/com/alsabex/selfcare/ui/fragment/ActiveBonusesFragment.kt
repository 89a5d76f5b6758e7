/*
 * Shows the active-bonuses list in a HomeViews holder. onCreateView first fills the list from the
 * BonusScreenDataModel passed in the arguments. onStart registers bonusResultListener and
 * tooltipListener on the session, then asks storage for fresh data, and onStop undoes both
 * registrations and disposes pending work. A successful load stores screenData and rebuilds the
 * list after a delay, while a failure shows an error with a retry. markBonusesViewed uses
 * screenData to update the read timestamps and unread counters in NotificationPreference.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActiveBonusesRetry
import com.bumptech.glide.Glide
import com.alsabex.api.model.account.BonusType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager as AppRequestManager
import com.alsabex.selfcare.data.local.application.NotificationPreference
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.ui.bonus.BonusCardView
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipRelativeLayout
import dialogs.DialogCallback
import app.selfcare.ScreenListener
import app.selfcare.ViewActionListener
import app.notification.model.NotificationItem as BonusNotificationModel
import app.di4.InternalOperationResult
import io.reactivex.disposables.CompositeDisposable
import app.dashboard.views.HomeViews
import app.dashboard.views.SectionAdapter
import app.dashboard.views.SectionController
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class ActiveBonusesFragment : BaseFragment() {

    /**
     * Holds the requests started by refreshBonuses. onStop clears it, disposing any request still
     * pending when the fragment stops.
     */
    val disposables = CompositeDisposable()
    /**
     * This flag is passed to showLoading and showError, and it also gates the delayed
     * markBonusesViewed call in onCreateView.
     */
    var autoScrollEnabled = false
    /**
     * This stays null until the first successful load. Until then, markBonusesViewed counts no
     * referrals and leaves the referral preferences unchanged.
     */
    var screenData: BonusScreenDataModel? = null

    lateinit var itemHolder: HomeViews
    val retryCallback = ActiveBonusesRetry(this)
    val tooltipListener = object : ViewActionListener.ViewActionAdapter() {
        override fun onItemAction(
            reason: Int,
            anchorView: View,
            message: String,
            title: String,
            tipCloseListener: DialogCallback
        ) {
            // The check is true both when there is no activity and when it is finishing, so the
            // tooltip is skipped in either case.
            if (activity?.isFinishing != false) {
                return
            }
            val rootView = view
            if (isTopOfBackStack()) {
                // Check that the anchor view lies inside this fragment's view hierarchy
                var current: View? = anchorView
                var anchorInRoot = false
                while (current != null) {
                    if (current === rootView) {
                        anchorInRoot = true
                        break
                    } else {
                        current = current.parent as? View
                    }
                }
                if (anchorInRoot) {
                    val tooltipLayout =
                        itemHolder.rootView.findViewById<ToolTipRelativeLayout>(R.id.tooltip_layout)
                    activity
                }
            }
        }

        // Any notification event reloads the bonuses, using the current autoScrollEnabled value.
        override fun onEventReceived(bonusNotificationModel: BonusNotificationModel) {
            refreshBonuses(autoScrollEnabled)
        }
    }

    val bonusResultListener = object : ScreenListener.ScreenListenerAdapter() {
        override fun onBonusScreenLoaded(
            result: InternalOperationResult,
            bonusScreenData: BonusScreenDataModel
        ) {
            if (result.success) {
                itemHolder.apply {
                    hideOverlays()
                    screenData = bonusScreenData
                    // The list is rebuilt after 400 ms, on the handler also used for listener
                    // delivery. A new adapter is always set. If the context is gone by then, no
                    // BonusPageLoader is attached to the list.
                    handler.postDelayed({
                        BonusListAdapter().apply {
                            itemHolder.homeList.adapter = this
                        }
                        context?.let {
                            BonusPageLoader(it, bonusScreenData).attachTo(homeList)
                        }
                    }, 400)
                }
            } else {
                itemHolder.apply {
                    // The refresh indicator is stopped before the error shows, and retryCallback
                    // is offered as the way to try again.
                    refreshLayout.isRefreshing = false
                    showError(retryCallback, autoScrollEnabled, result)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        itemHolder = HomeViews(
            inflater.inflate(R.layout.fragment_base_layout, container, false),
            Glide.with(this) as AppRequestManager
        )

        arguments?.getString("promo_code_input")
        // An absent auto_scroll argument defaults to -1, so only a value of 0 or more counts, and
        // autoScrollEnabled must also be true.
        if (arguments?.getInt("auto_scroll", -1)?.let { it > -1 } == true
            && autoScrollEnabled
        ) {
            handler.postDelayed({
                markBonusesViewed()
            }, 1000)
        }

        // The arguments must contain this model. If the key is missing or there are no arguments,
        // the cast of null to a non-null type throws.
        val bonusScreenDataModel: BonusScreenDataModel =
            arguments?.getSerializable("BONUS_SCREEN_DATA_MODEL") as BonusScreenDataModel

        itemHolder.let {
            it.addHeaderFooter(inflater)

            it.refreshLayout.isEnabled = false
            it.markListLoaded()

            // This first display uses only the data passed in. The network refresh started in
            // onStart replaces it later.
            context?.let { ctx ->
                BonusPageLoader(ctx, bonusScreenDataModel).attachTo(it.homeList)
                BonusListAdapter().apply {
                    itemHolder.homeList.adapter = this
                }
            }
        }
        return itemHolder.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both onPause and onDestroyView call this, so it often runs twice in a row. Each run
        // overwrites the timestamps with the current time.
        markBonusesViewed()
    }

    override fun onPause() {
        super.onPause()
        markBonusesViewed()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        store.getSession().apply {
            // Both listeners are registered before refreshBonuses runs, and each registration is
            // undone in onStop.
            config.addListener(bonusResultListener, handler)
            formatter.register(tooltipListener, null)
        }
        refreshBonuses(autoScrollEnabled)
    }

    override fun onStop() {
        super.onStop()
        store.getSession().apply {
            config.removeListener(bonusResultListener)
            formatter.unregister(tooltipListener)
        }
        disposables.clear()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun refreshBonuses(autoScrollTo: Boolean) {
        itemHolder.showLoading(autoScrollTo)
        disposables.apply {
            // The returned disposable is added so that onStop's disposables.clear() disposes it.
            val disposable = store.getStorage().getBonusScreenData()
            this.add(disposable)
        }
    }

    override fun getFragmentTag(): String =
        "ActiveBonusesFrag"

    override fun getScreenTitle(): String =
        "Active Bonuses"

    override fun getToolbarTitle(): String =
        getString(R.string.active_bonus_title)

    fun markBonusesViewed() {
        val currentDate =
            Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        val referralLastViewedDate = Date(
            NotificationPreference.getInstance()
                .getLong("bonus_history_referrals_last_viewed")
        )

        var totalReferrals = 0
        var hasNewReferrals = false
        // This counts referral bonuses and notes whether any was added after the stored
        // last-viewed date.
        screenData?.bonusHistoryList?.forEach {
            if (it.bonusType == BonusType.referral) {
                totalReferrals++
                if (it.bonusAddedDate > referralLastViewedDate) {
                    hasNewReferrals = true
                }
            }
        }
        // The referral markers change only when there is exactly one referral and it is new. For
        // example, one referral added after the stored date updates the timestamp and resets the
        // referral unread count to 0. With two referrals, both referral preferences stay as they
        // are.
        if ((totalReferrals == 1) && hasNewReferrals) {
            // putLong and putInt take the value first and the key second.
            NotificationPreference.getInstance().putLong(
                currentDate,
                "bonus_history_referrals_last_viewed"
            )
            NotificationPreference.getInstance().putInt(
                0,
                "bonus_history_referrals_unread_count"
            )
        }

        // The general last-viewed time is updated on every call, whatever the referral check
        // decided.
        NotificationPreference.getInstance().putLong(
            currentDate,
            "bonus_history_last_viewed"
        )
        // The general unread count is copied from the referral unread count. For example, it
        // becomes 0 after the reset above, or 3 if the stored referral count is 3 and no reset
        // happened.
        val unreadReferralCount =
            NotificationPreference.getInstance()
                .getInt("bonus_history_referrals_unread_count")
        NotificationPreference.getInstance().putInt(
            unreadReferralCount,
            "bonus_history_unread_count"
        )
    }

    inner class BonusPageLoader(
        val context: Context,
        val data: BonusScreenDataModel
    ) : SectionController(context) {

        /**
         * The single section id that this loader adds and removes.
         */
        val sectionId = 100

        override fun buildSections() {
            // This toggles the section: it adds a BonusCardView if absent and removes the section
            // if present. Two calls in a row therefore leave no card.
            if (!hasSection(sectionId)) {
                addSection(sectionId, BonusCardView(context, data), true)
            } else {
                removeSection(sectionId)
            }
        }
    }

    inner class BonusListAdapter : SectionAdapter(null)

    object BonusFragmentFactory {
        /**
         * Arguments are attached only when args is non-null. onCreateView still requires
         * BONUS_SCREEN_DATA_MODEL to be among them.
         */
        fun newInstance(args: Bundle?): ActiveBonusesFragment {
            val fragment = ActiveBonusesFragment()
            if (args != null) {
                fragment.arguments = args
            }
            return fragment
        }
    }
}
