/*
 * Creates the concrete referral card for a dashboard model and binds referral data into the
 * holders that ReferralCard builds. A ReferralShareCardDataModel yields a ShareReferralCard, which
 * inflates its own layout and fills the share holder. Any other model, null included, yields a
 * SharingReferralCard on the base layout. Both cards store the shown referral code in the injected
 * CredentialsPreferences under "referral_code" and route share clicks to the CardCallback.
 */
package referral.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.R
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.referral.data.ReferralShareCardDataModel
import com.alsabex.selfcare.ui.dashboard.referral.data.ReferralSharingCardModel
import com.alsabex.selfcare.util.htmlToSpanned
import org.koin.java.KoinJavaComponent
import app.prefs.CredentialsPreferences
import app.referral.tracking.Instrumentation

object ReferralCardFactory {

    /**
     * Resolved lazily through Koin on the first access to value; when it yields null, the referral
     * code is not stored.
     */
    val analytics: Lazy<CredentialsPreferences?> =
        KoinJavaComponent.inject(CredentialsPreferences::class.java)

    fun create(context: Context, model: BaseDataModel?,
               instrumentation: Instrumentation,
               cardCallback: CardCallback): ReferralCard {
        return when (model) {
            is ReferralShareCardDataModel -> ShareReferralCard(context, model, instrumentation, cardCallback)
            else -> SharingReferralCard(context, model, instrumentation, cardCallback)
        }
    }

    class ShareReferralCard(context: Context, model: BaseDataModel?,
                            instrumentation: Instrumentation,
                            cardCallback: CardCallback) : ReferralCard(context, model, instrumentation,
            cardCallback) {
        override fun getViewType(): Int = R.layout.referral_share_card

        override fun hidesHeader() = true

        /**
         * Does nothing unless the model is a ReferralShareCardDataModel and the holder is a
         * ReferralShareHolder.
         */
        override fun bindHolder(data: BaseDataModel, holder: CardViewHolder) {
            if (data is ReferralShareCardDataModel && holder is ReferralCard.ReferralShareHolder) {
                with(holder) {
                    titleView.text = data.title
                    // Both buttons start hidden and reappear only when their text is present, so a
                    // model without button texts shows neither button.
                    shareView.visibility = View.GONE
                    learnMoreView.visibility = View.GONE
                    data.referralPrefix?.let {
                        prefixView.visibility = View.VISIBLE
                        prefixView.text = it.htmlToSpanned()
                    }
                    data.referralCode?.let {
                        // Captured because inside the click lambda below, it refers to the clicked
                        // View rather than to the code.
                        val refCode = it
                        codeView.visibility = View.VISIBLE
                        codeView.text = it.htmlToSpanned()
                        editCodeView.setOnClickListener {
                            cardCallback.onCodeSelected(refCode)
                        }
                        analytics.value?.putString("referral_code", it, false)
                    }
                    data.referralLearnMoreBtn?.let {
                        learnMoreView.visibility = View.VISIBLE
                        learnMoreView.text = it
                        // When only one button is shown, it shrinks to its content. For example,
                        // with learn-more text present and share text null, learn-more stays
                        // visible at WRAP_CONTENT and share stays gone.
                        if (data.referralShareBtn.isNullOrEmpty()) {
                            learnMoreView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                    data.referralShareBtn?.let {
                        shareView.visibility = View.VISIBLE
                        shareView.text = it
                        if (data.referralLearnMoreBtn.isNullOrEmpty()) {
                            shareView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }

                    // Listeners are attached even while a button is hidden, and they replace the
                    // ones from an earlier bind. The callback receives the model's fields by
                    // position, with a null code, text or colour turned into an empty string.
                    shareView.setOnClickListener {
                        cardCallback.onShareRequested(data.referralImgPos,
                                data.referralCode.orEmpty(),
                                data.referralText.orEmpty(), data.referralIgImgUrl, data.referralTextColor.orEmpty())
                        instrumentation.onShareClick()
                    }

                    learnMoreView.setOnClickListener {
                        cardCallback.onLearnMoreSelected(data.action)
                        instrumentation.onLearnMoreClick()
                    }
                }
            }
        }
    }

    class SharingReferralCard(context: Context, model: BaseDataModel?,
                              instrumentation: Instrumentation,
                              cardCallback: CardCallback) : ReferralCard(context, model, instrumentation,
            cardCallback) {
        override fun hidesHeader() = true

        override fun bindHolder(data: BaseDataModel, holder: CardViewHolder) {
            // Binds only when both checks pass; a model of any other type leaves the
            // ReferralShareHolder that inflateContent creates for it unfilled.
            if (data is ReferralSharingCardModel && holder is ReferralCard.ReferralSharingHolder) {
                with(holder) {
                    titleView.text = data.title
                    subtitleView.text = data.subtitle.htmlToSpanned()
                    codeView.text = data.refCode

                    analytics.value?.putString("referral_code", data.refCode, false)
                    // Only the share button is wired on this card, and only the text colour gets
                    // null handling before the fields are passed to the callback.
                    shareBtn.setOnClickListener {
                        cardCallback.onShareRequested(data.refImgPos,
                                data.refCode,
                                data.refText, data.refIgImgUrl, data.refTextColor.orEmpty())
                    }
                }
            }
        }
    }
}
