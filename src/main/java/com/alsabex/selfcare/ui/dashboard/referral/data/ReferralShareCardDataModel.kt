/*
 * Holds the content of the referral share card: title, button labels, code, text with its prefix,
 * an action, an image URL with a position value and a text colour. Only referralText and
 * referralImgPos are non-null.
 */
package com.alsabex.selfcare.ui.dashboard.referral.data

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.data.model.BaseDataModel

class ReferralShareCardDataModel(
    val title: String?,
    val referralShareBtn: String?,
    val referralLearnMoreBtn: String?,
    val referralCode: String?,
    val referralText: String,
    val referralPrefix: String?,
    val action: Action?,
    val referralIgImgUrl: String?,
    val referralImgPos: Double,
    val referralTextColor: String?
) : BaseDataModel()
