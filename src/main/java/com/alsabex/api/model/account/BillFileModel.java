package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * A bill document to open: where to get it and the name to save it under.
 */
public class BillFileModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final String fileUrl;
    public final String fileName;

    public BillFileModel(String fileUrl, String fileName) {
        this.fileUrl = fileUrl;
        this.fileName = fileName;
    }
}
