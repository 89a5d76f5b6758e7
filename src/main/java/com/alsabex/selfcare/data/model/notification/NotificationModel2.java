/*
 * Models one in-app notification as Gson reads it from JSON and as Room stores it as a row. The
 * Type enum pairs each notification kind with its wire string, and TypeLookup turns a string back
 * into a Type. The nested converters and the Gson adapter use both to move the type and the date
 * between objects, text columns and JSON. Equality and hashing rest only on the id, date and read
 * flag.
 */
package com.alsabex.selfcare.data.model.notification;

import com.google.gson.TypeAdapter;

import java.time.Instant;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

public final class NotificationModel2 {

    /**
     * Room converter for the date column, which holds Instant text such as "2021-03-04T05:06:07Z".
     */
    public static final class InstantConverter {
        @androidx.room.TypeConverter
        public String fromInstant(Instant instant) {
            // Instant.toString writes ISO-8601 in UTC, the same form Instant.parse reads back.
            return instant == null ? null : instant.toString();
        }

        @androidx.room.TypeConverter
        public Instant toInstant(String value) {
            // Instant.parse throws DateTimeParseException on text that isn't in that form.
            return value == null ? null : Instant.parse(value);
        }
    }

    /**
     * Room converter for the type column, which holds the wire value of a Type.
     */
    public static final class TypeConverter {
        @androidx.room.TypeConverter
        public String fromType(Type type) {
            // Stores the wire string, so PLUS_ADDED becomes "plus_added".
            return type == null ? null : type.value;
        }

        @androidx.room.TypeConverter
        public Type toType(String value) {
            // A null column reads back as INVALID, not null, so a null type written by fromType
            // returns as Type.INVALID.
            return value == null ? Type.INVALID : TypeLookup.fromValue(value);
        }
    }

    public static final class Holder {
    }

    public static final class TypeLookup {
        /**
         * Matching is exact and case-sensitive: "plus_added" gives PLUS_ADDED, while "Plus_Added"
         * or any unknown text gives INVALID. A null value makes the switch throw
         * NullPointerException, so callers check for null first.
         */
        public static Type fromValue(String value) {
            switch (value) {
                case "bonus_data":
                    return Type.BONUS_DATA;
                case "data_warning":
                    return Type.DATA_WARNING;
                case "boost_added":
                    return Type.BOOST_ADDED;
                case "plan_data_changed":
                    return Type.PLAN_DATA_CHANGED;
                case "plan_sms_changed":
                    return Type.PLAN_SMS_CHANGED;
                case "plan_calls_changed":
                    return Type.PLAN_CALLS_CHANGED;
                case "auto_payment":
                    return Type.AUTO_PAYMENT;
                case "roam_warning":
                    return Type.ROAM_WARNING;
                case "personal_info_updated":
                    return Type.PERSONAL_INFO_UPDATED;
                case "plus_added":
                    return Type.PLUS_ADDED;
                case "plus_removed":
                    return Type.PLUS_REMOVED;
                case "cap_roaming_data":
                    return Type.CAP_ROAMING_DATA;
                case "port_in_success":
                    return Type.PORT_IN_SUCCESS;
                case "port_in_failure":
                    return Type.PORT_IN_FAILURE;
                case "port_in_status":
                    return Type.PORT_IN_STATUS;
                case "text":
                    return Type.TEXT;
                case "plus_free_added":
                    return Type.PLUS_FREE_ADDED;
                case "plus_free_expire":
                    return Type.PLUS_FREE_EXPIRE;
                case "promotion":
                    return Type.PROMOTION;
                // Here the wire string and the constant name differ; this case must keep matching
                // the value given to SPHERE_TOPUP.
                case "sphere_topup_success":
                    return Type.SPHERE_TOPUP;
                // Listed so that INVALID's own wire value round-trips, though default gives the
                // same result.
                case "INVALID":
                default:
                    return Type.INVALID;
            }
        }
    }

    public enum Type {
        BONUS_DATA("bonus_data"),
        DATA_WARNING("data_warning"),
        BOOST_ADDED("boost_added"),
        PLAN_DATA_CHANGED("plan_data_changed"),
        PLAN_SMS_CHANGED("plan_sms_changed"),
        PLAN_CALLS_CHANGED("plan_calls_changed"),
        AUTO_PAYMENT("auto_payment"),
        ROAM_WARNING("roam_warning"),
        PERSONAL_INFO_UPDATED("personal_info_updated"),
        PLUS_ADDED("plus_added"),
        PLUS_REMOVED("plus_removed"),
        CAP_ROAMING_DATA("cap_roaming_data"),
        PORT_IN_SUCCESS("port_in_success"),
        PORT_IN_FAILURE("port_in_failure"),
        PORT_IN_STATUS("port_in_status"),
        TEXT("text"),
        PLUS_FREE_ADDED("plus_free_added"),
        PLUS_FREE_EXPIRE("plus_free_expire"),
        PROMOTION("promotion"),
        SPHERE_TOPUP("sphere_topup_success"),
        INVALID("INVALID");
        
        /**
         * Package-private; the Room converter and the Gson adapter read it when writing.
         */
        final String value;

        private Type(String value) {
            this.value = value;
        }
    }

    /**
     * Raw TypeAdapter: read returns a Type as Object, and write casts its argument back to Type.
     */
    public static class NotificationTypeAdaper extends TypeAdapter {
        @Override
        public final Object read(JsonReader reader) throws IOException {
            // When hasNext() is false the result is INVALID rather than null.
            return reader.hasNext() ? TypeLookup.fromValue(reader.nextString()) : Type.INVALID;
        }

        @Override
        public final void write(JsonWriter writer, Object value) throws IOException {
            if (value == null) {
                writer.nullValue();
            } else {
                // Writes the wire string, not the enum name, so JSON output matches what
                // TypeLookup parses.
                writer.value(((Type) value).value);
            }
        }
    }

    /**
     * JSON key "image" fills imageUrl; each other field maps to the key named in its own
     * annotation.
     */
    @SerializedName("image")
    public String imageUrl;
    @SerializedName("date")
    public Instant date;
    @SerializedName("image_preview")
    public String imagePreview;
    @SerializedName("read")
    public boolean isRead;
    @SerializedName("link")
    public String link;
    @SerializedName("id")
    public String notificationId;
    /**
     * The type comes from the JSON key "mime_type" and is parsed through the adapter instead of
     * Gson's default enum handling.
     */
    @JsonAdapter(NotificationTypeAdaper.class)
    @SerializedName("mime_type")
    public Type notificationType;
    @SerializedName("text")
    public String text;
    @SerializedName("title")
    public String title;

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || NotificationModel2.class != obj.getClass()) {
            return false;
        }
        NotificationModel2 notificationModel = (NotificationModel2) obj;
        // Only the read flag, id and date are compared, and title, text, link, images and type are
        // ignored. This object's notificationId must be non-null because equals is called on it,
        // while Objects.equals handles a null date.
        if (this.isRead != notificationModel.isRead || !this.notificationId.equals(notificationModel.notificationId) || !Objects.equals(this.date, notificationModel.date)) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent;
        // Objects.hash accepts null members.
        return Objects.hash(new Object[]{this.notificationId, this.date, Boolean.valueOf(this.isRead)});
    }
}
