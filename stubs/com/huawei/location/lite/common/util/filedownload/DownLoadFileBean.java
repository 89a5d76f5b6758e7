// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.location.lite.common.util.filedownload;

import android.os.Parcel;
import android.os.Parcelable;

/** What a finished download hands on; the file itself travels beside it. */
public class DownLoadFileBean implements Parcelable {
    public static final Creator<DownLoadFileBean> CREATOR = new Creator<DownLoadFileBean>() {
        @Override
        public DownLoadFileBean createFromParcel(Parcel in) {
            return new DownLoadFileBean();
        }

        @Override
        public DownLoadFileBean[] newArray(int size) {
            return new DownLoadFileBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
