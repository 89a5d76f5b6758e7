package insurance3

import com.google.gson.annotations.SerializedName as b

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
