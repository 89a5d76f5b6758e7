/*
 * Single callback receiving an item action's index, position, id and reminder flag.
 */
package com.alsabex.selfcare.discover.movies

interface ItemActionListener {
    fun onItemAction(index: Int, pos: Int, id: String, reminder: Boolean)
}
