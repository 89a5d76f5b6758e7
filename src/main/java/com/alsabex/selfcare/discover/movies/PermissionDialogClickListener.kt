/*
 * Handles a dialog button click according to kind, ignoring the dialog and button id it receives.
 * Kind 0 asks the discover fragment for fine and coarse location permissions. Any other kind opens
 * this app's system details settings page, from an image-capture fragment for kind 1 or from an
 * explore fragment otherwise.
 */
package com.alsabex.selfcare.discover.movies

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.BaseImageCaptureFragment
import com.alsabex.selfcare.v2.explore.view.ExploreFragment

class PermissionDialogClickListener(@JvmField val target: BaseFragment, @JvmField val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, id: Int) {
        when (kind) {
            0 -> target.let { target ->
                (target as MoviesDiscoverFragment).run {
                    // The outcome reaches the fragment's onRequestPermissionsResult under request
                    // code 1002.
                    requestPermissions(
                        arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"),
                        1002
                    )
                }
            }
            1 -> target.let { target ->
                (target as BaseImageCaptureFragment).run {
                    val intent = Intent()
                    intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // A package URI carrying this app's package name points the settings screen at
                    // this app.
                    val uri =
                            Uri.fromParts("package", this.requireContext().packageName, null);
                    intent.data = uri
                    this.startActivity(intent)
                }
            }
            else -> target.let { target ->
                (target as ExploreFragment).run {
                    // Same settings intent as kind 1, but the target must be an ExploreFragment or
                    // the cast throws.
                    val intent = Intent()
                    intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri =
                            Uri.fromParts("package", this.requireContext().packageName, null);
                    intent.data = uri
                    this.startActivity(intent)
                }
            }
        }
    }
}
