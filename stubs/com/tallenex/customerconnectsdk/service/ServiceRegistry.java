// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** One handle for each running collection service. */
public class ServiceRegistry {
    private static final Map<Context, ServiceHandle> handles = new HashMap<>();

    public static synchronized ServiceHandle get(Context service) {
        ServiceHandle handle = handles.get(service);
        if (handle == null) {
            handle = new ServiceHandle(service);
            handles.put(service, handle);
        }
        return handle;
    }

    static synchronized void remove(Context service) {
        handles.remove(service);
    }
}
