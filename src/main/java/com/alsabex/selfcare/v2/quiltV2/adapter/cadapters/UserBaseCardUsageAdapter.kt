/*
 * Shows a GaugeCard as a usage card. It has a gauge, a plan-details row, an optional countries row
 * with icons on the left and right, and a background image. createBinding requires every listed
 * child view. bind fills each section only when that part of the card's data is present. Glide
 * loads go through a request manager taken from each target view, and each tap is turned into an
 * emitAction call on the delegate. Only the countries card has its visibility set from whether its
 * data exists. Sections with missing data are left as they were.
 */
package com.alsabex.selfcare.v2.quiltV2.adapter.cadapters

import app.adapter2.BindingDelegate
import app.adapter2.DelegateViewHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import bindings.UserBaseCardUsageBinding
import app.cards2.GaugeCard
import com.alsabex.commonui.views.BaseCardGaugeView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.android.material.card.MaterialCardView
import androidx.viewbinding.ViewBindings

class UserBaseCardUsageAdapter(
    val delegate: QuiltDelegate,
) : BindingDelegate() {
    /**
     * viewModel returns the same delegate under another name and adds no state.
     */
    val viewModel: QuiltDelegate get() = delegate

    override val layoutId: Int get() {
        return R.layout.layout_quilt_component_user_base_card_usage
    }

    override fun matchesItem(item: Any): Boolean {
        return item is GaugeCard
    }

    override fun bind(
        holder: DelegateViewHolder,
        item: Any,
        position: Int
    ) {
        val h = holder as DelegateViewHolder.BindingViewHolder<UserBaseCardUsageBinding>
        val i = item as GaugeCard
        // When data or gauge is null, the gauge view is not rebound and keeps what it last showed.
        val g = i.data?.gauge
        val b = h.binding
        // The gauge view receives a request manager tied to itself, so it can load gaugeImage and
        // the tooltip image. Its callback emits the tooltip's action, which is null when there is
        // no tooltip.
        g?.let { gauge ->
            b.gaugeView.bind(
                GlideUtils.getViewRequestManager(b.gaugeView),
                gauge.fillPercentage,
                gauge.gaugeTitle,
                gauge.description,
                gauge.subtitle,
                gauge.gaugeImage,
                gauge.tooltip?.tooltipImage,
                { delegate.emitAction(gauge.tooltip?.action) }
            )
        }

        // When detailsButton is null, this whole block is skipped. The plan-details title, icons,
        // containers and listener then stay as last set, and unlike countries, the visibility of
        // planDetails itself is never changed.
        i.data?.detailsButton?.let { details ->
            b.planDetailsButton.text = details.detailsButtonTitle
            // Each icon container is shown only when its image is present, and the Glide load
            // starts before VISIBLE is returned. For example, if detailsButtonImage is set and
            // detailsButtonImageRight is null, the left container is VISIBLE and the right one is
            // GONE.
            b.planDetailsIconContainer.visibility = if (details.detailsButtonImage != null) {
                GlideUtils.getViewRequestManager(b.planDetailsIcon)
                    .load(details.detailsButtonImage)
                    .centerInside()
                    .into(b.planDetailsIcon)
                View.VISIBLE
            } else {
                View.GONE
            }
            b.planDetailsIconContainerRight.visibility = if (details.detailsButtonImageRight != null) {
                GlideUtils.getViewRequestManager(b.planDetailsRightIcon)
                    .load(details.detailsButtonImageRight)
                    .centerInside()
                    .into(b.planDetailsRightIcon)
                View.VISIBLE
            } else {
                View.GONE
            }
            b.planDetails.setOnClickListener { delegate.emitAction(details.action) }
        }

        // This uses the same pattern as the details row, except that the right icon is handled
        // before the left. The two are independent, so the order does not matter.
        i.data?.countriesButton?.let { countries ->
            b.countriesButton.text = countries.detailsButtonTitle
            b.countriesIconContainerRight.visibility = if (countries.countryImageRight != null) {
                GlideUtils.getViewRequestManager(b.countriesRightIcon)
                    .load(countries.countryImageRight)
                    .centerInside()
                    .into(b.countriesRightIcon)
                View.VISIBLE
            } else {
                View.GONE
            }
            b.countriesIconContainer.visibility = if (countries.countryImage != null) {
                GlideUtils.getViewRequestManager(b.countriesIcon)
                    .load(countries.countryImage)
                    .centerInside()
                    .into(b.countriesIcon)
                View.VISIBLE
            } else {
                View.GONE
            }
            b.countries.setOnClickListener { delegate.emitAction(countries.action) }
        }
        // This runs outside the let, so the countries card is hidden whenever countriesButton is
        // null. Setting isVisible to false gives GONE, not INVISIBLE.
        b.countries.isVisible = i.data?.countriesButton != null

        // A null backgroundImage skips the load and leaves the image view as it was. fitCenter can
        // scale the image up or down, while the icons use centerInside, which only scales down.
        i.data?.backgroundImage?.let {
            GlideUtils.getViewRequestManager(b.backgroundImage)
                .load(it)
                .fitCenter()
                .into(b.backgroundImage)
        }
    }

    /**
     * Every child below is required. The first one missing throws the NullPointerException from
     * missingView, which names the resource, and the root must be a ConstraintLayout.
     */
    override fun createBinding(view: View): ViewBinding {
        val backgroundImage = ViewBindings.findChildViewById<ImageView>(view, R.id.backgroundImage)
            ?: throw missingView(view, R.id.backgroundImage)
        val countries = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.countries)
            ?: throw missingView(view, R.id.countries)
        val countriesButton = ViewBindings.findChildViewById<TextView>(view, R.id.countriesButton)
            ?: throw missingView(view, R.id.countriesButton)
        val countriesIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.countriesIcon)
            ?: throw missingView(view, R.id.countriesIcon)
        val countriesIconContainer =
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.countriesIconContainer)
                ?: throw missingView(view, R.id.countriesIconContainer)
        val countriesIconContainerRight =
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.countriesIconContainerRight)
                ?: throw missingView(view, R.id.countriesIconContainerRight)
        val countriesRightIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.countriesRightIcon)
            ?: throw missingView(view, R.id.countriesRightIcon)
        val gaugeView = ViewBindings.findChildViewById<BaseCardGaugeView>(view, R.id.gaugeView)
            ?: throw missingView(view, R.id.gaugeView)
        val planDetails = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.planDetails)
            ?: throw missingView(view, R.id.planDetails)
        val planDetailsButton = ViewBindings.findChildViewById<TextView>(view, R.id.planDetailsButton)
            ?: throw missingView(view, R.id.planDetailsButton)
        val planDetailsIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.planDetailsIcon)
            ?: throw missingView(view, R.id.planDetailsIcon)
        val planDetailsIconContainer =
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.planDetailsIconContainer)
                ?: throw missingView(view, R.id.planDetailsIconContainer)
        val planDetailsIconContainerRight =
            ViewBindings.findChildViewById<MaterialCardView>(view, R.id.planDetailsIconContainerRight)
                ?: throw missingView(view, R.id.planDetailsIconContainerRight)
        val planDetailsRightIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.planDetailsRightIcon)
            ?: throw missingView(view, R.id.planDetailsRightIcon)
        // The arguments must follow the order of the binding's constructor. Many slots share a
        // type (ImageView, MaterialCardView, TextView), so a swap would compile but bind the wrong
        // view.
        return UserBaseCardUsageBinding(
            view as ConstraintLayout,
            backgroundImage,
            countries,
            countriesButton,
            countriesIcon,
            countriesIconContainer,
            countriesIconContainerRight,
            countriesRightIcon,
            gaugeView,
            planDetails,
            planDetailsButton,
            planDetailsIcon,
            planDetailsIconContainer,
            planDetailsIconContainerRight,
            planDetailsRightIcon,
        )
    }

    // Error raised when a required child view is absent from the layout
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
