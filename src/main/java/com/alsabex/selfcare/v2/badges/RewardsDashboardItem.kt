/*
 * Builds a rewards card for the dashboard that shows the current month's title and date and an
 * animated progress bar. The inner view holder stores its views in the outer class's lateinit
 * fields in inflateContent, and update reads those fields, so inflateContent must run before
 * update or the property access throws. update acts only when the model is a DashboardResponse
 * with a rewards summary, and silently does nothing otherwise.
 */
package com.alsabex.selfcare.v2.badges

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.faq.section.FaqClickListener
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import navigation.FragmentNavigator

class RewardsDashboardItem(
    val context: Context,
    val uiController: FragmentNavigator
) {
    val layoutRes: Int = R.layout.item_rewards_dashboard

    lateinit var titleView: TextView
    lateinit var rewardAvailableIcon: ImageView
    lateinit var progressBar: ProgressBar

    inner class RewardsDashboardViewHolder : BaseCardView(context) {

        override fun getViewType(): Int = layoutRes

        override fun getTitle(): String? = null

        override fun hidesHeader(): Boolean = true

        override fun isActionable(): Boolean = false

        override fun inflateContent(view: View) {
            titleView = view.findViewById(R.id.tvTitle)
            rewardAvailableIcon = view.findViewById(R.id.ivRewardAvailable)
            progressBar = view.findViewById(R.id.pbProgress)

            // A click anywhere on the card goes to FaqClickListener, which is given this item.
            view.setOnClickListener(FaqClickListener(4, this@RewardsDashboardItem))
        }

        override fun update(model: BaseDataModel?) {
            (model as? DashboardResponse)?.rewards?.summary?.let { summary ->
                val title = summary.currentMonth.title
                val date = summary.currentMonth.date

                // Title in bold, followed by the date
                val text = SpannableStringBuilder(title ?: "")
                // The space is added only when there is a title, so a null or empty title yields
                // just the date with no leading space.
                if (!title.isNullOrEmpty()) {
                    text.append(" ")
                }
                // The bold span runs from 0 to the title length, for example title "May" and date
                // "2/5" give "May 2/5" with only "May" bold; a null title gives a zero-length
                // span.
                text.append(date ?: "")
                    .setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        title?.length ?: 0,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                titleView.text = text

                // This throws NullPointerException when the summary has no progress, after the
                // title text has already been set.
                val progress = summary.progress!!

                // With max fixed at 100, the value reads as a percentage, for example 40 fills 40%
                // of the bar.
                progressBar.max = 100
                rewardAvailableIcon.isEnabled = progress.hasUnclaimed

                val anim =
                    ObjectAnimator.ofInt(progressBar, "progress", progress.value)
                anim.setDuration(500)
                // Auto-cancel stops any running animator on the same bar and property, so rapid
                // repeated updates do not fight each other.
                anim.setAutoCancel(true)
                anim.interpolator = DecelerateInterpolator()
                anim.start()
            }
        }
    }
}
