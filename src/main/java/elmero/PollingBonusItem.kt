/*
 * Wraps the given poll list as a bonus item, exposing it through the read-only List type.
 */
package elmero

import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.v2.bonus.view.ElmeRoEnum

class PollingBonusItem (polls: ArrayList<Poll>) : BonusItem {

    val polls: List<Poll> = polls

    override fun getId(): Int = ElmeRoEnum.POLLING_GAME.ordinal
}
