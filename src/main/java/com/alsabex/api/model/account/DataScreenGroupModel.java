package com.alsabex.api.model.account;

import java.util.ArrayList;

/**
 * A titled group of components, laid out vertically or horizontally.
 */
public class DataScreenGroupModel extends DataScreenModel {
    private static final long serialVersionUID = 1;
    private DataScreenGroupLayout layout;
    private final String title;
    private final String subTitle;
    public final ArrayList<DataScreenModel> mDataScreenModelList;

    public DataScreenGroupModel(DataScreenStyle style, String deeplink, DataScreenGroupLayout layout, String title, String subTitle, ArrayList<DataScreenModel> mDataScreenModelList) {
        super(DataScreenType.group, style, deeplink);
        this.layout = layout;
        this.title = title;
        this.subTitle = subTitle;
        this.mDataScreenModelList = mDataScreenModelList;
    }

    public final DataScreenGroupLayout getLayout() {
        return this.layout;
    }

    public final void setLayout(DataScreenGroupLayout layout) {
        this.layout = layout;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }
}
