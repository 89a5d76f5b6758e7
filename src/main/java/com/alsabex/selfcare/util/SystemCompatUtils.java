/*
 * Thin wrappers over single platform calls from newer API levels; PermissionUtils makes the
 * POST_NOTIFICATIONS check only on API 33 or later.
 */
package com.alsabex.selfcare.util;

import android.Manifest;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;

public final class SystemCompatUtils {

    public static int getPostNotificationsPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
    }

    public static void clearForeground(View view) {
        view.setForeground(null);
    }

    public static KeyGenParameterSpec.Builder withLargeKeySize(KeyGenParameterSpec.Builder builder) {
        // Sets a 3072-bit key size and returns the same builder for chaining.
        return builder.setKeySize(3072);
    }
}
