// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.core.environment;

import android.content.Context;

import java.io.File;

public final class Environment {
    private Environment() {
    }

    /** The SDK's private data folder, made on first use. */
    public static File getDataDirectory(Context context) {
        return context.getDir("ixrerex", Context.MODE_PRIVATE);
    }
}
