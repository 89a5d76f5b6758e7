/*
 * Describes the JSON shape of a dashboard card that Gson fills by reflection, with each JSON key
 * mapped to a property through @SerializedName. A card has three optional sections: meta with
 * numeric left and total values, detail with usage blocks, offers and a footer, and summary with a
 * header and tooltip. Usage blocks and the summary share the Data item type and a Representation
 * for drawing. Each nested type implements Serializable, because Java serialization requires it of
 * every object it reaches.
 */
package com.alsabex.selfcare.dashboard.telco.repo.pojo.response.base

import com.alsabex.api.model.common.Action
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Properties are var, and equals and hashCode use all of them, so changing one after storing a
 * card in a hash-based set or map changes its hash.
 */
data class BaseCardModel (
    @SerializedName("meta") var meta: Meta?,
    @SerializedName("detail") var details: Detail?,
    @SerializedName("summary") var summary: Summary?
): Serializable {
    /**
     * Detail, Summary and Meta each carry their own priority, and nothing in these types compares
     * or orders them.
     */
    data class Detail(
        @SerializedName("calls_idd_usage") var iddCallsUsage: List<CallsUsage>,
        @SerializedName("calls_usage") var callsUsage: CallsUsage?,
        @SerializedName("data_usage") var dataUsage: DataUsage?,
        @SerializedName("offers") var offers: List<Offer>?,
        @SerializedName("footer") var footer: BaseTextItem?,
        @SerializedName("priority") var priority: Int?,
        @SerializedName("sms_usage") var smsUsage: SmsUsage?
    ) : Serializable {
        /**
         * DataUsage, SmsUsage and CallsUsage have the same fields and differ only by type, and in
         * each the JSON key "components" is read into the property named data.
         */
        data class DataUsage(
            @SerializedName("components") var data: List<Data>?,
            @SerializedName("representation") var representation: Representation?
        ) : Serializable

        data class SmsUsage(
            @SerializedName("components") var data: List<Data>?,
            @SerializedName("representation") var representation: Representation?
        ) : Serializable

        data class CallsUsage(
            @SerializedName("components") var data: List<Data>?,
            @SerializedName("representation") var representation: Representation?
        ) : Serializable

        data class Offer(
            @SerializedName("button") var button: BaseButton?,
            @SerializedName("title") var title: BaseTextItem?
        ) : Serializable
    }

    data class Summary (
        @SerializedName("components") var data: List<Data>?,
        @SerializedName("header") var header: BaseTextItem?,
        @SerializedName("priority") var priority: Int?,
        @SerializedName("representation") var representation: Representation?,
        @SerializedName("tooltip") var toolTip: ToolTip?
    ) : Serializable

    /**
     * The shared item type for both summary and usage components, so a change here alters every
     * list of components.
     */
    data class Data (
        @SerializedName("action") var action: Action?,
        @SerializedName("description") var description: BaseTextItem?,
        @SerializedName("subtitle") var subtitle: BaseTextItem?,
        @SerializedName("title") var title: BaseTextItem?
    ) : Serializable

    data class Meta (
        @SerializedName("bonus") var bonusValue: Value?,
        @SerializedName("data") var dataValue: Value?,
        @SerializedName("priority") var priority: Int?
    ) : Serializable {
        /**
         * Only the raw pair is stored and no ratio is computed here. For example, left 2.5 of
         * total 10 gives 0.25 to whoever derives it, and a null or zero total has to be handled
         * there.
         */
        data class Value(
            @SerializedName("left") var left: Double?,
            @SerializedName("total") var total: Double?
        ) : Serializable
    }

    data class ToolTip (
        @SerializedName("action") var action: Action?
    ) : Serializable

}
