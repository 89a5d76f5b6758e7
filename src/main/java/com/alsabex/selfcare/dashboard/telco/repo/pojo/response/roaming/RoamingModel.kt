/*
 * Holds the roaming section of a dashboard response as nested data classes that Gson fills by
 * matching each SerializedName key to a JSON key. Detail carries roaming and global rates, and
 * Summary carries current boost subscriptions, the option to buy one, prices and a tooltip. Every
 * property is nullable, so a key absent from the JSON leaves its property null and readers must
 * check each level.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.roaming

import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseAction
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.BaseCardModel
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base.Representation
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Java serialization of an instance also needs any non-null BaseAction, Representation or ToolTip
 * inside it to be serializable.
 */
data class RoamingModel(
        @SerializedName("detail")
        val detail: Detail?,
        @SerializedName("summary")
        val summary: Summary?
) : Serializable {

    data class Detail(
            @SerializedName("global")
            val global: Global?,
            @SerializedName("heading")
            val heading: String?,
            @SerializedName("roaming")
            val roaming: Roaming?
    ) : Serializable {

        data class Global(
                @SerializedName("global_sms")
                val globalSms: String?,
                @SerializedName("idd_calls")
                val iddCalls: String?
        ) : Serializable

        /**
         * The JSON key "data" is read into dataValue, so renaming that property does not change
         * the JSON it binds to.
         */
        data class Roaming(
                @SerializedName("calls")
                val calls: String?,
                @SerializedName("data")
                val dataValue: String?,
                @SerializedName("sms")
                val sms: String?
        ) : Serializable
    }

    /**
     * The JSON keys "boost_subscriptions" and "boost_options" map to activePacks and buyPack, so
     * the Kotlin names differ from the wire names.
     */
    data class Summary(
            @SerializedName("boost_subscriptions")
            val activePacks: List<ActivePack?>?,
            @SerializedName("boost_options")
            val buyPack: BuyPack?,
            @SerializedName("global_price")
            val globalPrice: String?,
            @SerializedName("roaming_price")
            val roamingPrice: String?,
            @SerializedName("tooltip")
            val toolTip: BaseCardModel.ToolTip?
    ) : Serializable {
        /**
         * Both the validities list and each entry in it may be null, so a loop over it must skip
         * null entries.
         */
        data class ActivePack(
                @SerializedName("representation")
                val representation: Representation?,
                @SerializedName("subtitle")
                val subtitle: String?,
                @SerializedName("title")
                val title: String?,
                @SerializedName("description")
                val description: String?,
                @SerializedName("validities")
                val validities: List<Validity?>?
        ) : Serializable {
            data class Validity(
                    @SerializedName("left_title")
                    val leftTitle: String?,
                    @SerializedName("right_title")
                    val rightTitle: String?
            ) : Serializable
        }

        data class BuyPack(
                @SerializedName("button")
                val button: Button?,
                @SerializedName("representation")
                val representation: Representation?,
                @SerializedName("title")
                val title: String?
        ) : Serializable {
            /**
             * The title gives the button's label, and any BaseAction is left to the code that
             * handles the tap.
             */
            data class Button(
                    @SerializedName("title")
                    val title: String?,
                    @SerializedName("action")
                    val action: BaseAction?
            ) : Serializable
        }
    }
}
