/*
 * Hosts the referrals screen: a swipe-to-refresh list of referral items, a sharing bottom sheet,
 * and a contact-sync step that opens another screen with the device contacts. onViewCreated wires
 * everything together. It builds the bottom sheet controller, asks ReferralsViewModel for data and
 * subscribes observer objects to the view model's streams, which call back into this fragment.
 * Refreshing, whether by swipe or after the sharing screen reports an edited code, goes back
 * through getReferralListData. updateReferrals stops the spinner and pushes new items into the
 * adapter.
 */
package com.alsabex.selfcare.v2.referrals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.selfcare.R
import com.alsabex.selfcare.model.sync.Contact
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ActionObserverDispatcher
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ObserverDispatcher2
import com.alsabex.selfcare.sweetner.circlesinfinite.view.FragmentObserver
import com.alsabex.selfcare.sweetner.circlesinfinite.view.ManageScreenObserver
import com.alsabex.selfcare.ui.bills.BillsFragmentObserver
import com.alsabex.selfcare.ui.bills.BillsStateObserver
import com.alsabex.selfcare.ui.contacts.ContactSyncUtil
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.ui.referrals.IntlBottomSheetListener
import com.alsabex.selfcare.ui.referrals.ReferralBottomSheetController
import com.alsabex.selfcare.ui.referrals.ReferralShareProvider
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.v2.quiltV2.view.DashboardObserver
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import app.referral.tracking.Instrumentation
import analytics3.ActionListener
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import app.prefs.CredentialsPreferences
import io.reactivex.Observable

class ReferralsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    override fun getScreenTitle(): String {
        return ReferralsFragment::class.java.simpleName
    }

    override fun getFragmentTag(): String {
        return ReferralsFragment::class.java.simpleName
    }

    object Factory {
        @JvmStatic
        fun create(): ReferralsFragment {
            return ReferralsFragment()
        }
    }

    /**
     * Resolved lazily through Koin on first access, as is manager below.
     */
    val viewModel: ReferralsViewModel by inject()

    var firstName = ""

    var shareUrl = ""


    var lastName = ""

    var promoCode = ""

    var referralCode: String? = null

    var rewardAmount: Double = 32.55

    private val manager: Instrumentation by inject()
    /**
     * One Bundle is kept for the fragment's life and reused on every contact sync. Each sync
     * overwrites the list under the same key before the Bundle is handed on.
     */
    val containerArgs = Bundle()

    /**
     * The provider reads these fields through getters on every access rather than copying them, so
     * values assigned after construction are what the bottom sheet sees.
     */
    private val bottomSheetListener = IntlBottomSheetListener(this, object : ReferralShareProvider {
        override val fragment: FragmentActivity?
            get() = activity

        override val referralCode: String
            get() = this@ReferralsFragment.shareUrl

        override val percent: Double
            get() = rewardAmount

        override val displayName: String
            get() = "$firstName $lastName"

        override val colorHex: String
            get() = promoCode

        override val shareUrl: String
            get() = this@ReferralsFragment.referralCode.orEmpty()
    })
    lateinit var bottomSheetPresenter: ReferralBottomSheetController

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Set only in onAttach when the host implements FragmentNavigator. If the host does not
     * implement it, reading this field, as the contact-sync callback does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContainer: FragmentNavigator
    private lateinit var referralsList: RecyclerView
    private var host: ActionListener? = null
    lateinit var progressBar: ProgressBar
    /**
     * Created in onViewCreated; until then, permission results are ignored.
     */
    var contactSync: ContactSyncUtil? = null

    var listener: BonusFragment.Listener? = null

    companion object {
        const val DEFAULT_COUNT = 0
        private const val REQUEST_CODE_REFERRAL_SHARING = 1001

        @JvmStatic
        fun updateReferrals(fragment: ReferralsFragment, referralListAdapter: ReferralsAdapter, items: List<Any>) {
            fragment.apply {
                swipeRefreshLayout.isRefreshing = false
                Observable.just(items).compose(DiffListTransformer(referralListAdapter))
                    .doOnSubscribe {
                        referralsList.layoutAnimation = AnimationUtils
                            .loadLayoutAnimation(referralsList.context,
                                R.anim.layout_animation_rise_up)
                        referralsList.scheduleLayoutAnimation()
                    }
                    .subscribe()
            }
        }
    }

    override fun getToolbarTitle(): String {
        // Either flag alone switches to the active-bonus title; only when both are false is the
        // refer-your-friends string used.
        val shouldDisplayDataOnlyBonusTitle = CredentialsPreferences.getInstance().isLarpuAccount || CredentialsPreferences.getInstance().isDataOnlyAccount

        return if (shouldDisplayDataOnlyBonusTitle) getString(R.string.active_bonus_title) else getString(R.string.refer_your_friends)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each interface is checked on its own, so one host may fill all three fields, some of
        // them, or none.
        if (context is ActionListener) this.host = context
        if (context is FragmentNavigator) mContainer = context
        if (context is BonusFragment.Listener) listener = context
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful return from the sharing request counts. A missing intent or extra is
        // read as not edited, so no refresh happens.
        if (requestCode == REQUEST_CODE_REFERRAL_SHARING && resultCode == Activity.RESULT_OK) {
            // Check if the referral code was edited
            val referralCodeEdited = data?.getBooleanExtra("referral_code_edited", false) ?: false

            if (referralCodeEdited) {
                // Refresh the referrals data to reflect the updated referral code
                onRefresh()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The three views are looked up here, so every later use of them, including
        // updateReferrals, depends on this method having run first.
        return inflater.inflate(R.layout.layout_referrals_fragment, container, false).apply {
            swipeRefreshLayout = findViewById(R.id.swipe_container)
            referralsList = findViewById(R.id.referrals_list)
            progressBar = findViewById(R.id.progress_bar)
        }
    }

    override fun onRefresh() {
        // Only starts a reload; the refresh spinner is cleared in updateReferrals, not here.
        viewModel.getReferralListData()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        contactSync?.apply {
            timber.log.Timber.tag("ContactSyncUtil").d("someething started")
            // Only the first grant result is checked. An empty array, as on a cancelled request,
            // counts as denied, and nothing at all happens while contactSync is null.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                timber.log.Timber.tag("ContactSyncUtil").d("onRequestPermissionsResult. Permission granted! Launching " +
                        "contact sync")
                syncContact()
            } else {
                timber.log.Timber.tag("ContactSyncUtil").d("onRequestPermissionsResult. contact sync not granted")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looked up from the root returned by onCreateView. If it is missing, the null-safe calls
        // skip adding the sheet, but the controller is still built with the inflated sheet view.
        val coordContainer = getView()?.findViewById<CoordinatorLayout>(R.id.ref_coordinator_container)
        val bottomSheetView = layoutInflater.inflate(R.layout.refer_bottom_sheet, coordContainer, false)
        val bottomSheet = bottomSheetView.findViewById<View>(R.id.refer_bottom_sheet_root)
        coordContainer?.removeView(bottomSheetView)
        coordContainer?.addView(bottomSheetView)

        bottomSheetPresenter = ReferralBottomSheetController(bottomSheetListener)
        bottomSheetPresenter.initBottomSheet(bottomSheet, layoutInflater)
        swipeRefreshLayout.setOnRefreshListener(this)
        referralsList.layoutManager = LinearLayoutManager(activity?.applicationContext,
            LinearLayoutManager.VERTICAL, false)
        // Data is requested before the adapter and observers are attached. Each observer is tied
        // to viewLifecycleOwner rather than to the fragment itself.
        viewModel.getReferralListData()
        val adapter = ReferralsAdapter(requireActivity(), viewModel)
        referralsList.adapter = adapter
        val referralObserver = DashboardObserver(this, adapter, 1)
        viewModel.referralListItems.observe(viewLifecycleOwner, referralObserver)
        viewModel.isLoading.observe(viewLifecycleOwner, ObserverDispatcher2(4, this))
        viewModel.shareAction.observe(viewLifecycleOwner, ActionObserverDispatcher(3, this))
        viewModel.shareEvent.observe(viewLifecycleOwner, ManageScreenObserver(3, this))
        viewModel.resultCode.observe(viewLifecycleOwner, BillsFragmentObserver(this, 2))
        viewModel.message.observe(viewLifecycleOwner, BillsStateObserver(this, 2))
        viewModel.shareResult.observe(viewLifecycleOwner, FragmentObserver(this, 3))

        contactSync = ContactSyncUtil(activity, context, this@ReferralsFragment,
            object : ContactSyncUtil.ContactSyncCallback {
                override fun onContactsSynced(contacts: List<Contact>) {
                    val contactList = ArrayList<ContactViewable>()
                    // Holds the normalised numbers seen so far. The first contact with a given
                    // number is kept, with its name, and later ones are skipped. For example, "555
                    // 01-23" and "5550123" both become "5550123" and give one entry. Other
                    // characters stay, so "(555)0123" and "555 0123" remain distinct.
                    val seenNumbers = LinkedHashSet<String>()
                    for (contact in contacts) {
                        // Spaces and dashes are stripped so the same number is listed once
                        val number = Regex("[ -]").replace(contact.number, "")
                        if (!seenNumbers.contains(number)) {
                            seenNumbers.add(number)
                            // The item id joins contact.id with the normalised number.
                            contactList.add(ContactViewable(contact.id + number, contact.name, number, false))
                        }
                    }
                    containerArgs.putParcelableArrayList("contacts_list_key", contactList)
                    // Uses the shared containerArgs Bundle, so the screen opened receives the list
                    // from this sync.
                    mContainer.createFragment(2041, containerArgs, false)
                }
            })

        (manager as Instrumentation).apply {
            // Reported last, after the list, the observers and contact sync have been set up.
            onViewLoaded()
        }
    }

}
