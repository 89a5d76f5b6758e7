package com.alsabex.selfcare.data.model;

import com.alsabex.api.model.account.DataScreenPageModel;

/**
 * A data screen page for the feed containers. The same page serves both the main page list and
 * the feed page list, so a container shows it whichever list it reads.
 */
public class DataScreenDashBoardModel extends BaseDataModel {
    public final DataScreenPageModel mDataScreenPageModel;
    public final DataScreenPageModel mFeedDataScreenPageModel;

    public DataScreenDashBoardModel(DataScreenPageModel pageModel) {
        this.mDataScreenPageModel = pageModel;
        this.mFeedDataScreenPageModel = pageModel;
    }
}
