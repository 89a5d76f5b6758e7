/*
 * One click listener shared by several screens. Callers pass a mode and three untyped values, and
 * onClick casts them back according to that mode. Modes 0 to 2 act on dialogs: starting a
 * purchase, dismissing a banner dialog with an action, and reporting a quest tap. Any other mode
 * scrolls a list one item on.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import app.adapter2.DelegateViewHolder
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.NotificationBannerBinding as RecyclerBinding
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.ui.dialog.ImageBannerDialog as ConfirmDialog
import com.alsabex.selfcare.v2.badges.BadgesViewModel
import com.alsabex.selfcare.v2.badges.QuestInfoDialogFragment

class ClickHandler(
    val mode: Int,
    val owner: Any?,
    val first: Any?,
    val second: Any?
) : View.OnClickListener {
    // The mode selects how owner, first and second are interpreted.
    override fun onClick(v: View?) {
        when (mode) {
            // first must be the popup id String and second the LoadingTextView button, or the
            // casts throw.
            0 -> {
                val dialog = owner as CirclesInfiniteConfirmDialog
                val popupId = first as String
                val loadingView = second as LoadingTextView
                dialog.viewModel.buyProducts(popupId, dialog.type)
                // The dialog can no longer be cancelled once the purchase call has been made and
                // the button shows loading.
                dialog.setCancelable(false)
                val context = loadingView.context
                loadingView.setLoading(context, true)
            }

            1 -> {
                val dialog = owner as ConfirmDialog
                // first is used when it is non-null, and second only when first is null.
                dialog.dismissWithAction(first as Action? ?: (second as Action?))
            }

            2 -> {
                val dialog = owner as QuestInfoDialogFragment
                val floatingPopup = first as LoyaltyProgress.Data
                val button = second as LoyaltyProgress.PopupButton
                dialog.viewModel.handleAction(
                    BadgesViewModel.BadgeAction.QuestTapped(
                        floatingPopup.id,
                        button.title,
                        floatingPopup.title
                    )
                )
            }

            else -> {
                val lm = owner as LinearLayoutManager
                val list = first as List<*>
                val holder = second as DelegateViewHolder.BindingViewHolder<*>
                // This targets the item after the last fully visible one. When no item is fully
                // visible, the call returns -1, which passes the check and scrolls to position 0.
                val position = lm.findLastCompletelyVisibleItemPosition()
                if (position < list.size) {
                    val binding = holder.binding as RecyclerBinding
                    binding.recycler.smoothScrollToPosition(position + 1)
                }
            }
        }
    }
}
