package com.alsabex.api.model.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a news feed filter: its key and the label shown for it.
 */
public class FilterOptions implements Parcelable {

    public final int key;
    public final String label;

    public FilterOptions(int key, String label) {
        this.key = key;
        this.label = label;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected FilterOptions(Parcel in) {
        key = in.readInt();
        label = in.readString();
    }

    public static final Parcelable.Creator<FilterOptions> CREATOR = new Parcelable.Creator<FilterOptions>() {
        @Override
        public FilterOptions createFromParcel(Parcel in) {
            return new FilterOptions(in);
        }

        @Override
        public FilterOptions[] newArray(int size) {
            return new FilterOptions[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(key);
        parcel.writeString(label);
    }
}
