/*
 * Shows the sphere product's feature list and sends the user either to a welcome-back dialog or to
 * the next screen. Feature and dashboard data come from a view model shared through Koin and are
 * observed in onViewCreated. Button clicks and live-data updates go to listener objects that
 * receive this fragment and a numeric code. proceed picks the route from welcomeBack; the dialog
 * it opens reports back through onActivityResult with request code 100, which dismisses the dialog
 * and opens another screen.
 */
package com.alsabex.selfcare.v2.sphere.view.intro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener2
import com.alsabex.selfcare.discover.landing.ViewObserver
import com.alsabex.selfcare.discover.search.SelfCareLiveDataObserver
import com.alsabex.selfcare.faq.section.SectionActionClickHandler
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import app.binding.ListWithActionsBindingBase
import app.dialog.MessageDialog
import logging.LogWriter as FragmentUtils
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.sphere.tracking.BiometricService

@Instrumented
class SphereIntroFragment : Fragment() {
    companion object {
        private const val NO_ARG = 0

        // Either shows the welcome-back dialog or opens the next screen with the product details.
        fun proceed(fragment: SphereIntroFragment) {
            // The click is tracked before branching, so it is recorded on both routes.
            fragment.tracker.trackIWantItClicked()
            if (fragment.welcomeBack) {
                fragment.apply {
                    val builder = MessageDialog.Builder.Options()
                    builder.apply {
                        title = getString(R.string.sphere_acct_deleted_title)
                        message = getString(R.string.sphere_acct_delete_msg)
                        positiveButton = getString(R.string.sphere_acct_deleted_primary)
                    }
                    val dialogFragment = MessageDialog()
                    val dialogArgs = Bundle()
                    // The builder's options are copied into the dialog's arguments, followed by
                    // any extras the builder carries.
                    dialogArgs.putString("x_title", builder.title)
                    dialogArgs.putString("x_pos_btn", builder.positiveButton)
                    dialogArgs.putString("x_neg_btn", builder.negativeButton)
                    dialogArgs.putString("x-msg", builder.message)
                    dialogArgs.putAll(builder.extras)
                    dialogFragment.arguments = dialogArgs
                    // Request code 100 links the dialog's result to the branch in onActivityResult
                    // that dismisses it and opens the next screen.
                    dialogFragment.setTargetFragment(fragment, 100)
                    FragmentUtils.showDialog(fragment, dialogFragment, "SphereDialogFragment")
                }
            } else {
                val args = Bundle()
                args.putString("sphere_product_id", fragment.viewModel.sphereProductId)
                args.putString("passport_product_id", fragment.viewModel.passportProductId)
                // Tutorial cards are added only once the features data has loaded; otherwise the
                // next screen gets only the two product ids.
                fragment.viewModel.productFeaturesLiveData.value?.tutorialCards?.let {
                    args.putParcelableArrayList("tutorial_cards", ArrayList(it))
                }
                // If the fragment is not attached to a FragmentNavigator, host is null and nothing
                // opens. The new fragment's target is the parent fragment with request code 200,
                // not this one.
                fragment.host?.createFragment(12013, args, false)
                    ?.setTargetFragment(fragment.parentFragment, 200)
            }
        }
    }

    lateinit var binding: ListWithActionsBindingBase
    lateinit var _adapter: SphereFeatureAdapter
    private val viewModel: SphereHomeViewModel by sharedViewModel()

    private val tracker: BiometricService by inject()

    /**
     * Selects the welcome-back dialog over the product screen in proceed; it stays false unless it
     * is set outside this class.
     */
    var welcomeBack = false
    /**
     * Set in onAttach; it is null when the attaching context is not a FragmentNavigator.
     */
    private var host: FragmentNavigator? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The dialog is found by the same tag used to show it in proceed; any other request or
            // result code falls through to super.
            val df = fragmentManager?.findFragmentByTag("SphereDialogFragment") as DialogFragment?
            df?.dismiss()
            (context as? FragmentNavigator)?.also { host ->
                host.createFragment(2001,
                    Bundle().apply { putString("department", "general") },
                    false
                )
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override
    fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        TraceMachine.enterMethod(null, "SphereIntroFragment#onCreateView", null)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sphere_dashboard_intro, container, false)
        val view = binding.root
        TraceMachine.exitMethod()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker.trackProductDetailsViewed()
        // A new adapter is made each time the view is created, so each new view gets its own
        // adapter.
        _adapter = SphereFeatureAdapter()
        binding.itemList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = _adapter
            addItemDecoration(SpacingItemDecoration(8F, 4F, 8F, 4F))
        }
        binding.primaryButton.setOnClickListener(SectionActionClickHandler(15, this))
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not add duplicates.
        viewModel.dashboardLiveData.observe(viewLifecycleOwner, SelfCareLiveDataObserver(5, this))
        viewModel.productFeaturesLiveData.observe(viewLifecycleOwner, ViewObserver(9, this))

        binding.secondaryButton.setOnClickListener(DialogButtonClickListener2(17, this))
    }
}
