package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every nested type implements Serializable so a whole card can go through Java serialization. A
 * field of a non-serializable type fails at write time. Being data classes with var fields,
 * hashCode changes if a field is reassigned after the card is stored in a hash-based set.
 */
data class BaseCardModel (
    @JsonName("meta") var meta: Meta?,
    @JsonName("detail") var details: Detail?,
    @JsonName("summary") var summary: Summary?
): Serializable {
    data class Detail(
        @JsonName("calls_idd_usage") var iddCallsUsage: List<CallsUsage>,
        @JsonName("calls_usage") var callsUsage: CallsUsage?,
        @JsonName("data_usage") var dataUsage: DataUsage?,
        @JsonName("offers") var offers: List<Offer>?,
        @JsonName("footer") var footer: BaseTextItem?,
        @JsonName("priority") var priority: Int?,
        @JsonName("sms_usage") var smsUsage: SmsUsage?
    ) : Serializable {
        /**
         * Data, SMS and call usage share one shape. The JSON key "components" maps to the property
         * named data.
         */
        data class DataUsage(
            @JsonName("components") var data: List<Data>?,
            @JsonName("representation") var representation: Representation?
        ) : Serializable

        data class SmsUsage(
            @JsonName("components") var data: List<Data>?,
            @JsonName("representation") var representation: Representation?
        ) : Serializable

        data class CallsUsage(
            @JsonName("components") var data: List<Data>?,
            @JsonName("representation") var representation: Representation?
        ) : Serializable

        data class Offer(
            @JsonName("button") var button: BaseButton?,
            @JsonName("title") var title: BaseTextItem?
        ) : Serializable
    }

    data class Summary (
        @JsonName("components") var data: List<Data>?,
        @JsonName("header") var header: BaseTextItem?,
        @JsonName("priority") var priority: Int?,
        @JsonName("representation") var representation: Representation?,
        @JsonName("tooltip") var toolTip: ToolTip?
    ) : Serializable

    data class Data (
        @JsonName("action") var action: Action?,
        @JsonName("description") var description: BaseTextItem?,
        @JsonName("subtitle") var subtitle: BaseTextItem?,
        @JsonName("title") var title: BaseTextItem?
    ) : Serializable

    data class Meta (
        @JsonName("bonus") var bonusValue: Value?,
        @JsonName("data") var dataValue: Value?,
        @JsonName("priority") var priority: Int?
    ) : Serializable {
        /**
         * These are Double, unlike the Float left and total in FillOption.
         */
        data class Value(
            @JsonName("left") var left: Double?,
            @JsonName("total") var total: Double?
        ) : Serializable
    }

    data class ToolTip (
        @JsonName("action") var action: Action?
    ) : Serializable

}
