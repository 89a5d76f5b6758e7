/*
 * Shows the plan details loaded by ReinstateTerminateViewModel and asks for confirmation before a
 * reinstate or terminate is sent. Each confirmation dialog reports back through onActivityResult
 * with a request code from the companion object, and a positive result sends the matching action
 * to the view model. The view model's state LiveData drives handleViewState, which fills the list,
 * shows a success dialog or shows an error. In headless mode (argument "x-headless") no view is
 * created, and the fragment either terminates at once or shows only the terminate confirmation.
 */
package com.alsabex.selfcare.v2.dashboard.etc.recycler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.dashboard.etc.recycler.DashboardItemAdapter.ListItem
import app.dialog.MessageDialog
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.LogWriter

class ReinstateTerminateFragment : MVVMBaseFragment() {
  companion object {
    /**
     * Request codes passed to setTargetFragment on the dialogs and matched again in
     * onActivityResult.
     */
    const val TERMINATE = 2002
    const val REINSTATE = 2001

    const val SUCCESS_DIALOG = 2003
  }

  private val reinstateTerminateViewModel: ReinstateTerminateViewModel by viewModel()

  /**
   * Stays null when the host context does not implement FragmentNavigator, and then the navigation
   * after the success dialog does nothing.
   */
  private var callbacks: FragmentNavigator? = null

  private lateinit var rvPlanDetails: RecyclerView
  private lateinit var btnReinstate: Button
  private lateinit var btnTerminate: Button

  private lateinit var adapter: DashboardItemAdapter

  /**
   * Kept so that onActivityResult can dismiss the confirmation that sent the result.
   */
  private var reinstateDialog : MessageDialog? = null
  private var terminateDialog : MessageDialog? = null

  override fun getFragmentTag() = "RTFragment"

  override fun getScreenTitle() = "RTFragment"

  override val viewModel get() = reinstateTerminateViewModel

  override fun getToolbarTitle() = getString(R.string.title_reinstate)

  override fun onAttach(context: Context) {
    super.onAttach(context)
    callbacks = context as? FragmentNavigator
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The headless path returns null, so onViewCreated never runs here and the state is observed
    // with the fragment itself as lifecycle owner.
    if (arguments?.getBoolean("x-headless") == true) {
      reinstateTerminateViewModel.data.observe(this) { handleViewState(it) }
      if (arguments?.getBoolean("x-insta-terminate") == true) {
        // Skipped on recreation so that a saved instance does not send the terminate request a
        // second time.
        if (savedInstanceState == null) reinstateTerminateViewModel.handleAction(ReinstateTerminateViewModel.Action2.Terminate)
      } else {
        terminateDialog = TerminateDialogLauncher.show(requireContext(), requireFragmentManager(), this)
      }
    } else {
      val contentView = inflater.inflate(R.layout.fragment_reinstate_terminate, container, false)
      return createContentView(inflater, contentView, container, reinstateTerminateViewModel)
    }

    return null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    rvPlanDetails = view.findViewById(R.id.rvPlanDetails)
    btnReinstate = view.findViewById(R.id.btnReinstate)
    btnTerminate = view.findViewById(R.id.btnTerminate)

    adapter = DashboardItemAdapter { Glide.with(this) as CircleRequestManager }
    with(rvPlanDetails) {
      adapter = this@ReinstateTerminateFragment.adapter
      layoutManager = LinearLayoutManager(requireContext())
      isNestedScrollingEnabled = false
      // The decoration gets the same adapter whose topSectionEnd and bottomSectionStart are set in
      // handleViewState.
      addItemDecoration(SpacingDecoration(this@ReinstateTerminateFragment.adapter))
    }

    btnReinstate.setOnClickListener { showReinstateConfirmation() }
    btnTerminate.setOnClickListener {
      terminateDialog = TerminateDialogLauncher.show(requireContext(), requireFragmentManager(), this@ReinstateTerminateFragment)
    }

    with(reinstateTerminateViewModel) {
      loaded.value = true
      refreshing.value = true
      initialLoading.value = false
      // Load runs on every view creation, so the details are requested again each time the view is
      // rebuilt.
      handleAction(ReinstateTerminateViewModel.Action2.Load)
      // Bound to viewLifecycleOwner so that the observer is removed when the view is destroyed.
      data.observe(viewLifecycleOwner) { handleViewState(it) }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      REINSTATE -> {
        if (resultCode == Activity.RESULT_OK) {
          reinstateTerminateViewModel.handleAction(ReinstateTerminateViewModel.Action2.Reinstate)
        }
        // Dismissed whatever the result code was, so a negative answer also closes the
        // confirmation.
        reinstateDialog?.dismiss()
      }
      TERMINATE -> {
        if (resultCode == Activity.RESULT_OK) {
          reinstateTerminateViewModel.handleAction(ReinstateTerminateViewModel.Action2.Terminate)
        }
        terminateDialog?.dismiss()
      }
      // The result code is ignored here, so closing the success dialog in any way leads to this
      // navigation.
      SUCCESS_DIALOG -> callbacks?.createFragment(3001, bundleOf("kick" to true), false)
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  fun showReinstateConfirmation() {
    val context = requireContext()
    val manager = requireFragmentManager()
    // Reuses a dialog still held by the manager under this tag, which keeps its arguments and
    // target from the first time it was built.
    var dialog = manager.findFragmentByTag("ConfReinstate") as MessageDialog?
    if (dialog == null) {
      val options = MessageDialog.Builder.Options().apply {
        title = context.getString(R.string.title_confirm_reinstate)
        message = context.getString(R.string.msg_confirm_reinstate)
        positiveButton = context.getString(R.string.ncl_reward_confirm)
        negativeButton = context.getString(R.string.rate_dialog_no_thanks)
      }
      dialog = MessageDialog()
      // The arguments are written by hand under the keys MessageDialog reads, and any extras from
      // the options are added after them.
      val arguments = Bundle()
      arguments.putString("x_title", options.title)
      arguments.putString("x_pos_btn", options.positiveButton)
      arguments.putString("x_neg_btn", options.negativeButton)
      arguments.putString("x-msg", options.message)
      arguments.putAll(options.extras)
      dialog.arguments = arguments
      dialog.setTargetFragment(this, REINSTATE)
    }
    dialog.show(manager, "ConfReinstate")
    reinstateDialog = dialog
  }

  object TerminateDialogLauncher {
    fun show(context: Context, fragmentManager: FragmentManager, targetFragment: Fragment): MessageDialog {
      // The same tag lookup makes a second tap, or a headless relaunch, reuse the existing dialog
      // instead of adding a duplicate.
      var dialog = fragmentManager.findFragmentByTag("ConfTerminate") as MessageDialog?
      if (dialog == null) {
        dialog = MessageDialog.Builder.build {
          title = context.getString(R.string.title_confirm_terminate)
          message = context.getString(R.string.msg_confirm_terminate)
          positiveButton = context.getString(R.string.ncl_reward_confirm)
          negativeButton = context.getString(R.string.rate_dialog_no_thanks)
        }
        dialog.setTargetFragment(targetFragment, TERMINATE)
      }
      // Shows the dialog only when it is not already added, so an open dialog is returned as it
      // is.
      if (!dialog.isAdded) dialog.show(fragmentManager, "ConfTerminate")
      return dialog
    }
  }

  fun handleViewState(viewState: ReinstateTerminateViewModel.State2) {
    if (viewState is ReinstateTerminateViewModel.State2.Details) {
      viewState.details.planDetails?.let { plan ->
        with(adapter) {
          // Rebuilding starts from an empty list with both bounds set back to 0. If planDetails is
          // null, this whole block is skipped and the old items stay.
          items.clear()
          topSectionEnd = 0
          bottomSectionStart = 0

          // Base plan
          plan.basePlanDetails?.let { basePlan ->
            items += ListItem.BoldItem(basePlan.title, true)
            // topSectionEnd counts the base plan header and its features. For example, a base plan
            // with 3 features gives 4.
            topSectionEnd += 1

            basePlan.features?.forEach { feature ->
              items += ListItem.IconItem(feature.title, feature.iconUrl)
              topSectionEnd += 1
            }
          }

          // Boosts
          plan.boostOptions?.let { boosts ->
            items += ListItem.BoldItem(boosts.title, true)
            // This count includes the boosts header. Continuing the example, topSectionEnd becomes
            // 5, and 2 boost features then take bottomSectionStart from 5 to 7. Without boosts,
            // bottomSectionStart stays 0.
            topSectionEnd += 1
            bottomSectionStart = topSectionEnd
            boosts.features?.forEach { feature ->
              items += ListItem.BoldItem(feature.title, false)
              bottomSectionStart += 1
            }
          }

          // The footer is added after both bounds and is not counted in either one.
          plan.meta?.footer?.let { notice ->
            items += ListItem.BoldItem(notice, false)
          }

          notifyDataSetChanged()
        }
      }
    } else if (viewState is ReinstateTerminateViewModel.State2.Success) {
      val result = viewState.result

      val successOptions = MessageDialog.Builder.Options().apply {
        // Falls back to the generic success title when the result has none. No negative button is
        // set here.
        title = result.title ?: getString(R.string.success)
        message = result.message
        positiveButton = getString(R.string.ok)
      }

      val dialog = MessageDialog()
      val arguments = Bundle()
      arguments.putString("x_title", successOptions.title)
      arguments.putString("x_pos_btn", successOptions.positiveButton)
      arguments.putString("x_neg_btn", successOptions.negativeButton)
      arguments.putString("x-msg", successOptions.message)
      arguments.putAll(successOptions.extras)
      dialog.arguments = arguments
      // SUCCESS_DIALOG makes the dialog's result come back to onActivityResult.
      dialog.setTargetFragment(this@ReinstateTerminateFragment, SUCCESS_DIALOG)
      LogWriter.showDialog(this@ReinstateTerminateFragment, dialog, "DlgSuccess")
    } else if (viewState is ReinstateTerminateViewModel.State2.Failure) {
      showExceptionDialog(viewState.error)
    }
  }
}
