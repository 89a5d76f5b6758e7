/*
 * Gson model of one platform's link pair, an app link and a store link, with a getter for the app
 * link only.
 */
package app.links;

import com.google.gson.annotations.SerializedName;

public final class LinkTargets {

    @SerializedName("app_link")
    private String appLink;

    @SerializedName("store_link")
    private String storeLink;

    /**
     * @return appLink
     */
    public final String getAppLink() {
        return appLink;
    }

}
