/*
 * Shows a bottom sheet for a single plan add-on. The layout is inflated and its views are looked
 * up once, at construction, where a view event is also tracked. Each onStart then fills those
 * views from the add-on's popup text, price and button. When the add-on carries terms and
 * conditions, a stubbed consent area is inflated on first use, and each item gets a checkbox and a
 * text row, with the checkbox wired to a TncCheckListener. onStart and that listener share
 * uncheckedTncCount: onStart resets it to the item count, and the listener counts it down, so the
 * call-to-action button is enabled only at zero.
 */
package com.alsabex.selfcare.v2.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.view.children

import app.prefs.UserPreferences

import com.alsabex.api.model.settings.PlanSettingAddon
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.earnburn.viewmodel.EarnBurnViewModel
import com.alsabex.selfcare.v2.main.DashboardActionForwarder
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.ui.bills.ClickHandler
import com.alsabex.commonui.fragments.onboarding.OnboardingClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import analytics3.ActionListener
import compat.ContextColors
import app.click.SwitchClickListener

class BoostDialog(
    context: MainActivity,
    val addon: PlanSettingAddon,
    val viewModel: DashBoardApiViewModel,
    earnBurnViewModel: EarnBurnViewModel,
    var savedState: Bundle?,
    userPreferences: UserPreferences,
    actionForwarder: DashboardActionForwarder?
) : BottomSheetDialog(
    context, R.style.BottomSheetDialog
) {
    val listener: ActionListener? = actionForwarder

    private val titleView: TextView?
    private val subtitleView: TextView?
    private val descriptionView: TextView?
    private val disclaimerView: TextView?
    private val costContainer: View?
    private val totalCostView: TextView?
    private val dismissButton: View?
    private val productValueView: TextView?
    private val consentStub: ViewStub?

    val ctaButton: LoadingTextView?

    var uncheckedTncCount = 0
    /**
     * Stays null until the consent stub is first inflated, then keeps the inflated layout so later
     * onStart calls reuse it instead of inflating the stub again.
     */
    var consentContainer: ViewGroup? = null

    /**
     * Runs once per dialog instance, so the view event is tracked at construction rather than each
     * time the dialog starts, while all text binding waits for onStart.
     */
    init {
        // Inflated with no parent because setContentView attaches it below; the lint warning about
        // the null root is suppressed here.
        @SuppressLint("InflateParams")
        val view = layoutInflater.inflate(R.layout.bottom_sheet_boost_dialog, null)
        titleView = view.findViewById(R.id.dialog_title)
        subtitleView = view.findViewById(R.id.dialog_subtitle)
        descriptionView = view.findViewById(R.id.dialog_description)
        disclaimerView = view.findViewById(R.id.dialog_disclaimer)
        costContainer = view.findViewById(R.id.cost_container)
        totalCostView = view.findViewById(R.id.dialog_total_cost)
        dismissButton = view.findViewById(R.id.dismiss_btn)
        ctaButton = view.findViewById(R.id.dialog_cta)
        productValueView = view.findViewById(R.id.dialog_product_value)
        consentStub = view.findViewById(R.id.llConsent)
        setContentView(view)
        ClevertapUtils.trackPlanSettingAddonViewed(addon)
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        val addon = this.addon

        // Title & description
        titleView?.let {
            it.text = addon.popupTitle
        }

        // Visibility is only ever set to VISIBLE here, so a null or empty subtitle leaves the view
        // as the layout defines it; the disclaimer below follows the same rule.
        addon.popupSubtitle?.let {
            if (it.isNotEmpty()) {
                subtitleView?.let {
                    it.visibility = View.VISIBLE
                    it.text = addon.popupSubtitle
                }
            }
        }

        descriptionView?.let {
            it.text = addon.popupDescription
        }

        // Disclaimer
        addon.popupFooter?.let { disclaimer ->
            if (disclaimer.isNotEmpty()) {
                disclaimerView?.let {
                    it.visibility = View.VISIBLE
                    it.text = addon.popupFooter
                }
            }
        }

        // Price & total
        costContainer?.let {
            // Hidden for a null or empty price. For example, a price of "" hides this container
            // but still enters the block at 117, because that block only checks for null.
            it.visibility = if (addon.price.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        totalCostView?.text = addon.price
        addon.price?.let {
            productValueView?.let {
                // With a non-null price, the product value is hidden for the redeem action or the
                // "5g" setting and shown for anything else.
                it.visibility = if (addon.productAction == "redeem" || addon.settingName == "5g") View.GONE else View.VISIBLE
            }
            productValueView?.text = addon.price
        }

        // Button
        dismissButton?.setOnClickListener(OnboardingClickListener(9, this))
        ctaButton?.let { button ->
            // Text
            addon.popupButton?.let {
                button.setText(it.title)
            }
            // On click
            button.setOnClickListener(ClickHandler(2, this, button))
        }

        // T&C
        addon.termsAndConditions?.let { consents ->
            // Layout
            if (consentContainer == null) {
                // A ViewStub can be inflated only once, so the null check keeps a second onStart
                // from inflating it again, which would throw.
                consentStub?.let { consentContainer = it.inflate() as ViewGroup }
            }

            // Button stays disabled until every item is checked
            uncheckedTncCount = consents.size
            // Resetting to the item count on every start disables the button until each box is
            // checked; with an empty list the count is 0 and the button is enabled at once.
            ctaButton?.isEnabled = uncheckedTncCount == 0

            consentContainer?.run {
                visibility = View.VISIBLE
                // Every child is hidden first, so only the rows for the current items end up
                // visible.
                children.forEach { it.visibility = View.GONE }
                consents.forEachIndexed { index, consent ->
                    // Check box
                    (getChildAt(index * 2) as CheckBox).let {
                        it.visibility = View.VISIBLE
                        it.setOnCheckedChangeListener(TncCheckListener(this@BoostDialog))
                    }
                    // Text
                    (getChildAt(index * 2 + 1) as TextView).let { textView ->
                        textView.visibility = View.VISIBLE
                        // An item with an action gets a click handler, the primary color and an
                        // underline over its whole title; an item without one shows the plain
                        // title.
                        textView.text = consent.action?.let {
                            // Add link style
                            textView.setOnClickListener(SwitchClickListener(3, this@BoostDialog, consent))
                            textView.setTextColor(ContextColors.getColor(textView.context, R.color.circlesPrimary))
                            val text = consent.title
                            SpannableStringBuilder(text).apply {
                                setSpan(UnderlineSpan(), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                        } ?: consent.title
                    }
                }
            }
        }
    }
}
