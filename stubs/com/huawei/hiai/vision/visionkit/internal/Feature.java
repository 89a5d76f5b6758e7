// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.hiai.vision.visionkit.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** What a vision engine is asked for: its JSON config and the feature types. */
public class Feature implements Parcelable {
    public String a;
    public final List<Integer> b = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeList(b);
    }
}
