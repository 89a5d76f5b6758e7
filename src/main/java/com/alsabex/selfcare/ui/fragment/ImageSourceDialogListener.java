/*
 * Handles a tap in the image source list built by requestImage. Index 0 opens the gallery picker
 * with request code 401 and index 1 the camera with 402. Index 2, present only when requestImage
 * got true, asks for removal. Both intent branches call prepareTempUri first, so imageTempUri is
 * set before the intent carries it as the output and before onActivityResult falls back to it.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public final class ImageSourceDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final BaseImageCaptureFragment fragment;

    public ImageSourceDialogListener(BaseImageCaptureFragment imageCaptureFragment, FragmentActivity activity) {
        this.fragment = imageCaptureFragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int DEFAULT_VALUE = BaseImageCaptureFragment.DEFAULT_VALUE;
        BaseImageCaptureFragment fragment = this.fragment;
        fragment.getClass();
        Activity activity = this.activity;

        if (i == 0) {
            try {
                fragment.prepareTempUri(activity);
                Intent pickImageIntent = new Intent("android.intent.action.PICK");
                pickImageIntent.setType("image/*");
                pickImageIntent.putExtra("output", fragment.imageTempUri);
                fragment.startActivityForResult(pickImageIntent, 401);
                timber.log.Timber.tag("ImageCaptureFragment").d("pickImage: mImageTempUri=" + fragment.imageTempUri + ", type=image/*");
            } catch (Exception e) {
                timber.log.Timber.tag("ImageCaptureFragment").e("captureImage: e=%s", e.getMessage());
                fragment.onCaptureFailed();
            }
        } else if (i == 1) {
            try {
                fragment.prepareTempUri(activity);
                Intent pickImageIntent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                pickImageIntent2.putExtra("android.intent.extras.CAMERA_FACING", 1);
                pickImageIntent2.putExtra("output", fragment.imageTempUri);
                // 2 is FLAG_GRANT_WRITE_URI_PERMISSION, which lets the camera app write to the
                // FileProvider URI.
                pickImageIntent2.addFlags(2);
                fragment.startActivityForResult(pickImageIntent2, 402);
                timber.log.Timber.tag("ImageCaptureFragment").d("captureImage: mImageTempUri=%s", fragment.imageTempUri);
            } catch (Exception e2) {
                timber.log.Timber.tag("ImageCaptureFragment").e("captureImage: e=%s", e2.getMessage());
                fragment.onCaptureFailed();
            }
        } else if (i == 2) {
            // removeRequested is set before onImageSelected(null), so it is already true when the
            // hook runs.
            fragment.removeRequested = true;
            fragment.onImageSelected(null);
        }
    }
}
