/*
 * Footer text row that inflates layout_roaming_footer. Two footers are equal when their text
 * matches.
 */
package app.settings.items

import com.alsabex.selfcare.R

data class RoamingFooterItem(val footer: String): LayoutItem {
    override val layoutId: Int
       get() = R.layout.layout_roaming_footer

    override fun toString(): String {
        return "RoamingFooter(footer=$footer)"
    }
}
