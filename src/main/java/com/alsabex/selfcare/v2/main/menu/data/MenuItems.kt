/*
 * Defines the fixed set of bottom navigation tabs, each carrying a sort position, a menu id, title
 * and icon resources, a widget id string, a toolbar layout and a name for instrumentation. The
 * enum is Parcelable by writing only its constant name, and the CREATOR rebuilds the value through
 * valueOf, so the code that writes a parcel and the code that reads it must agree on the constant
 * names.
 */
package com.alsabex.selfcare.v2.main.menu.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.alsabex.selfcare.R

/**
 * Order runs from 0 to 6 in declaration order, so sorting by order gives back the declared
 * sequence.
 */
enum class MenuItems(
    val order: Int,
    val itemId: Int,
    @StringRes val titleId: Int,
    @DrawableRes val iconImage: Int,
    @DrawableRes val iconActiveImage: Int,
    val widgetId: String,
    val menuLayoutRes: Int,
    val instrumentationName: String
): Parcelable {
    /**
     * Home is the only entry using toolbar_menu_v2; every other constant uses
     * toolbar_menu_standard.
     */
    HOME_ITEM(
        0,
        R.id.home_menu_item,
        R.string.home_bottom_navigation_item,
        R.drawable.ic_menu_home_new,
        R.drawable.ic_menu_home_active_new,
        "72d5ecf1-6155-46e6-8b58-5864cb5f308f", // home widget
        R.layout.toolbar_menu_v2,
        "Home tab"
    ),
    SHOP_ITEM(
        1,
        R.id.shop_menu_item,
        R.string.shop_bottom_navigation_item,
        R.drawable.ic_menu_shop_new,
        R.drawable.ic_menu_shop_active,
        "24200b7c-ff6f-4eb5-84f4-46daf76ff66d", // shop widget
        R.layout.toolbar_menu_standard,
        "Shop tab"
    ),
    TODAY_ITEM(
        2,
        R.id.today_menu_item,
        R.string.taday_bottom_navigation_item,
        R.drawable.ic_menu_discover,
        R.drawable.ic_menu_discover_notif,
        "3d298f8f-53ad-44f8-8561-a4b02bf75ebb", // discover widget
        R.layout.toolbar_menu_standard,
        "Discover tab"
    ),
    // AI chat bot section
    ChatGPT_Item(
        3,
        R.id.faber_menu_item,
        R.string.chat_gpt_bottom_navigation_item,
        R.drawable.ic_menu_chat_gpt,
        R.drawable.ic_menu_chat_gpt_active,
        "3d298f8f-53ad-44f8-8561-a4b02bf75ebb", // chat gpt
        R.layout.toolbar_menu_standard,
        "AssistantAI",
    ),
    EXPLORE_ITEM(
        4,
        R.id.explore_menu_item,
        R.string.explore_bottom_navigation_item,
        R.drawable.ic_menu_explore_new,
        R.drawable.ic_menu_explore_active,
        "3d298f8f-53ad-44f8-8561-a4b02bf75ebb", // discover widget
        R.layout.toolbar_menu_standard,
        "Explore tab"
    ),
    LOYALTY_ITEM(
        5,
        R.id.loyalty_menu_item,
        R.string.loyalty_bottom_navigation_item,
        R.drawable.ic_menu_rewards_new,
        R.drawable.ic_menu_rewards_active,
        "6fce844f-f9e4-4c7b-a515-38a10d6fbbbf", // loyalty hub widget
        R.layout.toolbar_menu_standard,
        "Rewards tab"
    ),
    SUBSCRIPTIONS_ITEM(
        6,
        R.id.subscriptions_menu_item,
        R.string.subscriptions_bottom_navigation_item,
        R.drawable.ic_menu_subscriptions,
        R.drawable.ic_menu_subscriptions_notif,
        "00000000-0000-0000-0000-000000000000", // subscription widget
        R.layout.toolbar_menu_standard,
        "Subscriptions tab"
    );


    /**
     * Zero because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The constructor values are not written, because valueOf hands back the single constant that
     * already holds them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class MenuItemsCreator : Parcelable.Creator<MenuItems> {
        override fun createFromParcel(parcel: Parcel): MenuItems {
            // The !! throws if the parcel holds a null string, and valueOf throws
            // IllegalArgumentException if the name matches no constant.
            return MenuItems.valueOf(parcel.readString()!!)
        }
        /**
         * Returns an array of the requested size filled with nulls, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<MenuItems>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MenuItems> = MenuItemsCreator()
    }
}
