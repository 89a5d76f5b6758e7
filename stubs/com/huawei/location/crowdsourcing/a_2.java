// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.location.crowdsourcing;

import android.content.Context;

/** The application context the crowdsourcing kit was started with. */
public class a_2 {
    public static Context l;
}
