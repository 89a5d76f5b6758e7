package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * An account lockdown notice and whether it is in force.
 */
public class LockdownModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final String title;
    public final String description;
    public final boolean isEnabled;

    public LockdownModel(String title, String description, boolean isEnabled) {
        this.title = title;
        this.description = description;
        this.isEnabled = isEnabled;
    }
}
