/*
 * Shows a list of charges the user can dispute, with a header, a learn-more text and an
 * empty-state image, and passes the picked charge to the host activity. Content arrives only
 * through handleEvent when the view model emits AddonBillsLoaded. That fills the header, builds
 * the adapter, and keeps the request data and header subtitle for later. Tapping the bottom button
 * sends the adapter's selected item, the request data and the subtitle in a bundle to the
 * ActionListener captured in onAttach. A back-stack listener is added in initView and removed in
 * onDestroyView.
 */
package com.alsabex.selfcare.v2.waiverform.view

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import app.adapters.SelectChargeAdapter
import app.base.viewmodel.BaseActionViewModel
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.earnburn.view.RewardBackStackListener
import com.alsabex.selfcare.v2.waiverform.data.AvailableChargesData
import com.alsabex.selfcare.v2.waiverform.data.RequestActionData
import com.alsabex.selfcare.v2.waiverform.viewmodel.DisputeChargeViewModel
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectChargeFragment : MVVMBaseFragmentV2() {
    /**
     * Set in onAttach only when the hosting context implements ActionListener; while it is null, a
     * button tap still fires the analytics event but sends no action.
     */
    var parentListener: ActionListener? = null
    /**
     * Null until the first non-empty load; adapter?.selectedItemPosition is then null, which
     * differs from NO_POSITION, so the tap takes the first branch, but the safe calls still yield
     * a null SelectedData.
     */
    private var adapter: SelectChargeAdapter? = null
    private var navigationListener: FragmentNavigator? = null
    /**
     * Header subtitle from the last load, forwarded under the SelectedMonth key on the button tap.
     */
    private var subtitleText: String? = null
    private lateinit var disputeChargeButton: Button
    private lateinit var headerTitle: TextView
    private lateinit var headerSubtitle: TextView
    private lateinit var headerDesc: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var learnMoreTitle: TextView
    private lateinit var learnMoreDescription: TextView
    private lateinit var imageView: ImageView
    /**
     * Taken from the loaded result and forwarded as RequestResponse on the button tap.
     */
    private var requestAction: RequestActionData? = null
    /**
     * Set by onItemSelected and read only for the Item Name of the tap event; while it is null,
     * the string template writes the text "null".
     */
    private var selectedCharge: AvailableChargesData? = null
    private var backStackListener: RewardBackStackListener? = null
    /**
     * Filled from the tile_id argument in initView, and set to empty when that key is absent.
     */
    var tileId: String? = ""

    private val viewModel: DisputeChargeViewModel by viewModel()

    /**
     * Hands out the same Koin-provided view model instance, resolved on first access.
     */
    val viewModelLazy: Lazy<DisputeChargeViewModel> = lazy { viewModel }

    override fun getContentLayoutId(): Int = R.layout.fragment_select_charge

    override fun getViewModel(): BaseActionViewModel {
        return viewModel
    }

    override fun getFragmentTag(): String {
        return this::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return this::class.java.simpleName
    }

    /**
     * Assigns the lateinit views that handleEvent and onItemSelected write to, so neither may run
     * before this.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()

        //change toolbar text
        val toolbarTitle = resources.getString(R.string.waiver_form_select_bill_page_title)
        setToolbarTitle(toolbarTitle)
        disputeChargeButton = view.findViewById(R.id.bottomButton)
        headerTitle = view.findViewById(R.id.title)
        headerSubtitle = view.findViewById(R.id.subtitle)
        headerDesc = view.findViewById(R.id.description)
        headerSubtitle = view.findViewById(R.id.subtitle)
        recyclerView = view.findViewById(R.id.rv)
        learnMoreTitle = view.findViewById(R.id.learn_more_title)
        learnMoreDescription = view.findViewById(R.id.learn_more_description)
        imageView = view.findViewById(R.id.iv_empty_state)

        disputeChargeButton.setOnClickListener {
            // Clears any earlier inline error before the hand-off.
            showError(null)

            // SelectedData is the row at selectedItemPosition, or null when the adapter reports
            // NO_POSITION. The DEFAULT_POSITION fallback only matters when the adapter is null,
            // and in that case the get is skipped anyway.
            parentListener?.onAction(
                REQUEST_ACTION_SELECTED_CHARGE,
                bundleOf("SelectedData" to if (adapter?.selectedItemPosition != RecyclerView.NO_POSITION) {
                    adapter?.list?.get(
                        adapter?.selectedItemPosition ?: DEFAULT_POSITION
                    )
                } else {
                    null
                }, "RequestResponse" to requestAction, "SelectedMonth" to subtitleText)
            )

            // Sent after the host callback, whether or not a parentListener exists.
            ClevertapUtils.trackEvent(
                Item.Tap,
                Owner.CX,
                mapOf(
                    "Item Type" to "Button",
                    "Item Location" to "Automated Waiver Select Charge",
                    "Item Name" to "${selectedCharge?.title}"
                )
            )
        }

        // Arguments must be set, as newInstance does with a non-null bundle; otherwise
        // requireArguments throws.
        tileId = requireArguments().getString("tile_id") ?: ""
        // Kept in a field so that onDestroyView removes the same instance it added.
        backStackListener = RewardBackStackListener(this, REQUEST_ACTION_CLOSE_BACKSTACK)
        parentFragmentManager.addOnBackStackChangedListener(backStackListener!!)

        // Page-view event, recorded each time the view is created.
        ClevertapUtils.recordEvent(
            Item.AutomatedWaiverSelectCharge, Owner.CX, linkedMapOf(
                "ITEM Name" to "Automated Waiver Select Charge",
                "ITEM Location" to "Automated Waiver Select Charge",
                "ITEM Type" to "Page"
            )
        )

    }

    override fun onDestroyView() {
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? casts give null rather than throwing when the host lacks an interface.
        parentListener = context as? ActionListener
        navigationListener = context as? FragmentNavigator
    }

    /**
     * Adapter callback: any pick enables the dispute button and keeps the row for the analytics
     * event.
     */
    private fun onItemSelected(data: AvailableChargesData, position: Int) {
        disputeChargeButton.isEnabled = true
        selectedCharge = data
        timber.log.Timber.tag("Select Charge Fragment").d("${data.title}" + "   " + "$position")
    }

    /**
     * Only AddonBillsLoaded is handled; all other events are ignored.
     */
    override fun <T> handleEvent(event: T) {
        when (event) {
            is DisputeChargeViewModel.Result2.AddonBillsLoaded -> {
                val result = event.quiltResponse

                // A null result leaves the screen as it was.
                result.getResult()?.let {
                    val h = it.header

                    headerTitle.text = h.title
                    headerSubtitle.text = h.subtitle
                    headerDesc.text = h.description

                    subtitleText = h.subtitle
                    // For a null or empty list, the list is hidden and the empty-state image fades
                    // from alpha 0 to 1 over 300 ms. The image is fetched only while the fragment
                    // has a context.
                    if (it.list.isNullOrEmpty()) {
                        recyclerView.visibility = View.GONE
                        imageView.visibility = View.VISIBLE
                        imageView.alpha = 0f
                        imageView.animate().alpha(1f).setDuration(300).start()

                        context?.let {
                            val emptyImage =
                                "https://assets.example/gms/waivable-charges-empty.png"

                            GlideUtils.getContextRequestManager(it).load(
                                emptyImage
                            ).into(imageView)
                        }
                    } else {
                        imageView.visibility = View.GONE
                        recyclerView.visibility = View.VISIBLE

                        // Each load builds a fresh adapter and layout manager, so selection state
                        // held by an earlier adapter no longer counts.
                        it.list?.let { l ->
                            adapter = SelectChargeAdapter(::onItemSelected, l)
                            val layoutManager = LinearLayoutManager(context)
                            recyclerView.layoutManager = layoutManager
                            recyclerView.adapter = adapter
                        }
                    }

                    // Stored whether or not the list is empty, so a tap forwards the latest
                    // request data.
                    requestAction = it.requestAction

                    val learnMore = it.learnMore
                    learnMore.let { learn ->
                        learnMoreTitle.text = learn.title
                        // A null or empty description skips the whole learn-more text and leaves
                        // the description view's visibility unchanged.
                        learn.description?.let { desc ->
                            if (desc.isEmpty()) {
                                return@let
                            }
                            val spannableString = SpannableStringBuilder(learn.description)

                            // Only the first match of the link text gets the span. For example,
                            // the description "Read our policy" with the link "policy" spans
                            // indices 9 to 15, with the end exclusive.
                            learn.hyperLink?.let { link ->
                                val index = spannableString.indexOf(link)
                                if (index != -1) {
                                    val linkColor =
                                        androidx.core.content.ContextCompat.getColor(
                                            learnMoreDescription.context,
                                            R.color.blue_promo
                                        )
                                    spannableString.setSpan(
                                        SelectChargeHyperlinkSpan(
                                            link,
                                            this,
                                            learn,
                                            linkColor
                                        ),
                                        index,
                                        index + link.length,
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                    // LinkMovementMethod is what lets the clickable span receive
                                    // taps.
                                    learnMoreDescription.movementMethod =
                                        LinkMovementMethod.getInstance()
                                } else {
                                    // When the link text is not found, the description is still
                                    // shown, without a span.
                                    timber.log.Timber.tag("TileTextLeading")
                                        .d("Hyperlink text does not exist in Learn more text")
                                }
                            }
                            learnMoreDescription.visibility = View.VISIBLE
                            learnMoreDescription.text = spannableString
                        }
                    }
                }
            }
        }
    }

    companion object Factory {
        fun newInstance(args: Bundle?): SelectChargeFragment {
            return SelectChargeFragment().apply {
                arguments = args
            }
        }

        /**
         * Index used only when the adapter is absent.
         */
        private const val DEFAULT_POSITION = 0

        /** Index that makes [RewardBackStackListener] reselect this screen's tile. */
        const val REQUEST_ACTION_CLOSE_BACKSTACK = 2

        /** Asks the host to check the picked charge; the charge and request go in the bundle. */
        val REQUEST_ACTION_SELECTED_CHARGE = Action(
            "deeplink",
            Action.Data(deepLink = Action.DeepLink(link = "circles://waiver-request-validate"))
        )
    }
}
