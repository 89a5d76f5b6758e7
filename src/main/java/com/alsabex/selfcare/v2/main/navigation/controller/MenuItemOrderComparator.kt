package com.alsabex.selfcare.v2.main.navigation.controller

import androidx.compose.foundation.contextmenu.c_2

import com.alsabex.selfcare.v2.main.menu.data.MenuItems

import java.util.Comparator

/**
 * Orders menu entries by their order field for the bottom menu.
 */
class MenuItemOrderComparator : Comparator<MenuItems> {
    override fun compare(first: MenuItems, second: MenuItems): Int {
        return c_2.n(first.order, second.order)
    }
}
