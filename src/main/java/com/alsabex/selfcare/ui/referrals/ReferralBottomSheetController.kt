/*
 * Drives a Material bottom sheet that shows one share row per SocialItem and passes the tapped
 * item, plus the current contact, to an OnShareItemListener. initBottomSheet must run first. It
 * binds the view, and in a posted runnable it creates the behavior, hides the sheet and inflates
 * the rows. showContact then records the contact and expands the sheet, and setNonPickableState
 * hides it again. ReferralBottomSheetKeyListener reads the shared behavior field to hide the
 * expanded sheet when back is pressed.
 */
package com.alsabex.selfcare.ui.referrals

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.contacts.data.ContactViewable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.imageview.ShapeableImageView
import logging.Logger

class ReferralBottomSheetController(listener: IntlBottomSheetListener)
{
  /**
   * This is the last view given to initBottomSheet. A repeat call with the same view is skipped,
   * and showContact posts its expand through this view.
   */
  var bottomSheetView: View? = null
  /**
   * Set by showContact. Share rows read it at tap time, so a tap before any showContact shares
   * nothing, and a tap shares the most recently shown contact.
   */
  var contact: ContactViewable? = null
  /**
   * Stays null until the posted setup in initBottomSheet runs; every use in this class is a safe
   * call, so calls made before then change no sheet state.
   */
  var behavior: BottomSheetBehavior<View>? = null
  var listener: OnShareItemListener = listener
  /**
   * Contacts the sheet offers for picking; cleared when back closes the expanded sheet.
   */
  var contactList: List<ContactViewable>? = null

  /**
   * Hides the sheet; it comes back only through showContact.
   */
  fun setNonPickableState()
  {
    behavior?.state = BottomSheetBehavior.STATE_HIDDEN
  }

  fun showContact(phone: ContactViewable)
  {
    contact = phone
    // An already expanded sheet is left as it is; only the contact changes, and the share rows
    // pick it up on their next tap.
    if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED)
    {
      return
    }

    bottomSheetView?.post {
      behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  fun initBottomSheet(bottomSheet: View, layoutInflater: LayoutInflater)
  {
    if (bottomSheet != bottomSheetView)
    {
      bottomSheetView = bottomSheet
      bottomSheet.post {
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        behavior?.isHideable = true

        // 70% of the screen height
        val dh =
            bottomSheet.context.resources.displayMetrics.heightPixels * 0.7
        // For example, a 2000 px tall display gives 2000 * 0.7 = 1400.0, which truncates to a 1400
        // px peek height.
        behavior?.peekHeight = dh.toInt()

        val itemsView = bottomSheet.findViewById<LinearLayout>(R.id.share_items_container)
        itemsView.orientation = LinearLayout.VERTICAL

        for (item in SocialItem.values())
        {
          val itemView = layoutInflater.inflate(
              R.layout.ref_share_item_layout,
              itemsView,
              false
          )

          itemView.setOnClickListener(object : View.OnClickListener
          {
            override fun onClick(v: View?)
            {
              contact?.let {
                listener.shareReferral(
                    item,
                    it
                )
              }
            }
          })

          bottomSheet.findViewById<TextView>(R.id.share_referral_code_title).visibility =
              View.VISIBLE
          itemsView.addView(itemView)

          itemView.findViewById<ShapeableImageView>(R.id.item_image).setImageResource(item.imgId)
          itemView.findViewById<TextView>(R.id.item_name).text = bottomSheet.resources.getString(
              item.nameResId
          )
        }
      }
    }
    else
    {
      Logger.log("Bottom sheet was initialized already")
    }
  }

  interface OnShareItemListener
  {
    fun shareReferral(socialItem: SocialItem, contact: ContactViewable)
  }
}
