/*
 * Keeps a Serializable dashboard object in the app's private files directory through Java
 * serialization and reads it back. hasDashboardFile checks whether dashboard.txt exists there, and
 * loadDashboard deserializes that same fixed name. saveDashboard writes to a name the caller
 * passes, so a later load sees a save only when that name is dashboard.txt. Loads and saves share
 * the static lock, and failures are printed and never rethrown.
 */
package com.alsabex.selfcare.util;

import android.content.Context;

import com.alsabex.selfcare.AmApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class DashboardFileStore {

    /**
     * Loads and saves both take the write side, so they run one at a time and never overlap each
     * other.
     */
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Builds the same files-directory path that openFileInput reads from, and holds the class
     * monitor rather than the shared lock.
     */
    public static synchronized boolean hasDashboardFile(Context context) {
        final String AM_EXTERNAL_FILE_ANDROID_DEVICE = context.getFilesDir().getAbsolutePath() + "/dashboard.txt";
        File dashboardFile = new File(AM_EXTERNAL_FILE_ANDROID_DEVICE);
        return dashboardFile.exists();
    }

    public static Serializable loadDashboard(Context context) {
        FileInputStream fis = null;
        FileChannel fileChannel = null;
        ObjectInputStream is = null;
        Serializable resultObject = null;
        try {
            // The lock is taken inside the try, so when the file is missing the
            // FileNotFoundException is caught and finally still unlocks.
            lock.writeLock().lock();
            fis = context.openFileInput("dashboard.txt");
            fileChannel = fis.getChannel();
            // The returned shared file lock is not kept; it ends when the channel closes in
            // finally.
            fileChannel.tryLock(0L, Long.MAX_VALUE, true);
            is = new ObjectInputStream(fis);
            resultObject = (Serializable) is.readObject();
        } catch(IOException | ClassNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            lock.writeLock().unlock();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the file is missing, unreadable, or holds a class that cannot be found.
        return resultObject;
    }

    public static void saveDashboard(AmApplication amApplication, Serializable txt, String fileName) {
        lock.writeLock().lock();
        // MODE_PRIVATE replaces any earlier contents of fileName instead of appending to them.
        try (FileOutputStream fos = amApplication.openFileOutput(fileName, Context.MODE_PRIVATE);
             ObjectOutputStream os = new ObjectOutputStream(fos)) {
            os.writeObject(txt);
            os.close();
            fos.close();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

}
