package com.alsabex.api.model.account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One page of data screen components, with its paging values and how long it may be cached.
 */
public class DataScreenPageModel implements Serializable {
    private static final long serialVersionUID = 1;
    private final int pageNo;
    private final int perPageNum;
    private final int ttl;
    private final Date timeStamp;
    public final ArrayList<DataScreenModel> mDataScreenModelList;

    public DataScreenPageModel(int pageNo, int perPageNum, int ttl, Date timeStamp, ArrayList<DataScreenModel> mDataScreenModelList) {
        this.pageNo = pageNo;
        this.perPageNum = perPageNum;
        this.ttl = ttl;
        this.timeStamp = timeStamp;
        this.mDataScreenModelList = mDataScreenModelList;
    }

    public final int getPageNo() {
        return this.pageNo;
    }

    public final int getPerPageNum() {
        return this.perPageNum;
    }

    public final int getTtl() {
        return this.ttl;
    }

    public final Date getTimeStamp() {
        return this.timeStamp;
    }
}
