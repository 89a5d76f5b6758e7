/*
 * Shows one insurance coverage report, passed in the arguments under "coverage_report", and
 * fetches the partner's policies each time the fragment starts. The price and the coverage list
 * come from the first policy, and the status, device and expiry lines come from the report. The
 * adapter is created in onViewCreated, which runs before onStart subscribes. onStop disposes of
 * that subscription, so results reach the views only while the fragment is started. Cancelling
 * opens a separate dialog activity, and its confirm listener is handed over through a static field
 * so it can dial a hotline.
 */
package com.alsabex.selfcare.noncircles.ui.insurance

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.repository.ApiHolder
import com.alsabex.selfcare.network.insurance.data.InsurancePoliciesModel
import com.alsabex.selfcare.noncircles.ui.dialog.InsuranceCancelDialog
import com.alsabex.selfcare.noncircles.ui.insurance.converter.InsuranceDataModelConverter
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceCoverageReport
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.loadImage
import app.prefs.UserPreferences
import common.IdDefaults
import insurance.InsuranceCoverage
import insurance.ui.InsuranceCoverageAdapter
import navigation.FragmentNavigator
import org.koin.android.ext.android.get
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class InsuranceCoverageInfoScreen : BaseFragment() {

    companion object {

        /**
         * The args must hold a parcelable "coverage_report", because onCreate dereferences it with
         * !!.
         */
        fun newInstance(args: Bundle?): InsuranceCoverageInfoScreen {
            val fragment = InsuranceCoverageInfoScreen()
            fragment.arguments = args
            return fragment
        }

        /**
         * Used both as the response code that counts as success and as the index of the single
         * policy shown.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set in onAttach only when the host implements FragmentNavigator, otherwise it stays null.
     */
    var callbacks: FragmentNavigator? = null

    /**
     * Resolved from Koin on first use, which is the first onStart.
     */
    private val repository by lazy {
        get<ApiHolder>()
    }
    /**
     * Each lookup runs once, on first access, and its result is kept for later calls, including a
     * null if there was no view yet.
     */
    private val deviceModelView by lazy {
        view?.findViewById<TextView>(R.id.device_model)
    }
    private val insuranceInfoView by lazy { view?.findViewById<TextView>(R.id.insurance_valid_info) }
    private val coverageListView by lazy { view?.findViewById<RecyclerView>(R.id.insurance_coverage_list) }
    private val insuranceStatusView by lazy { view?.findViewById<TextView>(R.id.insrance_status_info) }
    private val creditCardInfoView by lazy { view?.findViewById<TextView>(R.id.insurance_credit_card_info) }
    private val creditCardImageView by lazy { view?.findViewById<ImageView>(R.id.insurance_credit_card_image) }
    private val insuranceAmountView by lazy { view?.findViewById<TextView>(R.id.insurance_amount_info) }
    private val cancelButton by lazy { view?.findViewById<TextView>(R.id.fragment_insurance_cancel) }
    private val claimButton by lazy { view?.findViewById<TextView>(R.id.fragment_insurance_claim) }

    /**
     * Holds the onStart subscription so that onStop can cancel it.
     */
    private var policiesDisposable: Disposable? = null

    private lateinit var adapter: InsuranceCoverageAdapter
    lateinit var insuranceCoverageReport: InsuranceCoverageReport


    override fun getFragmentTag(): String = "InsuranceCoverageScreen"

    override fun getToolbarTitle(): String = getString(R.string.profile_insurance_title)

    override fun getScreenTitle(): String = "InsuranceCoverageScreen"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            callbacks = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments lack "coverage_report", so the screen can't be built without it.
        insuranceCoverageReport = arguments?.getParcelable("coverage_report")!!
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_insurance_coverage_report, parent, false)
        return view
    }

    override fun onStart() {
        super.onStart()
        // The report's insurancePartnerId must be non-null. The request runs on the io scheduler,
        // and its callbacks run on the main thread, where the views are touched.
        policiesDisposable = repository.source.getPolicies(insuranceCoverageReport.insurancePartnerId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only code 0 counts as success. Any other code, like a stream error, shows
                    // the same generic error dialog.
                    if (it.code == DEFAULT_INDEX) {
                        val data = it.data
                        // With a null or empty policy list, the price and the list stay as they
                        // were, but the card, status, device and expiry lines below are still
                        // filled.
                        if (data?.policies != null && data.policies.isNotEmpty()) {
                            val policy = data.policies[DEFAULT_INDEX]
                            // The prefix and the price are joined as text, so a prefix "$" and a
                            // price "4.99" give "$4.99".
                            insuranceAmountView?.text = policy.pricePrefix + policy.price

                            // A null coverage list is treated as empty, which clears the adapter's
                            // rows.
                            val c = (policy.coverages ?: arrayListOf<InsurancePoliciesModel.Data.Policy.Coverage>())
                            val coverageItems = ArrayList<InsuranceCoverage>()
                            // A missing id falls back to IdDefaults.defaultId(), and a missing
                            // title or substitle becomes an empty string.
                            c.mapTo(coverageItems) { coverage ->
                                InsuranceCoverage(coverage.id?.toLong()
                                        ?: IdDefaults.defaultId(),
                                        coverage.title
                                                ?: "",
                                        coverage.substitle
                                                ?: "")
                            }

                            // The adapter's own list is replaced in place. Clearing first keeps
                            // rows from doubling when onStart runs again after a stop.
                            adapter.coverageItems.clear()
                            adapter.coverageItems.addAll(coverageItems)
                            adapter.notifyDataSetChanged()
                        }

                        // The verified email is inserted into the charging-info format string.
                        creditCardInfoView?.text = String.format(getString(R.string.credit_card_charging_info),
                                UserPreferences.getInstance().verifiedEmail)
                        creditCardImageView?.loadImage(UserPreferences.getInstance().getRegistrationHash(), R.drawable.src_change_cc_layered)
                        insuranceStatusView?.text = insuranceCoverageReport.stateDescription
                        deviceModelView?.text = insuranceCoverageReport.deviceName
                        insuranceInfoView?.text = insuranceCoverageReport.expiryDate
                    } else {
                        AppDialogs.showErrorDialog(appContext, getString(R.string.dialog_error_message_unknown))
                    }
                }, {
                    AppDialogs.showErrorDialog(appContext, getString(R.string.dialog_error_message_unknown))
                })
    }

    override fun onStop() {
        // Disposing here drops any response still pending, and the next onStart sends a fresh
        // request.
        policiesDisposable?.dispose()
        policiesDisposable = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts empty and gets rows only from onStart's response. It must exist
        // before then, because that callback reads the lateinit adapter.
        adapter = InsuranceCoverageAdapter(requireContext(), ArrayList())
        coverageListView?.layoutManager = LinearLayoutManager(requireContext())
        coverageListView?.adapter = adapter
        adapter.notifyDataSetChanged()

        // The cancel and claim buttons are made visible only for INFORCE coverage. In other states
        // they keep the layout's visibility.
        if (InsuranceDataModelConverter.InsuranceCoverageState.INFORCE == insuranceCoverageReport.coverageStatus) {
            cancelButton?.visibility = View.VISIBLE
            claimButton?.visibility = View.VISIBLE
        }

        cancelButton?.setOnClickListener {
            showCancelDialog()
        }

        claimButton?.setOnClickListener {

        }
    }

    fun showCancelDialog() {
        // Cancelling goes through the hotline, so the dialog's confirmation dials it
        val dialogListener = InsuranceCancelDialog.CancelListener {
            // The activity is read at click time. Without an activity or a non-empty number,
            // nothing happens.
            val activity = this.activity
            val helpDialog = getString(R.string.hal_contact_number)
            if (!TextUtils.isEmpty(helpDialog) && activity != null) {
                // In a tel: URI a raw '#' would start the fragment part, so it is encoded, e.g.
                // "*100#" becomes "*100%23".
                val number = helpDialog.replace("#", Uri.encode("#"))
                val uri = Uri.parse("tel:$number")
                val intent = Intent(Intent.ACTION_CALL, uri)
                val permissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                // Without CALL_PHONE, this click only requests the permission (request code 24)
                // and places no call.
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            arrayOf(Manifest.permission.CALL_PHONE), 24)
                } else {
                    activity.startActivity(intent)
                }
            }
        }

        val context = appContext
        // The listener can't travel in the Intent, so it goes through a static field that must be
        // set before the dialog activity starts.
        InsuranceCancelDialog.CancelListener.sharedInstance = dialogListener
        val intent = Intent(context, InsuranceCancelDialog::class.java)
        // The NEW_TASK flag lets startActivity work even when appContext is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
