/*
 * Sets up the poll share bottom sheet once attachBottomSheet has posted it. It starts the sheet
 * hidden and stores the behavior on the manager. It then focuses the sheet so the key listener
 * built with the manager receives key events. Last, it fills the social holder with one clickable
 * row per share target.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.bills.BillsClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ShareSheetSetupRunnable(val manager: PollGameResultShareSheetManager, private val bottomSheet: View): Runnable {

    override fun run () {
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Hideable is set first, since BottomSheetBehavior only accepts the hidden state for a
        // hideable sheet.
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        manager.behavior = behavior

        // Focus in touch mode lets the sheet receive key events for its key listener.
        bottomSheet.isFocusableInTouchMode = true
        bottomSheet.requestFocus()

        bottomSheet.setOnKeyListener(PollGameBackKeyListener(manager))

        val socialMediaHolder: LinearLayout = bottomSheet.findViewById(R.id.refer_bottom_social_item_holder)
        val inflater: LayoutInflater = LayoutInflater.from(bottomSheet.context)
        PollGameResultShareSheetManager.ShareSocialItem.values().forEach {
            // Each row is inflated against the holder for its layout params but attached by
            // addView below; every row's click listener gets the manager and that row's share
            // item.
            val itemView = inflater.inflate(R.layout.contact_botton_social_item, socialMediaHolder, false)
            itemView.findViewById<ImageView>(R.id.contact_bottom_social_item_image).setImageResource(it.imgId)
            itemView.findViewById<TextView>(R.id.contact_bottom_social_item_txt).text = socialMediaHolder.context.getString(it.nameResId)
            itemView.setOnClickListener(BillsClickListener(1, manager, it))

            socialMediaHolder.addView(itemView)
        }
    }
}
