package com.alsabex.api.model.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * When an event or sale runs: its start date and time, and the text that shows the range.
 */
public class DateTimeRangeModel implements Parcelable {

    public final String startDate;
    public final String startTime;
    public final String displayText;

    public DateTimeRangeModel(String startDate, String startTime, String displayText) {
        this.startDate = startDate;
        this.startTime = startTime;
        this.displayText = displayText;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected DateTimeRangeModel(Parcel in) {
        startDate = in.readString();
        startTime = in.readString();
        displayText = in.readString();
    }

    public static final Parcelable.Creator<DateTimeRangeModel> CREATOR = new Parcelable.Creator<DateTimeRangeModel>() {
        @Override
        public DateTimeRangeModel createFromParcel(Parcel in) {
            return new DateTimeRangeModel(in);
        }

        @Override
        public DateTimeRangeModel[] newArray(int size) {
            return new DateTimeRangeModel[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(startDate);
        parcel.writeString(startTime);
        parcel.writeString(displayText);
    }
}
