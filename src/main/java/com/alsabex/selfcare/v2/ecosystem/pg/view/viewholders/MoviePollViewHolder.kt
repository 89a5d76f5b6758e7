/*
 * Binds one movie poll into a list row that shows two choices and an optional embedded YouTube
 * video. onBind picks the active or inactive layout into viewRefs.view, wires the vote clicks to
 * onChoiceClick, and fills colors, percentages, winner badges and images from the poll's first two
 * choices. The video id is stored in pendingVideoId at bind time. It is cued at once if
 * youTubePlayer is already set, or later by VideoReadyListener when the player reports ready, so
 * the order of bind and player readiness does not matter. animateResults reads viewRefs.view, so
 * onBind must run before it.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.animation.core.e0_2
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.discover.polls.model.State
import com.alsabex.selfcare.ui.bonus.pollgame.PollVideoType
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollChoiceAdapter as PGChoiceAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.adapters.PollGameRecyclerViewAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class MoviePollViewHolder(
    itemView: View,
    adapter: PollGameRecyclerViewAdapter
) : AbsPollViewHolder(itemView, adapter) {

    companion object

    /**
     * Set only by VideoReadyListener once the player is ready. While it is null, the cue and pause
     * calls below are skipped.
     */
    var youTubePlayer: YouTubePlayer? = null
    /**
     * Last video id set by onBind, kept so it can be cued whenever the player becomes ready or the
     * play button is pressed.
     */
    var pendingVideoId: String? = null

    /**
     * Views of one poll layout, holding both choices.
     */
    class PollOptionViews(val root: View) {
        val dopeLayout: RelativeLayout = root.findViewById(R.id.rlDope)
        val nopeLayout: RelativeLayout = root.findViewById(R.id.rlNope)
        val dopePercentage: TextView = root.findViewById(R.id.tvDopePercentage)
        val nopePercentage: TextView = root.findViewById(R.id.tvNopePercentage)
        val dopeImage: ImageView = root.findViewById(R.id.ivDope)
        val nopeImage: ImageView = root.findViewById(R.id.ivNope)
        val dopeTitle: TextView = root.findViewById(R.id.tvDopeTitle)
        val nopeTitle: TextView = root.findViewById(R.id.tvNopeTitle)
        val dopeWinnerBadge: ImageView = root.findViewById(R.id.ivDopeWinnerBadge)
        val nopeWinnerBadge: ImageView = root.findViewById(R.id.ivNopeWinnerBadge)
        /**
         * Nullable because findViewById returns null when the layout has no such id, which is why
         * animateResults reaches the shimmers through ?.
         */
        val dopeShimmer: ShimmerFrameLayout? =
            root.findViewById(R.id.shimmerLayoutDope)
        val nopeShimmer: ShimmerFrameLayout? =
            root.findViewById(R.id.shimmerLayoutNope)
    }

    /**
     * Holds both active and inactive layouts, with a reference to the one currently visible.
     */
    class ToggleViews(
        val active: PollOptionViews,
        val inactive: PollOptionViews
    ) {
        /**
         * Reassigned by every onBind to the active or inactive layout. Reading it before the first
         * onBind throws UninitializedPropertyAccessException.
         */
        lateinit var view: PollOptionViews
    }

    // --- View binding ---
    val viewRefs = ToggleViews(
        PollOptionViews(itemView.findViewById<View>(R.id.item_movies_poll_active)),
        PollOptionViews(itemView.findViewById<View>(R.id.item_movies_poll_inactive))
    )

    var videoView: YouTubePlayerView = itemView.findViewById(R.id.videoView)
    var playButton: View = itemView.findViewById(R.id.playButton)
    var videoCloseButton: View = itemView.findViewById(R.id.videoCloseButton)
    var backgroundView: View = itemView.findViewById(R.id.dummyVideoView)
    var videoBackground: View = itemView.findViewById(R.id.videoBackground)

    /**
     * This wiring runs once per holder, not once per bind, so the listeners read pendingVideoId
     * and youTubePlayer when clicked rather than capturing one poll.
     */
    init {
        itemView.isDrawingCacheEnabled = true

        videoView = itemView.findViewById(R.id.videoView)
        playButton = itemView.findViewById(R.id.playButton)
        videoCloseButton = itemView.findViewById(R.id.videoCloseButton)
        backgroundView = itemView.findViewById(R.id.dummyVideoView)
        videoBackground = itemView.findViewById(R.id.videoBackground)

        // Shows the player and cues pendingVideoId at second 0, which loads the video without
        // starting playback. Nothing is cued while youTubePlayer is still null, and the close
        // button stays hidden here, unlike setVideoVisible(true).
        playButton.setOnClickListener {
            // show youtube player
            videoView.visibility = View.VISIBLE
            backgroundView.visibility = View.VISIBLE
            videoBackground.visibility = View.GONE
            videoCloseButton.visibility = View.GONE

            pendingVideoId?.let { videoId ->
                youTubePlayer?.cueVideo(videoId, 0f)
            }
        }

        // Registers the player view with the lifecycle owner from velriVel so the view receives
        // that owner's lifecycle events.
        velriVel.getLifecycleOwner().lifecycle.addObserver(videoView)

        // Hands the ready player back to this holder, which enables the cue calls in the click
        // listener and in onBind.
        videoView.addYouTubePlayerListener(VideoReadyListener(this))

        videoView.addYouTubePlayerListener(EmptyVideoListener())

        // close video button
        videoCloseButton.setOnClickListener {
            // Reverses the play click: it hides the player, brings back the static background and
            // the play button, and pauses playback if a player exists.
            videoView.visibility = View.GONE
            backgroundView.visibility = View.INVISIBLE
            videoBackground.visibility = View.VISIBLE
            playButton.visibility = View.VISIBLE
            videoCloseButton.visibility = View.GONE

            youTubePlayer?.pause()
        }
    }

    /**
     * Runs for every bind. It resets the video controls first because a recycled holder may still
     * show the previous poll's video state.
     */
    override fun onBind() {
        //setting default values
        videoBackground.visibility = View.GONE
        videoCloseButton.visibility = View.GONE

        val video = poll.video

        // The video block shows only when video is non-null and its type is non-empty and matches
        // a PollVideoType constant name, ignoring case. For example, type "abc" matches a constant
        // named ABC. Every other case hides all video views.
        if (video != null && video.type.isNullOrEmpty().not()) {
            if (PollVideoType.values().any {
                    it.name.equals(
                        video.type,
                        ignoreCase = true
                    )
                }) {
                //Showing play button and hiding video view & dummy video view
                playButton.visibility = View.VISIBLE
                videoView.visibility = View.GONE
                backgroundView.visibility = View.INVISIBLE

                // Video id to cue once the player is ready
                pendingVideoId = e0_2.h(video.url)

                // If the player is already ready, the video is cued now. Otherwise
                // VideoReadyListener cues pendingVideoId when the player reports ready.
                pendingVideoId?.let { videoId ->
                    youTubePlayer?.cueVideo(videoId, 0f)
                }
            } else {
                //Disabling play button and video & background
                playButton.visibility = View.GONE
                videoView.visibility = View.GONE
                backgroundView.visibility = View.GONE
            }
        } else {
            //Disabling play button and video & background
            playButton.visibility = View.GONE
            videoView.visibility = View.GONE
            backgroundView.visibility = View.GONE
        }
        // --- UI toggling ---
        val active = poll.state == State.ACTIVE
        // ACTIVE polls use the active layout and every other state uses the inactive one. Only the
        // chosen layout is visible, and it is stored in viewRefs.view for the rest of this method
        // and for animateResults.
        val dope = viewRefs.active
        val nope = viewRefs.inactive

        if (active) {
            viewRefs.view = dope
            dope.root.visibility = View.VISIBLE
            nope.root.visibility = View.GONE
        } else {
            viewRefs.view = nope
            dope.root.visibility = View.GONE
            nope.root.visibility = View.VISIBLE
        }

        // --- Click listeners ---
        viewRefs.view.dopeLayout.setOnClickListener {
            // Index 0 is sent for the first choice and index 1 for the second. At click time
            // poll.choices must be non-null and hold at least two entries, because of the !! and
            // the [1] lookup.
            onChoiceClick.invoke(PGChoiceAdapter.Vote(poll, adapterPosition, poll.choices!![0], 0))
        }
        viewRefs.view.nopeLayout.setOnClickListener {
            onChoiceClick.invoke(PGChoiceAdapter.Vote(poll, adapterPosition, poll.choices!![1], 1))
        }

        // --- Data binding ---
        poll.choices?.let { choices ->
            val selected = if (poll.state == State.CLOSED) {
                // CLOSED polls highlight each choice's winner flag and every other state
                // highlights its voted flag. A null resultInfo or null flag counts as not
                // selected.
                choices[0].resultInfo?.winner to choices[1].resultInfo?.winner
            } else {
                choices[0].resultInfo?.voted to choices[1].resultInfo?.voted
            }

            // Background state
            if (poll.state == State.VOTED || poll.state == State.CLOSED) {
                // In VOTED or CLOSED state, a selected choice gets the light background and an
                // unselected one gets the bold border. For example, selected = (true, null) gives
                // a light first choice and a bold second.
                val dopeBackground =
                    if (selected.first == true) androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rounded_border_light_bg)
                    else androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rounded_corner_border_bold)
                viewRefs.view.dopeLayout.background = dopeBackground

                val nopeBackground =
                    if (selected.second == true) androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rounded_border_light_bg)
                    else androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rounded_corner_border_bold)
                viewRefs.view.nopeLayout.background = nopeBackground
            }

            // Winner badge
            if (poll.isClosed()) {
                // The badge shows only for a choice whose winner flag is true, so a tie with both
                // flags true shows both badges.
                val dopeBadge = if (selected.first == true) View.VISIBLE else View.GONE
                viewRefs.view.dopeWinnerBadge.visibility = dopeBadge

                val nopeBadge = if (selected.second == true) View.VISIBLE else View.GONE
                viewRefs.view.nopeWinnerBadge.visibility = nopeBadge
            } else {
                viewRefs.view.dopeWinnerBadge.visibility = View.GONE
                viewRefs.view.nopeWinnerBadge.visibility = View.GONE
            }

            // Background tint
            androidx.core.graphics.drawable.DrawableCompat.setTint(
                androidx.core.graphics.drawable.DrawableCompat.wrap(viewRefs.view.dopeLayout.background),
                Color.parseColor(choices[0].colorCode)
            )
            // Tints the second background like the first. Every parseColor here needs a colorCode
            // that Color.parseColor accepts, such as #RRGGBB, or it throws
            // IllegalArgumentException.
            androidx.core.graphics.drawable.DrawableCompat.setTint(
                androidx.core.graphics.drawable.DrawableCompat.wrap(viewRefs.view.nopeLayout.background),
                Color.parseColor(choices[1].colorCode)
            )

            // Titles
            viewRefs.view.dopeTitle.text = choices[0].textContent
            viewRefs.view.dopeTitle.setTextColor(Color.parseColor(choices[0].colorCode))
            viewRefs.view.dopePercentage.setTextColor(Color.parseColor(choices[0].colorCode))
            // The percentage text is written only when present, so a missing percentageVote keeps
            // whatever text the recycled view already had.
            choices[0].resultInfo?.percentageVote?.let { viewRefs.view.dopePercentage.text = it }

            viewRefs.view.nopeTitle.text = choices[1].textContent
            viewRefs.view.nopeTitle.setTextColor(Color.parseColor(choices[1].colorCode))
            viewRefs.view.nopePercentage.setTextColor(Color.parseColor(choices[1].colorCode))
            choices[1].resultInfo?.percentageVote?.let { viewRefs.view.nopePercentage.text = it }

            // Choice images
            if (choices[0].imageUrl.isNotEmpty()) {
                glide()
                    .load(choices[0].imageUrl)
                    .fitCenter()
                    .into(viewRefs.view.dopeImage)
            }

            if (choices[1].imageUrl.isNotEmpty()) {
                glide()
                    .load(choices[1].imageUrl)
                    .fitCenter()
                    .into(viewRefs.view.nopeImage)
            }
        }
    }

    /**
     * Animates poll result display with fade/scale effects.
     */
    fun animateResults(poll: Poll, isCallback: Boolean) {
        // Works on the poll argument rather than the bound poll. A non-ACTIVE poll returns before
        // anything is animated or scheduled.
        if (poll.state != State.ACTIVE) return

        // ChoiceSelectRunnable runs 500 ms later, after the 200 ms title fade and partway through
        // the 800 ms height animation. isCallback is passed through unchanged.
        if (onChoiceClick != null) {
            // Call after small delay
            Handler().postDelayed({
                ChoiceSelectRunnable(isCallback, this@MoviePollViewHolder, poll).run()
            }, 500)
        } else {
            timber.log.Timber.w("Poll inactive or callback is null")
        }

        // Animate fade
        viewRefs.view.dopeTitle.animate()?.alpha(0f)?.setDuration(200)
        viewRefs.view.nopeTitle.animate()?.alpha(0f)?.setDuration(200)

        // Hide loaders after delay
        Handler().postDelayed({
            // At 200 ms, as the title fade ends, the shimmers are hidden if this layout has them.
            viewRefs.view.dopeShimmer?.visibility = View.GONE
            viewRefs.view.nopeShimmer?.visibility = View.GONE
        }, 200)

        // Shrinks both layouts to the first layout's current height divided by 2.2 over 800 ms,
        // for example from 440 px to 200 px. Each frame writes the same height to both, so they
        // stay equal.
        ValueAnimator.ofInt(viewRefs.view.dopeLayout.height, (viewRefs.view.dopeLayout.height / 2.2f).toInt()).apply {
            duration = 800
            addUpdateListener { valueAnimator ->
                val newHeight = valueAnimator.animatedValue as Int
                viewRefs.view.dopeLayout.layoutParams.height = newHeight
                viewRefs.view.nopeLayout.layoutParams.height = newHeight
                viewRefs.view.dopeLayout.requestLayout()
                viewRefs.view.nopeLayout.requestLayout()
            }
            start()
        }

        // Reveal animations
        viewRefs.view.dopePercentage.animate()?.alpha(1f)?.setDuration(500)?.setStartDelay(300)
        viewRefs.view.nopePercentage.animate()?.alpha(1f)?.setDuration(500)?.setStartDelay(300)

        // Slide & scale
        viewRefs.view.dopeImage.animate()?.translationX((-(viewRefs.view.dopeLayout.width / 1.5)).toFloat())
            ?.scaleX(0.5f)?.scaleY(0.5f)?.setStartDelay(200)?.setDuration(600)
        // The images move out by layout width / 1.5 in opposite directions while scaling to half,
        // from 200 ms to 800 ms. For example, a width of 300 moves the first image -200 px and the
        // second +200 px.
        viewRefs.view.nopeImage.animate()?.translationX((viewRefs.view.nopeLayout.width / 1.5).toFloat())
            ?.scaleX(0.5f)?.scaleY(0.5f)?.setStartDelay(200)?.setDuration(600)

        // Remove listeners
        Handler().postDelayed({
            // At 800 ms, when the animations end, both choice click listeners are removed, so taps
            // send nothing until the next onBind sets them again.
            viewRefs.view.dopeLayout.setOnClickListener(null)
            viewRefs.view.nopeLayout.setOnClickListener(null)
        }, 800)

    }

    /**
     * Shows or hides the whole video block. Unlike the play button click, showing here also
     * reveals videoBackground and the close button.
     */
    fun setVideoVisible(visible: Boolean) {
        if (visible) {
            playButton.visibility = View.GONE
            videoView.visibility = View.VISIBLE
            backgroundView.visibility = View.VISIBLE
            videoBackground.visibility = View.VISIBLE
            videoCloseButton.visibility = View.VISIBLE
        } else {
            playButton.visibility = View.VISIBLE
            videoView.visibility = View.GONE
            backgroundView.visibility = View.INVISIBLE
            videoBackground.visibility = View.GONE
            videoCloseButton.visibility = View.GONE
        }
    }

}
