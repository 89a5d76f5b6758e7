package com.alsabex.api.model.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an article's event takes place: the address, its position, and whether the location is
 * shown.
 */
public class NewsFeedArticleLocationModel implements Parcelable {

    public final boolean showLocation;
    public final String type;
    public final String address_line_1;
    public final String address_line_2;
    public final String address_line_3;
    public final String zipcode;
    public final double latitude;
    public final double longitude;

    public NewsFeedArticleLocationModel(boolean showLocation, String type, String address_line_1, String address_line_2, String address_line_3, String zipcode, double latitude, double longitude) {
        this.showLocation = showLocation;
        this.type = type;
        this.address_line_1 = address_line_1;
        this.address_line_2 = address_line_2;
        this.address_line_3 = address_line_3;
        this.zipcode = zipcode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected NewsFeedArticleLocationModel(Parcel in) {
        showLocation = in.readInt() != 0;
        type = in.readString();
        address_line_1 = in.readString();
        address_line_2 = in.readString();
        address_line_3 = in.readString();
        zipcode = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Parcelable.Creator<NewsFeedArticleLocationModel> CREATOR = new Parcelable.Creator<NewsFeedArticleLocationModel>() {
        @Override
        public NewsFeedArticleLocationModel createFromParcel(Parcel in) {
            return new NewsFeedArticleLocationModel(in);
        }

        @Override
        public NewsFeedArticleLocationModel[] newArray(int size) {
            return new NewsFeedArticleLocationModel[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(showLocation ? 1 : 0);
        parcel.writeString(type);
        parcel.writeString(address_line_1);
        parcel.writeString(address_line_2);
        parcel.writeString(address_line_3);
        parcel.writeString(zipcode);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }
}
