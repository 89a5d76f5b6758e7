package systemutil;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Reads the EXIF data of an image file.
 */
public final class ExifReader {
    private final ExifInterface exif;

    /**
     * Throws IOException when the file can't be read.
     */
    public ExifReader(String path) throws IOException {
        this.exif = new ExifInterface(path);
    }

    /**
     * The EXIF orientation code (1 normal, 3 rotated 180, 6 rotated 90, 8 rotated 270, 2 and 4
     * mirrored); 1 when the image carries none.
     */
    public int getOrientation() {
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }
}
