/*
 * Single-method callback reporting a chosen SKU, which may be null.
 */
package com.alsabex.selfcare.v2.shop.view

fun interface ItemSelectListener {
    fun onItemSelected(sku: String?)
}
