/*
 * Shows the insurance home screen, inflating its layout and handing it to createContentView along
 * with the injected view model. onViewCreated binds the views, builds the four list adapters,
 * wires the plan, manage and "want" clicks, observes the view model's state on the view lifecycle,
 * and then asks for a refresh. Plan taps open a MessageDialog with the plan's title and
 * description. Manage taps report the item's titleKey to the tracker and pass the item's action to
 * the host. A successful result for request code 100 or 200 triggers another refresh.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.dialog.MessageDialog
import extensions.showIfAdded
import app.insurance.InsuranceCoordinator
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.MoviesClickDispatcher
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceHomeViewModel
import com.alsabex.selfcare.sweetner.circlesinfinite.view.MultiFragmentObserver
import org.koin.android.ext.android.inject

/**
 * Insurance Home Fragment
 */
class InsuranceHomeFragment : MVVMBaseFragment() {
    /**
     * Injected lazily through Koin, so it is created on first use. The fragment only observes its
     * state and calls refresh(false).
     */
    override val viewModel by inject<InsuranceHomeViewModel>()
    /**
     * Analytics hooks called here: trackRootViewLoaded once per view creation and
     * trackPolicyDetailOption on each manage-item tap.
     */
    val tracker by inject<InsuranceCoordinator>()

    /**
     * Assigned in onAttach by casting the host context.
     */
    var deeplinkListener: DeeplinkManager.DeeplinkContainer? = null
    /**
     * Receives manage-item actions. Calls go through ?., so a tap while this is null only reaches
     * the tracker.
     */
    var listener: ActionListener? = null

    /**
     * These lateinit views are assigned in onViewCreated, and reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var wantButton: Button
    lateinit var registeredHomeView: View
    lateinit var unregisteredHomeView: View
    lateinit var featureTitleLabel: TextView
    lateinit var infoLabel: TextView
    lateinit var faqText: TextView
    lateinit var introImage: ImageView
    lateinit var registeredHomeTitle: TextView
    lateinit var myPlanTitle: TextView
    lateinit var manageTitle: TextView
    lateinit var sumInsuredTitle: TextView
    lateinit var learnMore: TextView
    lateinit var restartSubsTitle: TextView
    private lateinit var planList: RecyclerView
    private lateinit var manageList: RecyclerView
    private lateinit var featuresListInsuranceHome: RecyclerView
    private lateinit var featuresListInsuranceUnknownHome: RecyclerView
    lateinit var termsConditionText: TextView
    lateinit var restartCard: CardView
    lateinit var restartSubsButton: Button

    lateinit var featuresAdapter: FeatureAdapter
    lateinit var planAdapter: PlanAdapter
    lateinit var manageAdapter: PlanManageAdapter
    lateinit var homeFeaturesAdapter: SumInsuredAdapter


    override fun getFragmentTag(): String {
        return "InsuranceHomeFragment"
    }

    override fun getScreenTitle(): String {
        return "InsuranceHomeFragment"
    }

    object Factory {
        fun newInstance() = InsuranceHomeFragment()
    }

    /**
     * Only request codes 100 and 200 with RESULT_OK refresh the screen, and they skip super. For
     * example, code 200 with RESULT_CANCELED, or code 300 with RESULT_OK, goes to super instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Refresh when a launched screen reports success
            100, 200 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.refresh(false)
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both are hard casts, so the host activity must implement DeeplinkContainer and
        // ActionListener, or attaching throws ClassCastException.
        deeplinkListener = context as DeeplinkManager.DeeplinkContainer
        listener = context as ActionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it to the container. The lookups in
        // onViewCreated run on the view createContentView returns, so every id must be reachable
        // from that view.
        val rootInflatedView = inflater.inflate(R.layout.fragment_insurance_home, container, false)
        return createContentView(inflater, rootInflatedView, container, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        wantButton = view.findViewById(R.id.wantButton)
        registeredHomeView = view.findViewById(R.id.registered_home)
        unregisteredHomeView = view.findViewById(R.id.unregistered_home)
        featureTitleLabel = view.findViewById(R.id.featureTitleLabel)
        infoLabel = view.findViewById(R.id.info)
        faqText = view.findViewById(R.id.faq)
        introImage = view.findViewById(R.id.introImage)
        registeredHomeTitle = view.findViewById(R.id.registered_home_title)
        myPlanTitle = view.findViewById(R.id.my_plan_title)
        manageTitle = view.findViewById(R.id.manage_title)
        sumInsuredTitle = view.findViewById(R.id.sum_insured_title)
        learnMore = view.findViewById(R.id.learn_more)
        restartSubsTitle = view.findViewById(R.id.restart_subs_title)
        planList = view.findViewById(R.id.plan_list)
        manageList = view.findViewById(R.id.manage_list)
        featuresListInsuranceHome = view.findViewById(R.id.features_list)
        featuresListInsuranceUnknownHome = view.findViewById(R.id.featuresList)
        termsConditionText = view.findViewById(R.id.termsConditionText)
        restartCard = view.findViewById(R.id.restart_card)
        restartSubsButton = view.findViewById(R.id.restart_subs_btn)

        tracker.trackRootViewLoaded()
        featuresAdapter = FeatureAdapter()
        planAdapter = PlanAdapter(object : PlanAdapter.OnPlanClickListener {
            // Null fields fall back to string resources. A plan with a null description, for
            // instance, shows dialog_error_message_unknown under its own title.
            override fun onPlanClick(title: String?, description: String?) {
                val options = MessageDialog.Builder.Options()
                options.title = title ?: getString(R.string.oops)
                options.message = description ?: getString(R.string.dialog_error_message_unknown)
                options.positiveButton = getString(R.string.lbl_got_it)
                val dialog = MessageDialog()
                // putAll runs last, so any extras entry that uses one of these keys replaces the
                // value set just above it.
                dialog.arguments = Bundle().apply {
                    putString("x_title", options.title)
                    putString("x_pos_btn", options.positiveButton)
                    putString("x_neg_btn", options.negativeButton)
                    putString("x-msg", options.message)
                    putAll(options.extras)
                }
                this@InsuranceHomeFragment.showIfAdded(dialog, "SphereDialogFragment")
            }
        })

        // Each tap first records the item's titleKey, then forwards the item's action with a null
        // payload.
        manageAdapter = PlanManageAdapter({
            tracker.trackPolicyDetailOption(it.titleKey)
            listener?.onAction(it.action, null)
        })

        homeFeaturesAdapter = SumInsuredAdapter()

        // Wanting the insurance opens the buy screen with the product of the last fetch.
        wantButton.setOnClickListener(MoviesClickDispatcher(9, this))

        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed. A
        // recreated view gets a fresh observer instead of one holding the old views.
        viewModel.state.observe(this@InsuranceHomeFragment.viewLifecycleOwner, MultiFragmentObserver(3, this))
        featuresListInsuranceUnknownHome.layoutManager = LinearLayoutManager(activity)
        featuresListInsuranceUnknownHome.adapter = featuresAdapter

        planList.setAdapter(planAdapter)
        planList.setLayoutManager(LinearLayoutManager(activity))

        manageList.setAdapter(manageAdapter)
        // Manage items are laid out in a grid three columns wide.
        manageList.setLayoutManager(GridLayoutManager(activity, 3))

        featuresListInsuranceHome.adapter = homeFeaturesAdapter
        featuresListInsuranceHome.layoutManager = LinearLayoutManager(activity)

        // The initial load runs on every view creation, using the same false argument as the
        // refresh after an activity result.
        viewModel.refresh(false)
    }
}
