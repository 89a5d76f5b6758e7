// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.persistence.room;

import androidx.room.RoomDatabase;

/** The SDK's Room database of stored models. */
public abstract class ModelDatabase extends RoomDatabase {
    public abstract ModelDao daoAccess();
}
