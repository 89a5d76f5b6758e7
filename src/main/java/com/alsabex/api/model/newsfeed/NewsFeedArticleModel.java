/*
 * Parcelable news feed article for an event, combining id, title, tags, summary, event and sale
 * date ranges, venue, and nested metadata, description, purchase and location models, plus a
 * mutable category. writeToParcel and the Parcel constructor mirror each other field for field.
 * Metadata travels through Java serialization while the other nested models are parcelled, and
 * CREATOR is the entry point Android uses to recreate instances.
 */
package com.alsabex.api.model.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import com.alsabex.api.model.account.DateTimeRangeModel;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedArticleModel implements Parcelable {

    public final String id;
    public final String title;
    public final List<String> tags;
    public final String summary;
    public final DateTimeRangeModel eventRange;
    public final String venue;
    public final DateTimeRangeModel saleRange;
    public final NewsFeedArticleMetadataModel metadata;
    public final NewsFeedArticleDescriptionModel description;
    public final NewsFeedArticlePurchaseModel purchase;
    public final NewsFeedArticleLocationModel location;
    /** The event's category name, as the article response gives it. */
    public String category;

    /**
     * The id is the last argument although it is written first, and category is not set here, so
     * it stays null until assigned.
     */
    public NewsFeedArticleModel(String title, ArrayList<String> tags, String summary, DateTimeRangeModel eventRange, String venue, DateTimeRangeModel saleRange, NewsFeedArticleMetadataModel metadata, NewsFeedArticleDescriptionModel description, NewsFeedArticlePurchaseModel purchase, NewsFeedArticleLocationModel location, String id) {
        this.title = title;
        // The tags list is stored without copying, so the caller's list and this final field are
        // the same object.
        this.tags = tags;
        this.summary = summary;
        this.eventRange = eventRange;
        this.venue = venue;
        this.saleRange = saleRange;
        this.id = id;
        this.metadata = metadata;
        this.description = description;
        this.purchase = purchase;
        this.location = location;
    }

    /**
     * Must read in the same order as writeToParcel: id, title, tags, summary, event range, venue,
     * sale range, metadata, description, purchase, location, category. A single swap shifts every
     * later field.
     */
    public NewsFeedArticleModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        tags = in.createStringArrayList();
        summary = in.readString();
        // Each nested parcelable is read with its own class's loader so the Parcel can resolve the
        // concrete type that was written.
        eventRange =  in.readParcelable(DateTimeRangeModel.class.getClassLoader());
        venue = in.readString();
        saleRange = in.readParcelable(DateTimeRangeModel.class.getClassLoader());
        // Metadata is read with readSerializable and cast, matching writeSerializable on the write
        // side; changing how metadata is stored means changing both sides together.
        metadata = (NewsFeedArticleMetadataModel) in.readSerializable();
        description = in.readParcelable(NewsFeedArticleDescriptionModel.class.getClassLoader());
        purchase = in.readParcelable(NewsFeedArticlePurchaseModel.class.getClassLoader());
        location = in.readParcelable(NewsFeedArticleLocationModel.class.getClassLoader());
        // Category is read last because it is written last; being the only non-final field, it is
        // the one value that can change after unparceling.
        category = in.readString();
    }

    public static final Parcelable.Creator<NewsFeedArticleModel> CREATOR = new Parcelable.Creator<NewsFeedArticleModel>() {
        @Override
        public NewsFeedArticleModel createFromParcel(Parcel in) {
            return new NewsFeedArticleModel(in);
        }

        @Override
        public NewsFeedArticleModel[] newArray(int size) {
            return new NewsFeedArticleModel[size];
        }
    };

    @Override
    public final int describeContents() {
        // A zero bitmask tells Android the parcel holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeStringList(tags);
        parcel.writeString(summary);
        // The flags passed in are forwarded to every nested writeParcelable so nested models see
        // the same write context.
        parcel.writeParcelable(eventRange, i);
        parcel.writeString(venue);
        parcel.writeParcelable(saleRange, i);
        parcel.writeSerializable(metadata);
        parcel.writeParcelable(description, i);
        parcel.writeParcelable(purchase, i);
        parcel.writeParcelable(location, i);
        parcel.writeString(category);
    }
}
