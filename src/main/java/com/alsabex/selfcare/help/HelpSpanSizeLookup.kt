/*
 * Gives featured help items one grid span and every other view type two, using the adapter's view
 * type at each position.
 */
package com.alsabex.selfcare.help

import com.alsabex.selfcare.menu.HelpEnum

class HelpSpanSizeLookup(val _this: IntlHelpFragment) : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {

  override fun getSpanSize(position: Int): Int {
    val self = _this.twHelpAdapter
        val type = self.getItemViewType(position)
        return if (type == HelpEnum.FEATURED_ITEM.ordinal) 1 else 2
  }
}
