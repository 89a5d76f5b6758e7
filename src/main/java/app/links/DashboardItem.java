/*
 * Gson model of one dashboard entry: partner, texts, images, ride and currency counts,
 * subscription data and platform deeplinks. Items sort ascending by order_nb through compareTo.
 */
package app.links;

import com.google.gson.annotations.SerializedName;

/**
 * Ordered by {@code order_nb}.
 */
public final class DashboardItem implements Comparable<DashboardItem> {
    /**
     * Boxed, so it is null when order_nb is missing from the JSON.
     */
    @SerializedName("order_nb")
    private Integer orderNb;

    @SerializedName("partner_id")
    private String partnerId;

    @SerializedName("type")
    private String type;

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("sub_title")
    private String subTitle;

    @SerializedName("disclaimer")
    private String disclaimer;

    /**
     * Primitive fields such as this flag and the counts below stay false or 0 when their keys are
     * absent.
     */
    @SerializedName("subscribed")
    private boolean subscribed;

    @SerializedName("bg_url")
    private String backgroundUrl;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("popup_image_url")
    private String popupImageUrl;

    @SerializedName("rides_count")
    private int ridesCount;

    @SerializedName("currency_earned")
    private int currencyEarned;

    @SerializedName("last_updated")
    private String lastUpdated;

    @SerializedName("subscribed_at")
    private String subscribedAt;

    /**
     * Nested object holding the per-platform app and store links.
     */
    @SerializedName("deeplink")
    private PlatformLinks deeplink;

    /**
     * @return deeplink
     */
    public final PlatformLinks getDeeplink() {
        return deeplink;
    }

    /**
     * @return title
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @return bgUrl
     */
    public final String getBackgroundUrl() {
        return backgroundUrl;
    }

    @Override
    public final int compareTo(DashboardItem other) {
        // Unboxes both order numbers, so every compared item needs a non-null order_nb. For
        // example, 2 against 5 gives a negative result, and the first item sorts earlier.
        return Integer.compare(this.orderNb, other.orderNb);
    }

    /**
     * @return type
     */
    public final String getType() {
        return type;
    }

    /**
     * @return popupImageUrl
     */
    public final String getPopupImageUrl() {
        return popupImageUrl;
    }
}
