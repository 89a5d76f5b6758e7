package com.alsabex.api.model.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article's description: the summary, the full details, the event content and the link to
 * the whole text.
 */
public class NewsFeedArticleDescriptionModel implements Parcelable {

    public final String summary;
    public final String details;
    public final String content;
    public final String url;

    public NewsFeedArticleDescriptionModel(String summary, String details, String content, String url) {
        this.summary = summary;
        this.details = details;
        this.content = content;
        this.url = url;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected NewsFeedArticleDescriptionModel(Parcel in) {
        summary = in.readString();
        details = in.readString();
        content = in.readString();
        url = in.readString();
    }

    public static final Parcelable.Creator<NewsFeedArticleDescriptionModel> CREATOR = new Parcelable.Creator<NewsFeedArticleDescriptionModel>() {
        @Override
        public NewsFeedArticleDescriptionModel createFromParcel(Parcel in) {
            return new NewsFeedArticleDescriptionModel(in);
        }

        @Override
        public NewsFeedArticleDescriptionModel[] newArray(int size) {
            return new NewsFeedArticleDescriptionModel[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(summary);
        parcel.writeString(details);
        parcel.writeString(content);
        parcel.writeString(url);
    }
}
