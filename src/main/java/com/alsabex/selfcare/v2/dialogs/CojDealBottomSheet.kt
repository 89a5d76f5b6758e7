/*
 * Shows a bottom sheet for paging through a list of deal subscriptions. The constructor inflates
 * the layout and keeps each view as a nullable field. onStart binds the first deal and wires the
 * dismiss button, both arrows, the points toggle and the call-to-action to listener classes that
 * receive this sheet. bindDeal fills the views for one deal and recolours the arrows from
 * selectedIndex and lastIndex, and CheckedChangeListener reads selectedIndex and deals to update
 * prices. The remote config is built lazily on first use.
 */
package com.alsabex.selfcare.v2.dialogs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.rewards.CojDealSubscription
import com.alsabex.commonui.views.DealsView
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.tellelin.TelleLinClickListener
import com.alsabex.selfcare.discover.landing.LandingClickHandler
import com.alsabex.selfcare.discover.landing.SwitchClickListener
import com.alsabex.selfcare.faq.section.SectionActionClickHandler
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.shop.viewmodel.EntertainerViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.content.ContextCompat.getColor

class CojDealBottomSheet(
    context: MainActivity,
    val deals: List<CojDealSubscription>,
    val shopViewModel: EntertainerViewModel,
) :
    BottomSheetDialog(context, R.style.BottomSheetDialog) {

    /**
     * Index into deals of the deal on screen. CheckedChangeListener reads prices at this index, so
     * it has to stay between 0 and deals.size - 1.
     */
    var selectedIndex = 0
    var selectedButton: Action.Button? = null

    /**
     * init sets this to deals.size, which is the count, so the last valid index is lastIndex - 1.
     */
    var lastIndex: Int = -1

    /**
     * lazy takes CojProductRemoteConfig as its initializer, so FirebaseHelper.create runs on the
     * first read of remoteConfig.value and not when the sheet is built.
     */
    val remoteConfig = lazy(CojProductRemoteConfig)


    /**
     * findViewById returns null when the layout has no view with that id, which is why each field
     * is nullable and every use goes through a safe call.
     */
    val titleView: TextView?
    val descriptionView: TextView?
    val disclaimerView: TextView?
    val toggle: SwitchCompat?
    val totalCostView: TextView?
    val dismissButton: View?
    val nextArrow: ImageView?
    val previousArrow: ImageView?
    val dealsView: DealsView?
    val ctaButton: LoadingTextView?
    val savedAmountView: TextView?
    val savedLabelView: TextView?

    init {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_coj_deal, null, false)
        titleView = view.findViewById(R.id.dialog_title)
        descriptionView = view.findViewById(R.id.tvDescription)
        disclaimerView = view.findViewById(R.id.tvDisclaimer)
        toggle = view.findViewById(R.id.swToggle)
        totalCostView = view.findViewById(R.id.dialog_total_cost)
        dismissButton = view.findViewById(R.id.dismiss_btn)
        nextArrow = view.findViewById(R.id.ivNavArrowEnd)
        previousArrow = view.findViewById(R.id.ivNavArrowStart)
        dealsView = view.findViewById(R.id.dealsView)
        ctaButton = view.findViewById(R.id.dialog_cta)
        savedAmountView = view.findViewById(R.id.dialog_saved_amount)
        savedLabelView = view.findViewById(R.id.dialog_saved_label)


        setContentView(view)

        lastIndex = deals.size
    }

    /**
     * Fills the views from one deal and always resets the toggle to off. If the toggle was on and
     * its listener is attached, that reset fires CheckedChangeListener, which puts the total back
     * to full price.
     */
    fun bindDeal(subscription: CojDealSubscription) {
        titleView?.text = subscription.popupTitle
        descriptionView?.text = subscription.tncText
        totalCostView?.text = subscription.fullPrice
        // A missing deal title or discounted price is passed as an empty string.
        dealsView?.setDealsViewText(
            subscription.dealTitle ?: "",
            subscription.dealSubtitle,
            subscription.textInCircle,
            subscription.fullPrice,
            subscription.discountedPrice ?: ""
        )

        toggle?.isChecked = false

        disclaimerView?.text = subscription.redeemDisclaimer

        // Deals that cannot redeem points hide the toggle and colour the disclaimer with the error
        // colour.
        if (subscription.canRedeemPoints) {
            toggle?.visibility = View.VISIBLE
            disclaimerView?.setTextColor(getColor(context, R.color.circlesBlack))
        } else {
            toggle?.visibility = View.GONE
            disclaimerView?.setTextColor(getColor(context, R.color.uiErr))
        }


        // With fewer than two deals both arrows are dimmed. With 3 deals, lastIndex is 3:
        // selectedIndex 0 dims only previous, 2 matches lastIndex - 1 and dims only next, and 1
        // highlights both.
        if (lastIndex < 2) {
            previousArrow?.setColorFilter(getColor(context, R.color.circlesBG_05))
            nextArrow?.setColorFilter(getColor(context, R.color.circlesBG_05))
        } else {
            when (selectedIndex) {
                0 -> {
                    previousArrow?.setColorFilter(getColor(context, R.color.circlesBG_05))
                    nextArrow?.setColorFilter(getColor(context, R.color.circlesPrimary))
                }
                lastIndex - 1 -> {
                    previousArrow?.setColorFilter(getColor(context, R.color.circlesPrimary))
                    nextArrow?.setColorFilter(getColor(context, R.color.circlesBG_05))
                }
                else -> {
                    previousArrow?.setColorFilter(getColor(context, R.color.circlesPrimary))
                    nextArrow?.setColorFilter(getColor(context, R.color.circlesPrimary))
                }
            }

        }
    }

    /**
     * On the first start the first deal is bound before the toggle listener exists, so the toggle
     * reset in bindDeal triggers no price update. An empty deals list binds nothing and leaves the
     * layout's own texts.
     */
    override fun onStart() {
        super.onStart()


        dismissButton?.setOnClickListener(SwitchClickListener(9,this))

        deals.firstOrNull()?.also { firstDeal->
            bindDeal(firstDeal)
        }

        previousArrow?.setOnClickListener(TelleLinClickListener(7,this))
        nextArrow?.setOnClickListener(LandingClickHandler(8,this))
        toggle?.setOnCheckedChangeListener(CheckedChangeListener(0,this))
        ctaButton?.setOnClickListener(SectionActionClickHandler(6,this))
    }


    companion object {
        const val viewType = 0
    }
}
