/*
 * Parcelable filter definition made of a key, a display label, a list of options and a list of
 * integers. The Parcel constructor reads the fields in the order writeToParcel writes them (key,
 * label, options, values), and CREATOR lets Android rebuild instances, including inside typed
 * lists of filters.
 */
package com.alsabex.api.model.newsfeed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FilterModel implements Parcelable {

    public final String key;
    public final String label;
    public final List<FilterOptions> options;
    public final List<Integer> values;



    /**
     * The given lists are stored as they are, not copied, so later changes to the caller's lists
     * show through these final fields.
     */
    public FilterModel(String key, String label, ArrayList<FilterOptions> options, ArrayList<Integer> values) {
        this.key = key;
        this.label = label;
        this.options = options;
        this.values = values;
    }

    public FilterModel(Parcel in) {
        key = in.readString();
        label = in.readString();
        // Options are rebuilt through FilterOptions.CREATOR, the counterpart of writeTypedList on
        // the write side.
        options = in.createTypedArrayList(FilterOptions.CREATOR);
        // readList fills an existing list instead of returning one, so an empty list is created
        // first; the Integer class loader resolves the boxed entries.
        values = new ArrayList<>();
        in.readList(values,Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<FilterModel> CREATOR = new Parcelable.Creator<FilterModel>() {
        @Override
        public FilterModel createFromParcel(Parcel in) {
            return new FilterModel(in);
        }

        @Override
        public FilterModel[] newArray(int size) {
            return new FilterModel[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(key);
        parcel.writeString(label);
        parcel.writeTypedList(options);
        parcel.writeList(values);
    }
}
