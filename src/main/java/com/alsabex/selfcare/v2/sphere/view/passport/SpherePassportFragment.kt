/*
 * Shows the passport dashboard: a list whose link clicks open a URL, plus header texts and a
 * primary button. On view creation it triggers a refresh and observes uiState through
 * StateObserver with code 4. openPassportDetails builds a bundle from the loaded passport and asks
 * the host navigator for screen 12019. Results for request 1000 either open details at once or set
 * pendingOpen until a passport is available.
 */
package com.alsabex.selfcare.v2.sphere.view.passport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.bills.FragmentLiveDataObserver as StateObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.SelfCareUtils
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.sphere.tracking.PassportTracker

class SpherePassportFragment : MVVMBaseFragment() {
    companion object {
        fun newInstance(): SpherePassportFragment {
            return SpherePassportFragment()
        }

        const val INITIAL_CODE = 0
    }

    override fun getFragmentTag(): String {
        return "SphPassportDashboard"
    }

    override fun getScreenTitle(): String {
        return "SphPassportDashboard"
    }

    override val viewModel: SpherePassportViewModel
        get() = passportViewModel

    /**
     * sharedViewModel scopes the view model to the host activity, so other fragments there see the
     * same state.
     */
    private val passportViewModel: SpherePassportViewModel by sharedViewModel()
    private val loader: PassportTracker by inject()

    /**
     * Null when the host does not implement FragmentNavigator, in which case openPassportDetails
     * does nothing.
     */
    private var navigator: FragmentNavigator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as? FragmentNavigator
    }

    private lateinit var rvData: RecyclerView
    lateinit var adapter: PassportAdapter
    lateinit var tvPassportHead: TextView
    lateinit var btnPassportPrimary: Button
    lateinit var tvPassportSub: TextView
    lateinit var tvMetaString: TextView
    /**
     * Null means no passport is available yet, and onActivityResult checks it before opening
     * details.
     */
    var passport: Passport? = null
    /**
     * Records that details were requested while passport was still null.
     */
    var pendingOpen: Boolean = false

    fun openPassportDetails() {
        // Returns silently unless both a passport and a navigator are present.
        val passport = passport ?: return
        val nav = navigator ?: return

        // Takes the countries from the first RoamingComponent among the passport's components.
        val roamingComponent = passport.components.filterIsInstance<Passport.RoamingComponent>()
        val countries = roamingComponent[0].countries
        val bundle = Bundle().apply {
            putString("x-passport-id", passport.passportId)
            putString("x-countries", countries)
            // The expiry date travels as a Serializable value under "x-exp-date".
            putSerializable("x-exp-date", passport.inactiveExpiryDate)
        }
        nav.createFragment(12019, bundle, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutRes = R.layout.fragment_sphere_passport_dash
        val layoutView = inflater.inflate(layoutRes, container, false)
        rvData = layoutView.findViewById(R.id.rvData)
        // The callback calls requireContext when a link is clicked, so a click after detaching
        // would throw.
        adapter = PassportAdapter { url ->
            SelfCareUtils.openUrl(requireContext(), url)
        }
        rvData.adapter = adapter
        rvData.layoutManager = LinearLayoutManager(requireContext())
        // Adds 16 of spacing on three sides and 0 on the fourth.
        rvData.addItemDecoration(SpacingItemDecoration(16f, 16f, 16f, 0f))
        tvPassportHead = layoutView.findViewById(R.id.tvPassportHead)
        btnPassportPrimary = layoutView.findViewById(R.id.btnPassportPrimary)
        tvPassportSub = layoutView.findViewById(R.id.tvPassportSub)
        tvMetaString = layoutView.findViewById(R.id.tvMetaString)
        // The base class wraps the inflated layout together with the view model.
        return createContentView(inflater, layoutView, container, passportViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clears swipe refreshing before requesting a refresh with false.
        passportViewModel.swipeRefreshing.value = false
        passportViewModel.refresh(false)
        // The observer is bound to viewLifecycleOwner, so LiveData removes it when the view is
        // destroyed.
        passportViewModel.uiState.observe(viewLifecycleOwner, StateObserver(this, 4))
        loader.trackPassportDashboardViewed()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // For request 1000, result 4 goes back and then opens details or defers them, result 8
            // only goes back, and result 2000 refreshes and clears passport. Other result codes
            // are ignored.
            1000 -> when (resultCode) {
                4 -> {
                    requireActivity().onBackPressed()
                    if (passport != null) {
                        pendingOpen = false
                        openPassportDetails()
                    } else {
                        pendingOpen = true
                    }
                }
                8 -> requireActivity().onBackPressed()
                2000 -> {
                    passportViewModel.refresh(false)
                    // Clearing passport here makes a later result 4 defer through pendingOpen
                    // instead of using stale data.
                    passport = null
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }

    }
}
