/*
 * Builds the sections of the bonus screen from the latest BonusScreenDataModel. updateData stores
 * the model, calls buildSections to add or remove cards, and then lets SectionController process
 * the item. buildSections decides each optional card (golden circle, surprise, referral, promo,
 * polling game) from user preferences, remote config and screenData. A card is added only when its
 * key has no section yet, so repeated updates keep the existing instance, and it is removed when
 * its condition fails. buildSections never removes the promo card, and it adds a header item under
 * FOOTER_PADDING at the end of every build.
 */
package com.alsabex.selfcare.ui.bonus;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dashboard.views.SectionController;
import app.dashboard.views.SectionItem;
import app.prefs.CredentialsPreferences;
import app.prefs.UserPreferences;

import com.alsabex.fbrc.FirebaseHelper;
import com.alsabex.fbrc.PollingGameRC;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.BonusScreenDataModel;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.ui.fragment.BonusFragment;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.v2.ecosystem.pg.view.PGView;

import java.util.ArrayList;

import navigation.FragmentNavigator;

public final class BonusCardContainer extends SectionController {


    /**
     * Section keys. getSectionId returns the ordering value, and for every constant that equals
     * its ordinal, so CIRCLES_FIRST.ordinal() and getSectionId() give the same id; keep the two
     * equal when adding constants.
     */
    public enum CardIds implements SectionController.SectionKey {
        CATEGORY_ACTIVE_REWARDS(0),
        GAME(1),
        REFERRAL(2),
        CIRCLES_FIRST(3),
        BONUS_BANNER(4),
        ACTIVE_BONUS(5),
        SCORE(6),
        PROMO(7),
        SURPRISE(8),
        FOOTER_PADDING(9);

        private final int ordering;

        CardIds(final int ordering) {
            this.ordering = ordering;
        }

        @Override
        public final int getSectionId() {
            return ordering;
        }
    }

    /**
     * Single-text header row; createView inflates only when convertView is null and otherwise
     * reuses the holder stored in the recycled view's tag.
     */
    public static final class CategoryHeaderItem extends SectionItem {

        @Override
        public int getViewType() {
            return R.layout.bonus_category_header_basecustomitem;
        }

        @Override
        public View createView(View convertView, LayoutInflater inflater, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bonus_category_header_basecustomitem,
                        parent, false);
                holder = new CategoryHeaderViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CategoryHeaderViewHolder)convertView.getTag();
            }
            holder.textView.setText(title);
            return convertView;
        }

        /**
         * Ignores the data model; the header text comes only from title.
         */
        @Override
        public void update(final BaseDataModel item) {

        }

        /**
         * Points at the holder of the view bound most recently by createView.
         */
        public CategoryHeaderViewHolder holder;
        public final String title = "";

        public static final class CategoryHeaderViewHolder {
            public final TextView textView;

            public CategoryHeaderViewHolder(final View rootView) {
                this.textView = (TextView)rootView.findViewById(
                        R.id.bonus_category_header_basecustomitem_header);
            }
        }
    }


    public final Context context4;
    public final PromoCodeCard.PromoCodeListener callbacks;
    public final ShareListener shareListener;
    public final CommonActionDialog.ActionCallback actionDialogListener;
    public final FragmentNavigator fragmentCallbacks;
    /**
     * Not final; read only at the moment the promo card is first added, to prefill its input.
     */
    public String promoText;
    public final BonusFragment fragment;

    /**
     * Built from the activity in the constructor; supplies referral eligibility, the zero-account
     * state and the refresh token used by the promo check.
     */
    public final CredentialsPreferences preferences;

    /**
     * Null until updateData runs; buildSections then treats the screen as having no surprise
     * bonuses and no referral code.
     */
    public BonusScreenDataModel screenData;

    public BonusCardContainer(final FragmentActivity ctx,
            BonusFragment.PromoCodeHandler listener, BonusFragment.ShareHandler shareListener,
            CommonActionDialog.ActionCallback actionDialogListener,
            final FragmentNavigator fragmentCallbacks, final String promoText,
            final BonusFragment fragment) {
        super(ctx);
        this.context4 = ctx;
        this.callbacks = listener;
        this.shareListener = shareListener;
        this.actionDialogListener = actionDialogListener;
        this.fragmentCallbacks = fragmentCallbacks;
        this.promoText = promoText;
        this.fragment = fragment;
        new ArrayList<>();

        preferences = new CredentialsPreferences(ctx);
    }

    @Override
    public final void buildSections() {
        if (screenData != null && !SelfCareUtils.isNullOrEmpty(screenData.partnerSubscriptionList)
                && screenData.findEzLinkSubscription() != null) {
            boolean isSubscribed = screenData.findEzLinkSubscription().mIsSubscribed;
        }
        boolean isGoldenCircleUser = UserPreferences.getInstance().isGoldenCircleUser();
        if (isGoldenCircleUser) {
            if (!hasSectionForEnum(CardIds.CIRCLES_FIRST)) {
                CirclesFirstBonusCardView goldenCardItem = new CirclesFirstBonusCardView(context4);
                addSection(CardIds.CIRCLES_FIRST.ordinal(), goldenCardItem, false);
            }
        } else {
            removeSectionForEnum(CardIds.CIRCLES_FIRST);
        }

        // An existing surprise card is kept as is, so the model and dialog listener passed here
        // are used only when it is first created.
        if (screenData != null && !SelfCareUtils.isNullOrEmpty(screenData.surpriseBonusList)) {
            if (!hasSectionForEnum(CardIds.SURPRISE)) {
                addSection(CardIds.SURPRISE.getSectionId(),
                        new SurpriseBonusCard(context4, screenData, actionDialogListener), true);
            }
        } else {
            removeSectionForEnum(CardIds.SURPRISE);
        }

        // Referral card needs a non-empty referral code and isNotChildOrParent true; for example a
        // null screenData or an empty code gives active false and removes any existing card.
        boolean active = !(screenData == null || screenData.referralDataModel == null || TextUtils.isEmpty(screenData.referralDataModel.referralCode))
                && preferences.isNotChildOrParent();
        if (active) {
            if (!hasSectionForEnum(CardIds.REFERRAL)) {
                // The zero-account flag is captured when the card is created and is not re-read on
                // later builds.
                addSection(CardIds.REFERRAL.getSectionId(),
                        new ReferralCardItem(context4, screenData, shareListener, preferences.isZeroAccount()), true);
            }
        } else {
            removeSectionForEnum(CardIds.REFERRAL);
        }

        // Promo is shown for zero accounts, or else when the stored refresh token equals a fixed
        // string ignoring case; an empty or null token fails the check.
        if (!hasSectionForEnum(CardIds.PROMO)) {
            boolean showPromo = preferences.isZeroAccount();
            if (!showPromo) {
                String refreshToken = preferences.getRefreshToken();
                showPromo = !TextUtils.isEmpty(refreshToken)
                        && refreshToken.equalsIgnoreCase("CirclesThree");
            }
            if (showPromo) {
                addSection(CardIds.PROMO.getSectionId(), new PromoCodeCard(context4, callbacks),
                        true);
                // The card is looked up again by its key, and the text is set only when promoText
                // is non-empty and the card already has a view holder; a null holder skips the
                // prefill.
                final PromoCodeCard promoCard = findPromoCard();
                if (promoCard != null && !TextUtils.isEmpty(promoText)) {
                    PromoCodeCard.PromoCodeViewHolder holder = promoCard.viewHolder;
                    if (holder != null) {
                        holder.promoInputText.setText(promoText);
                    }
                }
            }
        }

        // The game card needs the remote-config flag on and the fragment attached to an activity;
        // if either check fails, any existing game section is removed.
        if (FirebaseHelper.create(PollingGameRC.class).isPollingGameEnabled() && fragment.getActivity() != null) {
            if (!hasSectionForEnum(CardIds.GAME)) {
                final PGView pgView = new PGView(context4, fragment, fragment);
                // The section is PGView's inner delegate, created from a new PGView that receives
                // the fragment for two of its arguments.
                addSection(CardIds.GAME.getSectionId(), pgView.new PGViewDelegate(), true);
            }
        } else {
            removeSectionForEnum(CardIds.GAME);
        }

        // Added on every build under the FOOTER_PADDING key, after all optional cards.
        addSectionForKey(CardIds.FOOTER_PADDING, new CategoryHeaderItem());
    }
    @Override
    public final void updateData(final BaseDataModel item) {
        // The item must be a BonusScreenDataModel or null; a null item clears screenData, so the
        // next build removes the surprise and referral cards.
        this.screenData = (BonusScreenDataModel)item;
        // Sections are rebuilt before the base update, so cards added here already exist when
        // super.updateData runs.
        buildSections();
        super.updateData(item);
    }

    /**
     * Returns null when no PROMO section exists or when the section under that key is some other
     * item type.
     */
    public final PromoCodeCard findPromoCard() {
        final SectionItem item = getSectionFor(CardIds.PROMO);
        if (item != null && item instanceof PromoCodeCard) {
            return (PromoCodeCard)item;
        }
        return null;
    }


}
