// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.location.lite.common.http;

import okhttp3.ConnectionPool;

/** The location kit's shared HTTP connection pool. */
public class g_2 {
    public static final ConnectionPool a = new ConnectionPool();
}
