/*
 * Serializable account profile. It gathers the user's names, email and address, card info, plan
 * name, account status, termination and suspension dates, and feature models such as switch, zero,
 * roaming, game banner and golden-circle data. Fields are filled by the single 24-argument
 * constructor. Afterwards, only the nickname (through setNickName) and the public lockdownModel
 * field can be changed from outside. getFullName is the one derived value, joining the first and
 * last names.
 */
package com.alsabex.api.model.account;

import android.text.TextUtils;

import com.alsabex.api.model.circlesswitch.CirclesSwitchModel;
import com.alsabex.api.model.circleszero.CirclesZeroModel;
import com.alsabex.api.model.circleszero.RoamingIDDModel;

import java.io.Serializable;
import java.util.Date;

public class UserProfileModel implements Serializable {


    /**
     * Changing this value makes Java serialization reject profiles written with the old value,
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1536813242;
    private final AccountAccessibilityModel mAccountAccessibilityModel;
    private final AddressModel mAddress;
    private String mAvatarId;
    private final BoostRewards mBoostRewards;
    private final CirclesSwitchModel mCirclesSwitchModel;
    private final CirclesZeroModel mCirclesZeroModel;
    private final CreditCardInfo mCreditCardInfo;
    private final EmailModel mEmail;
    private final GameBannerModel mGameBannerModel;
    private final GoldenCircleModel mGoldenCircleModel;
    private final RoamingIDDModel mRoamingIDDModel;
    private final Date mTerminationDate;
    private final String customerIdentification;
    private final String dob;
    /**
     * Public and non-final, so any code holding the profile can read or replace it directly; no
     * getter or setter is involved.
     */
    public LockdownModel lockdownModel;
    private final String mAccountStatus;
    private final String mFirstName;
    private final String mLastName;
    private final String mMiddleName;
    private final String mPlanName;
    /**
     * The constructor does not assign this field, so getNickName returns null until setNickName is
     * called.
     */
    private String mNickName;
    private PriceModel roamingCapAmount;
    private String serviceInstanceNumber;
    private boolean showPortIn;
    private final Date suspensionEndDate;

    public final String getServiceInstanceNumber() {
        return this.serviceInstanceNumber;
    }

    /**
     * Returns the Date object the constructor received, so mutating it changes what this profile
     * reports.
     */
    public final Date getTerminationDate() {
        return this.mTerminationDate;
    }

    public final boolean isShowPortIn() {
        return this.showPortIn;
    }

    /**
     * The only setter in the class. It overwrites the nickname with no check, so null or empty
     * values are kept as given.
     */
    public final void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public final AccountAccessibilityModel getAccountAccessibilityModel() {
        return this.mAccountAccessibilityModel;
    }

    public final AddressModel getAddress() {
        return this.mAddress;
    }


    public final String getAvatarId() {
        return this.mAvatarId;
    }

    public final BoostRewards getBoostRewards() {
        return this.mBoostRewards;
    }

    public final CirclesSwitchModel getCirclesSwitchModel() {
        return this.mCirclesSwitchModel;
    }

    public final CirclesZeroModel getCirclesZeroModel() {
        return this.mCirclesZeroModel;
    }

    public final CreditCardInfo getCreditCardInfo() {
        return this.mCreditCardInfo;
    }

    public final String getCustomerIdentification() {
        return this.customerIdentification;
    }

    /**
     * Joins the first and last names with a single space. TextUtils.isEmpty treats both null and
     * "" as missing, so "Ann" and "Lee" give "Ann Lee", "Ann" with null gives "Ann", and two
     * missing names give "". A whitespace-only name is not treated as empty and is kept. The
     * middle name is not part of the result.
     */
    public final String getFullName() {
        String ret;

        String firstName = this.mFirstName;
        String lastName = this.mLastName;

        if (!TextUtils.isEmpty(firstName)) {
            if (!TextUtils.isEmpty(lastName)) {
                ret = firstName + " " + lastName;
            } else {
                ret = firstName;
            }
        } else if (!TextUtils.isEmpty(lastName)) {
            ret = lastName;
        } else {
            ret = "";
        }

        return ret;
    }

    public final String getDob() {
        return this.dob;
    }

    public final EmailModel getEmail() {
        return this.mEmail;
    }

    public final String getFirstName() {
        return this.mFirstName;
    }

    public final GameBannerModel getGameBannerModel() {
        return this.mGameBannerModel;
    }

    public final GoldenCircleModel getGoldenCircleModel() {
        return this.mGoldenCircleModel;
    }

    public final String getLastName() {
        return this.mLastName;
    }

    public final String getNickName() {
        return this.mNickName;
    }

    public final String getPlanName() {
        return this.mPlanName;
    }

    /**
     * Returns the stored PriceModel itself; PriceModel's copy constructor can produce an
     * independent instance when one is needed.
     */
    public final PriceModel getRoamingCapAmount() {
        return this.roamingCapAmount;
    }

    public final RoamingIDDModel getRoamingIDDModel() {
        return this.mRoamingIDDModel;
    }


    /**
     * Assigns each argument directly, with no null checks or copies, so Date and model arguments
     * remain shared with the caller, and mNickName is left null. Many arguments share a type, so
     * swapping planName and serviceInstanceNumber, or terminationDate and suspensionEndDate,
     * compiles without complaint and silently stores wrong data.
     */
    public UserProfileModel(String firstName, String middleName, String lastName, EmailModel email, AddressModel address, CreditCardInfo creditCardInfo, LockdownModel lockdownModel, boolean showPortIn, PriceModel roamingCapAmount, String serviceInstanceNumber, String planName, Date terminationDate, CirclesSwitchModel circlesSwitchModel, BoostRewards boostRewards, Date suspensionEndDate, CirclesZeroModel circlesZeroModel, AccountAccessibilityModel accountAccessibilityModel, RoamingIDDModel roamingIDDModel, String accountStatus, GameBannerModel gameBannerModel, GoldenCircleModel goldenCircleModel, String customerIdentification, String dob, String avatarId) {
        this.mFirstName = firstName;
        this.mMiddleName = middleName;
        this.mLastName = lastName;
        this.mAddress = address;
        this.mEmail = email;
        this.lockdownModel = lockdownModel;
        this.mCreditCardInfo = creditCardInfo;
        this.showPortIn = showPortIn;
        this.roamingCapAmount = roamingCapAmount;
        this.serviceInstanceNumber = serviceInstanceNumber;
        this.mPlanName = planName;
        this.mTerminationDate = terminationDate;
        this.mCirclesSwitchModel = circlesSwitchModel;
        this.mBoostRewards = boostRewards;
        this.suspensionEndDate = suspensionEndDate;
        this.mCirclesZeroModel = circlesZeroModel;
        this.mAccountAccessibilityModel = accountAccessibilityModel;
        this.mRoamingIDDModel = roamingIDDModel;
        this.mAccountStatus = accountStatus;
        this.mGameBannerModel = gameBannerModel;
        this.mGoldenCircleModel = goldenCircleModel;
        this.customerIdentification = customerIdentification;
        this.dob = dob;
        this.mAvatarId = avatarId;
    }
}
