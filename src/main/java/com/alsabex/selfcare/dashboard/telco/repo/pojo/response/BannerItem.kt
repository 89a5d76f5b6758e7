/*
 * Models one dashboard banner read from JSON, with heading, images, message, button text, deep
 * link, action and id. Identity rests on id alone: equals and hashCode ignore every other field,
 * so banners with the same id collapse into one entry in sets and maps even when their content
 * differs. Three setters overwrite deepLink, backgroundImgUrl and id with fixed values.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.data.model.BaseDataModel
import com.google.gson.annotations.SerializedName

class BannerItem : BaseDataModel() {

    @SerializedName("heading")
    private var heading: String? = null

    @SerializedName("image_url")
    var backgroundImgUrl: String? = null

    @SerializedName("fullscreen_image_url")
    private var fullscreenImageUrl: String? = null

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("btn_text")
    private var btnText: String? = null

    @SerializedName("deeplink")
    var deepLink: String? = null

    @SerializedName("action")
    var action: Action? = null

    @SerializedName("id")
    var id: String? = null

    /**
     * The type check runs before the identity test, so a null or non-banner argument returns false
     * at once, and two banners whose ids are both null count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BannerItem) return false
        if (this === other) return true
        return id == (other as BannerItem).id
    }

    override fun hashCode() = id.hashCode()

    override fun toString(): String {
        return "BannerItem(heading=$heading, " +
                "backgroundImgUrl=$backgroundImgUrl, " +
                "fullscreenImageUrl=$fullscreenImageUrl, " +
                "message=$message, " +
                "btnText=$btnText, " +
                "deepLink=$deepLink, " +
                "action=$action, " +
                "id=$id)"
    }

    fun setSphereDeepLink() {
        deepLink = "https://links.example/sphere"
    }

    fun setPassportBannerImage() {
        backgroundImgUrl = "https://assets.example/assets/banners/resolution/high/passport-banner.png"
    }

    fun setSphereId() {
        id = "SPH001"
    }
}
