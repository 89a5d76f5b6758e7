package com.alsabex.selfcare.ui.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

/**
 * Click listener to handle the user's response manually requesting the Camera permission.
 */
class CameraPermissionClickListener(
    private val activity: BarCodeCaptureActivity,
    private val parentActivity: Activity
) : DialogInterface.OnClickListener {

    /**
     * A false rationale result closes the screen. Otherwise the request is sent again with code
     * 10201, and the result arrives at parentActivity.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.CAMERA
            )
        ) {
            // No rationale to show, so the activity is closed
            parentActivity.finish()
        } else {
            ActivityCompat.requestPermissions(
                parentActivity, arrayOf<String>(Manifest.permission.CAMERA),
                10201
            )
        }
    }
}
