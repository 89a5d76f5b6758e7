package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * The account's e-mail address, its verification state and where it came from.
 */
public class EmailModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final boolean canEdit;
    public final boolean visible;
    public final String value;
    public final EmailVerification status;
    public final String source;

    public EmailModel(boolean canEdit, boolean visible, String value, EmailVerification status, String source) {
        this.canEdit = canEdit;
        this.visible = visible;
        this.value = value;
        this.status = status;
        this.source = source;
    }
}
