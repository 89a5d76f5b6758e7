// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.location.lite.common.chain;

import android.os.Parcelable;

import java.util.HashMap;

/** The values a task chain's steps hand on, by key. */
public class Data {
    public static final Data b = new Data();

    public final HashMap<String, Object> a = new HashMap<>();

    public Parcelable a(String key) {
        Object value = a.get(key);
        return value instanceof Parcelable ? (Parcelable) value : null;
    }
}
