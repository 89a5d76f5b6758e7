/*
 * Runs one of several UI actions chosen by kind, reading first, second and third as positional
 * arguments whose expected types differ per kind. Kind 1 shows a dialog built from a title and a
 * body. Every kind other than 0 and 1 sets up a referral bottom sheet and fills its row of social
 * buttons. An argument of the wrong type fails with ClassCastException at its cast.
 */
package app.dispatch

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.bills.BillsActionClickListener
import com.alsabex.selfcare.ui.dialog.AccountAccessibilityDialog
import com.alsabex.selfcare.ui.referrals.ReferralBottomSheetController
import com.alsabex.selfcare.ui.referrals.ReferralBottomSheetKeyListener
import com.alsabex.selfcare.ui.referrals.SocialItem
import com.alsabex.selfcare.util.ErrorDialogs
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Only first is declared non-null, but kind 1 and the final branch cast second and third to
 * non-null types, so a null there throws at the cast.
 */
class DialogRunnable(
    val kind: Int,
    val first: Any,
    val second: Any?,
    val third: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                first as DispatchTarget
                throw NullPointerException()
            }
            1 -> {
                val accountAccessibilityDialog = first as AccountAccessibilityDialog
                val title = second as String
                val body = third as String
                // The context read from the dialog may be null and is passed on without a check.
                val context: Context? = accountAccessibilityDialog.context
                val dialog: Dialog = ErrorDialogs.createDialogWithActions(context, title, body, null, null, null, null)
                dialog.show()
                // This is set after show and still takes effect, so neither the back key nor a tap
                // outside cancels the dialog.
                dialog.setCancelable(false)
            }
            else -> {
                val referralBottomSheetController = first as ReferralBottomSheetController
                val itemView = second as View
                val inflater = third as LayoutInflater
                // from() throws IllegalArgumentException unless itemView's layout params carry a
                // BottomSheetBehavior.
                val behavior = BottomSheetBehavior.from(itemView)
                // Hideable is set before the state so that the hidden state is accepted and the
                // sheet starts out of sight.
                behavior.isHideable = true
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
                referralBottomSheetController.behavior = behavior
                // A view receives key events only while focused, and focusability in touch mode
                // lets it take focus after touch input, so the key listener below can fire.
                itemView.isFocusableInTouchMode = true
                itemView.requestFocus()
                itemView.setOnKeyListener(ReferralBottomSheetKeyListener(referralBottomSheetController))
                val socialMediaHolder: LinearLayout = itemView.findViewById(R.id.refer_bottom_social_item_holder)
                // Social items offered depend on the region
                val list = if ("sg" == "tw") {
                    arrayListOf(SocialItem.LINE, SocialItem.IG, SocialItem.SMS)
                } else if ("sg" == "jp") {
                    arrayListOf(SocialItem.LINE, SocialItem.FACEBOOK, SocialItem.TWITTER, SocialItem.IG)
                } else {
                    arrayListOf(SocialItem.IG, SocialItem.WHATS_APP, SocialItem.TELEGRAM, SocialItem.SMS)
                }
                // OTHER is appended after whichever list was chosen, so it is always the last
                // button; for example, the third list gives five buttons: IG, WHATS_APP, TELEGRAM,
                // SMS, OTHER.
                list.add(SocialItem.OTHER)
                for (item in list) {
                    // Inflated with attachToRoot false so the holder's layout params apply, then
                    // attached exactly once by addView below.
                    val view = inflater.inflate(R.layout.contact_botton_social_item, socialMediaHolder, false)
                    val image = view.findViewById<ImageView>(R.id.contact_bottom_social_item_image)
                    image.setImageResource(item.imgId)
                    view.findViewById<TextView>(R.id.contact_bottom_social_item_txt).text =
                        socialMediaHolder.context.getString(item.nameResId)
                    // Only the image takes clicks, not the label, and each listener gets the
                    // controller and its own item.
                    image.setOnClickListener(BillsActionClickListener(2, referralBottomSheetController, item))
                    socialMediaHolder.addView(view)
                }
            }
        }
    }
}
