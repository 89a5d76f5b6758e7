/*
 * Shows one insurance product: it reads a product id from the arguments, fetches that product's
 * policies each time the screen starts, and fills the title, subtitle and coverage list from the
 * first policy returned. The coverage adapter is created in onViewCreated, which runs before
 * onStart, and the success path writes straight into it. The fetch runs on an IO thread and
 * delivers on the main thread. It is disposed in onStop, so a stopped screen gets no updates. A
 * non-success code or a failed request disables the action button and shows an error dialog.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.ApiHolder
import com.alsabex.selfcare.discover.movies.ClickHandler
import com.alsabex.selfcare.network.insurance.data.InsurancePoliciesModel
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.fragment.BaseFragment
import insurance.InsuranceCoverage
import insurance.ui.InsuranceCoverageAdapter
import navigation.FragmentNavigator
import analytics4.ShopTracker
import common.IdDefaults
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

class InsuranceProductFragment : BaseFragment() {

    private val insuranceRepository: ApiHolder by inject()
    val tracker: ShopTracker by inject()

    /**
     * Set to an empty string when the arguments carry no "product_id_key"; the fetch is still made
     * with that value.
     */
    lateinit var productId: String
    private lateinit var adapter: InsuranceCoverageAdapter
    /**
     * Set only when the attached context implements FragmentNavigator; otherwise it stays null and
     * the find-more link does nothing.
     */
    var listener: FragmentNavigator? = null

    /**
     * Holds the first policy of the last successful, non-empty result. Errors and empty results do
     * not clear it, so an earlier value can remain.
     */
    var selectedPolicy: InsurancePoliciesModel.Data.Policy? = null

    /**
     * Kept so onStop can cancel a request that is still running.
     */
    private var policiesDisposable: Disposable? = null

    object Factory {
        /**
         * The bundle is expected to carry the product id under "product_id_key", which onCreate
         * reads.
         */
        fun newInstance(bundle: Bundle): InsuranceProductFragment {
            val fragment = InsuranceProductFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each read looks the view up in the current view, so a recreated view is the one used; null
     * while the fragment has no view.
     */
    private val titleView: TextView? get() = view?.findViewById<TextView>(R.id.fragment_insurance_title)
    private val subTitleView: TextView? get() = view?.findViewById<TextView>(R.id.fragment_insurance_desc)
    private val coverageListView: RecyclerView? get() = view?.findViewById<RecyclerView>(R.id.fragment_insurance_coverage_list)
    private val findMoreView: TextView? get() = view?.findViewById<TextView>(R.id.fragment_insurance_find_more)
    private val actionButton: TextView? get() = view?.findViewById<TextView>(R.id.fragment_insurance_next)
    private val validityTextView: TextView? get() = view?.findViewById<TextView>(R.id.ncl_fragment_marketplace_deal_valid_text)
    private val progressView: View? get() = view?.findViewById<View>(R.id.insurance_product_progress)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productId = arguments?.getString("product_id_key") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_insurance_layout, container, false)

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so the policies are fetched again each time the screen
        // becomes visible; a request still running when the screen stops is disposed in onStop.
        policiesDisposable = insuranceRepository.source.getPolicies(productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                progressView?.visibility = View.VISIBLE
            }
            .subscribe({ model ->
                progressView?.visibility = View.GONE
                // A success code with null or empty policies changes nothing: no dialog is shown
                // and the button keeps its previous state.
                if (model.code == SUCCESS_CODE) {
                    model.data?.policies?.takeIf { it.isNotEmpty() }?.let { policies ->
                        val policy = policies[0]
                        selectedPolicy = policy
                        actionButton?.isEnabled = true

                        titleView?.text = policy.name
                        subTitleView?.text = policy.substitle

                        val coverageItems = mutableListOf<InsuranceCoverage>()
                        // A coverage with a null id gets IdDefaults.defaultId(), and a null title
                        // or subtitle becomes an empty string. For example, a coverage with id
                        // null and title "Theft" becomes a row with the default id, "Theft" and
                        // "".
                        policy.coverages?.forEach { coverage ->
                            coverageItems += InsuranceCoverage(
                                coverage.id?.toLong() ?: IdDefaults.defaultId(),
                                coverage.title ?: "",
                                coverage.substitle ?: ""
                            )
                        }
                        // Clearing first means the list is replaced rather than appended to, so
                        // the refetch on each onStart does not duplicate rows.
                        adapter.coverageItems.clear()
                        adapter.coverageItems.addAll(coverageItems)
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    AppDialogs.showErrorDialog(
                        appContext,
                        getString(R.string.dialog_error_message_unknown)
                    )
                    actionButton?.isEnabled = false
                }
            }, {
                // The error path mirrors the non-success branch, but it also hides the progress
                // view before showing the dialog.
                progressView?.visibility = View.GONE
                actionButton?.isEnabled = false
                AppDialogs.showErrorDialog(
                    appContext,
                    getString(R.string.dialog_error_message_unknown)
                )
            })
    }

    override fun onStop() {
        // Cancels any request still running so its callbacks cannot touch views after the screen
        // stops; nulling the field leaves nothing stale for the next onStart.
        policiesDisposable?.dispose()
        policiesDisposable = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tracker.navigator?.trackProductLandingView()
        // Starts empty; rows arrive only through the fetch in onStart.
        adapter = InsuranceCoverageAdapter(requireContext(), arrayListOf())
        coverageListView?.layoutManager = LinearLayoutManager(requireContext())
        coverageListView?.adapter = adapter
        adapter.notifyDataSetChanged()
        actionButton?.setOnClickListener(ClickHandler(2, this))
        findMoreView?.setOnClickListener {
            // Back is pressed only when a navigator is attached; the navigator itself is never
            // called here.
            listener?.let { requireActivity().onBackPressed() }
        }
    }

    companion object {
        /**
         * The only response code treated as success; any other code goes to the error dialog.
         */
        const val SUCCESS_CODE = 0
    }

    override fun getFragmentTag(): String = "InsuranceProductFrgmnt"

    override fun getScreenTitle(): String = "Insurance partner screen"

    override fun getToolbarTitle(): String = getString(R.string.profile_insurance_title)
}
