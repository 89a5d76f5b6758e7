// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.hiai.vision.visionkit.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** A vision engine's result, as JSON text. */
public class AnnotateResult implements Parcelable {
    public String a;

    public static final Creator<AnnotateResult> CREATOR = new Creator<AnnotateResult>() {
        @Override
        public AnnotateResult createFromParcel(Parcel in) {
            AnnotateResult result = new AnnotateResult();
            result.a = in.readString();
            return result;
        }

        @Override
        public AnnotateResult[] newArray(int size) {
            return new AnnotateResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
    }
}
