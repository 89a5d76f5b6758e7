/*
 * Models a server-described action for Gson. Action carries a type string and a Data payload, and
 * the nested classes are the shapes that payload can take, each bound to its JSON key by
 * @SerializedName. Data has one optional field per payload kind, and nothing here ties a type
 * value to a particular field, so readers must pick and null-check the field they expect. Several
 * payloads hold further Actions (Button, FullScreenBanner, ActivateSim), so one action can lead to
 * others through popups, banners and purchase results. The classes hold data only and have no
 * logic beyond constructors, data-class equality and the shared Data.EMPTY.
 */
package com.alsabex.api.model.common

import app.analytics3.AnalyticsHolder
import com.alsabex.api.model.common.actions.Toggle
import com.alsabex.api.model.common.actions.Zendesk
import com.alsabex.api.model.rewards.CojDealSubscription
import com.alsabex.api.model.settings.PlanSettingAddon
import com.alsabex.api.model.settings.PlanUpdatePopup
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.api.model.shop.ProductVariantsItem
import com.alsabex.api.model.shop.Subscription
import com.google.gson.annotations.SerializedName
import settings.SettingsOptionsSetRequest
import update.SettingsUpdate
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * type and data are parsed independently, and either may be null when its key is missing from the
 * JSON.
 */
data class Action(
    @SerializedName("type")
    val type: String?,

    @SerializedName("data")
    val data: Data?
) : AnalyticsHolder(), Serializable {

    /**
     * Every parameter has a default, so Kotlin also emits a no-arg constructor that Gson can use,
     * and keys missing from the JSON stay null. popup and popupV2 both decode into Popup; the
     * separate PopupV2 class is reached only through DisplayPopup. product_popup and
     * bundle_product_popup both fill productPopup. reinstateAction and terminateAction are typed
     * Any, so Gson fills them with its generic tree form (maps, lists, strings, doubles, booleans)
     * rather than a typed model.
     */
    data class Data(
        @SerializedName("zendesk")
        val zendesk: Zendesk? = null,

        @SerializedName("web_view")
        val webView: WebView? = null,

        @SerializedName("image_banner")
        val image_banner: ImageBanner? = null,

        @SerializedName("popup")
        val popup: Popup? = null,

        @SerializedName("popupV2")
        val popupV2: Popup? = null,

        @SerializedName("deeplink")
        val deepLink: DeepLink? = null,

        @SerializedName("referral_share")
        val referralShare: ReferralShare? = null,

        @SerializedName("share_on_ig")
        val shareOnIG: ShareOnIG? = null,

        @SerializedName("product_purchase_popup")
        val productPurchasePopup: ProductPurchasePopup? = null,

        /**
         * @link [DiscountAddon]
         */
        @SerializedName("product_popup", alternate = ["bundle_product_popup"])
        val productPopup: DiscountAddon? = null,

        @SerializedName("products")
        val variantProducts: List<ProductVariantsItem>? = null,

        @SerializedName("subscription")
        val subscription: Subscription? = null,

        @SerializedName("widget_visibility")
        val widgetVisibility: WidgetVisibility? = null,

        @SerializedName("full_screen_banner")
        val fullScreenBanner: FullScreenBanner? = null,

        @SerializedName("payment_popup")
        val paymentPopup: PaymentPopup? = null,

        @SerializedName("bonus_popup")
        val bonusPopup: BonusPopup? = null,

        @SerializedName("action_reinstate")
        val reinstateAction: Any? = null,

        @SerializedName("action_terminate")
        val terminateAction: Any? = null,

        @SerializedName("toggle")
        val toggle: Toggle? = null,

        @SerializedName("settings_popup")
        val settingPopup: PlanSettingAddon? = null,

        @SerializedName("plan_update_popup")
        val planUpgradePopup: PlanUpdatePopup? = null,

        @SerializedName("settings_update")
        val settingsUpdate: SettingsUpdate? = null,

        @SerializedName("settings_options_update")
        val settingsOptionsUpdate: SettingsOptionsSetRequest? = null,

        @SerializedName("toggle_carrier_billing")
        val toggleCarrierBilling: ToggleCarrierBilling? = null,

        @SerializedName("activate_subscription")
        val activateSubscription: ActivateSubscription? = null,

        @SerializedName("activate_sim")
        val activateSim: ActivateSim? = null,

        @SerializedName("quilt_nav")
        val quiltNav: QuiltNav? = null,

        @SerializedName("copy_to_clipboard")
        val copyToClipboard: CopyToClipboard? = null,

        @SerializedName("rewards_enb_action")
        val rewards_enb_action: RewardEnBAction? = null,

        @SerializedName("searchable_sheet")
        val searchable_sheet: SearchableSheet? = null,

        @SerializedName("browser")
        val browser: Browser? = null,

        @SerializedName("displayPopup")
        val displayPopup: DisplayPopup? = null,

        @SerializedName("coj_deals_subscription")
        val cojDealsSubscription: List<CojDealSubscription>? = null,

        @SerializedName("scrollable_text_popup")
        val scrollableTextPopup: ScrollableTextPopup? = null,

        @SerializedName("info_sheet")
        val infoSheet: InfoSheet? = null
    ) : Serializable {
        companion object {
            /**
             * Data with every payload null. Its properties are vals, so holders of this one shared
             * instance cannot change it, and data-class equality makes any freshly built Data()
             * equal to it.
             */
            val EMPTY: Data = Data()
        }
    }

    /**
     * id is declared non-null, but the class has no no-arg constructor, so Gson creates it without
     * running the constructor. A JSON object lacking id therefore still yields a null id, which
     * can surface as a NullPointerException wherever the value is used.
     */
    data class WidgetVisibility(
        @SerializedName("id")
        var id: String,
    ) : Serializable

    /**
     * clickableAction is a full Action, so tapping a banner can start any action type, including
     * another banner.
     */
    data class FullScreenBanner(
        @SerializedName("image_url")
        var imageUrl: String? = null,

        @SerializedName("clickable_action")
        var clickableAction: Action? = null,
    ) : Serializable


    /**
     * The nested ShareOnIG reuses the same share payload that Data carries under share_on_ig.
     */
    data class ReferralShare(
        @SerializedName("referral_message")
        val message: String? = null,

        @SerializedName("referral_code")
        val code: String? = null,

        @SerializedName("share_on_ig")
        val shareOnIG: ShareOnIG? = null
    )

    data class BonusPopup(
        @SerializedName("bonusId")
        var bonusId: String? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("shareOnIgImageUrl")
        var shareToIgUrl: String? = null,

        @SerializedName("popupAction")
        var popupAction: PopupAction? = null
    ) : Serializable {
        /**
         * Only "birthday_bonus" is recognised; Gson turns any other string into null, so
         * popupAction is null both when the key is missing and when its value is unknown.
         */
        enum class PopupAction {
            @SerializedName("birthday_bonus")
            BIRTHDAY_BONUS
        }
    }

    /**
     * Wrapper that DisplayPopup.data points to. Its popupV2 holds the PopupV2 shape, not Popup.
     */
    data class PopupData(
        @SerializedName("popupV2")
        val popupV2: PopupV2? = null
    )

    /**
     * A smaller popup than Popup: a title, an image, a description and a single Button whose
     * nested Action runs on tap.
     */
    data class PopupV2(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("image_url")
        val imageUrl: String? = null,

        @SerializedName("description")
        val description: String? = null,

        @SerializedName("button")
        val button: Button? = null
    )

    data class PaymentPopup(
        @SerializedName("popupAction")
        val popupAction: PopupAction? = null
    ) : Serializable {
        /**
         * Gson maps "outstanding" to OUTSTANDING_BILL and "credit_cap" to CREDIT_CAP; any other
         * value becomes null.
         */
        enum class PopupAction {
            @SerializedName("outstanding")
            OUTSTANDING_BILL,

            @SerializedName("credit_cap")
            CREDIT_CAP
        }
    }

    /**
     * Repeats the type/data split of Action itself, with PopupData as the payload.
     */
    data class DisplayPopup(
        @SerializedName("type")
        val type: String? = null,

        @SerializedName("data")
        val data: PopupData? = null
    )

    /**
     * The JSON key image_url fills link. link has no default, so Kotlin emits no no-arg
     * constructor and Gson creates instances without running the constructor. The defaults for
     * message_text_color and text_top_alignment_percent therefore apply only when code calls the
     * constructor; parsed JSON without those keys leaves them null.
     */
    data class ShareOnIG(
        @SerializedName("image_url")
        val link: String?,

        @SerializedName("message")
        val message: String? = null,

        @SerializedName("message_text_color")
        val message_text_color: String? = "FFFFFF",

        @SerializedName("text_top_alignment_percent")
        val text_top_alignment_percent: Double? = 32.55
    ) : Serializable

    data class DeepLink(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("link")
        val link: String? = null
    ) : Serializable

    /**
     * description has no default, so, as with ShareOnIG, parsed instances get null rather than
     * false for instrumentationRequired and isGravityCenter when those keys are absent. button and
     * textButton each carry their own Action, and titlePurchaseSuccessful is a Button rather than
     * a string.
     */
    data class Popup(
        @SerializedName("button")
        val button: Button? = null,

        @SerializedName("textButton")
        val textButton: Button? = null,

        @SerializedName("subtitle")
        val subtitle: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("description")
        val description: String?,

        @SerializedName("image_url")
        val imageUrl: String? = null,

        @SerializedName("instrumentationRequired")
        val instrumentationRequired: Boolean? = false,

        @SerializedName("title_purchase_successful")
        val titlePurchaseSuccessful: Button? = null,

        @SerializedName("tcs")
        val mTcs: String? = null,

        @SerializedName("dismiss_text")
        val dismissText: String? = null,

        @SerializedName("is_gravity_center")
        val isGravityCenter: Boolean? = false
    ) : AnalyticsHolder(), Serializable

    /**
     * url, link and exitUrl have no defaults, so Gson skips the constructor here too. The false
     * defaults on needsXauth, needsOtt and sessionTypeOTT hold only for instances built in code,
     * and a missing flag in JSON arrives as null.
     */
    data class WebView(
        @SerializedName("url")
        val url: String?,

        @SerializedName("link")
        var link: String?,

        @SerializedName("exit_url")
        val exitUrl: String?,

        @SerializedName("needs_xauth")
        val needsXauth: Boolean? = false,

        @SerializedName("needs_ott")
        val needsOtt: Boolean? = false,

        @SerializedName("session_type_ott")
        val sessionTypeOTT: Boolean? = false,

        @SerializedName("title")
        val title: String? = null
    ) : Serializable

    /**
     * Pairs a label with a nested Action. Both are nullable, so a parsed button may have no action
     * to run.
     */
    data class Button(
        @SerializedName("title")
        val title: String?,

        @SerializedName("action")
        val action: Action?
    ) : Serializable

    /**
     * requestMeta is kept as a plain string and not parsed further here.
     */
    data class ProductPurchasePopup(
        @SerializedName("request_meta")
        var requestMeta: String? = null
    ) : Serializable

    /**
     * Holds both a plain deeplink string and a Button that carries its own Action.
     */
    data class ImageBanner(
        @SerializedName("deeplink")
        var deeplink: String? = null,

        @SerializedName("fullscreen_image_url")
        var fullscreen_image_url: String? = null,

        @SerializedName("button")
        var button: Button? = null
    ) : Serializable

    /**
     * body is typed Any, so Gson decodes it into its generic tree form.
     */
    data class ToggleCarrierBilling(
        @SerializedName("body")
        var body: Any? = null

    ) : Serializable

    /**
     * body and both Body fields are non-null in Kotlin, but neither class has a no-arg
     * constructor. Missing JSON keys therefore still produce nulls in them.
     */
    data class ActivateSubscription(
        @SerializedName("body")
        var body: Body
    ) {
        data class Body(
            @SerializedName("accountId")
            var accountId: String,

            @SerializedName("productId")
            var productId: String
        )
    }

    /**
     * Holds two follow-up Actions, one for a failed purchase and one for a successful one, plus a
     * source string.
     */
    data class ActivateSim(
        @SerializedName("purchase_failure")
        var purchaseFailure: Action? = null,

        @SerializedName("purchase_success")
        var purchaseSuccess: Action? = null,

        @SerializedName("source")
        var source: String? = null
    )

    /**
     * params decodes a JSON object into a HashMap of string keys and values and is null when
     * absent. pageID is non-null in Kotlin, yet Gson can leave it null because there is no no-arg
     * constructor.
     */
    data class QuiltNav(
        @SerializedName("page_id")
        var pageID: String,

        @SerializedName("params")
        var params: HashMap<String, String>? = null
    ) : Serializable

    data class CopyToClipboard(
        @SerializedName("description")
        var description: String? = null,

        @SerializedName("value")
        var value: String? = null
    )

    /**
     * action_type decodes only the exact strings "claim" and "weekly-checkin"; any other value
     * yields null. purchase_status holds the follow-ups for purchase failure and success.
     */
    data class RewardEnBAction(
        @SerializedName("promotion_id")
        var promotion_id: String? = null,

        @SerializedName("action_type")
        var action_type: RewardActionType? = null,

        @SerializedName("purchase_status")
        var purchase_status: PurchaseStatus? = null,
    ) : Serializable {
        enum class RewardActionType {
            @SerializedName("claim")
            REWARD_CLAIM,

            @SerializedName("weekly-checkin")
            WEEKLY_CHECK_IN;
        }
    }

    /**
     * Both outcomes reuse PlanSettingAddon.PurchaseSuccessFailure, so reward purchases share that
     * result type with plan-setting add-ons.
     */
    data class PurchaseStatus(
        @SerializedName("purchase_failure")
        var purchase_failure: PlanSettingAddon.PurchaseSuccessFailure? = null,

        @SerializedName("purchase_success")
        var purchase_success: PlanSettingAddon.PurchaseSuccessFailure? = null
    )

    /**
     * Nests three levels: the sheet holds items, each Item is a named section, and each section
     * holds Rows. items has no default and is non-null in Kotlin, yet Gson can leave it null when
     * the key is missing.
     */
    data class SearchableSheet(
        @SerializedName("title") var title: String? = null,
        @SerializedName("search_placeholder") var searchPlaceholder: String? = null,
        @SerializedName("empty_result_message") var emptyResultMessage: String? = null,
        @SerializedName("caption") var caption: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("items") var items: ArrayList<Item>
    )


    data class Item(
        @SerializedName("section") val section: String,
        @SerializedName("rows") val rows: ArrayList<Row>
    )

    /**
     * itemCaption is non-null in Kotlin, while unicode and itemDescriptions are optional;
     * itemDescriptions is a list of strings for the row.
     */
    data class Row(
        @SerializedName("unicode") var unicode: String? = null,
        @SerializedName("item_caption") var itemCaption: String,
        @SerializedName("item_descriptions") var itemDescriptions: List<String>? = null
    )


    /**
     * Every field defaults to null, so Gson uses the no-arg constructor and absent keys stay null;
     * needsOtt is null rather than false when missing.
     */
    data class Browser(
        @SerializedName("url")
        var url: String? = null,

        @SerializedName("link")
        var link: String? = null,

        @SerializedName("needs_ott")
        var needsOtt: Boolean? = null,

        @SerializedName("title")
        var title: String? = null,
    ) : Serializable

    /**
     * Same message-and-attributed pair as InfoSheet; both default to null, so a no-arg constructor
     * exists for Gson.
     */
    data class ScrollableTextPopup(
        @SerializedName("message")
        var message: String? = null,

        @SerializedName("attributed")
        var attributed: Boolean? = null
    ) : Serializable

    data class InfoSheet(
        @SerializedName("description")
        var description: String? = null,

        @SerializedName("attributed")
        var attributed: Boolean? = null
    ) : Serializable
}
