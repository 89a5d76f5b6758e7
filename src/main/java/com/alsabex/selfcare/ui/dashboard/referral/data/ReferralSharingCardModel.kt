/*
 * Holds the referral sharing card's display values. Every field has a default, so a card can be
 * built from only the fields it has. Equality is written out by hand below.
 */
package com.alsabex.selfcare.ui.dashboard.referral.data

import com.alsabex.selfcare.data.model.BaseDataModel

data class ReferralSharingCardModel(
    val title: String = "",
    val subtitle: String = "",
    val refCodeTitle: String = "",
    val refCode: String = "",
    val refText: String = "",
    private val isEditable: Boolean = false,
    val refIgImgUrl: String? = null,
    val refImgPos: Double = 0.0,
    val refTextColor: String? = null) : BaseDataModel() {

   /**
    * Compares every constructor field, including the private isEditable. The data class still
    * generates hashCode from those same fields.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ReferralSharingCardModel) return false

      if (title != other.title) return false
      if (subtitle != other.subtitle) return false
      if (refCodeTitle != other.refCodeTitle) return false
      if (refCode != other.refCode) return false
      if (refText != other.refText) return false
      if (isEditable != other.isEditable) return false
      if (refIgImgUrl != other.refIgImgUrl) return false
      // compareTo gives a total order on Double, unlike ==. For example, two models with refImgPos
      // NaN are equal, while 0.0 and -0.0 are not.
      if (refImgPos.compareTo(other.refImgPos) != 0) return false
      if (refTextColor != other.refTextColor) return false

      return true
   }

}
