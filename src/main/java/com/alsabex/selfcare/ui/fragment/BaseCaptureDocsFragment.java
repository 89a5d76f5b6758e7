/*
 * Lets the user pick a document by camera, gallery or file browser and hands the resulting content
 * URI, a path, and a size and name to a FileCaptureListener. showCaptureOptions checks the
 * fragment and the camera permission, stores the listener and shows a three-item dialog. Each
 * choice first calls prepareTempUri, which fills tempUri and tempPath, and then starts an activity
 * with its own request code. onActivityResult maps that code back to a branch and reads size and
 * name through the content resolver. deliverResult then forwards the file, or reports an error for
 * a size of 10,000,000 or more.
 */
package com.alsabex.selfcare.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import logging.Logger2;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import app.util.AndroidUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * This is a base class for capturing files from storage
 */
public abstract class BaseCaptureDocsFragment extends com.alsabex.selfcare.ui.fragment.BaseFragment {

    /**
     * Content URI of the latest temp file. It becomes the result URI whenever the returned intent
     * carries no data, as with a camera capture written to EXTRA_OUTPUT.
     */
    public Uri tempUri;
    /**
     * Absolute path of the same temp file. It is passed on as the file path for every request
     * code, even when the user picked other content.
     */
    public String tempPath;
    public String fileSuffix;
    /**
     * Receives results and errors. It is set only when the permission check passes, and every call
     * into it is guarded by a null check.
     */
    public FileCaptureListener listener;

    public final class FileInfo {

        public final int size;
        public final String name;

        public FileInfo(int size, String name) {
            this.size = size;
            this.name = name;
        }
    }

    public interface FileCaptureListener {

        void onFileSelected(Uri fileUri, String filePath, FileInfo fileInfo);

        void onError(Exception ex);
    }

    /**
     * The check is on size alone: 9,999,999 bytes passes, while 10,000,000 is rejected with an
     * Exception saying the file is too large. An unknown size of -1 also passes, so such files
     * reach onFileSelected. With no listener, the result is dropped.
     */
    public final void deliverResult(Uri fileUri, String filePath, FileInfo fileInfo) {
        // report an error if the file is too large
        boolean oversizeFile = fileInfo.size >= 10000000;

        if (!oversizeFile) {
            if (listener != null) {
                listener.onFileSelected(fileUri, filePath, fileInfo);
            }
        } else {
            Exception ex = new Exception("File size is too large");

            if (listener != null) {
                listener.onError(ex);
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return "BaseCaptureDocsFragment";
    }

    public final void showCaptureOptions(final FileCaptureListener listener, String fileSuffix) {
        this.fileSuffix = fileSuffix;

        FragmentActivity activity = getActivity();
        // Nothing happens when isFragmentLive reports false for this activity and fragment,
        // although fileSuffix has already been stored by then.
        if (!androidx.compose.foundation.e0_2.isFragmentLive(activity, this)) {
            return;
        }

        String[] permissions = {Manifest.permission.CAMERA};
        // Without the camera permission, only the system request with code 123 is made; no dialog
        // is shown and no listener is stored, so the caller has to call this method again once the
        // permission is granted.
        if (!AndroidUtils.hasAllPermissions(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, 123);
        } else {
            this.listener = listener;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, 0);
            String[] items = new String[]{
                    getString(R.string.docs_camera_capture),
                    getString(R.string.docs_gallery_capture),
                    getString(R.string.docs_browse_file)};
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        try {
                            prepareTempUri();

                            // let's use the image capture to do this
                            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            captureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);

                            // The camera writes the photo to tempUri, which is why
                            // onActivityResult falls back to tempUri when the returned intent has
                            // no data.
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);

                            // Make sure we can write to this location
                            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            startActivityForResult(captureIntent, 402);

                            Logger2.tag("BaseCaptureDocsFragment").debug("captureImage: mImageTempUri=" + tempUri);
                        } catch (Exception e) {
                            Logger2.tag("BaseCaptureDocsFragment")
                                    .error("captureImage: e=" + e);
                            if (BaseCaptureDocsFragment.this.listener != null) {
                                BaseCaptureDocsFragment.this.listener.onError(e);
                            }
                        }
                    } else if (i == 1) {
                        try {
                            prepareTempUri();

                            Intent intent = new Intent(Intent.ACTION_PICK);

                            intent.setType("image/*");
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);

                            startActivityForResult(intent, 401);

                            Logger2.tag("BaseCaptureDocsFragment")
                                    .debug("pickImage: mImageTempUri=" + tempUri + ", type=image/*");
                        } catch (Exception e) {
                            Logger2.tag("BaseCaptureDocsFragment")
                                    .error("pickImage: e=" + e);
                            if (BaseCaptureDocsFragment.this.listener != null) {
                                BaseCaptureDocsFragment.this.listener.onError(e);
                            }
                        }
                    } else if (i == 2) {
                        try {
                            prepareTempUri();

                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                            intent.setType("*/*");
                            // CATEGORY_OPENABLE limits the choices to openable content, which
                            // supports the OpenableColumns query made for request 403.
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);

                            startActivityForResult(intent, 403);

                            Logger2.tag("BaseCaptureDocsFragment").debug("browseFromFiles: mImageTempUri=" + tempUri);
                        } catch (Exception e) {
                            Logger2.tag("BaseCaptureDocsFragment")
                                    .error("browseFromFiles: e=" + e);
                            if (BaseCaptureDocsFragment.this.listener != null) {
                                BaseCaptureDocsFragment.this.listener.onError(e);
                            }
                        }
                    }
                }
            };

            builder.setItems(items, clickListener);
            builder.create().show();
        }
    }

    /**
     * Creates the .temp folder under the app's files directory if it is absent, and builds a fresh
     * name from the current time in milliseconds, for example "file" + millis + ".pdf". The file
     * itself is not created here. FileProvider turns its path into a content URI that can be
     * granted to other apps; getUriForFile throws when the path is outside that provider's
     * configured paths, and callers pass the exception to onError.
     */
    public final void prepareTempUri() throws IOException {
        // temp folder inside the app's files directory
        File fTemp = new File(AmApplication.Companion.getContext().getFilesDir(), "/Acme/Images/.temp");
        if (!fTemp.exists()) {
            //noinspection ResultOfMethodCallIgnored
            fTemp.mkdirs();
        }

        String fname = "file" + Calendar.getInstance().getTimeInMillis() + fileSuffix;
        File file = new File(fTemp, fname);
        tempUri = FileProvider.getUriForFile(getAppContext(),
                getAppContext().getPackageName() + ".ui.profile.GenericFileProvider", file);
        tempPath = file.getAbsolutePath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so the listener hears nothing in that case.
        if (resultCode == Activity.RESULT_OK) {
            // Prefers the URI returned in the intent and otherwise falls back to tempUri. If both
            // are null, every branch below is skipped.
            Uri fileUri = data != null && data.getData() != null ? data.getData() : tempUri;

            // Gallery picks (401) and camera captures (402) both use readFileInfo, while 403
            // queries OpenableColumns with a full projection.
            if (requestCode == 401 && fileUri != null) {
                FileInfo fileInfo = readFileInfo(fileUri);

                deliverResult(fileUri, tempPath, fileInfo);
            } else if (requestCode == 402 && fileUri != null) {
                FileInfo fileInfo = readFileInfo(fileUri);

                deliverResult(fileUri, tempPath, fileInfo);
            } else if (requestCode == 403 && fileUri != null) {
                // The name defaults to "unknown" and the size to -1 when the cursor is null or
                // empty; a null size column also leaves -1.
                String filePath = tempPath;
                String displayName = "unknown";
                int fileSize = -1;
                Cursor cursor = getActivity().getContentResolver().
                        query(fileUri, null, null, null, null, null);

                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        displayName = cursor.getString(displayNameIndex);
                        Log.i("BaseCaptureDocsFragment", "Display Name: " + displayName);

                        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                        if (!cursor.isNull(sizeIndex)) {
                            fileSize = cursor.getInt(sizeIndex);
                        }
                        Log.i("BaseCaptureDocsFragment", "Size: " + fileSize);
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                }

                FileInfo fileInfo = new FileInfo(fileSize, displayName);

                deliverResult(fileUri, filePath, fileInfo);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only tempUri is saved. onCreate restores it, so a camera result that arrives after
        // recreation can still fall back to it.
        outState.putParcelable("path", tempUri);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            tempUri = (Uri) savedInstanceState.getParcelable("path");
            Logger2.tag("BaseCaptureDocsFragment").debug("onCreate: restore, mImagePath=" + tempUri);
        }
    }

    /**
     * Reads the display name and size by position, 0 and 1, in the order of the projection. When
     * the cursor is null or empty, the name falls back to "file_" + millis + ".jpg" and the size
     * stays -1, which deliverResult lets through.
     */
    public final FileInfo readFileInfo(Uri fileUri) {
        String displayName = "file_" + Calendar.getInstance().getTimeInMillis() + ".jpg";

        String[] projection = {
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE
        };

        int fileSize = -1;
        Cursor cursor = getActivity().getContentResolver().
                query(fileUri, projection, null, null, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                displayName = cursor.getString(0);
                fileSize = cursor.getInt(1);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return new FileInfo(fileSize, displayName);
    }
}
