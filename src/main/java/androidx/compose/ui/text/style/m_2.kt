package androidx.compose.ui.text.style

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapter2.DelegateRecyclerAdapter
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.*
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.AddonExpandableWidgetAdapter
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.CarouselFullAdapter
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.CarouselFullDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.CarouselMediumListDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.GenericCarouselDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.GenericCarouselItemDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.GridMaxFourDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.GridMaxTwoDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.GridMaxTwoExpandableWidgetAdapter
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.ListDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.NotificationBannerDelegate
import com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.VisibilityListener
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser

/**
 * Helpers shared by the screens: the user type check, the quilt adapters, remote config
 * defaults and list setup.
 */
class m_2 {

    /**
     * Whether [userType] is one the revamped screens serve: CirclesOne, CirclesParent or
     * Circles18, in any case. A null or other user type is not.
     */
    fun isRevampedUserType(userType: String?): Boolean =
        userType.equals("CirclesOne", true) ||
            userType.equals("CirclesParent", true) ||
            userType.equals("Circles18", true)

    companion object {

        /** Marks a slot that holds no segment. */
        @JvmField
        val c = Any()

        /** The adapter for a quilt screen: one delegate per widget type, bound to [viewModel]. */
        @JvmStatic
        fun quiltAdapter(viewModel: QuiltDelegate): DelegateRecyclerAdapter = DelegateRecyclerAdapter(
            AddonExpandableWidgetAdapter(viewModel),
            CarouselFullAdapter(viewModel),
            CarouselFullDelegate(viewModel),
            CarouselMediumListDelegate(viewModel),
            GenericCarouselDelegate(viewModel),
            GenericCarouselItemDelegate(viewModel),
            GridMaxFourDelegate(viewModel),
            GridMaxTwoDelegate(viewModel),
            GridMaxTwoExpandableWidgetAdapter(viewModel),
            ListDelegate(viewModel),
            NotificationBannerDelegate(viewModel),
            com.alsabex.selfcare.v2.quiltV2.adapter.wadapters.TelcoDetailDelegate(viewModel)
        )

        /**
         * The adapter for the components inside a widget: one delegate per component type. The
         * expandable sections report their visibility to [listener].
         */
        @JvmStatic
        fun componentAdapter(delegate: QuiltDelegate, listener: VisibilityListener?): DelegateRecyclerAdapter =
            DelegateRecyclerAdapter(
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
                SectionExpanderAdapter(delegate, listener),
                SectionExploreAdapter(delegate, listener),
                ShopbackInfoCardAdapter(delegate),
                TelcoDetailDelegate(delegate),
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
                UserRoamingCardUsageComponentAdapter(delegate)
            )

        /** Reads a remote config defaults XML resource into a map that callers may add to. */
        @JvmStatic
        fun remoteConfigDefaults(resourceId: Int, context: Context): MutableMap<String, Any> =
            HashMap<String, Any>(DefaultsXmlParser.getDefaultsFromXml(context, resourceId))

        /** Lets rows change in place without a cross-fade, so expanding a row does not flicker. */
        @JvmStatic
        fun disableChangeAnimations(list: RecyclerView) {
            (list.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }
}
