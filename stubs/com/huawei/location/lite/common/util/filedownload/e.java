// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.location.lite.common.util.filedownload;

import java.io.File;

/** Hears how a file download ended. */
public interface e {
    void a(DownLoadFileBean bean, File file);

    void b(int resultCode, String description);
}
