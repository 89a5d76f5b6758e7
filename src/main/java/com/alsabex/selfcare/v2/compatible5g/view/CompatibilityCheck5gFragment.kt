/*
 * Shows a 5G compatibility check screen with a brand spinner and a model spinner filled from a
 * server page response, plus success and failure panels, a sticky check button and a FAQ image.
 * The view model comes from Koin, and its Loaded event drives handleEvent, which fills the texts,
 * rebuilds the brand list behind a placeholder entry, preselects the phone's own brand, wires the
 * click and selection listeners and logs a CleverTap event. The internal methods showEligibility
 * and showFailure then switch the panels, the check button's enabled state and the compatible and
 * eligible flags. initView must bind every view before an event arrives, and the back-stack
 * listener it adds is removed in onDestroyView.
 */
package com.alsabex.selfcare.v2.compatible5g.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.isVisible
import app.base.viewmodel.BaseActionViewModel
import com.bumptech.glide.Glide
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.WidgetClickListener
import com.alsabex.selfcare.ui.bills.ClickHandler
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.v2.compatible5g.viewmodel.Compatibility5GViewModel as CompatibilityCheck5gViewModel
import app.compatibility.CompatibilityDevice
import app.compatibility.CompatibilityDeviceModel
import analytics3.ActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment responsible for displaying check compatibility screen with the help of
 * [CompatibilityCheck5gViewModel]
 */
class CompatibilityCheck5gFragment : MVVMBaseFragmentV2() {

    /**
     * Resolved lazily from the Koin module on first access, so it is the same instance that
     * getViewModel hands to the base fragment.
     */
    val viewModel: CompatibilityCheck5gViewModel by viewModel()

    private lateinit var successView: LinearLayout
    private lateinit var failView: LinearLayout
    private lateinit var faqIv: ImageView
    private lateinit var headerTv: TextView
    private lateinit var footerTv: TextView

    private lateinit var bottomView: View
    private lateinit var upgradeButton: Button
    private lateinit var checkButton: Button

    private lateinit var brandTv: TextView
    private lateinit var modelTv: TextView
    private lateinit var brandSpinner: Spinner
    lateinit var modelSpinner: Spinner
    lateinit var modelLayout: LinearLayout

    private lateinit var successTv: TextView
    private lateinit var failTv: TextView
    private lateinit var failSubTv: TextView

    var host: ActionListener? = null

    private var backStackListener: BackStackListener? = null

    /**
     * Written only by showEligibility: compatible copies the model's isEsim and eligible copies
     * its isPsim.
     */
    var compatible = false
    var eligible = false

    /**
     * Backs the brand spinner's adapter; index 0 is always a placeholder built from
     * deviceBrandSubtitle, so a brand's spinner position is its list index plus one.
     */
    val brandItems: ArrayList<CompatibilityDevice> = ArrayList()
    val modelItems: ArrayList<CompatibilityDeviceModel> = ArrayList()

    override fun getViewModel(): BaseActionViewModel {
        return viewModel
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_5g_compatibility_check
    }

    override fun getFragmentTag(): String {
        return SCREEN_TITLE
    }

    override fun getScreenTitle(): String {
        return SCREEN_TITLE
    }


    /**
     * All the lateinit views are assigned here, so handleEvent, showFailure and showEligibility
     * would throw UninitializedPropertyAccessException if called first.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        setRefreshEnabled(false)
        setToolbarVisible2(true)
        showInlineError = true
        setupToolbarNavigation()
        setBackNavigationIcon()

        checkButton = view.findViewById(R.id.checkButton)
        upgradeButton = view.findViewById(R.id.upgradeButton)
        bottomView = view.findViewById(R.id.bottomView)
        headerTv = view.findViewById(R.id.headerTv)
        footerTv = view.findViewById(R.id.footerTv)
        faqIv = view.findViewById(R.id.faqIv)

        brandTv = view.findViewById(R.id.brandTv)
        modelTv = view.findViewById(R.id.modelTv)
        successTv = view.findViewById(R.id.successTv)
        brandSpinner = view.findViewById(R.id.brandSpinner)

        failTv = view.findViewById(R.id.failTv)
        failSubTv = view.findViewById(R.id.failSubTv)
        modelSpinner = view.findViewById(R.id.modelSpinner)
        modelLayout = view.findViewById(R.id.modelView)

        successView = view.findViewById(R.id.successView)
        failView = view.findViewById(R.id.failView)

        backStackListener = BackStackListener(this).also {
            parentFragmentManager.addOnBackStackChangedListener(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: host stays null when the activity does not implement ActionListener, instead
        // of crashing the attach.
        host = context as? ActionListener
    }

    override fun onDestroyView() {
        // Drops the listener registered in initView so the parent fragment manager no longer holds
        // this fragment after its view is gone; a recreated view registers a fresh one.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroyView()
    }

    /**
     * Only the Loaded state is handled; any other event is ignored.
     */
    override fun <T> handleEvent(event: T) {
        when (event) {
            is CompatibilityCheck5gViewModel.ViewState.Loaded -> {
                val pageResult = event.quiltResponse
                // Both result panels start hidden on every load, so nothing shows until a
                // selection decides the outcome.
                failView.visibility = View.GONE
                successView.visibility = View.GONE

                // A null result leaves the screen unfilled and sends no analytics event.
                pageResult.result?.run {
                    setToolbarTitle(this.pageTitle)

                    headerTv.text = this.headerTitle

                    this.deviceCompatibilityData?.let {

                        brandTv.text = it.deviceBrandTitle
                        modelTv.text = it.deviceModelTitle

                        successTv.text = it.deviceCompatibleText

                        // Clearing first keeps a repeated Loaded event from duplicating the
                        // brands.
                        brandItems.clear()
                        brandItems.add(CompatibilityDevice(it.deviceBrandSubtitle))

                        it.compatibleDevices?.let {

                            brandItems.addAll(it)

                            // The adapter is set only when compatibleDevices is non-null;
                            // otherwise the spinner keeps whatever adapter it had.
                            val brandAdapter = DeviceBrandAdapter(requireContext(), brandItems)
                            brandSpinner.adapter = brandAdapter

                            // Preselect the device's own brand; falls back to the first entry when not listed
                            val currentDevice = it.find {
                                it.brand.equals(Build.BRAND, true)
                            }
                            // indexOf shifts by one for the placeholder, e.g. a match at list
                            // index 2 selects spinner position 3, while no match gives
                            // indexOf(null) = -1 and position 0.
                            brandSpinner.setSelection(it.indexOf(currentDevice) + 1)
                        }

                        // The brand selection listener is attached even when compatibleDevices is
                        // null, and it receives the whole compatibility data.
                        brandSpinner.onItemSelectedListener =
                            DeviceBrandSelectListener(this@CompatibilityCheck5gFragment, it)

                        modelSpinner.onItemSelectedListener =
                            ModelSelectListener(this@CompatibilityCheck5gFragment)

                        it.deviceIncompatible?.run {
                            failTv.text = this.bannerText
                            failSubTv.text = this.bannerSubtitle
                            // The subtitle line collapses when the banner subtitle is an empty
                            // string.
                            failSubTv.isVisible = this.bannerSubtitle.isEmpty().not()
                            upgradeButton.text = this.ctaButtonData?.title
                            // Without CTA data, the upgrade button is hidden and its text is set
                            // to null.
                            upgradeButton.isVisible = this.ctaButtonData != null
                            upgradeButton.setOnClickListener(
                                ActionClickListener(0, this@CompatibilityCheck5gFragment, this)
                            )
                        }
                    }

                    bottomStickyButtonData?.run {
                        checkButton.text = this.title
                        checkButton.setOnClickListener(
                            WidgetClickListener(3, this, this@CompatibilityCheck5gFragment)
                        )
                    }

                    // The sticky bottom area is shown only when button data exists; its title and
                    // footer are filled in the blocks on either side.
                    bottomView.isVisible = (bottomStickyButtonData != null)

                    bottomStickyButtonData?.run {
                        footerTv.text = this.buttonFooter
                    }

                    faqDetails?.run {
                        (Glide.with(faqIv) as CircleRequestManager).load(this.imageUrl).into(faqIv)
                        faqIv.setOnClickListener(ClickHandler(1, this@CompatibilityCheck5gFragment, this))
                    }

                    // Fired on each Loaded event with a non-null result, so reloading the page
                    // logs the event again.
                    val itemsMap = mapOf(
                        "ITEM Name" to this.pageTitle,
                        "ITEM Location" to ANALYTICS_LOCATION,
                        "ITEM Type" to ANALYTICS_TYPE
                    )
                    ClevertapUtils.trackEvent(
                        Item.CompatibilityCheck5G,
                        Owner.CX,
                        itemsMap
                    )
                }
            }
        }
    }

    /**
     * A message of ZERO keeps the fail banner hidden while still hiding the success panel; the FAQ
     * icon is shown in every case.
     */
    internal fun showFailure(message: Int) {
        successView.visibility = View.GONE
        failView.isVisible = (message != ZERO)
        faqIv.isVisible = true
    }

    /**
     * Example: isEsim false and isPsim true shows success and enables the check button; both false
     * shows the failure banner for message and disables it; a null model hides both panels and
     * disables it.
     */
    internal fun showEligibility(model: CompatibilityDeviceModel?, message: Int) {
        if (model != null) {
            compatible = model.isEsim
            eligible = model.isPsim

            if (model.isEsim.not() && model.isPsim.not()) {
                showFailure(message)
                checkButton.isEnabled = false
            } else {
                checkButton.isEnabled = true
                successView.isVisible = true
                failView.visibility = View.GONE
            }
        } else {
            // Passing ZERO means a missing model hides both panels rather than showing the fail
            // banner.
            showFailure(ZERO)
            checkButton.isEnabled = false
        }
    }

    /**
     * ZERO is public so callers can pass the value that keeps the failure banner hidden.
     */
    companion object Factory {
        const val ZERO = 0
        private const val SCREEN_TITLE = "_5gCompatibilityCheckFragment"

        private const val ANALYTICS_LOCATION = "5G"
        private const val ANALYTICS_TYPE = "Page"
        /**
         * Attaches the given bundle, which may be null, as the fragment's arguments.
         */
        fun newInstance(args: Bundle?) = CompatibilityCheck5gFragment().apply {
            arguments = args
        }
    }
}
