/*
 * Shows the order details step of buying insurance. On this screen the user sees their name,
 * identity number, price, payment method and coverage, and must accept the terms before
 * confirming. View references are captured in onCreateView. onViewCreated then starts the card
 * lookup and the insurance home load and attaches the observers that fill those views. The
 * purchase view model is owned by the parent fragment, so this step shares its state with the rest
 * of the buy flow. The host activity must implement ActionListener.
 */
package com.alsabex.selfcare.v2.insurance.view

import analytics3.ActionListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.cards.CardUpdateObserver
import com.alsabex.selfcare.dashboard.telco.view.cards.TaggedObserver
import com.alsabex.selfcare.dashboard.telco.view.cards.TelcoCardObserver
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceViewModel
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView
import app.insurance.InsuranceCoordinator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderDetailsFragment : MVVMBaseFragment() {
    /**
     * These view fields are null until onCreateView has run. The observers and listeners created
     * with this fragment read them.
     */
    var nameView: TextView? = null
    var nricView: TextView? = null
    private var priceView: TextView? = null
    var paymentMethodView: PaymentMethodView? = null

    private var termsCheckBox: CheckBox? = null
    var termsTextView: TextView? = null
    var coverageView: TextView? = null
    var confirmButton: TextView? = null

    var listener: ActionListener? = null
    /**
     * Scoped to the parent fragment so that every child step of the buy flow uses the same
     * instance. requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val buyViewModel : InsuranceBuyViewModel by viewModel(ownerProducer = { requireParentFragment() })
    /**
     * Scoped to this fragment alone. It supplies the insurance home data used for the coverage
     * details.
     */
    private val insuranceViewModel: InsuranceViewModel by viewModel()
    val tracker: InsuranceCoordinator by inject()

    /**
     * Exposes the shared parent-scoped instance as this fragment's base view model.
     */
    override val viewModel: InsuranceBuyViewModel
        get() = buyViewModel

    override fun getFragmentTag(): String {
        return "OrderDetailsFragment"
    }

    override fun getScreenTitle(): String {
        return "OrderDetailsFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement ActionListener.
        listener = (context as ActionListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_insurance_order_details, container, false)

        nameView = rootView.findViewById(R.id.tvName)
        nricView = rootView.findViewById(R.id.tvNric)

        priceView = rootView.findViewById(R.id.tvPrice)
        paymentMethodView = rootView.findViewById(R.id.pmvItem)

        termsCheckBox = rootView.findViewById(R.id.cbTermsAndCondition)
        termsTextView = rootView.findViewById(R.id.tvTermsAndCondition)
        coverageView = rootView.findViewById(R.id.tvCoverage)

        confirmButton = rootView.findViewById(R.id.btnConfirm)

        return createContentView(inflater, rootView, container, false, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Track event
        tracker.trackSubscriptionDetailView()

        // Clears the initial-loading flag on the shared view model, which was probably set by an
        // earlier step.
        buyViewModel.initialLoading.value = false

        // Get card info
        buyViewModel.checkCardDetails()

        // The numeric codes select which handler each observer class runs for this fragment.
        buyViewModel.cardDetails.observe(viewLifecycleOwner, TelcoCardObserver(6, this))
        buyViewModel.getData().observe(viewLifecycleOwner, TaggedObserver(7, this))

        insuranceViewModel.insuranceHomeData.observe(viewLifecycleOwner, CardUpdateObserver(9, this))

        // Starts the load after its observer is attached, so the response reaches
        // CardUpdateObserver.
        insuranceViewModel.getInsuranceHome()

        priceView?.let {
            // The price is shown as supplied in the arguments, or blank if it is absent.
            it.text = arguments?.getString("insurance_value")
        }

        termsCheckBox?.let {
            // The toggle listener receives this fragment so that it can react to the terms being
            // accepted.
            it.setOnCheckedChangeListener(OrderDetailsToggleListener(this))
        }

        confirmButton?.let {
            it.setOnClickListener(DialogButtonClickListener(10, this))
        }
    }

    companion object {
    }
}
