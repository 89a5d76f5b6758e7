/*
 * Builds two absolute paths once, when the class is first loaded, from the files directory of the
 * Context that p0_2.applicationContext() returns: that directory with a trailing separator, and
 * the libSdm.so file inside it.
 */
package storage;

import android.content.Context;
import android.os.Build;

import androidx.compose.animation.core.p0_2;

import java.io.File;

public final class StoragePaths {
    public static final String filesDirPath;
    public static final String libSdmPath;

    static {
        // On API 24+ files live in device-protected storage
        StringBuilder pathBuilder = new StringBuilder();
        Context context = p0_2.applicationContext();
        if (Build.VERSION.SDK_INT >= 24) {
            context = context.createDeviceProtectedStorageContext();
        }
        pathBuilder.append(context.getFilesDir().getPath());
        pathBuilder.append(File.separator);
        // Ending with the separator lets callers append a bare file name, so a files directory of
        // /data/app/files gives "/data/app/files/".
        filesDirPath = pathBuilder.toString();
        StringBuilder libPathBuilder = new StringBuilder();
        Context libContext = p0_2.applicationContext();
        if (Build.VERSION.SDK_INT >= 24) {
            libContext = libContext.createDeviceProtectedStorageContext();
        }
        libPathBuilder.append(libContext.getFilesDir().getPath());
        libPathBuilder.append(File.separator);
        libPathBuilder.append("libSdm.so");
        libSdmPath = libPathBuilder.toString();
    }
}
