package app.links;

import app.json.JsonName;

/**
 * App and store links for one platform; only the app link has a getter.
 */
public final class LinkTargets {

    @JsonName("app_link")
    private String appLink;

    @JsonName("store_link")
    private String storeLink;

    /**
     * @return appLink
     */
    public final String getAppLink() {
        return appLink;
    }

}
