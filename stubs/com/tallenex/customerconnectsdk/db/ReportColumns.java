// Stand-in for the Tallenex customer-connect SDK, which no registry serves: only the members the app calls.
package com.tallenex.customerconnectsdk.db;

public class ReportColumns {
    public static final String[] projection = {"_id", "timestamp", "payload"};
}
