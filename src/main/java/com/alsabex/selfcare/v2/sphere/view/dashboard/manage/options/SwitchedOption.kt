/*
 * Draws a toggle row for one Option. The holder labels a switch with the option's string and sets
 * it from the item's mutable checked flag. It then attaches a listener that reports changes to the
 * shared callback along with the item and the holder.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R
import app.dashboard.options.AccountOptionCheckListener

class SwitchedOption(val option: AccountOption.Option, var checked: Boolean) : AccountOption(AccountOption.Type.SWITCHED)
{
  class SwitchedViewHolder(view: View) : RecyclerView.ViewHolder(view), OptionBinder
  {
    override fun bind(accountOption: AccountOption, callback: (Option, Bundle,
        Int) -> Unit)
    {
      val item: SwitchedOption = accountOption as SwitchedOption

      val swItem: SwitchCompat = itemView.findViewById(R.id.swMain)
      swItem.text = itemView.context.getString(item.option.label)
      swItem.isChecked = item.checked
      swItem.setOnCheckedChangeListener(AccountOptionCheckListener(callback, accountOption, this))
    }
  }
}
