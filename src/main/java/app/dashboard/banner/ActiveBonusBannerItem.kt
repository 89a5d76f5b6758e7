/*
 * Dashboard card that shows a tappable image for the active bonus given at construction.
 * inflateContent does all the binding. It hides the whole content when the bonus has no data,
 * otherwise loads the header image and sends taps through BillsActionClickListener with the card's
 * action. update ignores new models, so the card only reflects the bonusInfo it was built with.
 */
package app.dashboard.banner

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.callback.CallbackHandler
import bonus.ActiveBonusData
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.bills.BillsActionClickListener
import com.alsabex.selfcare.ui.dashboard.BaseCardView

internal class ActiveBonusBannerItem(
    context: Context,
    val bonusInfo: ActiveBonusData,
    val deepLinkCallback: CallbackHandler,
    private val glide: CircleRequestManager
) : BaseCardView(context) {
    private lateinit var contentView: View
    private lateinit var activeBonusImage: ImageView

    override fun getViewType(): Int = R.layout.active_bonus_banner

    override fun getTitle(): String? {
        return null
    }

    override fun isActionable(): Boolean {
        return true
    }

    override fun hidesHeader(): Boolean {
        return true
    }

    /**
     * Left empty on purpose, so refreshed dashboard data never changes this card.
     */
    override fun update(model: BaseDataModel) {
        // noop
    }

    override fun inflateContent(view: View) {
        contentView = view
        activeBonusImage = view.findViewById(R.id.active_bonus_image)
        // A missing card collapses the content with GONE, so it takes no space on the dashboard.
        if (bonusInfo.data == null) {
            contentView.visibility = View.GONE
        } else {
            contentView.visibility = View.VISIBLE
            val card = bonusInfo.data!!
            val imageUrl = card.header.imageUrl

            // A null or blank URL skips the load, so the image keeps whatever the layout gives it,
            // yet it stays clickable.
            if (!imageUrl.isNullOrBlank()) {
                glide.load(imageUrl).into(activeBonusImage)
            }

            val link = card.action
            activeBonusImage.setOnClickListener(BillsActionClickListener(1, this, link))
        }
    }
}
