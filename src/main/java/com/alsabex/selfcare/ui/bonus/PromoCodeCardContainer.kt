/*
 * Holds a single promo code card in a section controller and can prefill its input with a given
 * code when the card is first built.
 */
package com.alsabex.selfcare.ui.bonus

import android.content.Context
import android.text.TextUtils
import app.dashboard.views.SectionController
import app.dashboard.views.SectionController.SectionKey

class PromoCodeCardContainer(val context: Context, promoCodeListener: PromoCodeCard.PromoCodeListener, var promoCode: String?) : SectionController(context) {

    val promoCodeListener: PromoCodeCard.PromoCodeListener = promoCodeListener

    /**
     * The card is added only once. On a later call, when PROMO already exists, neither the card
     * nor its text is touched.
     */
    override fun buildSections() {
        if (!this.hasSectionForEnum(CardIds.PROMO)) {
            val promoSingleCardAdapter =
                    PromoCodeCard(context, promoCodeListener)
            addSection(CardIds.PROMO.getSectionId(), promoSingleCardAdapter, true)

            val promoSection = getPromoCard()
            // The input is prefilled only when the card resolves and the code is non-empty. If the
            // view holder is still null, nothing is set.
            if(promoSection != null && TextUtils.isEmpty(promoCode).not()){
                promoSection.viewHolder?.promoInputText?.setText(promoCode)
            }
        }
    }
    fun getPromoCard(): PromoCodeCard? {
        return getSectionFor(CardIds.PROMO) as? PromoCodeCard
    }

    /**
     * Each key returns its fixed ordering as the section id, so PROMO is section 7.
     */
    enum class CardIds constructor(private val ordering: Int) : SectionKey {

        CATEGORY_ACTIVE_REWARDS(0),
        GAME(1),
        REFERRAL(2),
        CIRCLES_FIRST(3),
        BONUS_BANNER(4),
        ACTIVE_BONUS(5),
        SCORE(6),
        PROMO(7),
        SURPRISE(8),
        FOOTER_PADDING(9);

        override fun getSectionId(): Int {
            return ordering
        }
    }

}
