package ea;

import app.notification.model.NotificationItem;

/**
 * One received push message: its texts, its mime type, the balance it reports (value and unit,
 * 0 and "" when it reports none) and its images and link.
 */
public final class PushNotification {
    public final String title;
    public final String subtitle;
    public final String text;
    public final String mimeType;
    public final double value;
    public final String unit;
    public final String imagePreview;
    public final String imageUrl;
    public final String link;

    public PushNotification(String title, String subtitle, String text, String mimeType, double value,
                            String unit, String imagePreview, String imageUrl, String link) {
        this.title = title;
        this.subtitle = subtitle;
        this.text = text;
        this.mimeType = mimeType;
        this.value = value;
        this.unit = unit;
        this.imagePreview = imagePreview;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    /**
     * The in-app notification for this push: the unit goes in the secondary description and the
     * preview image is the one shown.
     */
    public NotificationItem toNotificationItem() {
        NotificationItem item = new NotificationItem();
        item.type = mimeType;
        item.title = title;
        item.description = text;
        item.secondaryDescription = unit;
        item.imageUrl = imagePreview;
        return item;
    }
}
