/*
 * Runs an onboarding screen where the user swipes a stack of articles right to like or left to
 * dislike. onViewCreated configures the card stack, then loads the articles from DiscoverApi into
 * the adapter. Each swipe reaches onCardSwiped, which records the article id in one of two lists.
 * When the last card is gone, both lists are submitted in one call, and a done dialog closes the
 * screen whether the submit succeeds or fails. The like and dislike buttons animate a swipe
 * instead of dragging.
 */
package com.alsabex.selfcare.noncircles.ui.onboarding

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateInterpolator
import androidx.compose.foundation.e0_2
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.onboarding.custom.CardStackLayoutManager
import com.alsabex.selfcare.noncircles.ui.onboarding.custom.CardStackView
import com.alsabex.selfcare.noncircles.ui.onboarding.custom.Direction
import com.alsabex.selfcare.noncircles.ui.onboarding.custom.StackFrom
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ErrorDialogs
import com.alsabex.selfcare.util.ObservableUtils
import app.discover.api.DiscoverApi
import app.discover.interests.InterestsAdapter
import app.onboard.OnBoardArticleActionsModel
import app.onboard.OnBoardArticlesModel
import article.ArticleItem as NonCirclesArticle
import analytics.AnalyticsTracker
import navigation.FragmentNavigator
import cardstack.CardStackListener
import cardstack.SwipeAnimationSetting
import logging.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * Registers itself as the card stack's listener through layoutManager, so swipes call back into
 * this class.
 */
class NCLOnBoardingUserInterestsFragment : BaseFragment(), CardStackListener {

    private val service: DiscoverApi by inject()
    /**
     * Non-null only while the final submit is running; both callbacks reset it, and the null check
     * keeps a second dialog from opening.
     */
    private var progressDialog: ProgressDialog? = null

    private lateinit var articlesAdapter: InterestsAdapter
    /**
     * Article ids in swipe order, sent as-is with no de-duplication.
     */
    private val likedArticles = arrayListOf<String>()
    private val dislikedArticles = arrayListOf<String>()

    /**
     * Built on first use, in onViewCreated or a swipe, with this fragment as its listener.
     */
    private val layoutManager by lazy {
        CardStackLayoutManager(appContext, this)
    }

    /**
     * These lazy views are resolved once from the current view; the cast throws if first touched
     * before onCreateView has returned a view.
     */
    private val likeButton by lazy {
        view?.findViewById<View>(R.id.fragment_ncl_on_boarding_like_btn) as View
    }
    private val dislikeButton by lazy {
        view?.findViewById<View>(R.id.fragment_ncl_on_boarding_dislike_btn) as View
    }
    private val progressView by lazy {
        view?.findViewById<View>(R.id.fragment_ncl_on_boarding_progress_view) as View
    }

    /**
     * Set only when the host implements FragmentNavigator; showDoneDialog uses it only as a
     * non-null check before going back.
     */
    var listener: FragmentNavigator? = null

    /**
     * Only full swipes matter here; drag, cancel and rewind events are ignored, so the lists are
     * not changed on rewind.
     */
    override fun onCardDragging() {}
    override fun onCardRewound() {}
    override fun onCardCanceled() {}
    override fun onCardAppeared() {}
    override fun onCardDisappeared() {}

    override fun onCardSwiped(direction: Direction) {
        // The swiped card sits just below the new top position
        val articleId = articlesAdapter.items[getCardStackLayoutManager().topPosition - 1].id

        val adapterItemTitle = articlesAdapter.items[getCardStackLayoutManager().topPosition - 1].title

        if (direction == Direction.Left) {
            dislikedArticles.add(articleId)
            dislikeButton.isPressed = true
            // Briefly shows the matching button as pressed so a dragged swipe looks like a tap,
            // then resets it 200 ms later.
            Handler().postDelayed({ dislikeButton.isPressed = false }, 200)

            // The last value tells the two directions apart: 0 for a dislike, 1 for a like below.
            AnalyticsTracker.logEvent(
                "preferencesSwipeAction",
                "Registration",
                "Preferences Swiped",
                adapterItemTitle,
                0
            )
        } else if (direction == Direction.Right) {
            likedArticles.add(articleId)
            likeButton.isPressed = true
            Handler().postDelayed({ likeButton.isPressed = false }, 200)

            AnalyticsTracker.logEvent(
                "preferencesSwipeAction",
                "Registration",
                "Preferences Swiped",
                adapterItemTitle,
                1
            )
        }

        // The top position has already moved past the swiped card, so with 5 items it equals 5
        // only after the fifth card is swiped.
        if (getCardStackLayoutManager().topPosition == articlesAdapter.itemCount) {
            Logger.get(fragmentTag).log("on last card swiped")

            // A second call while the dialog is up, or a gone activity, skips the dialog but still
            // submits.
            if (progressDialog == null && !e0_2.isActivityGone(activity)) {
                progressDialog = ErrorDialogs.createUpdatingProgressDialog(this.activity)
                progressDialog?.show()
            }
            service.submitOnboardActions(OnBoardArticleActionsModel(likedArticles, dislikedArticles))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Logger.get(fragmentTag).log("postOnBoardArticleActions onSuccess $it")

                        progressDialog?.dismiss()
                        progressDialog = null
                        // Reached on both success and failure, so the screen always closes after
                        // the last card.
                        showDoneDialog(this)
                    }, {
                        Logger.get(fragmentTag).log("loadOnBoardArticles failed ${it.message}")

                        progressDialog?.dismiss()
                        progressDialog = null
                        showDoneDialog(this)
                    })
        }
    }

    /**
     * Sets a 500 ms accelerating swipe animation in the given direction, then scrolls one card
     * past the top. The animation stays set on the manager for later swipes.
     */
    fun rewindCard(view: CardStackView, direction: Direction) {
        val setting = SwipeAnimationSetting(direction, 500, AccelerateInterpolator())
        getCardStackLayoutManager().setting.swipeAnimation = setting
        if (view.layoutManager is CardStackLayoutManager) {
            view.smoothScrollToPosition((view.layoutManager as CardStackLayoutManager).topPosition + 1)
        }
    }

    fun getCardStackLayoutManager(): CardStackLayoutManager {
        return layoutManager
    }

    override fun getScreenTitle(): String =
        "Non Circles - Onboarding interests"

    override fun getFragmentTag(): String =
        "NCLOnBoardingInterests"

    /**
     * Keeps the host as the navigator only when it implements FragmentNavigator; otherwise
     * listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            listener = context
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the view to the fragment system.
        return inflater.inflate(R.layout.fragment_ncl_onboarding_interests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val articleListView = view.findViewById(R.id.fragment_ncl_on_boarding_interests_list) as CardStackView

        // Each button swipes the top card in its own direction.
        likeButton.setOnClickListener { rewindCard(articleListView, Direction.Right) }
        dislikeButton.setOnClickListener { rewindCard(articleListView, Direction.Left) }

        // Starts empty; the stack fills only after the article load succeeds.
        articlesAdapter = InterestsAdapter(requireActivity().applicationContext, arrayListOf())

        // Cards stack from the top with 3 visible and only horizontal swipes allowed. Rewind and
        // auto scroll are turned on, and auto scroll lets rewindCard's scroll move the top card.
        getCardStackLayoutManager().setting.stackFrom = StackFrom.Top
        getCardStackLayoutManager().setting.visibleCount = 3
        getCardStackLayoutManager().setting.translationInterval = 8f
        getCardStackLayoutManager().setting.scaleInterval = 0.95f
        getCardStackLayoutManager().setting.swipeThreshold = 0.3f
        getCardStackLayoutManager().setting.maxDegree = 20f
        getCardStackLayoutManager().setting.swipeableDirections = Direction.HORIZONTAL
        getCardStackLayoutManager().setting.isRewindEnabled = true
        getCardStackLayoutManager().setting.isAutoScrollEnabled = true

        articleListView.layoutManager = getCardStackLayoutManager()
        articleListView.adapter = articlesAdapter

        (articleListView.itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)

        // Only code 0 fills the stack and turns on the buttons; any other code logs and leaves the
        // stack empty.
        fun processLoadOnBoardArticlesSuccess(onBoardArticles: OnBoardArticlesModel) {
            Logger.get(fragmentTag).log("getOnBoardArticles onSuccess ${onBoardArticles.getCode()}")

            if (onBoardArticles.getCode() == 0) {
                likeButton.isEnabled = true
                dislikeButton.isEnabled = true

                val articles = arrayListOf<NonCirclesArticle>()

                // Items with no metadata are skipped; missing category, title, date or time become
                // empty strings.
                onBoardArticles.onOnBoardArticles()?.components?.forEach { component ->
                    component.list?.forEach { item ->
                        item.metadata?.run {
                            articles.add(NonCirclesArticle(
                                    item.id,
                                    category ?: "",
                                    item.image,
                                    title ?: "",
                                    date ?: "",
                                    time?.display ?: ""
                            ))
                        }
                    }
                }

                // Replaces the list in place rather than appending, since the adapter was built
                // with its own list.
                articlesAdapter.items.clear()
                articlesAdapter.items.addAll(articles)
                articlesAdapter.notifyDataSetChanged()
            }
        }

        // Shows a network error dialog; the buttons and the stack stay as they were.
        fun processLoadOnBoardArticlesFailed(err: Throwable) {
            Logger.get(fragmentTag).log("loadOnBoardArticles failed ${err.message}")

            val dialog = ErrorDialogs.createSimpleDialog(activity,
                    getString(R.string.dialog_error_title_network),
                    getString(R.string.dialog_error_message_unknown))
            dialog.show()
        }

        // Each result goes to one of the two local handlers above, on success or on failure.
        ObservableUtils.subscribeSingleNoRetry403(service.getOnboardArticles(),
                ::processLoadOnBoardArticlesSuccess,
                ::processLoadOnBoardArticlesFailed,
                2L)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun showDoneDialog(interestsFragment: NCLOnBoardingUserInterestsFragment) {
            // Shown only with a non-null activity. After 2000 ms it dismisses itself and, with a
            // listener set, goes back to the home screen.
            if (!e0_2.isActivityGone(interestsFragment.activity)) {
                // Read again into a local so the null check below holds for the rest of the block.
                val activity = interestsFragment.activity
                if (activity != null) {
                    // A translucent theme with no title shows the done layout over the screen.
                    val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.ncl_onboaring_done)
                    dialog.show()
                    Handler().postDelayed({
                        dialog.dismiss()
                        // Going back from this screen returns to the home screen below it.
                        interestsFragment.listener?.let { activity.onBackPressed() }
                    }, 2000)
                }
            }
        }
    }


}
