package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * One component of a data screen page: an event, a card or a group of components, with its
 * style and the deeplink it opens.
 */
public abstract class DataScreenModel implements Serializable {
    private static final long serialVersionUID = 1;
    public final DataScreenType mDataScreenType;
    public DataScreenStyle mDataScreenStyle;
    public final String mDeeplink;

    public DataScreenModel(DataScreenType mDataScreenType, DataScreenStyle mDataScreenStyle, String mDeeplink) {
        this.mDataScreenType = mDataScreenType;
        this.mDataScreenStyle = mDataScreenStyle;
        this.mDeeplink = mDeeplink;
    }
}
