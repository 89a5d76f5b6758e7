package insurance3

import ys.b

data class InsurancePolicyBaseModel(
    @b("code")
    val code: Int?,
    @b("data")
    val `data`: EmptyData?
) {
    /**
     * EmptyData is a plain class, so its equality is by identity.
     */
    class EmptyData
}
