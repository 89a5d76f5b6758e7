// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.location.lite.common.util.filedownload;

/** The file download manager; c hears how each download ends. */
public class a_2 implements taskchain.SecurityStore {
    public e c;
}
