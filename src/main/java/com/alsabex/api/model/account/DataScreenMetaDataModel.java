package com.alsabex.api.model.account;

import java.io.Serializable;
import com.alsabex.api.model.ContactFriend;

import java.util.ArrayList;

/**
 * What is known about an event: its likes, place and date, whether the user liked it or may
 * check in, the friends who liked it, and its time, description and purchase details.
 */
public class DataScreenMetaDataModel implements Serializable {
    private static final long serialVersionUID = 1;
    private int likes;
    private final String category;
    private final String title;
    private final String location;
    private final String dateString;
    private boolean liked;
    private final boolean canCheckIn;
    private final boolean hasCheckedIn;
    private final ArrayList<ContactFriend> friendLikes;
    private final DataScreenDateTimeRangeModel time;
    public final DataScreenMetaDataDescriptionModel mDataScreenMetaDataDescriptionModel;
    public final DataScreenMetaDataPurchaseModel mDataScreenMetaDataPurchaseModel;

    public DataScreenMetaDataModel(int likes, String category, String title, String location, String dateString, boolean liked, boolean canCheckIn, boolean hasCheckedIn, ArrayList<ContactFriend> friendLikes, DataScreenDateTimeRangeModel time, DataScreenMetaDataDescriptionModel mDataScreenMetaDataDescriptionModel, DataScreenMetaDataPurchaseModel mDataScreenMetaDataPurchaseModel) {
        this.likes = likes;
        this.category = category;
        this.title = title;
        this.location = location;
        this.dateString = dateString;
        this.liked = liked;
        this.canCheckIn = canCheckIn;
        this.hasCheckedIn = hasCheckedIn;
        this.friendLikes = friendLikes;
        this.time = time;
        this.mDataScreenMetaDataDescriptionModel = mDataScreenMetaDataDescriptionModel;
        this.mDataScreenMetaDataPurchaseModel = mDataScreenMetaDataPurchaseModel;
    }

    public final int getLikes() {
        return this.likes;
    }

    public final void setLikes(int likes) {
        this.likes = likes;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getDateString() {
        return this.dateString;
    }

    public final boolean isLiked() {
        return this.liked;
    }

    public final void setLiked(boolean liked) {
        this.liked = liked;
    }

    public final boolean getCanCheckIn() {
        return this.canCheckIn;
    }

    public final boolean getHasCheckedIn() {
        return this.hasCheckedIn;
    }

    public final ArrayList<ContactFriend> getFriendLikes() {
        return this.friendLikes;
    }

    public final DataScreenDateTimeRangeModel getTime() {
        return this.time;
    }
}
