/*
 * Orders MenuItems ascending by their order value, so the bottom menu is built in that sequence.
 */
package com.alsabex.selfcare.v2.main.navigation.controller

import com.alsabex.selfcare.v2.main.menu.data.MenuItems

import java.util.Comparator

class MenuItemOrderComparator : Comparator<MenuItems> {
    override fun compare(first: MenuItems, second: MenuItems): Int {
        return compareValues(first.order, second.order)
    }
}
