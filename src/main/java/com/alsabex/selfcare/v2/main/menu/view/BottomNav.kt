/*
 * Extends the Material bottom navigation bar to build its menu from BottomMenu descriptors and to
 * hold actions back for tabs that are not selected. setItems replaces the tab list and the menu
 * together. setMenuClickListener installs the selection handler, which runs any queued action for
 * the tab, passes the stored Bundle to the listener and then clears it. selectItemById stores that
 * Bundle before it changes the selection. getMenuItemsCoordinates returns an empty map until a
 * listener has been set.
 */
package com.alsabex.selfcare.v2.main.menu.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.alsabex.selfcare.util.SpacingItemDecoration

import com.alsabex.selfcare.R

import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNav(
    ctx: Context,
    attrs: AttributeSet
) : BottomNavigationView(ctx, attrs) {
    /**
     * Keeps the order passed to setItems, not the sorted order, and getMenuItemsCoordinates takes
     * each tab's position from this list.
     */
    internal val items = mutableListOf<BottomMenu>()

    // kept until the corresponding menu item is selected,
    // then handed to the click listener
    internal var savedState: Bundle? = null
        private set(value) { field = value }

    internal var menuListener: MenuClickListener? = null
        private set(value) { field = value }

    /**
     * Ten dp in pixels, kept at each end of the bar when tab positions are computed.
     */
    private val horizontalPadding = SpacingItemDecoration.DensityUtils.dpToPx(context, 10f)

    /**
     * Keyed by menu item id, so queueing a second action for the same tab replaces the first.
     */
    internal val pendingActions = mutableMapOf<Int, Runnable>()

    internal fun setItems(newItems: List<BottomMenu>) {
        items.clear()
        menu.clear()
        items.addAll(newItems)

        // sortedWith sorts a copy and keeps equal orders in input order; items itself is left as
        // given.
        for(item: BottomMenu in newItems.sortedWith(OrderComparator())) {
            // items are added in ascending order, each at the current end of the menu
            val menuItem = menu.add(DEFAULT_INDEX, item.itemId, menu.size(), item.title)
            menuItem.setIcon(item.icon)
        }
    }

    /**
     * Set current menu item active (to corresponding widget)
     * @param itemId menu item to activate
     * @param savedInstanceState saved to restore widget state
     */
    fun selectItemById(itemId: Int?, savedInstanceState: Bundle?) {
        // A null id or an id with no matching tab leaves both the selection and savedState
        // unchanged.
        for (item in items) {
            val itemMenuId = item.itemId

            if (itemId != null) {
                if (itemMenuId == itemId) {
                    // Assigned before selectedItemId so the selection handler can already read it.
                    savedState = savedInstanceState
                    selectedItemId = item.itemId
                }
            }
        }
    }

    internal fun queueItemAction(action: Runnable, menuItemId: Int) {
        // The selected tab runs the action at once and gets no badge.
        if (selectedItemId == menuItemId) {
            action.run()
            return
        }

        // An id not in items is ignored, and nothing is queued.
        val item = items.find { it.itemId == menuItemId }

        item?.let {
            // show a badge on the item and keep the action until the item is selected
            // The existing badge is reused, so queueing again does not stack badges.
            val badgeDrawable = getOrCreateBadge(menuItemId)

            val badgeColor = androidx.core.content.ContextCompat.getColor(context, R.color.uiErr)
            badgeDrawable.backgroundColor = badgeColor

            pendingActions[item.itemId] = action
        }
    }

    fun getMenuItemsCoordinates(): Map<Int, Triple<Int, Int, Float>> {
        val result = mutableMapOf<Int, Triple<Int, Int, Float>>()
        menuListener?.let { listener ->
            val yItem = listener.menuOffset.second

            for((index, item) in items.withIndex()) {
                // Example: a 1000 px bar, 30 px padding and 4 tabs give an integer sectionWidth of
                // 235, so index 1 is centred at 117 + 235 + 30 = 382. With no tabs the loop never
                // runs, so nothing is divided by zero.
                val sectionWidth = (width - 2 * horizontalPadding) / items.size
                val width = sectionWidth / 2 + (index * sectionWidth + horizontalPadding)
                // The y value is menuOffset.second plus half the bar height; toInt then drops the
                // fraction.
                val height = yItem + height / 2

                result[item.itemId] = Triple(width, height.toInt(), (horizontalPadding + this.height / 2).toFloat())
            }
        }

        return result
    }

   fun setMenuClickListener(listener: MenuClickListener) {
       menuListener = listener
       // Returns true even for ids not in items, so the bar still shows them as selected.
       setOnNavigationItemSelectedListener { menuItem ->
           val item = items.find { it.itemId == menuItem.itemId }
           if (item != null) {
               // The queued action runs before the listener hears of the click and is removed, so
               // it runs only once.
               pendingActions.remove(item.itemId)?.run()
               listener.onMenuItemClicked(item, savedState)
               savedState = null
           }
           true
       }
   }

   interface MenuClickListener {
       fun onMenuItemClicked(item: BottomMenu, savedState: Bundle?)
       val menuOffset: Pair<Float, Float>
   }

    class OrderComparator: Comparator<BottomMenu> {
        override fun compare(first: BottomMenu, second: BottomMenu): Int {
            // Sorts in ascending order.
            return compareValues(first.order, second.order)
        }
    }

    data class BottomMenu(
        val order: Int,
        val itemId: Int,
        val title: String,
        @DrawableRes val icon: Int,
        @DrawableRes val iconActiveImage: Int,
        val widgetId: String,
        @LayoutRes val menuLayoutRes: Int,
    )


    companion object {
        /**
         * Used as the group id for every menu item that setItems adds.
         */
        const val DEFAULT_INDEX = 0
    }
}
