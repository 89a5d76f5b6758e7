/*
 * Prepares images taken from a Uri. It copies the content into the app's private files directory,
 * decodes it with subsampling, optionally center-crops it to a square, applies the EXIF
 * orientation and saves it again as JPEG. It also writes bitmaps into a temp directory and returns
 * a FileProvider Uri for them. The flip and rotate helpers return new bitmaps and leave the input
 * alone, while centerCropBitmap recycles its input. The file-level methods log failures and return
 * null instead of throwing.
 */
package com.alsabex.selfcare.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import logging.Logger2;
import androidx.core.content.FileProvider;
import systemutil.ExifReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

@Instrumented
public final class ImageUtils {

    /**
     * Column values for a JPEG media row; date_added is in seconds while datetaken is in
     * milliseconds.
     */
    public static ContentValues createImageValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("mime_type", "image/jpeg");
        contentValues.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
        contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        return contentValues;
    }

    // A non-zero fullSize decodes with 1024px bounds; otherwise the image is center-cropped to 700x700.
    public static File copyAndCompressFile(Context context, String fileName, Uri uri, int fullSize) {
        Context applicationContext = context.getApplicationContext();
        Bitmap bitmap = null;
        File file = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The copy and the output use the same directory and fileName, so the compressed
            // result later overwrites the copied original in place.
            File copyFileToLocal = copyFileToLocal(context, uri, fileName);
            if (copyFileToLocal != null && copyFileToLocal.exists()) {
                if (fullSize != 0) {
                    // A file that cannot be decoded yields null here, which ends in the catch
                    // below and a null return.
                    bitmap = decodeSampledBitmap(1024, 1024, copyFileToLocal.getPath());
                } else {
                    bitmap = decodeSampledBitmap(700, 700, copyFileToLocal.getPath());
                    // The crop recycles the sampled bitmap and returns a new 700x700 one.
                    bitmap = centerCropBitmap(bitmap);
                }
                Logger2.tag("ImageUtils").debug("copyAndCompressFile: copyAndCompressFile, bitmap width=" + bitmap.getWidth() + ", height=" + bitmap.getHeight());
                File directory = new File(applicationContext.getFilesDir(), "/Circles/Images/.profiles/.my");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                file = new File(directory, fileName);
                // Must run before the FileOutputStream below opens the same path, because opening
                // it truncates the copied file and its EXIF data.
                bitmap = rotateBitmapByExif(file.getPath(), bitmap);
                fileOutputStream = new FileOutputStream(file);
                // Quality 75; a false return from compress is reported as a null result.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream)) {
                    file = null;
                }
            }
        } catch (Exception e) {
            Logger2.logError(e.getMessage());
            file = null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException closeException) {
                    Logger2.logError(closeException.getMessage());
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return file;
    }

    /**
     * Streams the Uri's content into the private profile directory under fileName, replacing any
     * existing file. Returns null for a null Uri or any I/O failure.
     */
    public static File copyFileToLocal(Context context, Uri uri, String fileName) {
        Context applicationContext = context.getApplicationContext();
        if (uri == null) {
            return null;
        }
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            File directory = new File(applicationContext.getFilesDir(), "/Circles/Images/.profiles/.my");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File outputFile = new File(directory, fileName);
            // If the Uri already points at the target, opening the output stream would truncate
            // the source before it is read, so the file is returned as it is.
            if (uri.equals(Uri.fromFile(outputFile))) {
                Logger2.tag("ImageUtils").debug("copyFile: can not copy, already there, fileUri=" + uri);
                return outputFile;
            }
            fileOutputStream = new FileOutputStream(outputFile);
            inputStream = context.getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            Logger2.tag("ImageUtils").debug("copyFile: copied, fileUri=" + uri + ", outputFile=" + outputFile + ", outputFile length=" + outputFile.length());
            return outputFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeException) {
                    closeException.printStackTrace();
                }
            }
        }
    }

    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap into the temp directory and returns a content Uri from the app's
     * FileProvider, or null on any failure. Names not ending in jpg, jpeg or png get ".jpeg"
     * appended: "avatar" becomes "avatar.jpeg" saved as JPEG, and "avatar.png" is saved as PNG.
     */
    public static Uri getUriFromBitmap2(Context context, Bitmap bitmap, String fileName) {
        String authority;
        String extension;
        Context applicationContext = context.getApplicationContext();
        // Flag 2 makes the match case-insensitive.
        boolean matches = Pattern.compile(".+(jpe?g|png)$", 2).matcher(fileName).matches();
        Uri uri = null;
        try {
            String name = fileName;
            if (!matches) {
                name = fileName + ".jpeg";
            }
            File directory = new File(applicationContext.getFilesDir(), "/Circles/Images/.temp");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory, name);
            // getUriForFile throws unless a provider with this authority covers the temp
            // directory; the catch then returns null.
            authority = applicationContext.getPackageName() + ".ui.profile.GenericFileProvider";
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            if (name.endsWith("png")) {
                extension = "png";
            } else {
                extension = "jpeg";
            }
            try {
                bitmap.compress(extension.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            uri = FileProvider.getUriForFile(applicationContext, authority, file);
            Logger2.debug("getUriFromBitmap() -> %s", uri.toString());
            return uri;
        } catch (Throwable throwable) {
            Logger2.logException(throwable, "Unable to generate URI for bitmap");
            return uri;
        }
    }

    /**
     * Decodes in two passes: the first reads only the dimensions and the second decodes with
     * inSampleSize. Height comes first in the parameters. Returns null when the bounds pass fails
     * (-1 dimensions) or was cancelled.
     */
    public static Bitmap decodeSampledBitmap(int reqHeight, int reqWidth, String path) {
        int sampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeFile(path, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        if (options.mCancel || outWidth == -1 || outHeight == -1) {
            return null;
        }
        if (outHeight > reqHeight || outWidth > reqWidth) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            // Doubles the sample size while both halved dimensions still exceed the request, so
            // the result stays at least the requested size. Example: 4000x3000 against 1024x1024
            // passes at 1 (2000, 1500) and fails at 2 (1000, 750), so it decodes at 2000x1500.
            while (halfHeight / sampleSize > reqHeight && halfWidth / sampleSize > reqWidth) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactoryInstrumentation.decodeFile(path, options);
    }

    /**
     * Returns a corrected copy: 2 mirrors horizontally, 3 rotates 180, 4 mirrors vertically, 6
     * rotates 90, 8 rotates 270. Any other value, an empty path or a read failure returns the
     * input unchanged.
     */
    public static Bitmap rotateBitmapByExif(String path, Bitmap bitmap) {
        Bitmap source = bitmap;
        if (TextUtils.isEmpty(path)) {
            return source;
        }
        try {
            int orientation = new ExifReader(path).getOrientation();
            if (!(orientation == 2 || orientation == 3 || orientation == 4 || orientation == 6 || orientation == 8)) {
                return source;
            }
            if (orientation != 2) {
                if (orientation != 3) {
                    if (orientation != 4) {
                        if (orientation == 6) {
                            return rotateBitmap(source, 90.0f);
                        }
                        if (orientation != 8) {
                            return source;
                        }
                        return rotateBitmap(source, 270.0f);
                    }
                    return flipBitmap(source, false, true);
                }
                return rotateBitmap(source, 180.0f);
            }
            return flipBitmap(source, true, false);
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * createBitmap moves the rotated result back into view, so 90 or 270 degrees swaps width and
     * height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Always closes outputStream, so callers must not write to it afterwards. A null stream is
     * ignored, and errors are printed, not thrown.
     */
    public static void compressBitmapToStream(Bitmap bitmap, OutputStream outputStream) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    outputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales by the larger ratio so the image covers the 700x700 square, centers it, and lets the
     * canvas clip what overflows. Example: 1400x1000 gives ratios 0.5 and 0.7, so it is drawn at
     * 980x700 from left -140, cutting 140 px from each side. Callers must use only the returned
     * bitmap.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap) throws IllegalArgumentException {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float max = Math.max(700.0f / ((float) width), 700.0f / ((float) height));
            float scaledWidth = ((float) width) * max;
            float scaledHeight = max * ((float) height);
            float left = (700.0f - scaledWidth) / 2.0f;
            float top = (700.0f - scaledHeight) / 2.0f;
            RectF rectF = new RectF(left, top, scaledWidth + left, scaledHeight + top);
            Bitmap createBitmap = Bitmap.createBitmap(700, 700, bitmap.getConfig());
            new Canvas(createBitmap).drawBitmap(bitmap, (Rect) null, rectF, (Paint) null);
            bitmap.recycle();
            return createBitmap;
        }
        throw new IllegalArgumentException("source must not be null!");
    }
}
