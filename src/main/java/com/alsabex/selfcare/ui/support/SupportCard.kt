/*
 * Immutable settings for one support card; zero size and colour and true flags keep the layout's
 * default styling.
 */
package com.alsabex.selfcare.ui.support

import com.alsabex.selfcare.ui.fragment.SupportHelpFragment

data class SupportCard(
    val mTitleResId: Int,
    val mActionResId: Int,
    val mActionListener: SupportCardView.ActionListener,
    val mActionType: SupportCardView.CardActionType,
    val mTitleTextSize: Float = 0f,
    val mTitleTextColor: Int = 0,
    val mShowCardBackground: Boolean = true,
    val mCenterText: Boolean = true
)
