package app.links;

import app.json.JsonName;

/**
 * Ordered by {@code order_nb}.
 */
public final class DashboardItem implements Comparable<DashboardItem> {
    /**
     * Boxed, so it stays null if the parser never sets it.
     */
    @JsonName("order_nb")
    private Integer orderNb;

    @JsonName("partner_id")
    private String partnerId;

    @JsonName("type")
    private String type;

    @JsonName("name")
    private String name;

    @JsonName("title")
    private String title;

    @JsonName("description")
    private String description;

    @JsonName("sub_title")
    private String subTitle;

    @JsonName("disclaimer")
    private String disclaimer;

    @JsonName("subscribed")
    private boolean subscribed;

    @JsonName("bg_url")
    private String backgroundUrl;

    @JsonName("image_url")
    private String imageUrl;

    @JsonName("popup_image_url")
    private String popupImageUrl;

    @JsonName("rides_count")
    private int ridesCount;

    @JsonName("currency_earned")
    private int currencyEarned;

    @JsonName("last_updated")
    private String lastUpdated;

    @JsonName("subscribed_at")
    private String subscribedAt;

    @JsonName("deeplink")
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
        // Both orderNb values are unboxed, so sorting an item whose orderNb is null throws
        // NullPointerException. Orders 3, 1, 2 sort to 1, 2, 3.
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
