/*
 * Supplies the card-actions row. ActionsOption wraps a Card, and its view holder wires the lock,
 * unlock and lost-card buttons to the shared callback through three listener types, then shows
 * only the buttons that fit the card's state. Listeners and visibility are set again on every
 * bind, so a recycled holder never keeps a previous card's layout.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener2
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogOptionClickListener
import com.alsabex.selfcare.noncircles.ui.fragment.ActionClickListener2
import com.alsabex.selfcare.v2.sphere.service.model.Card

class ActionsOption(val card: Card) : AccountOption(AccountOption.Type.ACTIONS)
{
  class ActionsViewHolder(view: View) : RecyclerView.ViewHolder(view), OptionBinder
  {
    val lockButton: View = itemView.findViewById(R.id.btnCardLock)
    val unlockButton: View = itemView.findViewById(R.id.btnCardUnlock)
    val lostCardButton: View = itemView.findViewById(R.id.btnLostCard)

    override fun bind(accountOption: AccountOption, callback: (Option, Bundle, Int) -> Unit)
    {
      // The cast throws ClassCastException if the adapter pairs this holder with a different
      // option kind.
      val item: ActionsOption = accountOption as ActionsOption

      lockButton.setOnClickListener(DialogButtonClickListener2(15, callback))
      unlockButton.setOnClickListener(DialogOptionClickListener(12, callback))
      lostCardButton.setOnClickListener(ActionClickListener2(8, callback))

      // For example, an ACTIVE card shows only Lock, while any other status shows Unlock, plus
      // Lost Card when the card is PHYSICAL.
      when(item.card.status)
      {
        Card.Status.ACTIVE ->
        {
          lockButton.visibility       = View.VISIBLE
          unlockButton.visibility     = View.GONE
          lostCardButton.visibility   = View.GONE
        }

        else ->
        {
          lockButton.visibility       = View.GONE
          unlockButton.visibility     = View.VISIBLE
          lostCardButton.visibility   = if(item.card.type == Card.Type.PHYSICAL) View.VISIBLE else View.GONE
        }
      }
    }
  }
}
