/*
 * Wraps one ActionCardData in a data class, giving it value equality and copy.
 */
package bonus

import dashboard.card.ActionCardData

data class ActiveBonusData (val data: ActionCardData)
