/*
 * Models a bills timeline payload as a tree of nullable classes that Gson fills from JSON. The
 * outer class holds one optional section per top-level key, and each nested class mirrors one
 * section's object. Every field defaults to null, so a key missing from the JSON leaves its
 * section null, and callers must null-check each level before reading deeper. Most nested classes
 * hand-write equals, hashCode and toString over their fields, so two sections can be compared by
 * content. Bills and WaiverRequestForm can also be written to a Parcel: Bills through generated
 * code and WaiverRequestForm through its own writer and CREATOR.
 */
package com.alsabex.selfcare.network.bills.data

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Root of the parse: Gson sets each property from the top-level key named in its annotation, even
 * though the properties are vals initialised to null. This class keeps the default identity
 * equals, so two responses are equal only when they are the same object. To compare by content,
 * compare individual sections.
 */
class BillsTimelineResponse {
    /**
     * code and error are private and have no accessor, so no code outside this class can read
     * them, although Gson still fills them during parsing.
     */
    @SerializedName("code")
    private val code: String? = null

    @SerializedName("error")
    private val error: ErrorInfo? = null

    @SerializedName("banner")
    val banner: Banner? = null

    @SerializedName("creditcap_bill")
    val creditCapBill: CreditCapBill2? = null

    @SerializedName("email")
    val email: Email? = null

    @SerializedName("outstanding_bill")
    val outstandingBill: OutstandingBill2? = null

    @SerializedName("past_bills")
    val pastBills: PastBills? = null

    @SerializedName("payment_method")
    val paymentMethod: PaymentMethod2? = null

    @SerializedName("instant_charges")
    val instantCharges: InstantCharges? = null

    /**
     * Private like code and error, so the parsed adjustment section cannot be read from outside
     * this class.
     */
    @SerializedName("adjustment")
    private val adjustment: Adjustment? = null

    @SerializedName("upcoming_bill")
    val upcomingBill: UpcomingBill? = null

    @SerializedName("suspension")
    val suspension: Suspension? = null

    @SerializedName("current_bill")
    val currentBill: CurrentBill? = null

    @SerializedName("pending_bill")
    val pendingBill: PendingBill? = null

    @SerializedName("first_bill_infographic")
    val firstBillInfographic: FirstBillInfo? = null

    @SerializedName("usage_logs")
    val usageLogs: UsageLogs? = null

    @SerializedName("au_services_status")
    val auServicesStatus: AUServicesStatus? = null

    @SerializedName("waiver_request_form")
    val waiverRequestForm: WaiverRequestForm? = null

    /**
     * Has no fields, so Gson skips every property inside the error object. Parsing keeps only
     * whether the key held an object (non-null) or was null or absent.
     */
    class ErrorInfo ()

    class Banner {
        @SerializedName("button")
        val button: Button2? = null

        @SerializedName("title")
        val title: String? = null

        /**
         * Null-safe field compare used throughout this file. When this side's field is null, the
         * elvis yields whether the other side is also null. For example, title null vs null gives
         * true, and null vs "Pay" gives false. When this side's field is non-null, the compare is
         * that value's own equals. The method returns false at the first field that differs.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Banner) return false
            val buttonEqual = this.button?.equals(other.button) ?: (other.button == null)
            if(!buttonEqual) return false
            val titleEqual = this.title?.equals(other.title) ?: (other.title == null)
            if(!titleEqual) return false
            return true
        }

        /**
         * Rolling hash with multiplier 31 and 0 for a null field, over the same fields in the same
         * order as equals, so equal banners hash alike. For example, button null and title null
         * give 31*0 + 0 = 0.
         */
        override fun hashCode(): Int {
            var result = button?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        /**
         * Relies on the toString of Button2, which prints its own fields, so nested values appear
         * expanded in logs.
         */
        override fun toString(): String {
            return "Banner(button=$button, title=$title)"
        }
    }

    /**
     * Shared button shape: an Action to run plus a label. It is used by Banner.
     */
    class Button2 {
        @SerializedName("action")
        val action: Action? = null

        @SerializedName("title")
        val title: String? = null

        /**
         * Compares action and then title with the same null-safe pattern as Banner. Action's
         * equals decides whether two actions match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Button2) return false
            val actionEqual = this.action?.equals(other.action) ?: (other.action == null)
            if(!actionEqual) return false
            val titleEqual = this.title?.equals(other.title) ?: (other.title == null)
            if(!titleEqual) return false
            return true
        }

        override fun hashCode(): Int {
            var result = action?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints the prefix "Button" rather than the class name "Button2", so search logs for
         * "Button(".
         */
        override fun toString(): String {
            return "Button(action=$action, title=$title)"
        }
    }

    /**
     * Section read from outstanding_bill. It carries both a top-level action and a BillButton2,
     * and the button holds only a title.
     */
    class OutstandingBill2 {
        @SerializedName("bill")
        val bill: String? = null
        @SerializedName("message")
        val message: String? = null
        @SerializedName("title")
        val title: String? = null
        @SerializedName("action")
        val action: Action? = null
        @SerializedName("button")
        val button: BillButton2? = null

        /**
         * Checks bill, message, title, action and button in that order, stopping at the first
         * mismatch. A field that is null on both sides counts as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OutstandingBill2) return false
            val billEqual = this.bill?.equals(other.bill) ?: (other.bill == null)

            if(!billEqual) return false
            val messageEqual = this.message?.equals(other.message) ?: (other.message == null)
            if(!messageEqual) return false
            val titleEqual = this.title?.equals(other.title) ?: (other.title == null)
            if(!titleEqual) return false
            val actionEqual = this.action?.equals(other.action) ?: (other.action == null)
            if(!actionEqual) return false
            val buttonEqual = this.button?.equals(other.button) ?: (other.button == null)
            if(!buttonEqual) return false
            return true
        }

        /**
         * Hashes the five fields in the same order as equals. Reordering one without the other
         * does not break the contract, but keeping them aligned makes the pairing easy to check.
         */
        override fun hashCode(): Int {
            var result = bill?.hashCode() ?: 0
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (action?.hashCode() ?: 0)
            result = 31 * result + (button?.hashCode() ?: 0)
            return result
        }

        /**
         * Logs under the name "OutstandingBill", without the trailing 2.
         */
        override fun toString(): String {
            return "OutstandingBill(bill=$bill, message=$message, title=$title, action=$action, button=$button)"
        }
    }

    /**
     * Same five kinds of field as OutstandingBill2, but declared with action first. Its equals and
     * hashCode follow this order.
     */
    class CreditCapBill2 {
        @SerializedName("action")
        val action: Action? = null
        @SerializedName("bill")
        val bill: String? = null
        @SerializedName("message")
        val message: String? = null
        @SerializedName("title")
        val title: String? = null
        @SerializedName("button")
        val button: BillButton2? = null

        /**
         * The first four checks use the elvis form. The last uses Kotlin's ==, which is null-safe
         * and calls equals, so it gives the same result for button as the elvis form does for the
         * other fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreditCapBill2) return false
            if(!(this.action?.equals(other.action) ?: (other.action == null))) return false
            if(!(this.bill?.equals(other.bill) ?: (other.bill == null))) return false
            if(!(this.message?.equals(other.message) ?: (other.message == null))) return false
            if(!(this.title?.equals(other.title) ?: (other.title == null))) return false
            if (this.button == other.button) return true
            return false
        }

        /**
         * For example, with every field null each step gives 31*0 + 0, so the hash is 0.
         */
        override fun hashCode(): Int {
            var result = action?.hashCode() ?: 0
            result = 31 * result + (bill?.hashCode() ?: 0)
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (button?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CreditCapBill(action=$action, bill=$bill, message=$message, title=$title, button=$button)"
        }
    }

    /**
     * Equality and hash rest on title alone. Two buttons with a null title are equal, and each
     * hashes to 0.
     */
    class BillButton2 {
        @SerializedName("title")
        val title: String? = null
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BillButton2) return false
            return title?.equals(other.title) ?: (other.title == null)
        }
        override fun hashCode() = title?.hashCode() ?: 0
        override fun toString() = "BillButton(title=$title)"
    }

    /**
     * Section read from the email key: a header and title for display plus an Action.
     */
    class Email {
        @SerializedName("header")
        val header: String? = null
        @SerializedName("title")
        val title: String? = null
        @SerializedName("action")
        val action: Action? = null
        /**
         * All three fields must match, each under the null-safe rule. Two emails with null header,
         * title and action are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Email) return false
            if(!(this.header?.equals(other.header) ?: (other.header == null))) return false
            if(!(this.title?.equals(other.title) ?: (other.title == null))) return false
            if(!(this.action?.equals(other.action) ?: (other.action == null))) return false
            return true
        }

        override fun hashCode(): Int {
            var result = header?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (action?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Email(header=$header, title=$title, action=$action)"
        }
    }

    /**
     * Its details come from the JSON key "list". They compare through List.equals, which walks
     * both lists element by element in order using InstantChargesDetail.equals. The same charges
     * in a different order are therefore unequal.
     */
    class InstantCharges {
        @SerializedName("list")
        val details: List<InstantChargesDetail>? = null
        @SerializedName("header")
        val header: String? = null
        /**
         * paid is a Currency object, not a number or string. Its equality is whatever
         * Currency.equals provides.
         */
        @SerializedName("paid")
        val paid: Currency? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InstantCharges) return false
            if(!(this.details?.equals(other.details) ?: (other.details == null))) return false
            if(!(this.header?.equals(other.header) ?: (other.header == null))) return false
            if(!(this.paid?.equals(other.paid) ?: (other.paid == null))) return false
            return true
        }

        /**
         * A null list hashes as 0, while an empty list hashes as the empty-list hash. Null and
         * empty are also unequal in equals.
         */
        override fun hashCode(): Int {
            var result = details?.hashCode() ?: 0
            result = 31 * result + (header?.hashCode() ?: 0)
            result = 31 * result + (paid?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "InstantCharges(details=$details, header=$header, paid=$paid)"
        }
    }

    /**
     * One entry of the list inside instant_charges. date is kept as the raw string from the
     * payload, so any ordering or formatting is up to the caller.
     */
    class InstantChargesDetail {
        @SerializedName("date")
        val date: String? = null
        @SerializedName("label")
        val label: String? = null
        @SerializedName("paid")
        val paid: Currency? = null
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InstantChargesDetail) return false
            if(!(this.date?.equals(other.date) ?: (other.date == null))) return false
            if(!(this.label?.equals(other.label) ?: (other.label == null))) return false
            if(!(this.paid?.equals(other.paid) ?: (other.paid == null))) return false
            return true
        }

        override fun hashCode(): Int {
            var result = date?.hashCode() ?: 0
            result = 31 * result + (label?.hashCode() ?: 0)
            result = 31 * result + (paid?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "InstantChargesDetail(date=$date, label=$label, paid=$paid)"
        }
    }

    /**
     * Both fields are private, so the header and total can be seen only through toString, equals
     * and hashCode.
     */
    class Adjustment {
        @SerializedName("header")
        private val header: String? = null
        @SerializedName("total")
        private val total: Currency? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Adjustment) return false
            if(!(this.header?.equals(other.header) ?: (other.header == null))) return false
            if(!(this.total?.equals(other.total) ?: (other.total == null))) return false
            return true
        }

        override fun hashCode(): Int {
            var result = header?.hashCode() ?: 0
            result = 31 * result + (total?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Adjustment(header=$header, total=$total)"
        }
    }

    /**
     * Section read from upcoming_bill. expandedState is private, yet it takes part in equals and
     * hashCode, so two upcoming bills that differ only in their expand state are unequal.
     */
    class UpcomingBill {
        @SerializedName("list")
        val details: List<UpcomingBillDetail>? = null
        @SerializedName("disclaimer")
        val disclaimer: UpcomingBillDisclaimer?= null
        @SerializedName("header")
        val header: String? = null
        @SerializedName("total")
        val total: Currency? = null
        @SerializedName("title")
        val title: String? = null
        @SerializedName("expanded_state")
        private val expandedState: ExpandedState? = null

        /**
         * Compares six fields in declaration order: details (order-sensitive list), disclaimer,
         * header, total, title and expandedState.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpcomingBill) return false
            if(!(this.details?.equals(other.details) ?: (other.details == null))) return false
            if(!(this.disclaimer?.equals(other.disclaimer) ?: (other.disclaimer == null))) return false
            if(!(this.header?.equals(other.header) ?: (other.header == null))) return false
            if(!(this.total?.equals(other.total) ?: (other.total == null))) return false
            if(!(this.title?.equals(other.title) ?: (other.title == null))) return false
            if(!(this.expandedState?.equals(other.expandedState) ?: (other.expandedState == null))) return false
            return true
        }

        /**
         * For example, with only title set to "A" and everything else null, the hash is just the
         * hash of "A" times 31 once, for the final expandedState step.
         */
        override fun hashCode(): Int {
            var result = details?.hashCode() ?: 0
            result = 31 * result + (disclaimer?.hashCode() ?: 0)
            result = 31 * result + (header?.hashCode() ?: 0)
            result = 31 * result + (total?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (expandedState?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "UpcomingBill(details=$details, disclaimer=$disclaimer, header=$header, total=$total, title=$title, expandedState=$expandedState)"
        }

        /**
         * Nested inside UpcomingBill, so code outside refers to it as
         * UpcomingBill.UpcomingBillDisclaimer. Its toString prints the shorter name "Disclaimer".
         */
        class UpcomingBillDisclaimer {
            @SerializedName("action")
            val action: Action? = null

            @SerializedName("title")
            val title: String? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UpcomingBillDisclaimer) return false
                if(!(this.action?.equals(other.action) ?: (other.action == null))) return false
                if(!(this.title?.equals(other.title) ?: (other.title == null))) return false
                return true
            }

            override fun hashCode(): Int {
                var result = action?.hashCode() ?: 0
                result = 31 * result + (title?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Disclaimer(action=$action, title=$title)"
            }
        }
    }

    /**
     * One row in the upcoming bill list: a label, a Currency amount, an optional Meta and an
     * optional Action.
     */
    class UpcomingBillDetail {
        @SerializedName("label")
        val label: String? = null

        @SerializedName("amount")
        val amount: Currency? = null

        @SerializedName("meta")
        val meta: Meta? = null

        @SerializedName("action")
        val action: Action? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpcomingBillDetail) return false
            if(!(this.label?.equals(other.label) ?: (other.label == null))) return false
            if(!(this.amount?.equals(other.amount) ?: (other.amount == null))) return false
            if(!(this.meta?.equals(other.meta) ?: (other.meta == null))) return false
            if(!(this.action?.equals(other.action) ?: (other.action == null))) return false
            return true
        }

        override fun hashCode(): Int {
            var result = label?.hashCode() ?: 0
            result = 31 * result + (amount?.hashCode() ?: 0)
            result = 31 * result + (meta?.hashCode() ?: 0)
            result = 31 * result + (action?.hashCode() ?: 0)
            return result
        }

        /**
         * Logs under "UpComingDetail", which differs from the class name in spelling and case.
         */
        override fun toString(): String {
            return "UpComingDetail(label=$label, amount=$amount, meta=$meta, action=$action)"
        }
    }

    /**
     * Unlike most keys in this file, "subTitle" is camelCase, so the payload must use exactly that
     * spelling or the field stays null.
     */
    class Suspension {
        @SerializedName("subTitle")
        val subTitle: String? = null
        @SerializedName("title")
        val title: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Suspension) return false
            if(!(this.subTitle?.equals(other.subTitle) ?: (other.subTitle == null))) return false
            if(!(this.title?.equals(other.title) ?: (other.title == null))) return false
            return true
        }

        override fun hashCode(): Int {
            var result = subTitle?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Suspension(subTitle=$subTitle, title=$title)"
        }
    }

    /**
     * Holds only a color string, taken as given from the payload with no parsing or validation
     * here.
     */
    class Meta {
        @SerializedName("color")
        val color: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Meta) return false
            // Null color equals only null color. Hash is 0 for null.
            return color?.equals(other.color) ?: (other.color == null)
        }
        override fun hashCode() = color?.hashCode() ?: 0
        override fun toString() = "Meta(color=$color)"
    }

    /**
     * Compared on all fields but referenceId, including the nested AutoDebit.
     */
    class PaymentMethod2 {
        /**
         * Five fields feed equals: header, icon, title, autoDebit and actionButtonTitle.
         */
        @SerializedName("header")
        val header: String? = null
        @SerializedName("icon")
        val icon: String? = null
        @SerializedName("title")
        val title: String? = null
        @SerializedName("auto_debit")
        val autoDebit: AutoDebit? = null
        @SerializedName("action_button_title")
        val actionButtonTitle: String? = null
        /** Invoice a credit cap payment is charged against. */
        @SerializedName("reference_id")
        val referenceId: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentMethod2) return false
            if(!(this.header?.equals(other.header) ?: (other.header == null))) return false
            if(!(this.icon?.equals(other.icon) ?: (other.icon == null))) return false
            if(!(this.title?.equals(other.title) ?: (other.title == null))) return false
            if(!(this.autoDebit?.equals(other.autoDebit) ?: (other.autoDebit == null))) return false
            if(!(this.actionButtonTitle?.equals(other.actionButtonTitle) ?: (other.actionButtonTitle == null))) return false
            return true
        }

        /**
         * Mirrors the five fields in equals. Two payment methods that differ only in referenceId
         * therefore hash alike and compare equal, so a hash set keeps just one of them.
         */
        override fun hashCode(): Int {
            var result = header?.hashCode() ?: 0
            result = 31 * result + (icon?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (autoDebit?.hashCode() ?: 0)
            result = 31 * result + (actionButtonTitle?.hashCode() ?: 0)
            return result
        }

        /**
         * Labels actionButtonTitle as "btnTitle" and leaves referenceId out of the output.
         */
        override fun toString(): String {
            return "PaymentMethod(header=$header, icon=$icon, title=$title, autoDebit=$autoDebit, btnTitle=$actionButtonTitle)"
        }
    }

    /**
     * enabled is a var and feeds equals and hashCode. Change it before putting this object, or a
     * PaymentMethod2 holding it, into a hash-based collection, never while it is stored there.
     */
    class AutoDebit {
        @SerializedName("enabled")
        var enabled: Boolean? = null

        @SerializedName("title")
        val title: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AutoDebit) return false
            // enabled has three states: true, false, or null when the key is absent. Null matches
            // only null.
            if(!(this.enabled?.equals(other.enabled) ?: (other.enabled == null))) return false
            if(!(this.title?.equals(other.title) ?: (other.title == null))) return false
            return true
        }

        override fun hashCode(): Int {
            var result = enabled?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AutoDebit(enabled=$enabled, title=$title)"
        }
    }

    /**
     * Its bills come from the JSON key "list", and toString also prints them under "list".
     */
    class PastBills {
        @SerializedName("header")
        val header: String? = null
        @SerializedName("list")
        val bills: List<Bills>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PastBills) return false
            if(!(this.header?.equals(other.header) ?: (other.header == null))) return false
            // List equality is order-sensitive and uses the equals generated for the Bills data
            // class.
            if(!(this.bills?.equals(other.bills) ?: (other.bills == null))) return false
            return true
        }

        override fun hashCode(): Int {
            var result = header?.hashCode() ?: 0
            result = 31 * result + (bills?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PastBills(header=$header, list=$bills)"
        }
    }

    @Parcelize
    data class Bills(
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("subtitle_suffix")
        val subtitleSuffix: String?,
        @SerializedName("total")
        val total: Currency?,
        @SerializedName("time")
        val time: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("billId")
        val billId: String?
    ) : Parcelable

    /**
     * Section read from pending_bill. header is private, so only this class's own members can read
     * it.
     */
    class PendingBill {
        @SerializedName("help_button")
        val helpButton: HelpButton? = null

        @SerializedName("header")
        private val header: String? = null

        @SerializedName("bill_details")
        val billDetails: BillDetails? = null

        @SerializedName("message")
        val message: String? = null

        @SerializedName("payment_options")
        val paymentOptions: PaymentOptions? = null

        /**
         * Kotlin's elvis binds tighter than &&, so each line is a self-contained null-safe check,
         * and the && chain stops at the first mismatch. The checks start from other's field, which
         * gives the same result as starting from this side when the field types' equals are
         * symmetric.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PendingBill) return false
            return other.helpButton?.equals(helpButton) ?: (helpButton == null) &&
                    other.header?.equals(header) ?: (header == null) &&
                    other.billDetails?.equals(billDetails) ?: (billDetails == null) &&
                    other.message?.equals(message) ?: (message == null) &&
                    other.paymentOptions?.equals(paymentOptions) ?: (paymentOptions == null)
        }

        /**
         * Calls hashCode on nullable fields without ?. because Kotlin's Any?.hashCode() returns 0
         * for null. This matches the ?: 0 form used elsewhere; for example, all five fields null
         * gives 0.
         */
        override fun hashCode(): Int {
            var result = helpButton.hashCode()
            result = 31 * result + header.hashCode()
            result = 31 * result + billDetails.hashCode()
            result = 31 * result + message.hashCode()
            result = 31 * result + paymentOptions.hashCode()
            return result
        }

        override fun toString(): String {
            return "PendingBill(helpButton=$helpButton, header=$header, billDetails=$billDetails, " +
                    "message=$message, paymentOptions=$paymentOptions)"
        }
    }

    /**
     * Section read from first_bill_infographic: an image URL string and a header. Neither is
     * checked here.
     */
    class FirstBillInfo {
        @SerializedName("image_url")
        val imageUrl: String? = null

        @SerializedName("header")
        val header: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FirstBillInfo) return false
            // Both lines must hold. A null imageUrl matches only null, and likewise for header.
            return other.imageUrl?.equals(imageUrl) ?: (imageUrl == null) &&
                    other.header?.equals(header) ?: (header == null)
        }

        /**
         * Null fields contribute 0 through Any?.hashCode(). For example, imageUrl null with header
         * "H" gives 31*0 + hash of "H".
         */
        override fun hashCode(): Int {
            var result = imageUrl.hashCode()
            result = 31 * result + header.hashCode()
            return result
        }

        override fun toString(): String {
            return "FirstBillInfo(imageUrl=$imageUrl, header=$header)"
        }
    }

    /**
     * Equality and hash depend on action alone, so two help buttons with equal actions are
     * interchangeable in sets and maps.
     */
    class HelpButton {
        @SerializedName("action")
        val action: Action? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HelpButton) return false

            return other.action?.equals(action) ?: (action == null)
        }

        override fun hashCode(): Int {
            return action.hashCode()
        }

        override fun toString(): String {
            return "HelpButton(action=$action)"
        }
    }

    /**
     * amount is a plain String while total is a Currency. Both are kept as parsed and both take
     * part in equality.
     */
    class BillDetails {
        @SerializedName("amount")
        val amount: String? = null

        @SerializedName("title")
        val title: String? = null

        @SerializedName("total")
        val total: Currency? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BillDetails) return false
            // All three fields must match under the null-safe rule, checked from other's side as
            // in PendingBill.
            return other.amount?.equals(amount) ?: (amount == null) &&
                    other.title?.equals(title) ?: (title == null) &&
                    other.total?.equals(total) ?: (total == null)
        }

        override fun hashCode(): Int {
            var result = amount.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + total.hashCode()
            return result
        }

        override fun toString(): String {
            return "BillDetails(amount=$amount, title=$title, total=$total)"
        }
    }

    /**
     * Each of the four options stays null when its key is absent. Equal instances must therefore
     * have the same options present, with matching content.
     */
    class PaymentOptions {
        @SerializedName("cvs")
        val cvs: Cvs? = null

        @SerializedName("credit_card")
        val creditCard: CreditCard? = null

        @SerializedName("add_credit_card")
        val addCreditCard: AddCreditCard? = null

        @SerializedName("retail_wallet")
        val retailWallet: RetailWallet? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentOptions) return false
            return other.cvs?.equals(cvs) ?: (cvs == null) &&
                    other.creditCard?.equals(creditCard) ?: (creditCard == null) &&
                    other.addCreditCard?.equals(addCreditCard) ?: (addCreditCard == null) &&
                    other.retailWallet?.equals(retailWallet) ?: (retailWallet == null)
        }

        /**
         * Nullable fields hash to 0 through Any?.hashCode(), so an absent option still contributes
         * to the rolling 31-based sum.
         */
        override fun hashCode(): Int {
            var result = cvs.hashCode()
            result = 31 * result + creditCard.hashCode()
            result = 31 * result + addCreditCard.hashCode()
            result = 31 * result + retailWallet.hashCode()
            return result
        }

        /**
         * Prints retailWallet under the label "retail_wallet".
         */
        override fun toString(): String {
            return "PaymentOptions(cvs=$cvs, creditCard=$creditCard, addCreditCard=$addCreditCard, " +
                    "retail_wallet=$retailWallet)"
        }
    }

    /**
     * action is private, so only title is readable outside, though action still decides equality
     * and the hash.
     */
    class Cvs {
        @SerializedName("action")
        private val action: Action? = null

        @SerializedName("title")
        val title: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Cvs) return false
            return other.action?.equals(action) ?: (action == null) &&
                    other.title?.equals(title) ?: (title == null)
        }

        override fun hashCode(): Int {
            var result = action.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "Cvs(action=$action, title=$title)"
        }
    }

    /**
     * Implements java.io.Serializable with title as its only state, so that string is all that a
     * serialized instance carries.
     */
    class CreditCard : Serializable {
        @SerializedName("title")
        val title: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreditCard) return false

            // Null title equals only null title, and it hashes to 0 through Any?.hashCode().
            return other.title?.equals(title) ?: (title == null)
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "CreditCard(title=$title)"
        }
    }

    /**
     * Same shape as CreditCard: a Serializable holder for one title, with equality and hash on
     * that title only.
     */
    class AddCreditCard : Serializable {
        @SerializedName("title")
        val title: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddCreditCard) return false
            return other.title?.equals(title) ?: (title == null)
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "AddCreditCard(title=$title)"
        }
    }

    /**
     * Same shape as CreditCard and AddCreditCard. Equality is decided by title alone.
     */
    class RetailWallet : Serializable {
        @SerializedName("title")
        val title: String? = null
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RetailWallet) return false
            return other.title?.equals(title) ?: (title == null)
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "RetailWallet(title=$title)"
        }
    }

    /**
     * All three fields are private vars, so outside code can neither read nor set them. They
     * influence only this class's equals, hashCode and toString, and through those the same
     * methods of UpcomingBill.
     */
    class ExpandedState {
        @SerializedName("is_expanded")
        private var isExpanded: Boolean? = null

        @SerializedName("collapse")
        private var collapse: String? = null

        @SerializedName("expand")
        private var expand: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExpandedState) return false
            // isExpanded has three states: true, false, or null when the key is missing. Null
            // equals only null.
            if(!(this.isExpanded?.equals(other.isExpanded) ?: (other.isExpanded == null))) return false
            if(!(this.collapse?.equals(other.collapse) ?: (other.collapse == null))) return false
            if(!(this.expand?.equals(other.expand) ?: (other.expand == null))) return false
            return true
        }

        override fun hashCode(): Int {
            var result = isExpanded?.hashCode() ?: 0
            result = 31 * result + (collapse?.hashCode() ?: 0)
            result = 31 * result + (expand?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ExpandedState(isExpanded=$isExpanded, collapse=$collapse, expand=$expand)"
        }
    }

    /**
     * header and title are vars that feed equals and hashCode. Change them only while the object
     * is not a key or element in a hash-based collection.
     */
    class UsageLogs {
        @SerializedName("header")
        var header: String? = null

        @SerializedName("title")
        var title: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UsageLogs) return false
            if(!(this.header?.equals(other.header) ?: (other.header == null))) return false
            if(!(this.title?.equals(other.title) ?: (other.title == null))) return false
            return true
        }

        override fun hashCode(): Int {
            var result = header?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "UsageLogs(header=$header, title=$title)"
        }
    }

    /**
     * Every property is a var, so callers can update the status after parsing, for example isOn.
     * As with UsageLogs, do this outside any hash-based collection because all five feed the hash.
     */
    class AUServicesStatus {
        @SerializedName("header")
        var header: String? = null

        @SerializedName("title")
        var title: String? = null

        /**
         * isOn is a nullable Boolean: true, false, or null when "is_on" is absent. Callers must
         * decide what null means.
         */
        @SerializedName("is_on")
        var isOn: Boolean? = null

        @SerializedName("learn_more")
        var learnMore: LearnMore? = null

        @SerializedName("action")
        var action: Action? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AUServicesStatus) return false
            if(!(this.header?.equals(other.header) ?: (other.header == null))) return false
            if(!(this.title?.equals(other.title) ?: (other.title == null))) return false
            if(!(this.isOn?.equals(other.isOn) ?: (other.isOn == null))) return false
            if(!(this.learnMore?.equals(other.learnMore) ?: (other.learnMore == null))) return false
            if(!(this.action?.equals(other.action) ?: (other.action == null))) return false
            return true
        }

        override fun hashCode(): Int {
            var result = header?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (isOn?.hashCode() ?: 0)
            result = 31 * result + (learnMore?.hashCode() ?: 0)
            result = 31 * result + (action?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AUServicesStatus(header=$header, title=$title, isOn=$isOn, learnMore=$learnMore, action=$action)"
        }

        /**
         * Nested inside AUServicesStatus, so code outside names it AUServicesStatus.LearnMore. Its
         * two vars are mutable and both feed equals and hashCode.
         */
        class LearnMore {
            @SerializedName("title")
            var title: String? = null

            @SerializedName("action")
            var action: Action? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LearnMore) return false
                if(!(this.title?.equals(other.title) ?: (other.title == null))) return false
                if(!(this.action?.equals(other.action) ?: (other.action == null))) return false
                return true
            }

            override fun hashCode(): Int {
                var result = title?.hashCode() ?: 0
                result = 31 * result + (action?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "LearnMore(title=$title, action=$action)"
            }
        }
    }

    class WaiverRequestForm(
        @SerializedName("action")
        val action: Action?,
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String?,
    ) : Parcelable {

        /**
         * Returning 0 declares that the parcelled data holds no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Checks icon, title, description and then action. This differs from the constructor order
         * but covers all four properties.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WaiverRequestForm) return false
            if(!(this.icon?.equals(other.icon) ?: (other.icon == null))) return false
            if(!(this.title?.equals(other.title) ?: (other.title == null))) return false
            if(!(this.description?.equals(other.description) ?: (other.description == null))) return false
            if(!(this.action?.equals(other.action) ?: (other.action == null))) return false
            return true
        }

        /**
         * Hashes in the same order as equals. For example, all four null gives 0.
         */
        override fun hashCode(): Int {
            var result = icon?.hashCode() ?: 0
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (action?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "WaiverRequestForm(icon=$icon, title=$title, description=$description, action=$action)"
        }

        // The action is parcelled last, after the three strings
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Adding a property means writing it here and reading it at the same position in
            // createFromParcel. Any mismatch shifts every later read onto the wrong value.
            out.writeString(icon)
            out.writeString(title)
            out.writeString(description)
            // Action goes through Java serialization, so every object it holds must also be
            // serializable for this write to succeed.
            out.writeSerializable(action)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WaiverRequestForm> = object : Parcelable.Creator<WaiverRequestForm> {
                override fun createFromParcel(parcel: Parcel): WaiverRequestForm {
                    // Reads back in the write order: icon, title, description, then action.
                    val icon = parcel.readString()
                    val title = parcel.readString()
                    val description = parcel.readString()
                    // The cast throws ClassCastException if the stored object is not an Action,
                    // while a null action written earlier reads back as null. The values are then
                    // passed positionally with action first, to match the constructor.
                    val action = parcel.readSerializable() as Action?
                    return WaiverRequestForm(action, icon, title, description)
                }

                // Returns an array of the requested size with every slot null, for the framework
                // to fill.
                override fun newArray(size: Int): Array<WaiverRequestForm?> = arrayOfNulls(size)
            }
        }
    }
}
