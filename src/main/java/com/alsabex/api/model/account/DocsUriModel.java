package com.alsabex.api.model.account;

import android.net.Uri;

import java.io.Serializable;

/**
 * A document picked for the port-in form: the file, the key it is uploaded under and its name.
 */
public class DocsUriModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final Uri value;
    public final String key;
    public final String fileName;

    public DocsUriModel(Uri value, String key, String fileName) {
        this.value = value;
        this.key = key;
        this.fileName = fileName;
    }
}
