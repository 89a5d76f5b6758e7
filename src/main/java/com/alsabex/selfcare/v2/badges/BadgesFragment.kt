/*
 * Drives the badges screen: it loads page widgets through the view model, fills a header, a reward
 * list and a sticky footer from them, and opens reward and detail dialogs when list items are
 * clicked. In onViewCreated the views and adapter are wired up, a refresh is requested, and the
 * event observer routes each view-model event to UI updates or dialogs. The adapter calls back
 * into claimReward and showDetailPopup. Dialogs and the reward fragment target this fragment with
 * request code 12345, so a successful result comes back through onActivityResult. That result
 * dismisses the open dialog, refreshes the data and notifies the host activity.
 */
package com.alsabex.selfcare.v2.badges

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics3.ActionListener
import logging.Logger2
import com.bumptech.glide.Glide
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.dashboard.telco.view.dialog.DashboardErrorDialog
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHtmlText
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileIconGrid
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileText
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.PageNavWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.TileBottomStickyWidget
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.util.htmlToSpanned
import com.alsabex.selfcare.v2.quilt.widgets.QuiltBottomStickyView
import com.alsabex.selfcare.v2.badges.model.DirectReward
import com.alsabex.selfcare.v2.badges.model.VariableReward
import navigation.FragmentNavigator
import quest.tracking.QuestTracker
import extensions.showDialogFragment
import com.newrelic.agent.android.instrumentation.Instrumented
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@Instrumented
class BadgesFragment : MVVMBaseFragment() {
    private lateinit var bannerView: ImageView
    private lateinit var ribbonView: TextView
    private lateinit var titleView: TextView
    private lateinit var sectionTitleView: TextView
    private lateinit var dataList: RecyclerView
    private lateinit var disclaimerView: TextView
    private lateinit var stickyView: QuiltBottomStickyView
    private lateinit var adapter: LoyaltyBadgeAdapter
    /**
     * Set in onAttach from the hosting context; claimReward uses it to open the variable-reward
     * fragment and skips navigation while it is null.
     */
    private var rewardHost: FragmentNavigator? = null
    /**
     * Set in onAttach; invoked after a successful reward result so the host can react to the
     * claim.
     */
    private var dialogListener: DashboardErrorDialog.ActionCallback? = null

    private val badgesViewModel: BadgesViewModel by viewModel()

    private val analytics: QuestTracker by inject()

    /**
     * Public access to the injected tracker; a StickyViewListener built with this fragment is
     * attached to the sticky footer.
     */
    val instrumentation: QuestTracker
        get() = analytics

    companion object {
        const val NONE = 0
    }

    override fun getFragmentTag() = BadgesFragment::class.java.simpleName

    override fun getScreenTitle() = BadgesFragment::class.java.simpleName

    override val viewModel: BadgesViewModel
        get() = badgesViewModel

    override fun getToolbarTitle() = requireContext().getString(R.string.lbl_title_my_badges)

    /**
     * Request code 12345 is the one given to every dialog or fragment that targets this screen, so
     * they all report back through this branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            12345 -> {
                if (resultCode == Activity.RESULT_OK) {
                    Logger2.log("Refreshing claims list and dashboard")
                    // Closes whichever dialog was shown under the shared "SphereDialogFragment"
                    // tag before reloading the badges.
                    requireFragmentManager().findFragmentByTag("SphereDialogFragment")?.let {
                        (it as DialogFragment).dismiss()
                    }
                    viewModel.handleAction(BadgesViewModel.BadgeAction.RefreshAction)
                    dialogListener?.onActionClicked()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts require the host activity to implement these interfaces; otherwise attaching
        // throws ClassCastException.
        rewardHost = context as FragmentNavigator
        dialogListener = context as DashboardErrorDialog.ActionCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_badges, container, false)
        // The inflated layout and view model are handed to the base class, and its returned view
        // becomes the fragment's root.
        return createContentView(inflater, view, container, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Flags the first load as in progress before the refresh below is requested.
        viewModel.initialLoading.value = true

        bannerView = view.findViewById(R.id.ivBadgeBanner)
        ribbonView = view.findViewById(R.id.tvBadgeRibbon)
        titleView = view.findViewById(R.id.tvBadgeTitle)
        val listContainer: View = view.findViewById(R.id.llBadges)
        sectionTitleView = view.findViewById(R.id.rvTitle)
        dataList = view.findViewById(R.id.rvData)
        disclaimerView = view.findViewById(R.id.tvDisclaimer)
        stickyView = view.findViewById(R.id.stickyBottom)

        // Nested scrolling is off, so the list does not hand its scroll gestures on to a scrolling
        // parent.
        dataList.isNestedScrollingEnabled = false
        dataList.layoutManager = LinearLayoutManager(requireContext())
        dataList.addItemDecoration(SpacingItemDecoration(8f, 8f, 8f, 0f))

        // The request-manager lambda is evaluated only when the adapter calls it, so
        // requireActivity() runs while the fragment is attached. Claim clicks go to claimReward
        // and detail clicks go to showDetailPopup.
        adapter = LoyaltyBadgeAdapter(
            { GlideUtils.getFragmentRequestManager(requireActivity()) },
            ::claimReward,
            ::showDetailPopup,
            analytics
        )

        dataList.adapter = adapter

        viewModel.handleAction(BadgesViewModel.BadgeAction.RefreshAction)
        analytics.trackQuestsPageLoaded()

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so a late
        // event cannot touch the lateinit views of a dead view.
        viewModel.eventLiveData.observe(viewLifecycleOwner, { event ->
            when (event) {
                is BadgesViewModel.BadgesEvent.WidgetsLoaded -> {
                    // Widgets are applied in list order, so a later widget of the same type
                    // overwrites what an earlier one set.
                    event.widgets.forEach { widget ->
                        when (widget) {
                            is PageNavWidget -> toolbarHolder.setTitle(widget.header?.title)
                            is ListWidget -> {
                                val components = widget.components
                                // A null or empty component list leaves the banner, ribbon, title
                                // and disclaimer unchanged.
                                if (components != null && components.isNotEmpty()) {
                                    components.forEach { component ->
                                        when (component) {
                                            is TileImageComponent -> {
                                                (Glide.with(this) as CircleRequestManager)
                                                        .load(component.data?.imageUrl)
                                                        .into(bannerView)
                                            }
                                            is TileText -> {
                                                val ribbonText = component.data.ribbon
                                                val titleText = component.data.title
                                                ribbonView.text = ribbonText
                                                // Only null hides the ribbon; an empty string still
                                                // leaves it visible.
                                                ribbonView.isVisible = ribbonText != null
                                                titleView.text = titleText
                                                titleView.isVisible = titleText != null
                                            }
                                            is TileHtmlText -> {
                                                // The disclaimer arrives as HTML and is converted to
                                                // styled text; a null title hides the view.
                                                val disclaimer = component.data.title?.htmlToSpanned()
                                                disclaimerView.text = disclaimer
                                                disclaimerView.isVisible = disclaimer != null
                                            }
                                        }
                                    }
                                }
                            }
                            is BorderedListWidget -> {
                                sectionTitleView.text = widget.header?.title
                                // A missing component list empties the adapter rather than keeping
                                // stale rows.
                                val components = widget.components ?: emptyList()

                                // The whole list is replaced and fully redrawn on every load.
                                adapter.items.clear()
                                adapter.items.addAll(components)
                                adapter.notifyDataSetChanged()
                            }
                            is TileBottomStickyWidget -> {
                                // When components is null the sticky footer keeps its previous
                                // binding.
                                widget.components?.run {
                                    // A null listener is passed when the activity does not
                                    // implement ActionListener.
                                    stickyView.bindComponents(activity as? ActionListener, this)
                                    stickyView.instrumentation = StickyViewListener(this@BadgesFragment)
                                }
                            }
                        }
                    }
                }
                is BadgesViewModel.BadgesEvent.BenefitRedeemed -> {
                    val challenge = event.challenge
                    val benefit = event.response.benefit
                    // The message is the "enjoy your" text, then the benefit title, then the terms
                    // after a blank line when present.
                    val data = BadgeItemData().apply {
                        title = getString(R.string.title_yay)
                        text = SpannableStringBuilder().let {
                            it.append(getString(R.string.msg_enjoy_your))
                            val title = benefit.title
                            it.append(title)
                            val terms = benefit.termsAndConditions
                            if (terms != null) {
                                it.append("\n\n")
                                it.append(terms)
                            }
                            // indexOf finds the first occurrence of the title, so if the prefix
                            // already contains that text the bold lands there instead. For
                            // example, with a 10-character prefix and the title "Free Data", the
                            // span covers characters 10 to 19. An empty title gives a zero-length
                            // span at 0.
                            val index = it.indexOf(title)
                            it.setSpan(
                                StyleSpan(Typeface.BOLD),
                                index,
                                index + title.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            it
                        }
                        positiveButton = getString(R.string.btn_awesome)
                        // The share button is offered only when the benefit carries an action to
                        // share.
                        shareButton = if (benefit.action != null) {
                            getString(R.string.btn_share_the_joy)
                        } else {
                            null
                        }
                        // subtitle carries the benefit image URL and link carries the challenge
                        // title; they are written below under "x-img-url" and "x-challenge-title".
                        subtitle = benefit.image
                        action = benefit.action
                        link = challenge.title
                    }
                    val dialog = DirectRewardDialogFragment()
                    // Keys are added one by one and putAll(extras) runs last, so any extra with
                    // the same key replaces the value written here.
                    dialog.arguments = Bundle().apply {
                        putString("x_title", data.title)
                        putString("x_pos_btn", data.positiveButton)
                        putString("x_neg_btn", data.negativeButton)
                        putString("x_share_btn", data.shareButton)
                        putString("x-img-url", data.subtitle)
                        putCharSequence("x-msg", data.text)
                        putInt("x-img", data.imageRes)
                        putSerializable("x-action", data.action)
                        putString("x-challenge-title", data.link)
                        putAll(data.extras)
                    }
                    // Targeting code 12345 makes the dialog's result trigger the refresh in
                    // onActivityResult.
                    dialog.setTargetFragment(this@BadgesFragment, 12345)
                    // The dialog cannot be dismissed by back or outside taps, so it closes only
                    // through its own buttons.
                    dialog.isCancelable = false
                    showDialogFragment(dialog, "SphereDialogFragment")
                }
                is BadgesViewModel.BadgesEvent.Failed -> {
                    // Any load or redeem failure surfaces through the base class's exception
                    // dialog.
                    showExceptionDialog(event.error)
                }
            }
        })
    }

    /**
     * DirectReward claims go straight to the view model, and their result comes back as a
     * BenefitRedeemed event. VariableReward opens the "Spin & Win" flow through the host
     * navigator. Any other reward type does nothing.
     */
    private fun claimReward(data: LoyaltyProgress.Data, position: Int) {
        val rewardType = data.reward
        when (rewardType) {
            is DirectReward -> {
                analytics.trackClaimRewardButton(data.title, rewardType.benefit.title, true)
                viewModel.handleAction(BadgesViewModel.BadgeAction.BenefitClicked(data, rewardType.benefit.id))
            }
            is VariableReward -> {
                analytics.trackClaimRewardButton(data.title, "Spin & Win", false)
                val bundle = Bundle().apply {
                    // The reward fragment receives the challenge, the already allocated benefit
                    // and the full benefit list under these keys.
                    putString("x-challenge-id", data.id)
                    putString("x-challenge-title", data.title)
                    putParcelable("x-benefit", rewardType.allocatedBenefit)
                    putParcelableArrayList("x-benefit-list", rewardType.benefits as ArrayList<out Parcelable>)
                }
                // If createFragment returns null, no target is set and no result reaches this
                // fragment.
                rewardHost?.apply {
                    createFragment(30004, bundle, false)?.setTargetFragment(
                        this@BadgesFragment,
                        12345
                    )
                }
            }
        }
    }

    /**
     * Receives adapter clicks. Quest progress items open QuestInfoDialogFragment, grid icons open
     * MilestonesInfoDialogFragment, and any other type is ignored.
     */
    private fun showDetailPopup(data: Any, position: Int) {
        when(data) {
            is LoyaltyProgress.Data -> {
                val model = BadgeModel().apply {
                    this.data = data
                    // With a popup button, "got it" goes into subtitle and is passed as the
                    // negative button. Without one, it goes into title and is passed as the
                    // positive button. The other slot keeps BadgeModel's default.
                    if (data.popupButton != null) {
                        subtitle = getString(R.string.lbl_got_it)
                    } else {
                        title = getString(R.string.lbl_got_it)
                    }
                }
                val dialog = QuestInfoDialogFragment()
                dialog.arguments = Bundle().apply {
                    putString("x_title", model.data?.title)
                    putString("x_pos_btn", model.title)
                    putString("x_neg_btn", model.subtitle)
                    putParcelable("x-rwd-data", model.data)
                }
                // Only the quest info dialog targets this fragment; the milestones dialog below
                // sets no target, so it never triggers a refresh.
                dialog.setTargetFragment(this, 12345)
                showDialogFragment(dialog, "SphereDialogFragment")
            }
            is TileIconGrid.Icon -> {
                val itemData = TextItemData().apply {
                    title = data.title
                    text = data.description
                    positiveButton = getString(R.string.btn_got_it)
                    // detail holds the icon image URL and is passed as "x-img-url".
                    detail = data.imageUrl
                }
                val dialog = MilestonesInfoDialogFragment()
                dialog.arguments = Bundle().apply {
                    putString("x_title", itemData.title)
                    putString("x_pos_btn", itemData.positiveButton)
                    putString("x_neg_btn", itemData.negativeButton)
                    putString("x-img-url", itemData.detail)
                    putCharSequence("x-msg", itemData.text)
                    putInt("x-img", itemData.imageRes)
                    putAll(itemData.extras)
                }
                showDialogFragment(dialog, "SphereDialogFragment")
            }
        }
    }
}
