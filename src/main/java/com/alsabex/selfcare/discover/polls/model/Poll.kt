/*
 * Models a poll as delivered in JSON and parsed by Gson. Nested types cover an optional video, the
 * choices with their per-choice results, and the grid layout of the choices. Custom Gson adapters
 * turn the state and layout type strings into enums. Poll also derives display text for the time
 * left and the start day from its second-based timestamps, and offers checks on its state. A
 * Poll's identity is its id alone, while the nested types compare every field.
 */
package com.alsabex.selfcare.discover.polls.model

import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Intrinsics

/**
 * Gson model. pollId, backgroundImage, suggesterName and state are lateinit, so reading them when
 * the JSON omitted them throws, including from toString (and from hashCode, which reads pollId).
 */
class Poll {

    /**
     * All fields are nullable with null defaults, so a Video with no JSON keys is valid, and
     * equals, hashCode and toString never throw on it.
     */
    class Video {
        @SerializedName("type")
        var type: String? = null
        @SerializedName("button_title")
        var buttonTitle: String? = null
        @SerializedName("button_icon")
        var buttonIcon: String? = null
        @SerializedName("url")
        var url: String? = null

        override fun hashCode(): Int {
            var result = type?.hashCode() ?: 0
            result = 31 * result + (buttonTitle?.hashCode() ?: 0)
            result = 31 * result + (buttonIcon?.hashCode() ?: 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Video) return false

            if (type != other.type) return false
            if (buttonTitle != other.buttonTitle) return false
            if (buttonIcon != other.buttonIcon) return false
            if (url != other.url) return false

            return true
        }

        override fun toString(): String {
            return "Video(type=$type, title=$buttonTitle, icon=$buttonIcon, url=$url)"
        }
    }

    /**
     * id, text and image are lateinit, and hashCode, toString and equals (past its identity check)
     * read them, so these throw when the JSON omitted any of the three; the get-only properties
     * below expose the raw fields under other names.
     */
    class Choice {
        @SerializedName("id")
        lateinit var choiceId: String
        @SerializedName("text")
        lateinit var text: String
        @SerializedName("image")
        lateinit var image: String
        @SerializedName("color")
        var color: String? = null
        @SerializedName("result")
        var result: Poll.Choice.Result2? = null

        val colorCode: String? get() = this.color
        val id: String get() = this.choiceId
        val imageUrl: String get() = this.image
        val resultInfo: Poll.Choice.Result2? get() = this.result
        val textContent: String get() = this.text

        override fun hashCode(): Int {
            var result = this.choiceId.hashCode()
            result = 31 * result + this.text.hashCode()
            result = 31 * result + this.image.hashCode()
            result = 31 * result + (this.color?.hashCode() ?: 0)
            result = 31 * result + (this.result?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this !== other) {
                if (other is Poll.Choice) {
                    if (Intrinsics.areEqual(this.choiceId, other.choiceId)
                        && Intrinsics.areEqual(this.text, other.text)
                        && Intrinsics.areEqual(this.image, other.image)
                        && Intrinsics.areEqual(this.color, other.color)
                        && Intrinsics.areEqual(this.result, other.result)) {

                        return true
                    }
                }

                return false
            } else {
                return true
            }
        }

        override fun toString(): String {
            return "Choice(id=${this.choiceId}, text=${this.text}, image=${this.image}, "+
                    "color=${this.color}, result=${this.result})"
        }

        /**
         * winner defaults to false when its key is missing, while voted stays null, so a missing
         * voted can be told apart from false but a missing winner cannot.
         */
        class Result2 {

            @SerializedName("percentage_vote")
            var percentageVote: String? = null
            @SerializedName("voted")
            var voted: Boolean? = null
            @SerializedName("winner")
            var winner: Boolean = false

            override fun hashCode(): Int {
                var result = this.percentageVote?.hashCode() ?: 0
                result = 31 * result + (this.voted?.hashCode() ?: 0)
                result = 31 * result + (if (this.winner) 1 else 0)
                return result
            }

            override fun equals(other: Any?): Boolean {
                if (this !== other) {
                    if (other is Poll.Choice.Result2) {
                        if (!Intrinsics.areEqual(this.percentageVote, other.percentageVote)
                            || !Intrinsics.areEqual(this.voted, other.voted)
                            || this.winner != other.winner) {

                            return false
                        }
                    } else {
                        return false
                    }
                }

                return true
            }

            override fun toString(): String {
                return "Result(votePct=${this.percentageVote}, isVoted=${this.voted}, isWinner=${this.winner})"
            }
        }
    }

    /**
     * rows and columns default to 0 when absent; type is lateinit and read by hashCode, equals and
     * toString, so those throw when the JSON had no type.
     */
    class Layout2 {
        @SerializedName("rows")
        var rows: Int = 0
        @SerializedName("columns")
        var columns: Int = 0
        @SerializedName("type")
        @JsonAdapter(PollType.Adapter::class)
        lateinit var type: PollType

        override fun hashCode(): Int {
            var result = this.rows
            result = 31 * result + this.columns
            result = 31 * result + this.type.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this !== other) {
                if (other is Poll.Layout2) {
                    if (this.rows != other.rows || this.columns != other.columns || !Intrinsics.areEqual(this.type, other.type)) {
                        return false
                    }
                } else {
                    return false
                }
            }

            return true
        }

        override fun toString(): String {
            return "Layout(row=${this.rows}, column=${this.columns}, type=${this.type})"
        }
    }

    @SerializedName("id")
    lateinit var pollId: String
    val id: String get() = this.pollId
    @SerializedName("question")
    var question: String? = null
    @SerializedName("background_image")
    lateinit var backgroundImage: String
    @SerializedName("video")
    var video: Poll.Video? = null
    @SerializedName("customer_suggested")
    var customerSuggested = false
    @SerializedName("suggester_name")
    lateinit var suggesterName: String
    @SerializedName("state")
    @JsonAdapter(State.Adapter::class)
    lateinit var state: State
    @SerializedName("participants")
    var participants = 0
    @SerializedName("choices")
    var choices: List<Poll.Choice>? = null
    @SerializedName("choices_layout")
    var choicesLayout: Poll.Layout2? = null
    /**
     * startTime and endTime are treated as seconds below: both date helpers multiply them by 1000
     * to get milliseconds.
     */
    @SerializedName("start_time")
    var startTime: Long = 0
    @SerializedName("end_time")
    var endTime: Long = 0
    @SerializedName("visible_until")
    var visibleUntil: Long = 0
    @SerializedName("deeplink")
    var deeplink: String? = null

    // Time remaining until the end time (seconds), shown as hours and minutes
    fun getTimeLeft(): String {
        // Whole hours are counted out, and the minutes past them formatted in UTC so no zone offset
        // shifts them. endTime is in seconds, hence the factor of 1000; a past end time counts as
        // none left. For example, 26 h 5 min left gives "26h, 05 min".
        val formatter = SimpleDateFormat("mm 'min'", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        // For example, 5,400,000 ms left gives 5,400,000 / 3,600,000 = 1 whole hour, and
        // Date(5,400,000) in UTC is 01:30, whose minutes field prints "30 min", so the result is
        // "1h, 30 min".
        val left = maxOf(0L, 1000 * endTime - System.currentTimeMillis())
        return "${left / 3_600_000}h, " + formatter.format(Date(left))
    }

    // "at <time>" when the poll starts today, otherwise "tomorrow"
    fun getStartDayLabel(): String {
        val formatter = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        // Both days are rendered as yyyyMMdd strings in UTC and compared as text, so "today" ends
        // at UTC midnight whatever the device zone. Any other day, earlier or later, takes the
        // else branch.
        val startDay = formatter.format(Date(1000 * startTime))
        return if (formatter.format(Date(System.currentTimeMillis())) == startDay) {
            // H has no leading zero, so a start at 09:05 UTC reads "at 9h, 05 min".
            val formatter2 = SimpleDateFormat("H'h', mm 'min'", Locale.getDefault())
            formatter2.timeZone = TimeZone.getTimeZone("UTC")
            val timeString = formatter2.format(Date(1000 * startTime))
            "at $timeString"
        } else {
            "tomorrow"
        }
    }

    /**
     * Compares against the lateinit state, so this throws if the state was never set.
     */
    fun isClosed(): Boolean {
        return this.state == State.CLOSED
    }

    /**
     * Like isClosed, this reads state directly and so throws when it was never set; ACTIVE,
     * UPCOMING and UNKNOWN give false.
     */
    fun isVotedOrClosed(): Boolean {
        return arrayOf(State.VOTED, State.CLOSED).contains(this.state)
    }

    /**
     * Two polls with the same id are equal even when question, state, choices or times differ.
     * When other is a Poll, reading pollId throws for a poll that never had one set.
     */
    override fun equals(other: Any?): Boolean {
        return other is Poll && this.pollId == other.pollId
    }

    /**
     * Reads pollId alone, as equals does, so polls that compare equal hash alike.
     */
    override fun hashCode(): Int {
        return this.pollId.hashCode()
    }

    override fun toString(): String {
        return "Poll(id=${this.pollId}, question=${this.question}, " +
                "bgImgUrl=${this.backgroundImage}, pollVideo=${this.video}, " +
                "isCustomerSuggested=${this.customerSuggested}, suggesterName=${this.suggesterName}, " +
                "state=${this.state}, participants=${this.participants}, " +
                "choices=${this.choices}, layout=${this.choicesLayout}, " +
                "startTime=${this.startTime}, expiry=${this.endTime}, " +
                "visibleUntil=${this.visibleUntil}, deepLink=${this.deeplink})"
    }
}
