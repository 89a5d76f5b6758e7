package com.alsabex.selfcare.data.model;

import com.alsabex.api.model.account.UserProfileModel;

/**
 * The profile screen's data: the user's profile as last fetched, or null when the response had
 * none.
 */
public class ProfileDataModel extends BaseDataModel {
    public final UserProfileModel userProfileModel;

    public ProfileDataModel(UserProfileModel userProfileModel) {
        this.userProfileModel = userProfileModel;
    }
}
