/*
 * Shows the rebuy order details as a child fragment, reusing the parent fragment's
 * SpherePassportRebuyViewModel. onCreateView inflates the layout and assigns the lateinit view
 * fields, which onViewCreated then uses, so nothing may touch them before the view exists.
 * onViewCreated may start a card details fetch and wires the confirm button to report back to the
 * parent. It also observes the view model's state and card details for as long as the view lives.
 * Each cardDetails emission refreshes the payment method view.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.movies.CircleScreenObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.view.intro.SphereFeatureAdapter
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel

class RebuyOrderDetailsFragment : MVVMBaseFragment() {
    companion object {
        const val TAG: String = "RebuyOrderDetailsFrag"
    }

    override fun getFragmentTag(): String = TAG

    override fun getScreenTitle(): String = TAG

    // Shared with the parent fragment
    override val viewModel: SpherePassportRebuyViewModel by viewModel(ownerProducer = { requireParentFragment() })
    val introDelegate = SphereFeatureAdapter()

    lateinit var featuresRecycler: RecyclerView
    private lateinit var tvLearnMore: TextView
    private lateinit var btnConfirm: Button
    internal lateinit var paymentMethodView: PaymentMethodView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_sphere_rebuy_order_details,
            container,
            false
        )
        featuresRecycler = view.findViewById(R.id.rvFeatures)
        tvLearnMore = view.findViewById(R.id.tvLearnMore)
        btnConfirm = view.findViewById(R.id.btnConfirm)
        paymentMethodView = view.findViewById(R.id.pmvItem)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val thisViewModel = viewModel
        // Load the card details when the current ones carry no card number
        thisViewModel.cardDetails.value?.let { cardDetails ->
            if (cardDetails.cardNo.isEmpty()) {
                // The fetch goes into the view model's disposables, so it can outlive this view.
                // Errors are ignored and the current details stay as they are.
                thisViewModel.checkCardDetails()
            }
        }
        tvLearnMore.setOnClickListener {
        }
        btnConfirm.setOnClickListener {
            // The parent shows the processing screen for this result.
            requireParentFragment().onActivityResult(TAG.hashCode(), Activity.RESULT_OK, null)
        }
        // The observers are bound to viewLifecycleOwner, so they stop when this view is destroyed,
        // even though the shared view model outlives it.
        viewModel.state.observe(viewLifecycleOwner, CircleScreenObserver(4, this))
        viewModel.cardDetails.observe(viewLifecycleOwner) {
            // Each emission rewrites both the icon and the number, so the view always shows the
            // latest details.
            paymentMethodView.setIcon(it.key)
            paymentMethodView.setNumber(it.cardNo)
        }
    }
}
