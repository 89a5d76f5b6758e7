/*
 * Callback reporting the variant a user picked; the item may be null.
 */
package com.alsabex.selfcare.v2.shop.view

import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse

fun interface VariantSelectListener {
    fun onVariantSelected(item : EntertainerResponse.VariantsItem?)
}
