/*
 * Marks a daily poll bonus entry by enum ordinal and supplies its title string resource.
 */
package elmero

import com.alsabex.selfcare.R
import com.alsabex.selfcare.v2.bonus.view.ElmeRoEnum

class DailyPollBonusItem : BonusItem {

    override fun getId(): Int = ElmeRoEnum.BONUS_ITEM_TITLE.ordinal

    val titleRes: Int = R.string.lbl_daily_poll
}
