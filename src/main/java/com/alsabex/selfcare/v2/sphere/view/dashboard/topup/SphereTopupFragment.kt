/*
 * Hosts the top-up flow. When the view is created, it reads the card type from the arguments,
 * records a top-up view with the injected tracker and starts a view-model refresh. It then swaps a
 * child fragment into the container for each view state, and on Success it also notifies the
 * target fragment with RESULT_OK and shows confetti. As NavParent, it lets child fragments go back
 * by popping the activity's back stack and read the card type.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.topup

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.SphereArcedMVVMFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sphere.tracking.TopUpTracker

class SphereTopupFragment : SphereArcedMVVMFragment(), NavParent
{
  companion object Factory
  {
    // The arguments pass through unchanged; onContentViewCreated later reads the "x-cardtype"
    // string from them.
    fun newInstance(args: Bundle?): SphereTopupFragment
    {
      val fragment = SphereTopupFragment()
      fragment.arguments = args

      return fragment
    }
  }

  // --- ui properties
  override fun getFragmentTag(): String = "SphereTopupFragment"
  override fun getScreenTitle(): String = ""

  override val cardSelector: TopUpTracker by inject()

  // --- view model
  override val viewModel: SphereTopupViewModel by viewModel()

  override fun getContentLayoutRes(): Int = 0

  private var cardType: CardType?         = null

  // --- impl
  override fun onContentViewCreated(view: View, savedInstanceState: Bundle?)
  {
    setArcColor(SphereArcedMVVMFragment.ArcColor.BLUE)

    // any card type other than physical is treated as virtual
    cardType = arguments?.getString("x-cardtype")?.let({ key ->
      (if(key == Card.Type.PHYSICAL.key) CardType.PHYSICAL else CardType.VIRTUAL).also {
        // Tracking happens only when the argument is present; with no arguments or no key,
        // cardType stays null and nothing is recorded.
        cardSelector.trackTopUpViewed(it)
      }
    })

    viewModel.pendingRefresh.value = false
    viewModel.refresh(false)

    // Each observed state replaces the child in flContainer, so the container holds one step at a
    // time. Failed and Success share the status fragment and differ only in title and confetti.
    viewModel.state.observe(this) { state ->
      when(state)
      {
        is SphereTopupViewModel.ViewState.Idle -> {
          setArcTitleRes(R.string.sphere_topup_enter_title)
          setConfettiVisible(false)

          childFragmentManager.beginTransaction()
              .replace(R.id.flContainer, SphereTopupStartFragment(), "SphTopupStartFrag")
              .commit()
        }
        is SphereTopupViewModel.ViewState.Loading -> {
          setArcTitleRes(R.string.sphere_topup_loading_title)
          setConfettiVisible(false)

          childFragmentManager.beginTransaction()
              .replace(R.id.flContainer, TopupLoadingFragment(), "SphTopupLoading")
              .commit()
        }
        is SphereTopupViewModel.ViewState.Failed -> {
          setArcTitleRes(R.string.sphere_topup_fail_title)
          setConfettiVisible(false)

          childFragmentManager.beginTransaction()
              .replace(R.id.flContainer, SphereTopupStatusFragment(), "SphTopupStatus")
              .commit()
        }
        is SphereTopupViewModel.ViewState.Success -> {
          // For example, when a target is set, its onActivityResult receives targetRequestCode,
          // RESULT_OK and no data; when there is no target, the call is skipped.
          targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)

          setArcTitleRes(R.string.sphere_topup_success_title)
          setConfettiVisible(true)

          childFragmentManager.beginTransaction()
              .replace(R.id.flContainer, SphereTopupStatusFragment(), "SphTopupStatus")
              .commit()
        }
      }
    }
  }

  // -- nav parent
  override fun navigateBack()
  {
    activity?.supportFragmentManager?.popBackStack()
  }

  // Returns null when no card type argument was passed.
  override fun getCardType(): CardType?
  {
    return cardType
  }
}
