/*
 * Lets the back key close the expanded referral sheet. Only a back ACTION_DOWN while the sheet is
 * expanded hides it and consumes the event; every other case returns false.
 */
package com.alsabex.selfcare.ui.referrals

import android.view.KeyEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ReferralBottomSheetKeyListener(private val controller: ReferralBottomSheetController) :
    View.OnKeyListener
{
  override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Assumes a non-null event for back keys.
      if (event!!.action == KeyEvent.ACTION_DOWN && controller.behavior?.state == BottomSheetBehavior.STATE_EXPANDED)
      {
        controller.behavior!!.state = BottomSheetBehavior.STATE_HIDDEN
        return true
      }
    }
    return false
  }
}
