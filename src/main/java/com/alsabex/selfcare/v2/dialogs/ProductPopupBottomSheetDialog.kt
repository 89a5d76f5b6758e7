/*
 * Shows a bottom sheet for one discount add-on product and lets the user buy, subscribe or
 * unsubscribe. onBindView fills the static text, the bundle list, the details and the footer, then
 * calls bindAddon for the main product. A tap in the bundle list calls bindAddon again for the
 * picked item, so bindAddon must cope with repeated calls on the same views. bindAddon sets the
 * price, the consent checkboxes and the submit handler. consentCount counts unchecked consent
 * boxes, and the submit button is enabled only at zero. On submit, handleProductClick routes by
 * the "tag" argument, then by product category, to a view model call or an ActionListener action.
 */
package com.alsabex.selfcare.v2.dialogs

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import boost.DiscountAddonAdapter
import bottomsheet.BaseBindingBottomSheet
import colors.ContextColors
import logging.Logger2
import app.prefs.UserPreferences
import session.UserSession
import com.alsabex.api.model.account.SubscribeAction
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.api.model.shop.ProductCategory
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.Result
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.main.DashboardActionHandler
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import com.alsabex.selfcare.v2.standalone_5g.view.Standalone5GOtpScreen
import viewbinding.ConsentBinding
import viewbinding.ItemBinding

class ProductPopupBottomSheetDialog(ctx: MainActivity,
                                    c: ActionListener,
                                    val product: DiscountAddon,
                                    private val dashboardViewModel: DashBoardApiViewModel,
                                    private val shopViewModel: EntertainerViewModel,
                                    private val loginPreference: UserSession,
                                    private val userPreferences: UserPreferences,
                                    private val arguments: Bundle?,
                                    private val activity: MainActivity): BaseBindingBottomSheet<ItemBinding>(ctx) {

    /**
     * Same object as ctx, kept as a Context for string and colour lookups in the bind code.
     */
    private val context: Context = ctx
    val actionHandler: ActionListener = c
    private val onResult: (Result.Status, Bundle?) -> Unit = { s,b -> }

    lateinit var binding: ItemBinding
    private var consentBinding: ConsentBinding? = null
    /**
     * Number of consent checkboxes still unchecked; set to the terms count in bindAddon and
     * lowered by one for each box the user checks.
     */
    var consentCount = 0

    /**
     * Runs once per bind. Both stubs here are ViewStubs, and inflating one a second time would
     * throw, so the bundle stub is inflated only here, and the consent stub is guarded by the
     * consentBinding null check.
     */
    override fun onBindView(b: ItemBinding) {
        binding = b
        ClevertapUtils.trackProductView(product)

        // The details group stays hidden unless the product has additionalDetails, handled further
        // down.
        b.additionalDetailsGroup.visibility = View.GONE
        binding.tvTitle.text = product.popupTitle

        product.popupSubTitle?.let {
            if (it.isNotEmpty()) {
                binding.tvSubtitle.apply {
                    visibility = View.VISIBLE
                    text = it
                }
            }
        }

        binding.tvDescription.text = product.popupDescription

        product.learnMore?.let { lm ->
            binding.tvLearnMore.apply {
                // A null learn-more title falls back to the localized "learn more" string; the
                // link row is shown only when learnMore exists.
                text = lm.title ?: context.getString(R.string.learn_more)
                paintFlags = Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener { actionHandler.onAction(lm.action, null) }
                visibility = View.VISIBLE
            }
        }


        binding.submitButton.apply {
            // Red button tint only when productAction is exactly "unsubscribe"; any other value,
            // including null, gets the blue tint.
            backgroundView.backgroundTintList = if(product.productAction=="unsubscribe")context.resources.getColorStateList(R.color.selector_btn_bg_red) else context.resources.getColorStateList(R.color.selector_btn_bg_blue)
        }

        product.bundleProducts?.let { products ->
            binding.tvBundlePrice.run {
                // With bundles, the bundle price shows the parent product's price, while the total
                // amount later comes from whichever item bindAddon receives.
                text = product.price
                visibility = View.VISIBLE
            }
            val bundleView = binding.bundleStub.inflate()
            // The inflated bundle layout must contain all of these views
            val missingId = listOf(R.id.recycler, R.id.tv_bundle_title, R.id.v_divider)
                .firstOrNull { bundleView.findViewById<View>(it) == null }
            if (missingId != null) {
                throw NullPointerException("Missing required view with ID: " + bundleView.resources.getResourceName(missingId))
            }
            bundleView.findViewById<RecyclerView>(R.id.recycler).run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                isNestedScrollingEnabled = false
                // The lambda parameter hides the dialog's product field. A null pick rebinds the
                // dialog's own product, and a non-null pick binds that bundle item instead.
                adapter = DiscountAddonAdapter({ product ->
                    if (product == null) bindAddon(this@ProductPopupBottomSheetDialog.product) else bindAddon(product)
                }, products)
            }
            bundleView.visibility = View.VISIBLE
        }
        // Title and description are set only when present, so a missing one keeps the layout's
        // default text.
        product.additionalDetails?.let { ad ->
            b.additionalDetailsGroup.visibility = View.VISIBLE
            ad.title?.let { binding.tvDetailsTitle.text = it }
            ad.description?.let { binding.tvDetailsDescription.text = it }
        }
        // Binds the main product last so consent rows and the submit handler reflect it before any
        // bundle pick.
        bindAddon(product)
        product.popupFooter?.let { footer ->
            if (footer.isNotEmpty()) {
                val spannableString = SpannableStringBuilder(footer)
                product.popupFooterHyperLink?.let { link ->
                    val linkText = link.hyperlink
                    if (linkText != null) {
                        // indexOf finds only the first occurrence of the link text. For footer
                        // "See terms here" and link "terms", the span covers characters 4 to 9.
                        spannableString.indexOf(linkText).let { startIndex ->
                            if (startIndex != -1) {
                                val color = ContextColors.getColor(binding.root.context, R.color.hyper_link_color)
                                spannableString.setSpan(HyperlinkSpan(linkText, this@ProductPopupBottomSheetDialog, color), startIndex, startIndex + linkText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                // LinkMovementMethod is what delivers taps to a ClickableSpan. It
                                // is set only when the link text is found, so a footer without a
                                // match stays plain text.
                                binding.tvFooter.movementMethod = LinkMovementMethod.getInstance()
                            } else { Logger2.tag("ProductBottomSheet").log("Hyperlink text does not exist in disclaimer text") }
                        }
                    }
                }
                binding.tvFooter.run {
                    visibility = View.VISIBLE
                    text = spannableString
                }
            }
        }
        binding.closeButton.setOnClickListener { dismiss() }
        binding.secondaryButton.setOnClickListener { actionHandler.onAction(product.button?.action, null) }

        // Travel cover products log a screen-load event each time the sheet is bound.
        if(product.productCategory == ProductCategory.TravelCover){
            shopViewModel.trackTravelCoverEvent(
                getContext().getString(R.string.screen_load_screen_name),
                getContext().getString(R.string.screen_load_item_name),
                getContext().getString(R.string.screen_load_item_type)
            )
        }
    }

    /**
     * Styles the footer link and forwards taps to the ActionListener. It holds the dialog so it
     * can read the footer link's action at tap time.
     */
    private class HyperlinkSpan(
        private val link: String,
        private val dialog: ProductPopupBottomSheetDialog,
        private val linkColor: Int
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            Logger2.log("Clicked on hyperlink: $link")
            // The action comes from the product's popupFooterHyperLink, not from the stored link
            // text, which is used only for logging.
            dialog.actionHandler.onAction(dialog.product.popupFooterHyperLink?.action, null)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = linkColor
            ds.isUnderlineText = true
            ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
    }


    fun updateSubmitButton() {
        // Enabled only when every shown consent box is checked; with no terms, consentCount is 0
        // and the button is enabled.
        binding.submitButton.isEnabled = consentCount == 0
    }

    /**
     * Binds price, consent rows and the submit handler for one product. It is called for the main
     * product and again for each bundle pick, reusing the same views.
     */
    fun bindAddon(da: DiscountAddon) {
        binding.priceGroup.visibility = if (da.price.isNullOrEmpty()) View.GONE else View.VISIBLE
        // totalAmount wins when present; otherwise price is shown. The price group is hidden if
        // price is null or empty, whatever totalAmount holds.
        binding.tvTotalAmount.text = da.totalAmount ?: da.price

        da.termsAndConditions?.let { tcArr ->
            if (consentBinding == null) {
                val consentView = binding.consentStub.inflate()
                // The inflated consent layout must contain all of these views
                val missingId = listOf(R.id.bar1, R.id.cb1, R.id.cb2, R.id.tv1, R.id.tv2)
                    .firstOrNull { consentView.findViewById<View>(it) == null }
                if (missingId != null) {
                    throw NullPointerException("Missing required view with ID: " + consentView.resources.getResourceName(missingId))
                }
                // Created once; later calls reuse this binding and only change which rows are
                // visible.
                consentBinding = ConsentBinding(consentView as ConstraintLayout)
            }
            // Each terms entry needs one checkbox, so the count starts at the number of entries
            // and the submit button is disabled until all are checked.
            consentCount = tcArr.size
            updateSubmitButton()
            tcArr.forEachIndexed { i, tc ->
                consentBinding?.root?.let { ga ->
                    with(ga.getChildAt(i * 2) as CheckBox) {
                        // isChecked is reset with no listener attached, so the reset does not
                        // change the count.
                        setOnCheckedChangeListener(null)
                        isChecked = false
                        // Checking a box lowers the count and unchecking raises it again; for two
                        // terms, checking both takes 2 to 0 and enables submit.
                        setOnCheckedChangeListener { _, isChecked ->
                            consentCount += if (isChecked) -1 else 1
                            updateSubmitButton()
                        }
                        visibility = View.VISIBLE
                    }
                    with(ga.getChildAt(i * 2 + 1) as TextView) {
                        // The label stays plain when the action type is null, blank or "none"
                        // after trimming. Any other type makes it underlined and clickable,
                        // sending tc.action to the ActionListener.
                        text = if (tc.action?.type?.trim() == null || tc.action?.type?.trim() == "none" || tc.action?.type?.trim()?.isBlank() == true) {
                            tc.title
                        } else {
                            setOnClickListener { actionHandler.onAction(tc.action , null) }
                            SpannableStringBuilder(tc.title).also {
                                it.setSpan(UnderlineSpan(), 0, tc.title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                        }
                        visibility = View.VISIBLE
                    }
                    ga.visibility = View.VISIBLE
                }

            }
        } ?: run {
            // No terms: the whole consent block is hidden and the count reset, so a product picked
            // after one with terms is not blocked.
            consentBinding?.root?.visibility = View.GONE
            consentCount = 0
            updateSubmitButton()
        }

        da.button?.let {
            binding.submitButton.setText(it.title)
        }

        // Replaced on every bind, so submit always acts on the product bound last.
        binding.submitButton.setOnClickListener {
            handleProductClick(binding.submitButton,da,this@ProductPopupBottomSheetDialog)
        }

        // Hide the consent rows that are not used, starting from the last one
        consentBinding?.let { cb ->
            cb.root.run {
                // Pairs are hidden from the end. With 5 children, lastIndex is 4 and lastIndex / 2
                // gives 2 rows; with one term, hiddenCount is 1 and children 3 and 2 are hidden,
                // while child 4 stays. A negative hiddenCount leaves the loop empty.
                val lastIndex = childCount - 1
                val hiddenCount = lastIndex / 2 - consentCount
                if (hiddenCount != 0) {
                    for (i in 0 until hiddenCount) {
                        val index = lastIndex - i * 2
                        this.getChildAt(index - 1).visibility = View.GONE
                        this.getChildAt(index - 2).visibility = View.GONE
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
        /**
         * Starts loading on the button and makes the dialog non-cancelable before dispatching.
         * Some branches dismiss the dialog directly, while others leave the outcome to the view
         * model.
         */
        fun handleProductClick(
            loadingButton: LoadingTextView,
            t: DiscountAddon,
            dialog: ProductPopupBottomSheetDialog
        ) {
            loadingButton.setLoading(loadingButton.context, true)
            t.button?.let { ClevertapUtils.trackButtonClick(it) }
            dialog.setCancelable(false)
            val tag = dialog.arguments?.getString("tag")
            if (tag == "Standalone5gSimActivationScreen") {
               // If iccid or nric is absent from the arguments, the call returns here and no
               // activation request is made.
               val iccid = dialog.arguments?.getString("iccid") ?: return
                val  nric = dialog.arguments?.getString("nric") ?: return
                with(dialog.shopViewModel) {
                    activateSimReplacement(iccid, nric) { status, result ->
                        dialog.dismiss()
                        // On ERROR the dialog is only dismissed. For any other status, the status
                        // name is stored under "result" and passed with the button action.
                        if (status != Result.Status.ERROR) {
                            // When result is null, a new empty Bundle receives the status
                            // instead.
                            val resultBundle = result ?: Bundle()
                            resultBundle.putString("result", status.name)
                            dialog.actionHandler.onAction(t.button?.action, resultBundle)
                        }
                    }
                }
            } else if (tag == "Standalone5gESimNetworkCheckScreen") {
                // The OTP screen gets the dialog's own arguments bundle and replaces the
                // activity's content view, with a back stack entry so back returns to the previous
                // screen.
                Standalone5GOtpScreen().apply {
                    arguments = dialog.arguments
                }.also { fragment ->
                    (dialog.context as AppCompatActivity).run {
                        supportFragmentManager.beginTransaction().apply {
                            replace(android.R.id.content, fragment, "Standalone5gSimOrderSummaryScreen")
                            addToBackStack("Standalone5gSimOrderSummaryScreen")
                        }.commit()
                    }
                    dialog.dismiss()
                }
            } else {
                when (t.productCategory) {
                    ProductCategory.Addon -> {
                        // An add-on reached from the insurance order summary is bought through the
                        // shop view model. Otherwise it is subscribed through the dashboard, with
                        // the action defaulting to subscribe.
                        if (dialog.arguments?.getString("tag") == "InsuranceOrderSummaryScreenV3") {
                            dialog.shopViewModel.buyProduct(t.id ?: "", true, t.productPurchaseStatus?.purchaseSuccess?.popup)
                        } else {
                            dialog.dashboardViewModel.subscribeAddon(t.id ?: "", t.productAction ?: SubscribeAction.subscribe.toString(), t.productPurchaseStatus, t.secondaryProductPopup)
                        }
                    }
                    ProductCategory.ThirdPartyVoucher, ProductCategory.ProductSubscription, ProductCategory.Subscription -> {
                        // Subscribe buys, and unsubscribe goes through the subscription action
                        // call with the user and service instance numbers. Any other action only
                        // stops the loading state.
                        if (t.productAction == "subscribe") {
                            dialog.shopViewModel.buyProduct(t.id ?: "")
                        } else if (t.productAction == "unsubscribe") {
                            dialog.dashboardViewModel.handleJuiceSubscriptionAction(loadingButton.context, dialog.loginPreference.getUserId(), dialog.userPreferences.serviceInstanceNumber, t.id, t.productAction.orEmpty(), t.productPurchaseStatus?.purchaseSuccess?.popup)
                        } else {
                            loadingButton.setLoading(loadingButton.context, false)
                        }
                    }
                    ProductCategory.Boost -> {
                        dialog.dashboardViewModel.purchaseBoost(t.id ?: "")
                    }
                    ProductCategory.Insurance -> {
                        dialog.dashboardViewModel.subscribeInsurance(t.productAction ?: "")
                    }
                    ProductCategory.TravelCover -> {
                        // Travel cover is bought through the shop view model and a button-click
                        // event is tracked with three localized strings.
                        dialog.shopViewModel.buyProduct(t.id?:"", true, null, t.productCategory)
                        val type = loadingButton.context.getString(R.string.purchase_item_type)
                        val location = loadingButton.context.getString(R.string.purchase_item_location)
                        val name = loadingButton.context.getString(R.string.purchase_item_name)
                        ClevertapUtils.trackEvent(
                            Item.Button, Owner.CX,
                            mapOf(
                                Pair("Item Type", type),
                                Pair("Item Location", location),
                                Pair("Item Name", name)
                            )
                        )
                    }
                    else -> {
                        // Categories with no purchase path close the sheet and hand the button
                        // action straight to the ActionListener.
                        dialog.dismiss()
                        dialog.actionHandler.onAction(t.button?.action, null)
                    }
                }
            }
        }
    }
}
