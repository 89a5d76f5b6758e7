/*
 * Shows a card dashboard fed by a view model shared with the host activity: onCreateView binds its
 * dashboard, help-screen and card LiveData to the views and wires the click handlers, and
 * onViewCreated sets up a bottom sheet whose collapse and expand post to pendingRefresh. A
 * tutorial dialog is built from the "tutorial_cards" entry in params, and that entry is removed
 * once shown. A result with request code 1006 dismisses the dialog. Navigation goes through
 * listener, which is null when the host does not implement FragmentNavigator, and then navigation
 * is skipped.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.landing.LandingClickHandler
import com.alsabex.selfcare.discover.landing.SwitchClickListener
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogSecondaryClickListener
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.faq.section.SectionActionClickHandler
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.onboarding.TutorialDialogFragment
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import app.binding.SphereCardBinding
import app.sphere.tracking.CardActionTracker
import app.sphere.tracking.TopUpTracker
import navigation.FragmentNavigator
import util.LogWriter

class SphereDashboardFragment : BaseFragment() {

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * see the same LiveData and pendingRefresh.
     */
    val homeViewModel: SphereHomeViewModel by sharedViewModel()
    val pageTracker: TopUpTracker by inject()
    val cardTracker: CardActionTracker by inject()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SphereCardBinding
    var listener: FragmentNavigator? = null

    override fun getFragmentTag() = SphereDashboardFragment::class.java.simpleName

    override fun getScreenTitle(): String = ""

    /**
     * The "next" entry is consumed whatever its value, so any value other than "passport" is
     * dropped without navigating.
     */
    override fun onArgumentsChanged() {
        params?.getString("next")?.let { name ->
            if (name == "passport") {
                listener?.createFragment(12018, null, false)
            }
            params?.remove("next")
        }
    }

    private fun showTutorialDialog() {
        // Runs from every dashboard update and every visibility change, so it only acts when the
        // fragment is marked visible to the user.
        if (userVisibleHint) {
            params.getParcelableArrayList<Parcelable>("tutorial_cards")?.let { cards ->
                val tutorial = TutorialDialogFragment().apply {
                    arguments = Bundle().also { it.putParcelableArrayList("tutorial_cards", cards) }
                    // The target fragment and request code route the dialog's result back to
                    // onActivityResult below.
                    setTargetFragment(this@SphereDashboardFragment, 1006)
                }
                LogWriter.show(this, tutorial, "TutorialDialogFragment")
                // Removing the entry stops later dashboard updates or visibility changes from
                // showing a second dialog.
                params.remove("tutorial_cards")
            }
        }
    }

    fun getCurrentCardType(): Card.Type? {
        // Returns null until the card LiveData has emitted.
        return homeViewModel.cardLiveData.value?.type
    }

    private fun bindCvvAction() {
        // The card observer clears this listener while a CVV countdown is running and calls this
        // again when cvvInfo becomes null.
        binding.secondaryAction.setOnClickListener { homeViewModel.generateCVV() }
        binding.secondaryAction.isClickable = true
    }

    /**
     * Intercept result event from card tutorial sheet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1006) {
            val tutorial = fragmentManager?.findFragmentByTag("TutorialDialogFragment")
            // The dialog is looked up by the same tag used in showTutorialDialog, and any result
            // other than RESULT_OK leaves it open.
            if (resultCode == Activity.RESULT_OK && tutorial != null) {
                (tutorial as DialogFragment).dismiss()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that is not a FragmentNavigator leaves listener null rather than
        // throwing.
        listener = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SphereCardBinding.inflate(inflater, container, false)
        homeViewModel.dashboardLiveData.observe(viewLifecycleOwner) { data ->
            data ?: return@observe
            // Null or unavailable data leaves the views as they were last set.
            if (!data.isAvailable) return@observe
            binding.detailsLayout.visibility = if (data.status == Dashboard.Status.FULFILLMENT_FAILED) View.VISIBLE else View.GONE
            binding.primaryAction.isEnabled = data.status == Dashboard.Status.FULFILLMENT_COMPLETED
            binding.tertiaryAction.isEnabled = data.isActive
            showTutorialDialog()
            binding.subtitleView.text = data.getBalance()?.formatValue(false)
            binding.amountView.text = data.forexRate?.destinationCurrency?.isoCode
            binding.titleView.text = data.getConvertedBalance()
        }
        homeViewModel.appHelpScreen.observe(viewLifecycleOwner) { screenId ->
            screenId ?: return@observe
            // Clearing the value makes the same screen id not navigate again when the observer
            // resubscribes. The null emission this triggers returns early above.
            homeViewModel.appHelpScreen.value = null
            listener?.createFragmentByType(screenId, false)
        }
        homeViewModel.cardLiveData.observe(viewLifecycleOwner) { card ->
            binding.sphereCard.setCard(card)
            // The primary action shows only for virtual cards or deleted cards.
            binding.primaryAction.visibility = if (card.type == Card.Type.VIRTUAL || card.status == Card.Status.DELETED) View.VISIBLE else View.GONE
            binding.secondaryAction.isEnabled = when (card.status) {
                Card.Status.LOCKED,
                Card.Status.DELETED -> false
                else -> true
            }

            // Update CVV button, countdown and clickable status.
            card.cvvInfo?.let { cvvInfo ->
                binding.secondaryAction.setOnClickListener(null)
                val remainingMillis = cvvInfo.remainingMillis
                // getString needs an attached context, so the label is only updated while the
                // fragment is added.
                if (isAdded) {
                    // Countdown shown as minutes and seconds.
                    val totalSeconds = (remainingMillis + 1000) / 1000
                    binding.secondaryAction.text = getString(
                            R.string.countdown_mins_seconds,
                            (totalSeconds % 3600 / 60).toInt(),
                            (totalSeconds % 60).toInt()
                    )
                }
                // The button cannot be tapped while a CVV countdown is active.
                binding.secondaryAction.isClickable = false
            } ?: run {
                // With no CVV info, the generate action and its label are restored.
                bindCvvAction()
                binding.secondaryAction.text = getString(R.string.sphere_card_action_cvv)
                binding.secondaryAction.isClickable = true
            }


            // The footer button is enabled only for ACTIVE cards.
            binding.footerButton.isEnabled = card.status == Card.Status.ACTIVE
            // Fires on every card emission, and any type other than PHYSICAL is tracked as
            // virtual.
            if (card.type == Card.Type.PHYSICAL)
                pageTracker.trackDashboardViewed(CardType.PHYSICAL)
            else
                pageTracker.trackDashboardViewed(CardType.VIRTUAL)
        }

        binding.amountView.setOnClickListener(ClickDispatcher(14, this))
        // Binds the CVV action before any card arrives, so the button works before the first
        // emission.
        bindCvvAction()
        binding.primaryAction.setOnClickListener(LandingClickHandler(12, this))
        binding.tertiaryAction.setOnClickListener(TelleLinClickListener(15, this))
        binding.footerButton.setOnClickListener(SwitchClickListener(14, this))
        binding.quaternaryAction.setOnClickListener(FaqClickListener(11, this))
        binding.actionButton.setOnClickListener(SectionActionClickHandler(14, this))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet cannot be swiped away and always starts collapsed.
        val sheet = BottomSheetBehavior.from(binding.cardView).apply {
            isHideable = false
            state = BottomSheetBehavior.STATE_COLLAPSED
        }

        sheet.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Collapsing asks for a refresh through the shared view model. postValue
                        // delivers the value on the main thread later.
                        homeViewModel.pendingRefresh.postValue(true)
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // No tracking event is sent if no card has been loaded yet.
                        getCurrentCardType()?.let { type ->
                            cardTracker.trackCardActionStarted(
                                    when (type) {
                                        Card.Type.PHYSICAL -> CardType.PHYSICAL
                                        else -> CardType.VIRTUAL
                                    })
                        }
                        // Expanding clears any pending refresh request.
                        homeViewModel.pendingRefresh.postValue(false)
                    }

                    else -> {
                    }
                }
            }
        })

        onStateRestored(arguments)
        binding.sphereCard.infoButton.setOnClickListener(DialogSecondaryClickListener(9, this))
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // super runs first, so showTutorialDialog sees the updated hint.
        showTutorialDialog()
    }


}
