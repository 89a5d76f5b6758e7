/*
 * Parcelable filter set for one feed type: the feed type goes through Java serialization and the
 * filters through FilterModel.CREATOR, written and read in that same order.
 */
package com.alsabex.api.model.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsabex.api.model.account.FeedType;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedFilterModel implements Parcelable {

    /**
     * Both constructors assign this field, so the event default is always replaced by whatever the
     * caller or the parcel supplies.
     */
    public FeedType feedType = FeedType.event;
    public final List<FilterModel> filters;

    public NewsFeedFilterModel(FeedType feedType, ArrayList<FilterModel> filters) {
        this.feedType = feedType;
        // The filter list is kept as given, not copied.
        this.filters = filters;
    }

    public NewsFeedFilterModel(Parcel in) {
        feedType = (FeedType) in.readSerializable();
        filters = in.createTypedArrayList(FilterModel.CREATOR);
    }

    public static final Creator<NewsFeedFilterModel> CREATOR = new Creator<NewsFeedFilterModel>() {
        @Override
        public NewsFeedFilterModel createFromParcel(Parcel in) {
            return new NewsFeedFilterModel(in);
        }

        @Override
        public NewsFeedFilterModel[] newArray(int size) {
            return new NewsFeedFilterModel[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(feedType);
        parcel.writeTypedList(filters);
    }


}
