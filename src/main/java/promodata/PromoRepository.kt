package promodata

/**
 * The promo codes' data source that [com.alsabex.selfcare.ui.promo.PromoCodeViewModel] is built
 * with.
 */
class PromoRepository
