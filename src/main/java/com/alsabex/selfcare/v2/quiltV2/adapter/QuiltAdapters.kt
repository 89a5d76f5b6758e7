package com.alsabex.selfcare.v2.quiltV2.adapter

import android.view.View
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.adapter2.DelegateRecyclerAdapter
import app.adapter2.IDelegateAdapter
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.*
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.*
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate

/**
 * Builds the adapter that renders quilt widgets and components: every quilt delegate, each bound
 * to [delegate] for its actions. [extra], when given, is asked first, so a screen can render one
 * kind of item its own way.
 */
fun createAdapter(delegate: QuiltDelegate, extra: IDelegateAdapter<*>?): DelegateRecyclerAdapter {
    val delegates = listOfNotNull<IDelegateAdapter<*>>(
        extra,
        // widgets
        AddonExpandableWidgetAdapter(delegate),
        CarouselFullAdapter(delegate),
        CarouselFullDelegate(delegate),
        CarouselMediumListDelegate(delegate),
        GenericCarouselDelegate(delegate),
        GenericCarouselItemDelegate(delegate),
        GridMaxFourDelegate(delegate),
        GridMaxTwoDelegate(delegate),
        GridMaxTwoExpandableWidgetAdapter(delegate),
        ListDelegate(delegate),
        NotificationBannerDelegate(delegate),
        com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.TelcoDetailDelegate(delegate),
        // components
        AddonDisclaimerComponentAdapter(),
        AddonSectionComponentAdapter(delegate),
        AddonTileDelegate(delegate),
        ButtonTileAdapter(delegate),
        ComponentHeaderCenterAdapterDelegate(delegate),
        CreditCardTileDelegate(delegate),
        DestructiveButtonAdapter(delegate),
        DisclaimerTextTileDelegate(delegate),
        ElevatedCardImageDelegate(delegate),
        ElevatedCardListComponentAdapter(delegate),
        ElevatedCardListDelegate(delegate),
        ImageActionRightDelegate(delegate),
        ImageCenterAdapter(delegate),
        ImageTileAdapter(delegate),
        LegendDelegate(delegate),
        ManageTileAdapterDelegate(delegate),
        NotificationBannerAdapter(delegate),
        NotificationTileAdapter(delegate),
        PlanDetailAdapterDelegate(delegate),
        PlanHeaderAdapter(delegate),
        ProductBannerAdapter(delegate),
        ProductHeaderAdapter(delegate),
        QuiltBannerTileDelegate(delegate),
        QuiltImageTileDelegate(delegate),
        QuiltNavRightCardDelegate(delegate),
        QuiltNavRightTileDelegate(delegate),
        QuiltProductInfoSmallerVerticalDelegate(delegate),
        QuiltProductInfoVerticalDelegate(delegate),
        ShopbackInfoCardAdapter(delegate),
        com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.TelcoDetailDelegate(delegate),
        TelcoDetailItemAdapter(delegate),
        TelcoProfileDelegate(delegate),
        TextStackRevampAdapter(delegate),
        TileAddressDelegate(delegate),
        TileButtonSecondaryDelegate(delegate),
        TileButtonSecondaryDestructiveDelegate(delegate),
        TileDropdownSearchComponentAdapter(delegate),
        TileElevatedCardTextDelegate(delegate),
        TileGridTextAdapterDelegate(delegate),
        TileHorizontalButtonsAdapterDelegate(delegate),
        TileImageAdapter(delegate),
        TileLottieDelegate(delegate),
        TileNavRightElevatedCardAdapter(delegate),
        TileProgressTrackerDelegate(delegate),
        TileRewardTrackerDelegate(delegate),
        TileStatusCardDelegate(delegate),
        TileTextAdapter(delegate),
        TileTextCenterComponentAdapter(delegate),
        TileTextCenterIconDelegate(delegate),
        TileTextDelegate(delegate),
        TileTextLeadingAdapterDelegate(delegate),
        TileTextNavRightAdapterDelegate(delegate),
        TileUserGridDelegate(delegate),
        ToggleRightAdapter(delegate),
        ToggleTileAdapter(delegate),
        UserBaseCardUsageAdapter(delegate),
        UserRoamingCardAdapter(delegate),
        UserRoamingCardUsageComponentAdapter(delegate),
    )
    return DelegateRecyclerAdapter(*delegates.toTypedArray())
}

/** The quilt adapter for the widgets this view model serves. */
fun QuiltDelegate.createAdapter(): DelegateRecyclerAdapter = createAdapter(this, null)

/** The view under [rootView] with [id], or null when the layout has none. */
fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

fun setVisible(view: View, visible: Boolean) {
    view.isVisible = visible
}
