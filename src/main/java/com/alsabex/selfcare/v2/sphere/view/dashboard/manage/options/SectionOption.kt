/*
 * Draws a section header row. Every SectionOption carries the same account-header string resource,
 * which the holder sets on its text view at bind time, and the row takes no user input.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.R

class SectionOption: AccountOption(AccountOption.Type.SECTION)
{
  val headerRes: Int = R.string.sphere_mngacct_account_header

  class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view), OptionBinder
  {
    override fun bind(accountOption: AccountOption, callback: (Option, Bundle,
        Int) -> Unit)
    {
      val item: SectionOption = accountOption as SectionOption

      val tvSection: TextView = itemView.findViewById(R.id.tvSection)
      tvSection.setText(item.headerRes)

    }
  }
}
