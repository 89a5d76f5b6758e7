package roaming

import com.alsabex.selfcare.ui.dashboard.base.data.BaseCardRepresentationView

/**
 * @purpose Data model class for active roaming pack data
 *
 */
data class ActiveRoamingPack(
        val title: String,
        val subTitle: String,
        val description: String,
        val representation: BaseCardRepresentationView,
        val validities: List<Validity>
) {
    /**
     * One validity row, shown as a left and right text pair.
     */
    data class Validity(
            val leftText: String,
            val rightText: String
    )
}
