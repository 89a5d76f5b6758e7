package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * An event's description and the deeplink to its full text.
 */
public class DataScreenMetaDataDescriptionModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final String content;
    private final String details;
    private final String deeplink;

    public DataScreenMetaDataDescriptionModel(String content, String details, String deeplink) {
        this.content = content;
        this.details = details;
        this.deeplink = deeplink;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getDetails() {
        return this.details;
    }

    public final String getDeeplink() {
        return this.deeplink;
    }
}
