package app.notification.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * An in-app notification waiting to be shown. Two items are equal when all their fields are, so a
 * notification already queued is recognised again.
 */
public final class NotificationItem {

    @SerializedName("type")
    public String type;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("secondary_description")
    public String secondaryDescription;

    @SerializedName("image_url")
    public String imageUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotificationItem)) return false;
        NotificationItem other = (NotificationItem) o;
        return Objects.equals(type, other.type) && Objects.equals(title, other.title)
                && Objects.equals(description, other.description)
                && Objects.equals(secondaryDescription, other.secondaryDescription)
                && Objects.equals(imageUrl, other.imageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, title, description, secondaryDescription, imageUrl);
    }
}
