package component

/**
 * State that screens of one session share and that outlives a single screen. [clear] drops it,
 * for example when a screen starts its flow afresh.
 */
class SessionStore {
    private var promoState = PromoState()

    fun getPromoState(): PromoState = promoState

    fun clear() {
        promoState = PromoState()
    }
}

/**
 * State of the promo-code flow: whether a code is being checked with the server.
 */
class PromoState {
    private var validating = false

    fun setValidating(validating: Boolean) {
        this.validating = validating
    }
}
