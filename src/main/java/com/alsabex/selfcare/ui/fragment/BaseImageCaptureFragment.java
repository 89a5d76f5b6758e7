/*
 * Base fragment for choosing an image from the gallery or the camera, or for asking to remove the
 * current one. requestImage checks camera permission and shows the source list.
 * ImageSourceDialogListener handles the tap, prepares imageTempUri and starts the chosen activity
 * with code 401 or 402. onActivityResult passes the returned URI, or imageTempUri when none comes
 * back, to the onImageSelected hook, and failures to start go to onCaptureFailed. imageTempUri is
 * saved in onSaveInstanceState and restored in onCreate, so a result that arrives after recreation
 * still finds it.
 */
package com.alsabex.selfcare.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.discover.movies.PermissionDialogClickListener;

import app.util.AndroidUtils;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public abstract class BaseImageCaptureFragment extends BaseResultFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set by ImageSourceDialogListener when the user picks Remove. ValidateClickListener reads it
     * so that Remove is not offered again.
     */
    public boolean removeRequested;
    public Uri imageTempUri;

    public void onImageSelected(Uri uri) {
    }

    public void onCaptureFailed() {
    }

    @Override
    public String getFragmentTag() {
        return "ImageCaptureFragment";
    }

    /**
     * z appends a Remove entry at index 2, which matches the listener's third branch. Without
     * camera permission no dialog is shown; the request with code 123 ends in
     * onRequestPermissionsResult.
     */
    public final void requestImage(boolean z) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] strArr = {"android.permission.CAMERA"};
        if (!AndroidUtils.hasAllPermissions(activity, strArr)) {
            requestPermissions(strArr, 123);
            return;
        }
        com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity, 0);
        ArrayList arrayList = new ArrayList();
        arrayList.add(getString(R.string.gallery));
        arrayList.add(getString(R.string.camera));
        if (z) {
            arrayList.add(getString(R.string.remove));
        }
        builder.setItems((CharSequence[]) arrayList.toArray(new String[0]), new ImageSourceDialogListener(this, activity));
        builder.create().show();
    }

    public final void prepareTempUri(Activity activity) throws IOException {
        File file = new File(AmApplication.Companion.getInstance().getFilesDir(), "/Circles/Images/.temp");
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, "img_" + Calendar.getInstance().getTimeInMillis() + ".jpg");
        // getUriForFile throws IllegalArgumentException when the file is outside the provider's
        // configured paths. The dialog listener catches it and calls onCaptureFailed.
        imageTempUri = androidx.core.content.FileProvider.getUriForFile(activity, getAppContext().getPackageName() + ".ui.profile.GenericFileProvider", file2);
        file2.getAbsolutePath();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK, so a cancelled or failed pick leaves onImageSelected uncalled.
        if (i2 != -1) {
            return;
        }
        if (i == 401) {
            Uri data = (intent == null || intent.getData() == null) ? this.imageTempUri : intent.getData();
            timber.log.Timber.tag("ImageCaptureFragment").d("onActivityResult: REQUEST_CODE_IMAGE_PICK, data = " + intent + ", uri = " + data + ", mImageTempUri = " + this.imageTempUri);
            onImageSelected(data);
            return;
        }
        if (i == 402) {
            // When an output URI is supplied, a capture app may return no data, so the temp URI is
            // used instead.
            Uri data2 = (intent == null || intent.getData() == null) ? this.imageTempUri : intent.getData();
            timber.log.Timber.tag("ImageCaptureFragment").d("onActivityResult: REQUEST_CODE_IMAGE_CAPTURE, data = " + intent + ", uri = " + data2 + ", mImageTempUri = " + this.imageTempUri);
            onImageSelected(data2);
        }
    }

    @Override 
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            this.imageTempUri = (Uri) bundle.getParcelable("path");
            timber.log.Timber.tag("ImageCaptureFragment").d("onCreate: restore, mImagePath=%s", this.imageTempUri);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("path", this.imageTempUri);
    }

    @Override 
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i != 123) {
            super.onRequestPermissionsResult(i, strArr, iArr);
            return;
        }
        // A granted result is 0 and a denied one is -1, so a zero sum means every permission was
        // granted: [0] gives 0 and reopens the dialog, while [-1] gives -1. An empty array, as
        // from an interrupted request, is forced to -1 and counts as a denial.
        int sum = iArr.length > 0 ? IntStream.of(iArr).sum() : -1;
        if (sum == 0) {
            // The retry passes false, so Remove is not offered on that pass.
            requestImage(false);
            return;
        }
        String str = (String) Arrays.stream(strArr).collect(Collectors.joining(","));
        timber.log.Timber.w("User did not grant the following permissions: %s", str);
        com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext(), 0);
        builder.setMessage(R.string.read_camera_permission_disabled);
        builder.setPositiveButton(android.R.string.ok, new PermissionDialogClickListener(this, 1));
        builder.show();
    }
}
