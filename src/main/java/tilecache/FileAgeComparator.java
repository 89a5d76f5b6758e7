package tilecache;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files from the most recently modified to the oldest.
 */
public final class FileAgeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        File firstFile = (File) first;
        File secondFile = (File) second;
        long diff = firstFile.lastModified() - secondFile.lastModified();
        // Maps the long difference to -1, 0 or 1 instead of casting it to int, which could
        // truncate it and flip the sign.
        return diff > 0L ? -1 : diff == 0L ? 0 : 1;
    }
}
