/*
 * Renders a plain titled row for one Option. When the row is enabled, a click anywhere on it
 * reports to the shared callback; when disabled, clicks are removed and the title is dimmed.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.help.OptionClickListener

class BasicOption(val action: AccountOption.Option, val enabled: Boolean) : AccountOption(AccountOption.Type.BASIC)
{
  class BasicViewHolder(view: View) : RecyclerView.ViewHolder(view), OptionBinder
  {
    val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    val itemContainer: View = itemView.findViewById(R.id.itemMngAcctSimple)


    override fun bind(accountOption: AccountOption, callback: (Option, Bundle,
        Int) -> Unit)
    {
      val item: BasicOption = accountOption as BasicOption
      val action: Option = item.action

      titleView.setText(action.label)

      // The Option is stored as the container's tag, so it can be reached from the view itself.
      itemContainer.tag = action

      if(item.enabled)
      {
        itemView.setOnClickListener(OptionClickListener(callback, accountOption, this, 1))
        itemView.isEnabled = true
        titleView.alpha = 1.0f
      }
      else
      {
        // The listener must be cleared because holders are recycled, and a row once bound as
        // enabled would otherwise stay clickable.
        itemView.setOnClickListener(null)
        itemView.isEnabled = false
        titleView.alpha = 0.5f
      }
    }
  }
}
