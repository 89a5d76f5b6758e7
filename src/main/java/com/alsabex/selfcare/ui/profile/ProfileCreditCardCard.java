/*
 * Shows the user's saved credit card, or an add-card prompt when there is none. bindProfile shows
 * the card number text and brand icon when the last four digits are present. Otherwise it hides
 * the number views, shows the add-card layout only for zero accounts and wires the add button to
 * the add-card runnable. Tapping the card through setExpanded runs the same runnable. update swaps
 * in the new profile, rebinds it and refreshes actions.
 */
package com.alsabex.selfcare.ui.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import payment.AddCardAction;
import app.prefs.CredentialsPreferences;
import app.prefs.UserPreferences;

import com.alsabex.api.model.account.CreditCardInfo;
import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;

public final class ProfileCreditCardCard extends BaseCardView {

    /**
     * Stored as a Runnable, so the AddCardAction passed in must be a Runnable type; it may be
     * null, and every caller checks.
     */
    public final Runnable onAddCardListener;
    public CreditCardHolder holder;
    public UserProfileModel userProfile;

    public ProfileCreditCardCard(Context context, UserProfileModel model,  AddCardAction onAddCardListener) {
        super(context);
        this.userProfile = model;
        this.onAddCardListener = onAddCardListener;
    }

    @Override
    public final boolean isHeaderClickable() {
        return false;
    }

    @Override
    public final int getIconResId() {
        return isActionable() ? R.drawable.ic_profile_edit : 0;
    }

    @Override
    public final boolean isExpandable() {
        return false;
    }

    @Override
    public final String getTitle() {
        String title;
        // The title depends on the zero-account preference, not on the card data.
        if (CredentialsPreferences.getInstance().isZeroAccount()) {
            title = context.getString(R.string.profile_no_credit_card);
        } else {
            title = context.getString(R.string.profile_credit_card_details);
        }
        return title;
    }

    @Override
    public final void onToggled() {
    }

    /**
     * Serves as the tap handler; the expanded argument is ignored.
     */
    @Override
    public final void setExpanded(boolean expanded) {
        if (onAddCardListener != null) {
            onAddCardListener.run();
        }
    }

    @Override
    public final boolean isActionable() {
        // All three must hold: card info present, canEdit true, and the preference reporting a
        // card; with canEdit true but no card in preferences, getIconResId returns 0.
        CreditCardInfo creditCard = userProfile != null ? userProfile.getCreditCardInfo() : null;
        return creditCard != null
                && creditCard.canEdit
                && UserPreferences.getInstance().hasCreditCard();
    }

    @Override
    public final boolean usesCrossFade() {
        return false;
    }

    @Override
    public final int getViewType() {
        return R.layout.profile_creditcard_layout;
    }

    @Override
    public final void inflateContent(View layoutView) {
        View topLayout = layoutView.findViewById(R.id.large_cardview);
        holder = new CreditCardHolder(topLayout);
        bindProfile(userProfile);
    }


    public final void bindProfile(UserProfileModel userModel) {

        CreditCardInfo creditCardInfo = userModel != null ? userModel.getCreditCardInfo() : null;
        // A null or empty last4Digits counts as no card.
        if (creditCardInfo != null && !TextUtils.isEmpty(creditCardInfo.last4Digits)) {
            holder.noCardLayout.setVisibility(View.GONE);
            holder.cardNumberLayout.setVisibility(View.VISIBLE);
            holder.titleText.setText(R.string.profile_credit_info_payment_by_card);
            // American Express uses its own prefix string; every other type uses the common one.
            int creditCardPrefix = (creditCardInfo.cardType == CreditCardType.AMERICAN_EXPRESS)
                    ? R.string.profile_credit_card_prefix_amex
                    : R.string.profile_credit_card_prefix;
            // The prefix resource is formatted with the last four digits, and the string form of
            // cardType is appended directly after it.
            String cardNumberText = context.getString(creditCardPrefix, creditCardInfo.last4Digits) + creditCardInfo.cardType;
            holder.cardNumberText.setText(cardNumberText);
            holder.cardNumberText.setVisibility(View.VISIBLE);
            bindCardType(creditCardInfo.cardType);
        } else {
            bindCardType(CreditCardType.NONE);
            // A non-zero account with no card shows neither the number nor the add-card layout.
            if (CredentialsPreferences.getInstance().isZeroAccount()) {
                holder.addCardText.setText(R.string.add_credit_card_text);
                holder.noCardLayout.setVisibility(View.VISIBLE);
            } else {
                holder.noCardLayout.setVisibility(View.GONE);
            }

            holder.cardTypeImage.setVisibility(View.GONE);
            holder.cardNumberLayout.setVisibility(View.GONE);
            holder.cardNumberText.setVisibility(View.GONE);

            // The click listener is attached only in this no-card branch.
            holder.addCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAddCardListener != null) {
                        onAddCardListener.run();
                    }
                }
            });
        }

    }

    public final void bindCardType(CreditCardType cardType) {
        // Visa is the fallback, so a non-NONE type other than the three listed also shows the Visa
        // icon.
        int cardTypeResId = R.drawable.ic_creditcard_visa;
        if (cardType != CreditCardType.NONE) {
            if (cardType == CreditCardType.VISA) {
                cardTypeResId = R.drawable.ic_creditcard_visa;
            } else if (cardType == CreditCardType.MASTERCARD) {
                cardTypeResId = R.drawable.ic_creditcard_master;
            } else if (cardType == CreditCardType.AMERICAN_EXPRESS) {
                cardTypeResId = R.drawable.ic_creditcard_amex;
            }
            holder.cardTypeImage.setVisibility(View.VISIBLE);
            holder.cardTypeImage.setImageResource(cardTypeResId);
        } else {
            holder.cardTypeImage.setVisibility(View.GONE);
        }
    }


    @Override
    public final void update(BaseDataModel data) {
        // Other model types are ignored; holder must exist, so inflateContent has to run first.
        if (data instanceof ProfileDataModel) {
            final ProfileDataModel model = (ProfileDataModel) data;
            final UserProfileModel user = model.userProfileModel;
            userProfile = user;
            bindProfile(userProfile);
            bindActions();
        }
    }

    public final class CreditCardHolder {
        public final TextView titleText;
        public final TextView cardNumberText;
        public final ImageView cardTypeImage;
        public final View cardNumberLayout;
        public final View noCardLayout;
        public final TextView addCardText;
        public final TextView addCardButton;

        public CreditCardHolder(View root) {
            titleText = (TextView) root.findViewById(R.id.title_text);
            cardNumberText = (TextView) root.findViewById(R.id.credit_card_number);
            cardTypeImage = (ImageView) root.findViewById(R.id.credit_card_type_image);
            cardNumberLayout = root.findViewById(R.id.credit_card_number_layout);
            noCardLayout = root.findViewById(R.id.no_card_layout);
            addCardText = (TextView) root.findViewById(R.id.add_credit_card_text_view);
            addCardButton = (TextView) root.findViewById(R.id.add_credit_card_button);
        }
    }
}
