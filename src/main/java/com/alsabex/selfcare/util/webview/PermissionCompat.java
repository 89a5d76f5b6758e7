/*
 * Thin static wrappers over platform calls: a key spec builder for alias my_key that allows
 * encryption and decryption, text alignment on a StaticLayout builder, a permission request under
 * request code 124, and a self-check of UPDATE_DEVICE_STATS.
 */
package com.alsabex.selfcare.util.webview;

import android.Manifest;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.Layout;
import android.text.StaticLayout;

import androidx.fragment.app.FragmentActivity;

public final class PermissionCompat {
    public static KeyGenParameterSpec.Builder createKeyBuilder() {
        return new KeyGenParameterSpec.Builder(
                "my_key",
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
        );
    }

    public static void setAlignment(StaticLayout.Builder rect, Layout.Alignment elements) {
        rect.setAlignment(elements);
    }

    public static void requestPermissions(FragmentActivity activity, String[] permissions) {
        // The result arrives in the activity's onRequestPermissionsResult tagged with 124.
        activity.requestPermissions(permissions, 124);
    }

    public static int checkPermission(Context context) {
        // Yields PERMISSION_GRANTED or PERMISSION_DENIED.
        return context.checkSelfPermission(
                Manifest.permission.UPDATE_DEVICE_STATS
        );
    }
}
