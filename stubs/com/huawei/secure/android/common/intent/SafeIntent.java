// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.secure.android.common.intent;

import android.content.Intent;
import android.os.Parcelable;

/** An intent whose extras read as null instead of throwing on a malformed bundle. */
public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    @Override
    public <T extends Parcelable> T getParcelableExtra(String name) {
        try {
            return super.getParcelableExtra(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
