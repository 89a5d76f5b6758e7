/*
 * Builds the profile screen's sections from a ProfileDataModel and remote config flags. updateData
 * stores the data and calls buildSections, which does nothing until profileData is set. The info,
 * insurance, buy-device and address cards are added once when their data or flag is present and
 * removed when it is not, while the settings and logout cards are recreated on each build.
 * Sections are keyed by the int ids in CardIds.
 */
package com.alsabex.selfcare.ui.profile;

import android.content.Context;

import app.analytics.profile.ProfileInstrumentation;
import app.dashboard.views.SectionController;

import com.alsabex.api.model.account.AddressModel;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.fbrc.FirebaseHelper;
import com.alsabex.fbrc.InsuranceRC;
import com.alsabex.fbrc.ProfileRC;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.ProfileDataModel;
import com.alsabex.selfcare.noncircles.ui.insurance.card.InsuranceDetailsCardView;
import com.alsabex.selfcare.ui.fragment.CardUpdateListenerAdapter;
import com.alsabex.selfcare.ui.fragment.ProfileFragment;

import insurance3.InsurancePoliciesAndPartnersModel;

public final class ProfileCardContainer extends SectionController {

    public enum CardIds implements SectionController.SectionKey {
        /**
         * Each ordering value equals the constant's ordinal, so ordinal() and getSectionId() give
         * the same key; for example, ADDRESS is 4 either way.
         */
        INFO(0), EMAIL(1), INSURANCE(2), BUY_DEVICE(3), ADDRESS(4), SETTINGS(5), LOGOUT(6);

        private final int ordering;

        CardIds(int ordering) {
            this.ordering = ordering;
        }

        @Override
        public final int getSectionId() {
            return ordering;
        }
    }


    public final ProfileInstrumentation profileInstrumentation;
    public final ProfileFragment.ProfileHost profileCallbacks;
    public final PortNumberItem.PortNumberListener editCallbacks;
    public final ProfileFragment.ProfileFragmentListener actionListener;
    public ProfileDataModel profileData;
    public final ProfileCardListener cardListener;
    /**
     * The insurance card is shown only when this is non-null and the insurance flag is on.
     */
    public InsurancePoliciesAndPartnersModel.Data insurance;

    public ProfileCardContainer(Context context, ProfileInstrumentation profileInstrumentation, ProfileFragment.ProfileHost listener, PortNumberItem.PortNumberListener editListener, CardUpdateListenerAdapter actionListener, ProfileFragment.ProfileChangeNumberHost cardListener) {
        super(context);
        this.profileInstrumentation = profileInstrumentation;
        // Stays null until the first updateData, and buildSections returns early until then.
        profileData = null;
        this.profileCallbacks = listener;
        this.editCallbacks = editListener;
        this.actionListener = actionListener;
        this.cardListener = cardListener;
    }

    public interface ProfileCardListener {

    }

    @Override
    public final void buildSections() {
        if (profileData == null) {
            return;
        }
        // An existing INFO card is kept rather than rebuilt; it is removed once the profile model
        // is null.
        if (profileData.userProfileModel != null) {
            if (!hasSectionForEnum(CardIds.INFO)) {
                ProfileDetailsItem cardView = new ProfileDetailsItem(context, profileData, profileCallbacks, editCallbacks, cardListener);
                addSection(CardIds.INFO.ordinal(), cardView, false);
            }
        } else {
            removeSectionForEnum(CardIds.INFO);
        }

        // Flags are read on each build, so a changed flag adds or removes its card on the next
        // updateData.
        InsuranceRC insuranceRC = FirebaseHelper.create(InsuranceRC.class);
        boolean isInsuranceEnabled = insurance != null && insuranceRC.isInsuranceEnabled();
        if (isInsuranceEnabled) {
            if (!hasSectionForEnum(CardIds.INSURANCE)) {
                InsuranceDetailsCardView insuranceDetailsCardView = new InsuranceDetailsCardView(context, insurance, actionListener);
                addSection(CardIds.INSURANCE.getSectionId(), insuranceDetailsCardView, true);
            }
        } else {
            removeSectionForEnum(CardIds.INSURANCE);
        }
        final boolean isBuyDeviceEnabled = FirebaseHelper.create(ProfileRC.class).isProfileBuyDeviceEnabled();
        if (isBuyDeviceEnabled) {
            if (!hasSectionForEnum(CardIds.BUY_DEVICE)) {
                BuyDeviceCardView buyDeviceCardView = new BuyDeviceCardView(context, profileInstrumentation, cardListener);
                addSection(CardIds.BUY_DEVICE.getSectionId(), buyDeviceCardView, true);
            }
        } else {
            removeSectionForEnum(CardIds.BUY_DEVICE);
        }
        UserProfileModel userModel = profileData.userProfileModel;
        boolean isUserReady = userModel!=null;
        // The address stays null when there is no user model, so only a present address with
        // visible set shows the card.
        AddressModel address = (isUserReady)? userModel.getAddress():null ;
        boolean addressVisible =isUserReady &&address!= null && address.visible;
        if (addressVisible) {
            if (!hasSectionForEnum(CardIds.ADDRESS)) {
                ProfileAddressCard addressCard = new ProfileAddressCard(context, profileData, profileCallbacks);
                addSection(CardIds.ADDRESS.ordinal(), addressCard, false);
            }
        } else {
            removeSectionForEnum(CardIds.ADDRESS);
        }

        // Settings and logout cards are replaced on every build
        if (hasSectionForEnum(CardIds.SETTINGS)) {
            removeSection(CardIds.SETTINGS.ordinal());
        }
        // Removing first keeps a single settings section under id 5; the same is done for logout
        // under id 6.
        SettingsMenuCard settingsCard = new SettingsMenuCard(context, cardListener);
        addSection(CardIds.SETTINGS.getSectionId(), settingsCard, true);


        if (hasSectionForEnum(CardIds.LOGOUT)) {
            removeSection(CardIds.LOGOUT.ordinal());
        }
        LogoutCard logoutCard = new LogoutCard(context, cardListener);
        addSection(CardIds.LOGOUT.getSectionId(), logoutCard, true);

    }

    @Override
    public final void updateData(BaseDataModel data) {
        // A null here passes the cast; buildSections then returns early, but super.updateData
        // still runs.
        this.profileData = (ProfileDataModel) data;
        buildSections();
        super.updateData(data);
    }


}
