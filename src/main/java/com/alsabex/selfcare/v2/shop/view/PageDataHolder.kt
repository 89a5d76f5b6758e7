/*
 * Value type pairing a fragment with a titleResId; data-class equality and copy cover both fields.
 */
package com.alsabex.selfcare.v2.shop.view

import com.alsabex.selfcare.ui.fragment.BaseFragment

data class PageDataHolder(
        val fragment: BaseFragment,

        val titleResId: Int
)
