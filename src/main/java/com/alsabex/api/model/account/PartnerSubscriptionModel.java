/*
 * Serializable description of a partner subscription offer: subscription state, partner code and
 * name, display texts, a button title, a last-update date, current-cycle and total-bonus models,
 * and app links. Deeplinks pairs one Deeplink for Android with one for iOS, and each Deeplink
 * holds an app link and a store link. Every field is public final and set only by a constructor.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.Date;

public class PartnerSubscriptionModel implements Serializable {
    public final String mButtonTitle;
    public final String mDescription;
    public final String mDisclaimer;
    public final boolean mIsSubscribed;
    public final String mName;
    public final String mPartnerCode;
    public final PartnerCurrentCycleModel mPartnerCurrentCycleModel;
    public final PartnerTotalBonusModel mPartnerTotalBonusModel;
    public final String mSubtitle;
    public final String mTitle;
    public final Deeplinks mDeeplink;
    public final Date mLastUpdatedDate;


    /**
     * Assigns each argument straight to its field with no checks or copies, so mLastUpdatedDate is
     * the caller's own Date object and null arguments stay null.
     */
    public PartnerSubscriptionModel(boolean isSubscribed, String partnerCode, String name, String title, String subtitle, String description, String disclaimer, Deeplinks deeplink, String buttonTitle, Date lastUpdatedDate, PartnerCurrentCycleModel partnerCurrentCycleModel, PartnerTotalBonusModel partnerTotalBonusModel) {
        this.mIsSubscribed = isSubscribed;
        this.mPartnerCode = partnerCode;
        this.mName = name;
        this.mTitle = title;
        this.mSubtitle = subtitle;
        this.mDescription = description;
        this.mDisclaimer = disclaimer;
        this.mDeeplink = deeplink;
        this.mButtonTitle = buttonTitle;
        this.mLastUpdatedDate = lastUpdatedDate;
        this.mPartnerCurrentCycleModel = partnerCurrentCycleModel;
        this.mPartnerTotalBonusModel = partnerTotalBonusModel;
    }

    /**
     * Target pair for one platform: appLink and storeLink are stored exactly as given, nulls
     * included.
     */
    public static class Deeplink implements Serializable {

        public final String appLink;
        public final String storeLink;


        public Deeplink(String appLink, String storeLink) {
            this.appLink = appLink;
            this.storeLink = storeLink;
        }
    }

    /**
     * Groups the per-platform Deeplink objects. The constructor does not check them, so either
     * side may be null.
     */
    public static class Deeplinks implements Serializable {
        public final Deeplink androidDeeplink;
        public final Deeplink iosDeeplink;

        public Deeplinks(Deeplink androidDeeplink, Deeplink iosDeeplink) {

            this.androidDeeplink = androidDeeplink;
            this.iosDeeplink = iosDeeplink;
        }


    }
}
