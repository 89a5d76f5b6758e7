package com.alsabex.api.model.account;


/**
 * An event on a data screen; its metadata is null when the event came without one.
 */
public class DataScreenEventModel extends DataScreenModel {
    private static final long serialVersionUID = 1;
    private final String id;
    private final String imageBackground;
    public final DataScreenMetaDataModel mDataScreenMetaDataModel;

    public DataScreenEventModel(String id, DataScreenStyle style, String deeplink, String imageBackground, DataScreenMetaDataModel mDataScreenMetaDataModel) {
        super(DataScreenType.event, style, deeplink);
        this.id = id;
        this.imageBackground = imageBackground;
        this.mDataScreenMetaDataModel = mDataScreenMetaDataModel;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImageBackground() {
        return this.imageBackground;
    }
}
