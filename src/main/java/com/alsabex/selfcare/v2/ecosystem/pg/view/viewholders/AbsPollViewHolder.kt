/*
 * Binds one poll card: it loads the poll's background image into the share view and, for
 * non-marketing polls, sets the footer, upcoming subtitle, share button and onboarding header from
 * the poll state. It then hands off to the subclass through onBind and reports the view to the
 * tracker. preBind must run before anything reads poll or glide, because both are set only there.
 * isEnabled is the shared switch that choice callbacks read: it starts as the adapter's function
 * and is swapped for a fixed provider when onboarding is shown or dismissed. shareViewWithIntent
 * renders the same shareView that holds the background.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import analytics6.PollGameTracker
import app.prefs.UserPreferences
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.discover.polls.model.State
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.WidgetAction
import com.alsabex.selfcare.ui.bonus.pollgame.PollType
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter as PGChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter

abstract class AbsPollViewHolder(view: View, adapter: PollGameRecyclerViewAdapter) :
    RecyclerView.ViewHolder(view) {

    /**
     * Set by each preBind call; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var poll: Poll
    /**
     * Kept so subclasses can load images in onBind with the same request manager preBind used.
     */
    protected lateinit var glide: () -> CircleRequestManager

    val context: Context = itemView.context
    val tracker: PollGameTracker = adapter.instrumentation

    /**
     * Serves both as the image load target and as the area rendered into the shared bitmap.
     */
    val shareView = itemView.findViewById<View>(R.id.poll_share_view)
    private val title: TextView? = itemView.findViewById(R.id.tvPollTitle)
    private val bottomText = itemView.findViewById<TextView>(R.id.poll_bottom_text)
    private val upcomingView = itemView.findViewById<View>(R.id.ncl_poll_upcoming)
    private val shareButton = itemView.findViewById<Button>(R.id.poll_share_btn_result)
    private val upcomingSubtitle = itemView.findViewById<TextView>(R.id.ncl_poll_upcoming_subtitle)
    private val participants = itemView.findViewById<TextView>(R.id.poll_participants)
    private val submitterName: TextView? = itemView.findViewById(R.id.submitter_name)
    private val onboardingHeader = itemView.findViewById<View>(R.id.ncl_poll_onboarding)
    private val onboardingNextButton = itemView.findViewById<View>(R.id.ncl_poll_onboarding_button)

    init {
        itemView.findViewById<View>(R.id.ncl_poll_suggest_onboarding_overlay)
    }

    val votedGroup = itemView.findViewById<Group>(R.id.gPollVoted)

    val velriVel: VelriVelHost = adapter.widgetHost
    private val preferences: UserPreferences = adapter.pollTracker
    val onChoiceClick: (PGChoiceAdapter.Vote) -> Unit = adapter.onChoiceSelected
    /**
     * Once preBind or dismissOnboarding replaces this, later binds of this holder keep the
     * replacement.
     */
    protected var isEnabled: () -> Boolean = adapter.isOnboaring

    init {
        // Card height follows the screen width minus the side margins
        itemView.layoutParams.height =
            ((ViewUtils.getScreenWidth(context) - ViewUtils.dpToPx(context, 32F)) * 1.5385F).toInt()
    }

    fun preBind(glide: () -> CircleRequestManager, poll: Poll, position: Int) {
        this.poll = poll
        this.glide = glide
        // The same drawable is used while loading and on failure, so the card never shows an empty
        // background.
        glide().load(poll.backgroundImage)
            .placeholder(R.drawable.polling_game_upcoming_bg)
            .error(R.drawable.polling_game_upcoming_bg)
            .run {
                // An ImageView takes the drawable as its content, and return@run skips the
                // background target; any other view gets it as its background.
                if (shareView is ImageView) {
                    into(shareView)
                    return@run
                }
                into(
                    BackgroundTarget(
                        shareView
                    )
                )
            }
        // Marketing polls skip all state, text, onboarding and share wiring and only get the
        // image, onBind and tracking.
        if (poll.choicesLayout?.type != PollType.MARKETING) {
            when (poll.state) {
                State.ACTIVE -> {
                    bottomText.visibility = View.VISIBLE
                    upcomingView.visibility = View.GONE
                    shareButton.visibility = View.VISIBLE
                    shareButton.setText(R.string.poll_share_question)
                    // Bold and set for timeleft
                    val timeLeft = poll.getTimeLeft()
                    val headerText = context.getString(R.string.polling_game_time_left_text, timeLeft)
                    // For example, if headerText is "Ends in 2 days" and timeLeft is "2 days", the
                    // start is 8 and the bold span covers 8 to 14; indexOf takes the first match.
                    val timeLeftStart = headerText.indexOf(timeLeft)
                    val boldStyle = StyleSpan(Typeface.BOLD)
                    val spannable: Spannable = SpannableString(headerText)
                    // INCLUSIVE_EXCLUSIVE makes text inserted at the span start bold, but not text
                    // inserted at its end.
                    spannable.setSpan(
                        boldStyle,
                        timeLeftStart,
                        timeLeftStart + timeLeft.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    bottomText.text = spannable
                }
                State.UPCOMING -> {
                    // INVISIBLE keeps the footer's space in the layout, while the upcoming block
                    // takes it over visually.
                    bottomText.visibility = View.INVISIBLE
                    upcomingView.visibility = View.VISIBLE
                    shareButton.visibility = View.GONE
                    upcomingSubtitle.text =
                        context.getString(R.string.polling_game_upcoming_time_left_text, poll.getStartDayLabel())
                }
                else -> {
                    bottomText.visibility = View.INVISIBLE
                    upcomingView.visibility = View.GONE
                    shareButton.visibility = View.VISIBLE
                    shareButton.setText(R.string.poll_share_results)
                }
            }

            participants.text = poll.participants.toString()
            submitterName?.text = poll.suggesterName
            title?.text = poll.question
            // Reset on every bind so a recycled card does not keep a previous poll's voted marker;
            // ChoiceSelectRunnable shows it again after a vote.
            votedGroup.visibility = View.GONE
            // Onboarding appears only for the card at position 0, while the stored vote count is 0
            // and the visibility flag is still true (it defaults to true when never written).
            val shouldDisplayOnboarding =
                preferences?.getLong(POLLING_GAME_VOTED_COUNT) == 0L && adapterPosition == 0 && preferences.getBoolean(
                    IS_ONBOARDING_POLLING_GAME_VISIBLE, true
                )

            if (shouldDisplayOnboarding) {
                // While onboarding is shown, isEnabled always returns true.
                isEnabled = PreBindTrueProvider
                onboardingHeader.visibility = View.VISIBLE
                onboardingNextButton.setOnClickListener { dismissOnboarding() }

            } else {
                onboardingHeader.visibility = View.GONE
            }

            // Set again on every bind so the click always shares the card that is currently bound.
            shareButton.setOnClickListener { shareViewWithIntent() }
        }

        onBind()
        // The tracker gets a 1-based position, and a null question is sent as an empty string.
        tracker.trackPollViewed(
            position = adapterPosition + 1,
            id = poll.id,
            answers = poll.participants,
            question = poll.question ?: ""
        )
    }

    /**
     * Writes the flag as false, so later binds skip the header, and switches isEnabled to always
     * return false.
     */
    internal fun dismissOnboarding() {
        onboardingHeader.visibility = View.GONE
        isEnabled = PreBindFalseProvider
        preferences.putBoolean(IS_ONBOARDING_POLLING_GAME_VISIBLE, false)
    }

    /**
     * Draws the share card into a bitmap and hands it to the host as a SHARE_POLL action.
     */
    fun shareViewWithIntent() {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(shareView.width, shareView.height, Bitmap.Config.ARGB_8888)
        shareView.draw(Canvas(bitmap))
        velriVel.dispatchAction(WidgetAction(ActionType.SHARE_POLL, mapOf("bitmap" to bitmap)))
    }

    /**
     * Called at the end of preBind, after poll and glide are set and the shared views are
     * prepared.
     */
    abstract fun onBind()

    companion object {
        private const val POLLING_GAME_VOTED_COUNT = "polling_game_vote_count"
        private const val IS_ONBOARDING_POLLING_GAME_VISIBLE = "is_onboarding_polling_game_visible"
    }
}
