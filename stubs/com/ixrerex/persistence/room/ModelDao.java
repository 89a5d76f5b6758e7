// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.persistence.room;

/** Stored models, by key. */
public interface ModelDao {
    void insertModel(ModelRow row);

    ModelRow getModel(String key);

    void removeModel(String key);

    void removeModels(String[] keys);
}
