/*
 * Base dashboard card for referral sharing: it fixes the title to empty and marks the card as not
 * actionable. inflateContent builds one of two view holders, and subclasses fill that holder
 * through bindHolder. inflateContent must run before update has any effect, because update binds
 * only into the holder stored in currentHolder.
 */
package referral.card

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.BaseCardView
import com.alsabex.selfcare.ui.dashboard.referral.data.ReferralShareCardDataModel
import com.alsabex.selfcare.ui.dashboard.referral.data.ReferralSharingCardModel
import app.referral.tracking.Instrumentation

abstract class ReferralCard(context: Context, var dataModel: BaseDataModel?,
                            val instrumentation: Instrumentation,
                            val cardCallback: CardCallback)
    : BaseCardView(context) {

    override fun getViewType(): Int {
        return R.layout.dashboard_referral_card_layout
    }

    final override fun getTitle(): String {
        return ""
    }

    final override fun isActionable(): Boolean {
        return false
    }

    /**
     * Rebinds only for a ReferralShareCardDataModel that has a non-empty referral code and differs
     * from the current model by ==. If no holder exists yet, the model is dropped and dataModel
     * keeps its old value.
     */
    final override fun update(model: BaseDataModel?) {
        if (model !is ReferralShareCardDataModel) {
            return
        }

        if (model.referralCode.isNullOrEmpty() || model == dataModel) {
            return
        }

        currentHolder?.let {
            bindHolder(model, it)
            dataModel = model
        }
    }

    /**
     * Picks the holder from dataModel's type: a ReferralSharingCardModel gets a
     * ReferralSharingHolder, and anything else gets a ReferralShareHolder. dataModel must be
     * non-null here, or the !! throws.
     */
    final override fun inflateContent(view: View) {
        if (dataModel is ReferralSharingCardModel) {
            val holder = ReferralSharingHolder(view)
            bindHolder(dataModel!!, holder)
            currentHolder = holder
        } else {
            val holder = ReferralShareHolder(view)
            bindHolder(dataModel!!, holder)
            currentHolder = holder
        }
    }

    /**
     * Receives whichever holder inflateContent stored, so the types of the model and the holder
     * are not guaranteed to match.
     */
    abstract fun bindHolder(data: BaseDataModel, holder: CardViewHolder)

    var currentHolder: CardViewHolder? = null

    inner class ReferralShareHolder(root: View) : CardViewHolder {
        val titleView: TextView = root.findViewById(zendesk.core.R.id.title)
        val prefixView: TextView = root.findViewById(R.id.referralPrefix)
        val codeView: TextView = root.findViewById(R.id.referralCode)
        val editCodeView: View = root.findViewById(R.id.editCode)
        val shareView: TextView = root.findViewById(R.id.shareBtn)
        val learnMoreView: TextView = root.findViewById(R.id.learnMoreBtn)
    }

    inner class ReferralSharingHolder(root: View) : CardViewHolder {
        val titleView: TextView = root.findViewById(R.id.referral_card_title_txt)
        val subtitleView: TextView = root.findViewById(R.id.referral_card_subtitle_txt)
        val codeView: TextView = root.findViewById(R.id.referral_card_code_txt)

        private val shareToIGBtn: View = root.findViewById(R.id.referral_card_ig_share_btn)
        val shareBtn: View = root.findViewById(R.id.referral_card_share_btn)

        private val igImageView: View = root.findViewById(R.id.button_icon)
        private val igTextView: TextView = root.findViewById(R.id.referal_share_to_ig_txt)
        private val igCardTitle: TextView = root.findViewById(R.id.referral_title)
    }
}
