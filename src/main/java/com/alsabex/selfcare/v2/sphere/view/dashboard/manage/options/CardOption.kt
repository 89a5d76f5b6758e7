/*
 * Shows a single card as a list row. The view holder looks up the card widget on each bind and
 * hands it the wrapped Card; this row sends nothing through the callback.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.widget.SphereCardView

class CardOption(val card: Card) : AccountOption(AccountOption.Type.CARD)
{
  class CardViewHolder(view: View) : RecyclerView.ViewHolder(view), OptionBinder
  {
    override fun bind(accountOption: AccountOption, callback: (Option, Bundle, Int) -> Unit)
    {
      val item: CardOption = accountOption as CardOption
      val cardView: SphereCardView = itemView.findViewById(R.id.vCard)
      cardView.setCard(item.card)

    }
  }
}
