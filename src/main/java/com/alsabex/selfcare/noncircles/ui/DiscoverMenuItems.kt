/*
 * Defines four menu tabs, each fixing its display order, menu item id, title, normal and active
 * icons, toolbar menu layout, a widget id string and a label for instrumentation. The enum is
 * Parcelable by name alone: writeToParcel stores name, and CREATOR restores the same constant with
 * valueOf, so no field values travel in the parcel.
 */
package com.alsabex.selfcare.noncircles.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.alsabex.selfcare.R

/**
 * menuLayoutRes defaults to R.layout.toolbar_menu_standard, and no entry overrides it; order runs
 * from 0 to 3 in declaration order.
 */
enum class DiscoverMenuItems(
    val order: Int,
    @IdRes val itemId: Int,
    @StringRes val titleId: Int,
    @DrawableRes val iconImage: Int,
    @DrawableRes val iconActiveImage: Int,
    val menuLayoutRes: Int = R.layout.toolbar_menu_standard,
    val widgetId: String,
    val instrumentationName: String
) : Parcelable {

    HOME_ITEM(
        order = 0,
        itemId = R.id.ncl_home_menu_item,
        titleId = R.string.taday_bottom_navigation_item,
        iconImage = R.drawable.ic_menu_discover,
        iconActiveImage = R.drawable.ic_menu_discover_notif,
        widgetId = "72d5ecf1-6155-46e6-8b58-5864cb5f308f",
        instrumentationName = "Home tab"
    ),

    FABER_ITEM(
        order = 1,
        itemId = R.id.faber_menu_item,
        titleId = R.string.faber_bottom_navigation_item,
        iconImage = R.drawable.ic_menu_faber,
        iconActiveImage = R.drawable.ic_menu_faber,
        widgetId = "3d298f8f-53ad-44f8-8561-a4b02bf75ebb",
        instrumentationName = "Travel tab"
    ),

    EXPLORE_ITEM(
        order = 2,
        itemId = R.id.explore_menu_item,
        titleId = R.string.explore_bottom_navigation_item,
        iconImage = R.drawable.ic_menu_explore,
        iconActiveImage = R.drawable.ic_menu_explore,
        widgetId = "72d5ecf1-6155-46e6-8b58-5864cb5f308f",
        instrumentationName = "Explore tab"
    ),

    LOYALTY_ITEM(
        order = 3,
        itemId = R.id.loyalty_menu_item,
        titleId = R.string.loyalty_bottom_navigation_item,
        iconImage = R.drawable.ic_menu_rewards,
        iconActiveImage = R.drawable.ic_menu_rewards_notif,
        widgetId = "6fce844f-f9e4-4c7b-a515-38a10d6fbbbf",
        instrumentationName = "Rewards tab"
    );

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write our enum name
        out.writeString(name)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DiscoverMenuItems> {
            // valueOf throws IllegalArgumentException for a name with no matching constant, and !!
            // throws if the string read is null, so the parcel must come from writeToParcel.
            override fun createFromParcel(parcel: Parcel): DiscoverMenuItems {
                // Use our enum name
                return DiscoverMenuItems.valueOf(parcel.readString()!!)
            }

            // Returns an array of size null slots, for the parcel reader to fill.
            override fun newArray(size: Int): Array<DiscoverMenuItems?> {
                return arrayOfNulls(size)
            }
        }
    }

}
