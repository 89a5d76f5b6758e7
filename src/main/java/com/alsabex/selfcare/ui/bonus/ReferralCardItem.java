/*
 * Drives the referral card on the bonus screen. It turns a BonusScreenDataModel into a
 * ReferralCardModel and, in refreshCard, fills the card's image, title, description and code and
 * wires the share and edit-code actions. Server banner texts win over locally built ones. The
 * fallback description embeds formatted reward amounts, highlights one of them, and adds old-code
 * and waive-price notes. Whether this is the first referral comes from the bonus history list, and
 * whether the code is editable comes from the leader score rating. refreshCard also posts up to
 * three delayed tip tasks, each of which reads this card's view holders when it runs.
 */
package com.alsabex.selfcare.ui.bonus;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import app.clicklisteners.ActionClickListener;
import app.referral.tracking.ReferralTracker;

import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.BonusHistoryModel;
import com.alsabex.api.model.account.BonusType;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.local.application.UserGuide;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.BonusScreenDataModel;
import com.alsabex.selfcare.data.model.ReferralCardModel;
import com.alsabex.selfcare.noncircles.ui.fragment.MultiActionClickListener;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.util.UnitFormatter;

public final class ReferralCardItem extends BaseCardView {
    /**
     * Created in inflateContent. refreshCard and the posted tip tasks use it, so it must be set
     * before refreshCard runs.
     */
    public ReferralCardViewHolder referralHolder;
    public BonusScreenDataModel screenData;
    public ReferralCardModel referralCard;
    /**
     * Chooses the alternate description resources for the fallback text and stays fixed for the
     * card's life.
     */
    public final boolean circlesZero;
    public final ShareListener listener;

    public ReferralTracker referralTracker;

    public final String cardUuid = "3dd6a4f8-2ce7-4bae-9a5b-682dedb5ff55";

    public final String shareUuid = "a67550d6-3c8d-48da-963f-f15a9815a1cb";

    /**
     * Set once the edit-code tip is posted, so later refreshes of this instance don't post it
     * again. The other two tips have no such guard.
     */
    public boolean tipShown = false;

    public ReferralCardItem(Context context, BonusScreenDataModel screenDataModel, ShareListener listener, boolean circlesZero) {
        super(context);
        this.screenData = screenDataModel;
        this.referralCard = new ReferralCardModel(screenDataModel.referralDataModel, screenDataModel.leaderScoreRating);
        this.listener = listener;
        this.circlesZero = circlesZero;
    }

    @Override
    public final void inflateContent(View rootView) {
        referralHolder = new ReferralCardViewHolder(rootView);
        holder.headerContainer.setBackgroundResource(0);
        referralTracker = new ReferralTracker();
        refreshCard();
    }

    @Override
    public final void setExpanded(boolean expanded) {
    }

    @Override
    public final boolean hidesHeader() {
        return true;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    /**
     * Rebuilds all card content from referralCard and is also called by update. bindActions runs
     * before the early return, so actions are bound even when there is no referral data to show.
     */
    public void refreshCard() {
        bindActions();
        if (referralCard == null || referralCard.referralDataModel == null) {
            return;
        }

        // The image and title chosen here may be set again in the fallback branch below, with the
        // same first-referral choice.
        referralHolder.referralImage.setImageResource(isFirstReferral() ? R.drawable.ic_first_referral : R.drawable.ic_other_referral);

        if (referralCard.referralDataModel.shareDetails != null && !TextUtils.isEmpty(referralCard.referralDataModel.shareDetails.bannerTitle)) {
            referralHolder.titleText.setText(referralCard.referralDataModel.shareDetails.bannerTitle);
        } else {

            String title = isFirstReferral() ? context.getString(R.string.referral_title_first_friend) : context.getString(R.string.referral_title_other_friend);
            referralHolder.titleText.setText(title);
        }

        // A non-empty server banner text replaces the whole built description, including the
        // old-code and waive-price notes.
        if (referralCard.referralDataModel.shareDetails != null && !TextUtils.isEmpty(referralCard.referralDataModel.shareDetails.bannerText)) {
            referralHolder.descriptionText.setText(referralCard.referralDataModel.shareDetails.bannerText);
        } else {

            // This fallback also resets the image, and the title when no banner title is set.
            SpannableString content = new SpannableString("");
            boolean hasBannerTitle = referralCard.referralDataModel.shareDetails != null && !TextUtils.isEmpty(referralCard.referralDataModel.shareDetails.bannerTitle);
            if (isFirstReferral()) {
                referralHolder.referralImage.setImageResource(R.drawable.ic_first_referral);
                if (!hasBannerTitle) {
                    referralHolder.titleText.setText(R.string.referral_title_first_friend);
                }
                int resId = circlesZero ? R.string.referral_description_first_friend_circleszero : R.string.referral_description_first_friend;
                // First-referral text takes two amounts, referrer then referee. Only the referrer
                // amount is highlighted, starting at offset 10.
                String referrerReward = formatBonusAmount(referralCard.referralDataModel.firstReferralBonusDataModel, referralCard.referralDataModel.firstReferralIsRecurrent);
                String refereeReward = formatBonusAmount(referralCard.referralDataModel.bonusDataModel, referralCard.referralDataModel.isRecurrent);

                String text = context.getString(resId, referrerReward, refereeReward);
                String oldCode = referralCard.referralDataModel.oldReferralCode;
                if (!TextUtils.isEmpty(oldCode)) {
                    text = text + "\n\n" + context.getString(R.string.referral_old_code_message, oldCode);
                }
                // The highlight offset is fixed, not searched for in the text. It lines up with
                // the amount only if the string resource puts the amount at that position.
                content = buildHighlightedText(10, text, referrerReward.length());

            } else {
                referralHolder.referralImage.setImageResource(R.drawable.ic_other_referral);
                if (!hasBannerTitle) {
                    referralHolder.titleText.setText(R.string.referral_title_other_friend);
                }
                int resId = circlesZero ? R.string.referral_description_other_friend_circleszero : R.string.referral_description_other_friend;
                String amount = formatBonusAmount(referralCard.referralDataModel.bonusDataModel, referralCard.referralDataModel.isRecurrent);

                String text = context.getString(resId, amount);
                String oldCode = referralCard.referralDataModel.oldReferralCode;

                if (!TextUtils.isEmpty(oldCode)) {
                    text = text + "\n\n" + context.getString(R.string.referral_old_code_message, oldCode);
                }

                // Same scheme with a single amount at offset 5; e.g. a 6-character amount is
                // highlighted over characters 5 to 10.
                content = buildHighlightedText(5, text, amount.length());
            }

            referralHolder.descriptionText.setText(content);

            PriceModel waivePrice = referralCard.referralDataModel.waivePrice;
            if (waivePrice != null) {
                // TextUtils.concat keeps the highlight spans of content while appending the
                // discount message after a blank line.
                referralHolder.descriptionText.setText(TextUtils.concat(content, "\n\n", context.getString(R.string.referral_code_discount_message,
                        UnitFormatter.formatSignedPrice(waivePrice, true))));
            }
        }

        String referralCode = referralCard.referralDataModel.referralCode;

        // With an empty code, the code view keeps whatever text it showed before.
        if (!TextUtils.isEmpty(referralCode)) {
            referralHolder.codeText.setText(referralCode);
        }

        referralHolder.shareButton.setOnClickListener(new MultiActionClickListener(2, this));

        // INVISIBLE rather than GONE keeps the icon's space in the layout. The click listener is
        // attached either way.
        referralHolder.editCodeIcon.setVisibility(isActionable()  ? View.VISIBLE : View.INVISIBLE);
        referralHolder.editCodeIcon.setOnClickListener(new ActionClickListener(5, this));


        if(!tipShown) {
            Context context1 = this.context.getApplicationContext();
            new MutableLiveData<>();
            // The edit tip needs an editable code and an unset "referral_code_edit_available_tip"
            // flag. ReferralEditTipTask sets that flag when it runs.
            if (isActionable() && !context1.getSharedPreferences("user_guide", Context.MODE_PRIVATE)
                    .getBoolean("referral_code_edit_available_tip", false)) {
                tipShown = true;
                // The delays of 1300, 1500 and 2000 ms order the edit, reminder and bonus code
                // tips when several are due.
                holder.dataContainer.postDelayed(new ReferralEditTipTask(this), 1300);
            }
        }

        // Unlike the edit tip, the reminder and bonus code tips are posted again on every refresh
        // while their conditions hold.
        if (holder.dataContainer != null && new UserGuide(context).isReferralCodeReminderDue()) {
            holder.dataContainer.postDelayed(new ReminderReferralCodeTipTask(this), 1500);
        }

        if (holder.dataContainer != null) {
            final UserGuide preferences = new UserGuide(context);

            if(!preferences.getBoolean("bonus_referral_code_tip")) {
                holder.dataContainer.postDelayed(new BonusReferralCodeTipTask(this, preferences), 2000);
            }
        }
    }

    @Override
    public final boolean isExpandable() {
        return false;
    }

    /**
     * The code is editable only with a leader score rating whose bonusDataGB is at least 3 and no
     * old referral code. E.g. 3 with no old code gives true, and 2 gives false. This also decides
     * the edit icon's visibility and getIconResId.
     */
    @Override
    public final boolean isActionable() {
        return referralCard != null && referralCard.leaderScoreRating != null
                && referralCard.leaderScoreRating.bonusDataGB >= 3 && TextUtils.isEmpty(referralCard.referralDataModel.oldReferralCode);
    }

    @Override
    public final int getViewType() {
        return R.layout.cc_referral_cardview;
    }

    @Override
    public final int getIconResId() {
        // 0 means the card shows no icon.
        return isActionable() ? R.drawable.ic_profile_edit : 0;
    }

    @Override
    public final void update(BaseDataModel model) {
        // Only a BonusScreenDataModel is accepted. screenData is replaced, so
        // isFirstReferral reads the new history list.
        if (model == null || !(model instanceof BonusScreenDataModel)) {
            return;
        }

        BonusScreenDataModel screenDataModel = (BonusScreenDataModel) model;
        this.screenData = screenDataModel;
        this.referralCard = new ReferralCardModel(screenDataModel.referralDataModel, screenDataModel.leaderScoreRating);
        refreshCard();
    }

    /**
     * Colours length characters from start black and makes them bold, but only when the text
     * extends strictly past that range. A range ending exactly at the end of the text, or running
     * past it, leaves the text unstyled. E.g. start 5 and length 6 on a 20-character text style
     * characters 5 to 10.
     */
    public final SpannableString buildHighlightedText(int start, String content, int length) {
        SpannableString spannableString = new SpannableString(content);
        int textColor = context.getResources().getColor(R.color.black);
        int end = start + length;
        if (spannableString.length() > end && spannableString.length() > start) {
            spannableString.setSpan(new ForegroundColorSpan(textColor), start, end, 0);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
        }

        String specialText = null;
        if (!TextUtils.isEmpty(specialText) && content.indexOf(specialText) != -1) {
            throw null;
        }

        return spannableString;
    }

    /**
     * A null model falls back to the text "200MB". Recurrent bonuses get the monthly postfix
     * appended directly; others get a space and then the one-month postfix.
     */
    public final String formatBonusAmount(BasicDataModel basicDataModel, boolean isRecurrent) {
        String bonusAmount = basicDataModel != null ? UnitFormatter.formatUnit(basicDataModel.getAmount(), basicDataModel.getUnit()) : "200MB";
        return isRecurrent ? bonusAmount + context.getString(R.string.monthly_postfix) : bonusAmount + " " + context.getString(R.string.one_month_postfix);
    }

    /**
     * True when no history entry is of referral type, so an empty list counts as a first referral.
     * Each entry's bonusType must be non-null, because equals is called on it.
     */
    public final boolean isFirstReferral() {
        for (BonusHistoryModel model : screenData.bonusHistoryList) {
            if (model.bonusType.equals(BonusType.referral)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inner class holding the card's own views, looked up once from the root view in
     * inflateContent.
     */
    public final class ReferralCardViewHolder {


        public final TextView titleText;
        public final TextView shareButton;
        public final TextView codeText;
        public final TextView descriptionText;
        public final ImageView editCodeIcon;
        public final ImageView referralImage;

        public ReferralCardViewHolder(View rootView) {
            titleText = rootView.findViewById(R.id.referral_title);
            codeText = rootView.findViewById(R.id.referral_code);
            shareButton = rootView.findViewById(R.id.referral_share_button);
            descriptionText = rootView.findViewById(R.id.referral_description);
            editCodeIcon = rootView.findViewById(R.id.referral_edit_code);
            referralImage = rootView.findViewById(R.id.referral_image);

        }
    }
}
