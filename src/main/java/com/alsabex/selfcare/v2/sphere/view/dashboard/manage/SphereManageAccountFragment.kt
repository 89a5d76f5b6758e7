/*
 * Shows a list of account options for the shared card and turns each tap into a confirm dialog, a
 * screen opened through the host FragmentNavigator, or a direct SphereStore write. Dialogs and
 * opened screens report back through onActivityResult, keyed by the companion's request codes. The
 * card lives in SphereHomeViewModel's cardLiveData: an observer copies it into the manage view
 * model's mCard, and that view model's Loaded state writes the returned card back. host is set in
 * onAttach and the adapter in onViewCreated, before any tap or result uses them.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import com.alsabex.selfcare.dashboard.telco.view.cards.TaggedObserver
import app.sphere.SphereStore
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.HelpCenter
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import logging.Logger2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import eo.ActivityUtil
import app.binding.RecyclerBaseBinding
import navigation.FragmentNavigator
import app.dialog.MessageDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.LogWriter

class SphereManageAccountFragment : MVVMBaseFragment() {

    companion object {

        val fragmentTag = "SphereManageAccountFrag"

        /**
         * Request codes given to setTargetFragment; each value selects one branch of
         * onActivityResult, and any other code falls through to the superclass.
         */
        private const val RC_LOCK_OR_UNLOCK = 1000
        private const val RC_DELETE_ACCT = 1001
        private const val RC_LOST_CARD = 1002
        private const val RC_CHANGE_CARD_PIN = 1004
        private const val RC_BIOMETRIC = 1005

        /**
         * The caller's Bundle is itself modified, with SHOW_TOOLBAR set to true, and then used as
         * the arguments, so the caller's Bundle carries that key too.
         */
        fun newInstance(args: Bundle) = SphereManageAccountFragment().apply {
            arguments = args.apply { putBoolean("SHOW_TOOLBAR", true) }
        }
    }

    private lateinit var binding: RecyclerBaseBinding

    /**
     * Null when the attached context does not implement FragmentNavigator; every navigation call
     * below uses ?. and then does nothing.
     */
    private var host: FragmentNavigator? = null

    internal lateinit var adapter: AccountOptionAdapter

    /**
     * Passed to the adapter as spherePreferences, so the option list and the biometric result read
     * and write the same store.
     */
    internal val biometricManager: SphereStore by inject()

    private val manageAccountViewModel: SphereManageAccountViewModel by viewModel()

    private val sphereHomeViewModel: SphereHomeViewModel by sharedViewModel()

    override fun getToolbarTitle(): String =
        getString(R.string.sphere_mngacct_title)

    override fun getScreenTitle(): String =
        ""

    override fun getFragmentTag(): String =
        SphereManageAccountFragment.fragmentTag

    override val viewModel: SphereManageAccountViewModel
        get() = manageAccountViewModel

    fun getHomeViewModel(): SphereHomeViewModel =
        sphereHomeViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {

            RC_LOCK_OR_UNLOCK -> {
                if (resultCode == RESULT_OK) {
                    // Finds the freeze confirmation by the tag it was shown with in the LOCK_CARD
                    // branch and dismisses it; the cast assumes whatever holds that tag is a
                    // DialogFragment.
                    fragmentManager?.findFragmentByTag("SphereDialogFragment")?.also {
                        (it as DialogFragment).dismiss()
                    }
                    // Asks the manage view model to refresh; a Loaded state it publishes is copied
                    // into the shared card by the state observer in onViewCreated.
                    manageAccountViewModel.refresh(true)
                }
            }

            RC_DELETE_ACCT -> {
                if (resultCode == RESULT_OK) {
                    host?.createFragment(12010, Bundle(), false)
                } else {
                    Logger2.log("Sphere acct deletion cancelled")
                }
            }

            RC_LOST_CARD -> {
                if (resultCode == RESULT_OK) {
                    (activity as? FragmentNavigator)?.also {
                        // Restarts the activity only when it implements FragmentNavigator;
                        // otherwise a confirmed lost-card result has no effect here.
                        ActivityUtil.restart(it)
                    }
                }
            }

            RC_CHANGE_CARD_PIN -> {
                if (resultCode == RESULT_OK && data != null) {
                    // Read under the same x-card key used to send the card out in the
                    // CHANGE_CARD_PIN and UNLOCK_CARD branches.
                    val updatedCard = data.getParcelableExtra<Card>("x-card")
                    if (updatedCard != null) {
                        // merge combines the held card with the returned one; if no card is held
                        // yet, the safe call yields null and null is written to cardLiveData.
                        val mergedCard = sphereHomeViewModel.cardLiveData.value?.merge(updatedCard)
                        sphereHomeViewModel.cardLiveData.value = mergedCard
                    }
                }
            }

            RC_BIOMETRIC -> {
                // Only an OK result stores version 1 and switches the adapter's biometric state
                // on; any other result switches it back off without writing to the store.
                if (resultCode == RESULT_OK) {
                    biometricManager.setSphereVersion(1)
                    adapter.updateBiometricState(true)
                } else {
                    adapter.updateBiometricState(false)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = RecyclerBaseBinding.inflate(
                inflater,
                container,
                false
        )
        return createContentView(inflater, binding.root, container, manageAccountViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = AccountOptionAdapter(spherePreferences = biometricManager, optionCallback = { actionItem, extra: Bundle?, position ->
            // position -1 marks a click without a valid item
            if (position != -1) {
                when (actionItem) {

                    AccountOption.Option.LOCK_CARD -> {
                        MessageDialog.Builder.build {
                            title = getString(R.string.dialog_title_are_you_sure)
                            message = getString(R.string.dialog_msg_freeze)
                            positiveButton = getString(R.string.btn_freeze_now)
                        }.also {
                            // Targeting this fragment with RC_LOCK_OR_UNLOCK routes the dialog's
                            // result to the first branch of onActivityResult, which then finds the
                            // dialog by its SphereDialogFragment tag.
                            it.setTargetFragment(this, RC_LOCK_OR_UNLOCK)
                            LogWriter.showDialog(this, it, "SphereDialogFragment")
                        }
                    }

                    AccountOption.Option.CHANGE_CARD_PIN -> {
                        // The !! requires the shared card to be loaded before this option is
                        // tapped; with no card it throws.
                        Bundle().apply { putParcelable("x-card", getHomeViewModel().cardLiveData.value!!) }.also {
                            host?.createFragment(12006, it, false)
                        }
                    }

                    AccountOption.Option.CHANGE_ACCT_PIN -> {
                        host?.createFragment(12005, Bundle(), false)
                    }

                    AccountOption.Option.DELETE_ACCOUNT -> {
                        SphereDelAcctDialogFragment().also {
                            it.setTargetFragment(this, RC_DELETE_ACCT)
                            LogWriter.showDialog(this, it, "SphereDelAcctDF")
                        }
                    }

                    AccountOption.Option.TERMS_CONDITIONS -> {
                        activity?.also {
                            HelpCenter.open(it, null, "360005483474", 1)
                        }
                    }

                    AccountOption.Option.LOST_CARD -> {
                        SphereLostCardDialog().also {
                            it.setTargetFragment(this, RC_LOST_CARD)
                            LogWriter.showDialog(this, it, "SphereDelAcctDF")
                        }
                    }

                    AccountOption.Option.UNLOCK_CARD -> {
                        Bundle().apply { putParcelable("x-card", getHomeViewModel().cardLiveData.value!!) }.also {
                            // The opened fragment reports back with RC_CHANGE_CARD_PIN, so a card
                            // it returns is merged the same way as a PIN change result.
                            host?.createFragment(12011, it, false)?.also {
                                it.setTargetFragment(this, RC_CHANGE_CARD_PIN)
                            }
                        }
                    }

                    AccountOption.Option.BIOMETRIC_ENABLED -> {
                        // extra holds a Boolean keyed by the option's enum name: true opens screen
                        // 12015 and waits for RC_BIOMETRIC, while false, or a missing extra,
                        // writes version 0 at once with no confirmation.
                        if (extra?.getBoolean(actionItem.name) == true){
                            host?.createFragment(12015, null, false)?.also {
                                it.setTargetFragment(this, RC_BIOMETRIC)
                            }
                        }else{
                            biometricManager.setSphereVersion(0)
                        }
                    }

                    else -> {}
                }
            }
        })

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The labelled this points at the fragment's adapter; a plain adapter here would refer
            // to the RecyclerView's own property.
            adapter = this@SphereManageAccountFragment.adapter
            addItemDecoration(SpacingItemDecoration(0f, 4f, 0f, 4f))
        }

        // Copies each non-null card into mCard, which onRefreshData reads to choose between lock
        // and unlock.
        sphereHomeViewModel.cardLiveData.observe(viewLifecycleOwner) { card ->
            if (card != null) {
                manageAccountViewModel.mCard = card
            }
        }
        sphereHomeViewModel.cardLiveData.observe(viewLifecycleOwner, TaggedObserver(8, this))

        manageAccountViewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is SphereManageAccountViewModel.State2.Loaded) {
                // Writing the returned card back also fires the observer above, so mCard follows
                // it; if the returned card is no longer LOCKED, the next refresh sends lock.
                sphereHomeViewModel.cardLiveData.value = state.card
            }
        }

        manageAccountViewModel.loaded.value = true
        // postValue is applied later on the main thread, while the other two values are set at
        // once.
        manageAccountViewModel.swipeRefreshing.postValue(false)
        manageAccountViewModel.pendingRefresh.value = true
    }

}
