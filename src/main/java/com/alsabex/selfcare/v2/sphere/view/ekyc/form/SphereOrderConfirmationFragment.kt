/*
 * Shows the order confirmation screen. It lists product features, shows a buy button priced from
 * dashboard data, and shows the user's registration hash and verified email in the payment view.
 * Feature data and the price both come from a SphereHomeViewModel shared with the host activity.
 * Account details come from an injected CredentialsStore. The text view, buy button and feature
 * observer are handled through dispatcher objects that take a numeric id and this fragment. An
 * order-detail view event is tracked each time the view is created.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.R
import com.alsabex.selfcare.tellelin.ClickDispatcher
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ObserverDispatcher3
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.intro.SphereFeatureAdapter
import app.binding.PaymentListBinding
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.prefs.CredentialsStore
import app.sphere.tracking.PassportTracker

class SphereOrderConfirmationFragment: BaseFragment() {
    override fun getFragmentTag() = "SphereOrderConfirmationFragment"
    override fun getScreenTitle() = "SphereOrderConfirmationFragment"
    var listener: FragmentNavigator? = null
    private lateinit var binding: PaymentListBinding

    /**
     * sharedViewModel scopes the model to the host activity, so this screen sees the same feature
     * and dashboard data as the other screens in that activity.
     */
    private val homeViewModelLazy = sharedViewModel<SphereHomeViewModel>()

    private val userInfoLazy = inject<CredentialsStore>()

    val clientLazy = inject<PassportTracker>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity is not a FragmentNavigator.
        listener = context as? FragmentNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ):View {
        binding = PaymentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Built with the fragment rather than the view, so it survives view recreation and is attached
     * again in onViewCreated.
     */
    val adapter = SphereFeatureAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.listView.apply {
            layoutManager = LinearLayoutManager(this.context)
            // The qualified this is needed because a bare adapter inside apply would refer to the
            // RecyclerView's own property.
            adapter = this@SphereOrderConfirmationFragment.adapter
            addItemDecoration(SpacingItemDecoration(8f, 4f, 8f, 4f))
        }
        binding.textView.setOnClickListener(ClickDispatcher(16, this))

        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        homeViewModelLazy.value.productFeaturesLiveData.observe(viewLifecycleOwner, ObserverDispatcher3(6, this))
        // The price is read once and not observed. If dashboard data is missing or has no
        // "passport" product, the format argument is null.
        binding.button.text = getString(R.string.email_kyc_confirmation_buy_now,
            homeViewModelLazy.value.dashboardLiveData.value?.run { products?.get("passport")?.price?.formatValue(false) }
        )

        binding.button.setOnClickListener(TelleLinClickListener(18, this))
        binding.paymentView.setIcon(userInfoLazy.value.getRegistrationHash())
        binding.paymentView.setNumber(userInfoLazy.value.verifiedEmail)
        clientLazy.value.trackOrderDetailViewed()
        // super runs after all views are set up.
        super.onViewCreated(view, savedInstanceState)
    }

    companion object
}
