package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * Credit of a partner app: whether it is installed, and the credit used and left.
 */
public class UsageAppModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final AppType appType;
    private final boolean installed;
    private final PriceModel usedCredit;
    private final PriceModel leftCredit;

    public UsageAppModel(AppType appType, boolean installed, PriceModel usedCredit, PriceModel leftCredit) {
        this.appType = appType;
        this.installed = installed;
        this.usedCredit = usedCredit;
        this.leftCredit = leftCredit;
    }

    public final AppType getAppType() {
        return this.appType;
    }

    public final boolean isInstalled() {
        return this.installed;
    }

    public final PriceModel getUsedCredit() {
        return this.usedCredit;
    }

    public final PriceModel getLeftCredit() {
        return this.leftCredit;
    }
}
