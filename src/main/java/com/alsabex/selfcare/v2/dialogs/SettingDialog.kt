/*
 * Shows a bottom sheet for a plan update popup. The layout is inflated and its views are looked up
 * once, at construction, where a view event is tracked. Each onStart then fills them from the
 * popup's title, subtitle, description, footer, price and button text. It binds the same kinds of
 * fields as BoostDialog but has no product value and no consent checkboxes, so its call-to-action
 * button is never enabled or disabled here.
 */
package com.alsabex.selfcare.v2.dialogs

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import app.prefs.UserPreferences

import com.alsabex.api.model.settings.PlanUpdatePopup
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener2
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.v2.main.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

class SettingDialog(
    context: MainActivity,
    val popup: PlanUpdatePopup,
    val viewModel: DashBoardApiViewModel,
    val userPreferences: UserPreferences
) : BottomSheetDialog(
    context, R.style.BottomSheetDialog
) {
    private val titleView: TextView?
    private val subtitleView: TextView?
    private val descriptionView: TextView?
    private val disclaimerView: TextView?
    private val costContainer: View?
    private val totalCostView: TextView?
    private val dismissButton: View?
    private val ctaButton: LoadingTextView?

    init {
        @SuppressLint("InflateParams")
        val view = layoutInflater.inflate(R.layout.bottom_sheet_setting_dialog, null)
        titleView = view.findViewById(R.id.dialog_title)
        subtitleView = view.findViewById(R.id.dialog_subtitle)
        descriptionView = view.findViewById(R.id.dialog_description)
        disclaimerView = view.findViewById(R.id.dialog_disclaimer)
        costContainer = view.findViewById(R.id.cost_container)
        totalCostView = view.findViewById(R.id.dialog_total_cost)
        dismissButton = view.findViewById(R.id.dismiss_btn)
        ctaButton = view.findViewById(R.id.dialog_cta)
        setContentView(view)
        // Tracked in init, so once per dialog instance rather than each time it starts.
        ClevertapUtils.trackPlanUpdatePopupViewed(popup)
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        val popup = this.popup

        // Title & description
        titleView?.let {
            it.text = popup.popupTitle
        }

        // Subtitle and footer are made visible only when non-empty; otherwise their views keep the
        // visibility the layout gives them.
        popup.popupSubtitle?.let {
            if (it.isNotEmpty()) {
                subtitleView?.let {
                    it.visibility = View.VISIBLE
                    it.text = popup.popupSubtitle
                }
            }
        }

        descriptionView?.let {
            it.text = popup.popupDescription
        }

        // Disclaimer
        popup.popupFooter?.let { disclaimer ->
            if (disclaimer.isNotEmpty()) {
                disclaimerView?.let {
                    it.visibility = View.VISIBLE
                    it.text = popup.popupFooter
                }
            }
        }

        // Price & total
        costContainer?.let {
            // The cost row is hidden for a null or empty price, while the total text below is set
            // either way, to null in the first case.
            it.visibility = if (popup.price.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        totalCostView?.text = popup.price

        // Button
        dismissButton?.setOnClickListener(DialogButtonClickListener2(8, this))
        // The button's text is replaced only when the popup defines a button; otherwise the
        // layout's text stays.
        ctaButton?.let { button ->
            // Text
            popup.popupButton?.let {
                button.setText(it.title)
            }
            // On click
            button.setOnClickListener(ActionClickListener(0, this, button))
        }
    }
}
