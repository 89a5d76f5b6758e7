/*
 * Fills a RecyclerView with referral rows of several kinds, and each kind is drawn by its own
 * holder. A row's ReferralsEnum ordinal serves as its view type. onCreateViewHolder turns that
 * number into a holder over one layout, and onBindViewHolder passes the row and the shared
 * ReferralsViewModel to that holder's bind. Every holder is an inner class that extends
 * ReferralViewHolder, so it can hand the enclosing adapter to the click listeners it builds. Each
 * bind first narrows the row to the item class it expects, and it returns without binding when
 * that cast or a needed field fails.
 */
package com.alsabex.selfcare.v2.referrals

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.discover.ClickHandler as ViewClickHandler
import app.explore.ui.ClickHandler
import logging.Logger.debug as LOG
import app.referral.items.DescriptionItem
import app.referral.items.LeaderBoardItem
import app.referral.items.ReferralStatusItem
import app.referral.items.RewardItem
import app.referral.items.ReferralCodeItem as SummaryItem
import app.referral.items.TermsItem
import app.movies.search.ClickDispatcher
import app.movies.seats.SeatClickListener
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.container.ClickActionListener
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.v2.dialogs.ActionClickListener
import com.alsabex.selfcare.v2.widgets.ListBackedAdapter

class ReferralsAdapter(context: FragmentActivity?, val viewModel: ReferralsViewModel) :
    ListBackedAdapter<ReferralItem, RecyclerView.ViewHolder>() {

    /**
     * Kept as a nullable Context because its only use is LayoutInflater.from in
     * onCreateViewHolder.
     */
    private val context: Context? = context

    /**
     * Counts the rows in items, the list held by ListBackedAdapter; an empty list shows no rows.
     */
    override fun getItemCount(): Int = items.size

    /**
     * The enum ordinal is the view type, so the order of the ReferralsEnum constants must match
     * the numbers in onCreateViewHolder. Reordering the enum would inflate the wrong layout for a
     * row. Example: a row tagged with the constant at ordinal 5 gets a DescriptionViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].item.ordinal
    }


    /**
     * The unchecked cast holds for every holder this adapter creates, since each one extends
     * ReferralViewHolder<ReferralItem, ReferralsViewModel>.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReferralsAdapter.ReferralViewHolder<ReferralItem, ReferralsViewModel>).bind(
            items[position],
            viewModel
        )
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the view itself; passing
     * parent lets the root's layout params resolve against the list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        LOG("viewType -->  $viewType")
        // The numbers 0 to 8 are the ordinals returned by getItemViewType. Any other value throws
        // IllegalStateException, so a new enum constant needs its own branch here.
        return when (viewType) {
            0 -> SummaryViewHolder(
                layoutInflater.inflate(
                    R.layout.layout_referral_summary_item,
                    parent,
                    false
                )
            )
            1 -> RewardViewHolder(
                layoutInflater.inflate(
                    R.layout.layout_referral_reward_item,
                    parent,
                    false
                )
            )
            2 -> ReferredViewHolder(
                layoutInflater.inflate(
                    R.layout.layout_referred_item,
                    parent,
                    false
                )
            )
            3 -> ReferSummaryViewHolder(
                layoutInflater.inflate(
                    R.layout.layout_referral_refer_summary,
                    parent,
                    false
                )
            )
            4 -> LeaderboardViewHolder(
                layoutInflater.inflate(
                    R.layout.layout_referal_leader_board_item,
                    parent,
                    false
                )
            )
            5 -> DescriptionViewHolder(
                layoutInflater.inflate(
                    R.layout.layout_referral_description,
                    parent,
                    false
                )
            )
            6 -> BonusBannerViewHolder(
                layoutInflater.inflate(
                    R.layout.bonus_banner_cardview_layout,
                    parent,
                    false
                )
            )
            7 -> BonusCardViewHolder(
                layoutInflater.inflate(
                    R.layout.bonus_cardview_layout,
                    parent,
                    false
                )
            )
            8 -> TermsViewHolder(
                layoutInflater.inflate(
                    R.layout.layout_referral_terms_conditions,
                    parent,
                    false
                )
            )

            else -> throw IllegalStateException("")
        }
    }


    /**
     * Common base that lets onBindViewHolder call bind without knowing the concrete holder; being
     * inner gives subclasses access to this@ReferralsAdapter.
     */
    abstract inner class ReferralViewHolder<T, K>(view: View) :
        RecyclerView.ViewHolder(view) {
        abstract fun bind(item: T, viewModel: K)
    }

    /**
     * Holder for view type 7; its layout is shown as inflated, and bind ignores the item and the
     * view model.
     */
    inner class BonusCardViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {
        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            // Static layout, nothing to bind.
        }

    }

    /**
     * Holder for view type 6; like the bonus card, it only displays its inflated layout.
     */
    inner class BonusBannerViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {
        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            // Static layout, nothing to bind.
        }

    }

    /**
     * Holder for view type 5; renders the item's description as HTML.
     */
    inner class DescriptionViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {
        private val description: TextView = itemView.findViewById(R.id.description)
        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            val item = item as? DescriptionItem ?: return
            // A null description becomes empty text, which also clears text left over from a
            // previous row.
            val text = item.description ?: ""
            // API 24 and later take an explicit mode flag, while older releases only offer the
            // one-argument form.
            val spanned: Spanned = if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(text)
            description.text = spanned
        }
    }

    /**
     * Holder for view type 8; shows the terms title as an underlined, clickable link.
     */
    inner class TermsViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {

        private val termsText: TextView = itemView.findViewById(R.id.terms_condition_text)

        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            val item = item as? TermsItem ?: return
            // Without terms the bind stops here, and the text and listener are not set.
            val terms = item.terms ?: return
            termsText.text = terms.title
            // Underlines through the TextView's paint, which affects the whole text rather than a
            // span.
            termsText.paint.isUnderlineText = true
            // Hands tag 8, this adapter and the terms object to a ClickDispatcher, which replaces
            // any listener from an earlier bind.
            termsText.setOnClickListener(ClickDispatcher(8, this@ReferralsAdapter, terms))
        }
    }

    /**
     * Holder for view type 4; the whole row is clickable, and the rank is hidden when it is empty.
     */
    inner class LeaderboardViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {

        private val container = itemView.findViewById<ConstraintLayout>(R.id.constraint_layout)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val rank: TextView = itemView.findViewById(R.id.rank)
        private val subTitle: TextView = itemView.findViewById(R.id.sub_title)
        private val secondaryDesc: TextView = itemView.findViewById(R.id.leaderboard_secondary_desc)


        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            val item = item as? LeaderBoardItem ?: return
            val leaderboard = item.board ?: return
            // The listener is built on each bind so that it carries the leaderboard of the row now
            // shown.
            val clickListener = ClickHandler(5, this@ReferralsAdapter, leaderboard)
            container.setOnClickListener(clickListener)
            title.text = leaderboard.title
            val rankText = leaderboard.rank
            // INVISIBLE keeps the rank's space, so the other views stay in place. The else branch
            // must reset VISIBLE because a recycled holder may still be hidden from an earlier row
            // that had no rank.
            if (rankText.isNullOrBlank()) {
                rank.visibility = View.INVISIBLE
            } else {
                rank.text = leaderboard.rank
                rank.visibility = View.VISIBLE
            }
            subTitle.text = leaderboard.subtitle
            secondaryDesc.text = leaderboard.description
        }
    }

    /**
     * Holder for view type 0; shows the referral code with a share button and an edit icon.
     */
    inner class SummaryViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {

        private val title: TextView = itemView.findViewById(R.id.title)
        private val referralCode: TextView = itemView.findViewById(R.id.referral_code)
        private val editIcon: ImageView = itemView.findViewById(R.id.enable_referral_edit)
        private val shareButton: Button = itemView.findViewById(R.id.share_button)

        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            val item = item as? SummaryItem ?: return
            val summary = item.referral
            title.text = summary.title
            referralCode.text = summary.referralCode
            shareButton.text = summary.magicLinkButtonTitle
            // The share button and the edit icon get separate listeners, tagged 6 and 3, and both
            // carry the same summary.
            shareButton.setOnClickListener(ViewClickHandler(6, this@ReferralsAdapter, summary))

            val clickListener = ActionClickListener(3, this@ReferralsAdapter, summary)
            editIcon.setOnClickListener(clickListener)

            // Both branches set visibility, so a recycled holder never keeps the edit icon state
            // of a previous summary.
            if (summary.isEditable){
                editIcon.visibility = View.VISIBLE
            }else{
                editIcon.visibility = View.INVISIBLE
            }


        }

    }

    /**
     * Holder for view type 1; shows a reward and a button whose label comes from
     * reward.broadcastButton.
     */
    inner class RewardViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {

        private val title: TextView = itemView.findViewById(R.id.title)
        private val shareButton: Button = itemView.findViewById(R.id.share_button)
        private val subTitle: TextView = itemView.findViewById(R.id.sub_title)


        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            val item = item as? RewardItem ?: return
            val reward = item.reward
            title.text = reward.title
            subTitle.text = reward.subtitle
            shareButton.text = reward.broadcastButton.title
            // The listener receives the whole reward, not just its button, under tag 6.
            shareButton.setOnClickListener(ClickActionListener(6, this@ReferralsAdapter, reward))

        }

    }

    /**
     * Holder for view type 2; shows a referral status row that reacts to taps on its root layout.
     */
    inner class ReferredViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {

        private val title: TextView = itemView.findViewById(R.id.title)
        private val description: TextView = itemView.findViewById(R.id.description)
        private val subTitle: TextView = itemView.findViewById(R.id.sub_title)
        private val layout: ConstraintLayout = itemView.findViewById(R.id.layout)


        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            // Expects a ReferralStatusItem and stops if its status is null.
            val item = item as? ReferralStatusItem ?: return
            val referredItem = item.status ?: return
            title.text = referredItem.title
            subTitle.text = referredItem.subtitle
            description.text = referredItem.description
            // Tag 7, this adapter and the status object go to a SeatClickListener that is set on
            // the layout.
            val clickListener = SeatClickListener(7, this@ReferralsAdapter, referredItem)
            layout.setOnClickListener(clickListener)

        }

    }

    /**
     * Holder for view type 3; shows the same status fields as ReferredViewHolder but sets no click
     * listener.
     */
    inner class ReferSummaryViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {

        private val title: TextView = itemView.findViewById(R.id.title)
        private val description: TextView = itemView.findViewById(R.id.description)
        private val subTitle: TextView = itemView.findViewById(R.id.sub_title)


        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            val item = item as? ReferralStatusItem ?: return
            val referredItem = item.status ?: return
            title.text = referredItem.title
            subTitle.text = referredItem.subtitle
            description.text = referredItem.description
        }
    }
}
