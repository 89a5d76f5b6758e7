/*
 * Models a passport with a lifecycle status and up to three optional add-on components (roaming,
 * ATM, insurance) that Gson fills from JSON. Derived getters turn the expiry and start instants
 * into day counts or display strings. Each getter checks the status first, so a status it does not
 * cover yields -1 or an empty string. The private component fields reach callers only through
 * components, which also sets each one's type. equals, hashCode and toString are written out so
 * the body fields count as well as the two constructor properties, and PassportFactory builds
 * fully populated instances for a given status.
 */
package com.alsabex.selfcare.v2.sphere.service.model

import datetime.DateFormatter
import datetime.DateTimeUtils
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Only status and metadata are constructor properties, so the generated copy() and componentN()
 * cover just those two. copy() leaves every body field at its initializer, so the copy's dates and
 * components come back null.
 */
data class Passport constructor(
    @SerializedName("status")
    val status: Status,
    @SerializedName("metadata")
    val metadata: Metadata?
) {
    @SerializedName("id")
    val passportId: String = "mock-id"
    /**
     * Read only while status is ACTIVE, by daysUntilActiveExpiry and formattedActiveExpiryDate.
     */
    @SerializedName("expires_in")
    var activeExpiryDate: Instant? = null

    /**
     * Counted down only for INACTIVE or ACTIVATING, by daysUntilInactiveExpiry.
     */
    @SerializedName("activation_expires_in")
    var inactiveExpiryDate: Instant? = null

    /**
     * Shown only for PENDING, through formattedActivationStartDate.
     */
    @SerializedName("activation_start_time")
    var activationStartDate: Instant? = null

    /**
     * Apart from Gson, the three component fields are assigned only in PassportFactory, and
     * readers get them through components.
     */
    @SerializedName("roaming")
    private var roaming: RoamingComponent? = null

    @SerializedName("insurance")
    private var insurance: InsuranceComponent? = null

    @SerializedName("atm")
    private var atm: AtmComponent? = null

    enum class Status(val key: String) {
        ACTIVE("active"),
        INACTIVE("inactive"),
        ACTIVATING("activating"),
        PENDING("pending_activation"),
        FAILED("failed"),
        EXPIRED("expired"),
        TERMINATED("terminated"),
        UNKNOWN("unknown")
    }

    /**
     * Whole days from local midnight today to the active expiry, cut toward zero by toDays. For
     * example, an expiry 3 days 18 hours after midnight gives 3. Counting from midnight rather
     * than now keeps the value steady through the day. Returns -1 when the status is not ACTIVE or
     * no expiry is set.
     */
    val daysUntilActiveExpiry: Int
        get() {
            if (status != Status.ACTIVE || activeExpiryDate == null) return -1

            val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault())
            val targetDate = activeExpiryDate!!

            return Duration.between(today.toInstant(), targetDate).toDays().toInt()
        }

    val daysUntilInactiveExpiry: Int
        get() {
            // Applies to INACTIVE or ACTIVATING when an activation deadline is set. Every
            // other case returns -1.
            if ((status != Status.INACTIVE && status != Status.ACTIVATING) || inactiveExpiryDate == null) return -1

            // Same midnight-based, truncating calculation as daysUntilActiveExpiry.
            val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault())
            val targetDate = inactiveExpiryDate!!

            return Duration.between(today.toInstant(), targetDate).toDays().toInt()
        }

    /**
     * Empty string unless ACTIVE with an expiry; otherwise the day, the short month name and the
     * four-digit year.
     */
    val formattedActiveExpiryDate: String
        get() {
            return if (status != Status.ACTIVE || activeExpiryDate == null) {
                ""
            } else {
                val dateTime = DateTimeUtils.toDateTime(null, activeExpiryDate!!)
                DateFormatter.format(dateTime, "d MMM yyyy")
            }
        }

    /**
     * Same pattern as formattedActiveExpiryDate, but gated on PENDING and activationStartDate.
     */
    val formattedActivationStartDate: String
        get() {
            return if (status != Status.PENDING || activationStartDate == null) {
                ""
            } else {
                val dateTime = DateTimeUtils.toDateTime(null, activationStartDate!!)
                DateFormatter.format(dateTime, "d MMM yyyy")
            }
        }

    /**
     * Builds a fresh list on every read in the fixed order roaming, ATM, insurance, skipping
     * absent components, so the list is empty when none are present. Each present component's type
     * is reassigned to match the field it came from, which changes the stored object itself.
     */
    val components: ArrayList<PassportComponent>
        get() {
            val list = ArrayList<PassportComponent>()

            if (roaming != null) {
                roaming?.type = PassportComponent.ComponentType.ROAMING
                list.add(roaming!!)
            }
            if (atm != null) {
                atm?.type = PassportComponent.ComponentType.ATM
                list.add(atm!!)
            }
            if (insurance != null) {
                insurance?.type = PassportComponent.ComponentType.INSURANCE
                list.add(insurance!!)
            }

            return list
        }

    /**
     * Roaming allowance. The inherited type and active flag take no part in its equals, hashCode
     * or toString.
     */
    class RoamingComponent : PassportComponent(ComponentType.ROAMING) {

        @SerializedName("data_left")
        val dataLeft: Float = 1F

        @SerializedName("data_allowed")
        val dataAllowed: Float = 2F

        @SerializedName("data_unit")
        val dataUnit: String = "gb"

        @SerializedName("countries")
        val countries: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoamingComponent) return false

            // Float.compareTo is used rather than ==, so NaN matches NaN and 0.0 differs from
            // -0.0, which keeps equals in line with Float.hashCode.
            if (dataLeft.compareTo(other.dataLeft) != 0) return false
            if (dataAllowed.compareTo(other.dataAllowed) != 0) return false
            if (dataUnit != other.dataUnit) return false
            if (countries != other.countries) return false

            return true
        }

        override fun hashCode(): Int {
            var result = dataLeft.hashCode()
            result = 31 * result + dataAllowed.hashCode()
            result = 31 * result + dataUnit.hashCode()
            result = 31 * result + (countries?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Roaming(dataLeft=$dataLeft, dataAllowed=$dataAllowed, unit=$dataUnit, countries=$countries)"
        }
    }

    /**
     * links comes from the constructor and id from the body, and both feed equals and hashCode.
     */
    class InsuranceComponent(@SerializedName("links") val links: LinkMeta) :
        PassportComponent(ComponentType.INSURANCE) {

        @SerializedName("id")
        val id: String = "mock-id"

        class LinkMeta {
            @SerializedName("claims")
            val claimsUrl: String = "http://www.google.com"

            @SerializedName("policy_doc")
            val policyDocUrl: String = "http://mail.google.com"

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LinkMeta) return false

                if (claimsUrl != other.claimsUrl) return false
                if (policyDocUrl != other.policyDocUrl) return false

                return true
            }

            override fun hashCode(): Int {
                var result = claimsUrl.hashCode()
                result = 31 * result + policyDocUrl.hashCode()
                return result
            }

            override fun toString(): String {
                return "LinkMeta(claimsUrl=$claimsUrl, policyDocUrl=$policyDocUrl)"
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InsuranceComponent) return false

            if (id != other.id) return false
            if (links != other.links) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + links.hashCode()
            return result
        }

        override fun toString(): String {
            return "Insurance(id=$id, link=$links)"
        }
    }

    class AtmComponent : PassportComponent(ComponentType.ATM) {

        @SerializedName("withdrawals_left")
        val withdrawalsLeft: Int = 3

        @SerializedName("withdrawals_allowed")
        val withdrawalsAllowed: Int = 5

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AtmComponent) return false

            if (withdrawalsLeft != other.withdrawalsLeft) return false

            return withdrawalsAllowed == other.withdrawalsAllowed
        }

        /**
         * Two-term hash with multiplier 31; for example, 3 withdrawals left and 5 allowed give
         * 31*3+5 = 98.
         */
        override fun hashCode(): Int {
            return 31 * withdrawalsLeft + withdrawalsAllowed
        }

        override fun toString(): String {
            return "ATM(withdrawLeft=$withdrawalsLeft, withdrawTotal=$withdrawalsAllowed)"
        }
    }

    /**
     * alertMessage starts as an empty string but is nullable; a null hashes to 0 and equals
     * another null.
     */
    class Metadata {

        @SerializedName("alert_message")
        val alertMessage: String? = ""

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Metadata) return false

            if (alertMessage != other.alertMessage) return false

            return true
        }

        override fun hashCode(): Int {
            return alertMessage?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Metadata(alertMsg=$alertMessage)"
        }
    }

    /**
     * Written out because a data class toString lists only constructor properties; this one also
     * shows the dates and the private components.
     */
    override fun toString(): String {
        return "Passport(id=$passportId, status=$status, metadata=$metadata, activeExpiryDate=$activeExpiryDate, " +
                "inactiveExpiryDate=$inactiveExpiryDate, activationStartDate=$activationStartDate, roaming=$roaming, " +
                "insurance=$insurance, atm=$atm)"
    }

    object PassportFactory {

        /** For Mocking Only **/
        fun create(status: Status): Passport {
            // Every status gets all three components, and only the ACTIVE branch activates them.
            val passport = Passport(status, Metadata())
            passport.roaming = RoamingComponent()
            passport.insurance =
                InsuranceComponent(InsuranceComponent.LinkMeta())
            passport.atm = AtmComponent()

            // For ACTIVE, the expiry is seven days from now, so daysUntilActiveExpiry reads 7
            // (seven days plus the hours since local midnight, cut to whole days). For INACTIVE
            // and ACTIVATING, the activation deadline is seven days out. Any other status leaves
            // all three instants null.
            when (status) {
                Status.ACTIVE -> {
                    passport.activeExpiryDate = Instant.now().plus(7, ChronoUnit.DAYS)
                    passport.roaming?.activate()
                    passport.insurance?.activate()
                    passport.atm?.activate()
                }
                Status.INACTIVE, Status.ACTIVATING -> {
                    passport.inactiveExpiryDate = Instant.now().plus(7, ChronoUnit.DAYS)
                }
                else -> {}
            }

            return passport
        }
    }

    /**
     * Compares the body fields as well as the constructor ones. Components are compared through
     * their own equals, which ignore active and type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Passport) return false

        if (passportId != other.passportId) return false
        if (status != other.status) return false
        if (metadata != other.metadata) return false
        if (activeExpiryDate != other.activeExpiryDate) return false
        if (inactiveExpiryDate != other.inactiveExpiryDate) return false
        if (activationStartDate != other.activationStartDate) return false
        if (roaming != other.roaming) return false
        if (insurance != other.insurance) return false
        if (atm != other.atm) return false

        return true
    }

    /**
     * Uses the same fields as equals in the same order, folded with multiplier 31; each null field
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = passportId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + (activeExpiryDate?.hashCode() ?: 0)
        result = 31 * result + (inactiveExpiryDate?.hashCode() ?: 0)
        result = 31 * result + (activationStartDate?.hashCode() ?: 0)
        result = 31 * result + (roaming?.hashCode() ?: 0)
        result = 31 * result + (insurance?.hashCode() ?: 0)
        result = 31 * result + (atm?.hashCode() ?: 0)
        return result
    }
}
