/*
 * Orders DiscoverMenuItems ascending by their order value; items with equal order compare as 0.
 */
package com.alsabex.selfcare.noncircles.ui.navigation

import com.alsabex.selfcare.noncircles.ui.DiscoverMenuItems

class MenuItemOrderComparator<T> : Comparator<DiscoverMenuItems> {
    override fun compare(o1: DiscoverMenuItems, o2: DiscoverMenuItems): Int {
        return compareValues(o1.order, o2.order)
    }
}
