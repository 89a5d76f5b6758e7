/*
 * Small static helpers: one widens an int[] to a long[], thin wrappers over android.system.Os
 * descriptor calls let ErrnoException reach the caller, and a pass-through gives a
 * MediaMetadataRetriever a MediaDataSource.
 */
package systemutil;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.Serializable;

public final class PrimitiveArrays {

    /**
     * Widens an int[] to a long[]; a long[] is returned as is, any other value gives null.
     */
    public static long[] toLongArray(Serializable array) {
        if (array instanceof int[]) {
            int[] intArray = (int[]) array;
            long[] longArray = new long[intArray.length];
            for (int i = 0; i < intArray.length; i++) {
                // Each int widens to a long with its sign kept, so {3, -1} becomes {3L, -1L}.
                longArray[i] = intArray[i];
            }
            return longArray;
        } else if (array instanceof long[]) {
            // The same array is returned, not a copy, so writes to the result change the input.
            return (long[]) array;
        }
        return null;
    }

    public static final class FileDescriptorOs {
        public static FileDescriptor dup(FileDescriptor fileDescriptor) throws ErrnoException {
            // The duplicate is a separate descriptor that the caller must close as well, for
            // example with close below.
            return Os.dup(fileDescriptor);
        }

        public static long seek(FileDescriptor fd, long offset, int whence) throws ErrnoException {
            // Returns the resulting offset measured from the start of the file, as lseek does.
            return Os.lseek(fd, offset, whence);
        }

        public static void close(FileDescriptor fd) throws ErrnoException {
            Os.close(fd);
        }
    }

    public static final class MediaRetrieverCompat {
        public static void attachDataSource(MediaMetadataRetriever retriever, MediaDataSource dataSource) {
            retriever.setDataSource(dataSource);
        }
    }
}
