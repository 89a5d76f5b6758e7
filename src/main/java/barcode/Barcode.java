/*
 * Models a decoded barcode as a tree of plain data holders, with each field's JSON key set by
 * Gson's @SerializedName. The outer Barcode keeps an int array of content types and one slot for
 * each kind of payload. The small value types (name, phone, email address, date-time, address,
 * point, link) also serve as parts of the compound ones. For example, ContactInfo holds arrays of
 * Phone, EmailAddress, Address and Url, and CalendarEvent holds two CalendarDateTime values and a
 * GeoPoint. Each nested type has a shallow clone that logs through CvLog and returns null on
 * failure, and a toString that prints every field, expanding arrays with Arrays.toString.
 */
package barcode;

import com.google.gson.annotations.SerializedName;
import app.util3.CvLog;

import java.util.Arrays;

/**
 * No constructor or setter in this class writes its fields, so they change only through
 * reflection, such as Gson's. Any payload whose key is absent from the JSON stays null.
 */
public final class Barcode
{
    /**
     * A raw int array, so toString passes it through Arrays.toString. An array's own toString
     * prints only its type and identity hash, while Arrays.toString prints the values, e.g. [1,
     * 5].
     */
    @SerializedName("contentTypes")
    private int[] mContentTypes;

    /**
     * Single-value slots. The same types recur inside the compound payloads declared below.
     */
    @SerializedName("personName")
    private PersonName mPersonName;
    @SerializedName("phone")
    private Phone mPhone;
    @SerializedName("emailAddress")
    private EmailAddress mEmailAddress;
    @SerializedName("calendarDateTime")
    private CalendarDateTime mCalendarDateTime;
    @SerializedName("address")
    private Address mAddress;
    @SerializedName("geoPoint")
    private GeoPoint mGeoPoint;
    @SerializedName("url")
    private Url mUrl;

    /**
     * Compound payloads, each built from the value types above or from plain strings, ints and
     * booleans.
     */
    @SerializedName("email")
    private Email mEmail;
    @SerializedName("contactInfo")
    private ContactInfo mContactInfo;
    @SerializedName("sms")
    private Sms mSms;
    @SerializedName("calendarEvent")
    private CalendarEvent mCalendarEvent;
    @SerializedName("wiFi")
    private WiFi mWiFi;
    @SerializedName("text")
    private Text mText;
    @SerializedName("product")
    private Product mProduct;
    @SerializedName("iSBN")
    private Isbn mISBN;

    @Override
    public final String toString()
    {
        // String concatenation turns a null field into the text null and calls toString on any
        // other field. The result therefore nests each payload's own toString, and only
        // mContentTypes needs Arrays.toString.
        return "Barcode{" + "mContentTypes=" + Arrays.toString(mContentTypes) + ", mPersonName="
                + mPersonName + ", mPhone=" + mPhone + ", mEmailAddress=" + mEmailAddress
                + ", mCalendarDateTime=" + mCalendarDateTime + ", mAddress=" + mAddress
                + ", mGeoPoint=" + mGeoPoint + ", mUrl=" + mUrl + ", mEmail=" + mEmail
                + ", mContactInfo=" + mContactInfo + ", mSms=" + mSms
                + ", mCalendarEvent=" + mCalendarEvent + ", mWiFi=" + mWiFi
                + ", mText=" + mText + ", mProduct=" + mProduct + ", mISBN=" + mISBN + "}";
    }

    /**
     * Unlike every other holder here, its one field is public, so code can read or set it without
     * reflection.
     */
    public static final class Isbn implements Cloneable
    {
        @SerializedName("isbn")
        public String isbn;

        /**
         * Object.clone makes a field-by-field shallow copy. Because Isbn implements Cloneable,
         * super.clone does not throw here. If it did, the error would be logged and null returned,
         * since this body never rethrows despite its throws clause.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            Isbn isbnCopy = null;
            try
            {
                isbnCopy = (Isbn) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "ISBN CloneNotSupportedException" + e.getMessage());
            }
            return isbnCopy;
        }

        @Override
        public final String toString()
        {
            return "ISBN{" + "isbn='" + isbn + "'}";
        }
    }

    /**
     * Both ids are kept as strings exactly as read; nothing here parses or compares them.
     */
    public static final class Product implements Cloneable
    {
        @SerializedName("productID")
        private String productId;
        @SerializedName("normalizedProductID")
        private String normalizedProductId;

        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            Product cloneProduct = null;
            try
            {
                cloneProduct = (Product) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "Product CloneNotSupportedException" + e.getMessage());
            }
            return cloneProduct;
        }

        @Override
        public final String toString()
        {
            // Values are wrapped in single quotes, so a null id prints as 'null'.
            return "Product{" + "productID='" + productId + "', normalizedProductID='"
                    + normalizedProductId + "'}";
        }
    }

    /**
     * languageType is an int whose meaning this class does not define. When its key is missing
     * from the JSON it stays at 0.
     */
    public static final class Text implements Cloneable
    {
        @SerializedName("text")
        private String text;
        @SerializedName("languageType")
        private int languageType;

        /**
         * The copy shares the same immutable String and copies the int, so changing either object
         * does not affect the other.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            Text cloneText = null;
            try
            {
                cloneText = (Text) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "Text CloneNotSupportedException" + e.getMessage());
            }
            return cloneText;
        }

        @Override
        public final String toString()
        {
            return "Text{" + "text='" + text + "', languageType=" + languageType + "}";
        }
    }

    /**
     * encryptionType and hidden are primitives, so when their keys are absent they read as 0 and
     * false. Absence then cannot be told apart from those values.
     */
    public static final class WiFi implements Cloneable
    {
        @SerializedName("ssid")
        private String ssid;
        @SerializedName("encryptionType")
        private int encryptionType;
        @SerializedName("password")
        private String password;
        @SerializedName("hidden")
        private boolean hidden;
        @SerializedName("identity")
        private String identity;
        @SerializedName("anonymousIdentity")
        private String anonymousIdentity;
        @SerializedName("eapMethod")
        private String eapMethod;
        @SerializedName("phase2Method")
        private String phase2Method;

        /**
         * Every field is a String or a primitive, so the shallow copy shares only immutable
         * strings and can be changed independently of the original.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            WiFi wiFicopy = null;
            try
            {
                wiFicopy = (WiFi) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "WiFi CloneNotSupportedException" + e.getMessage());
            }
            return wiFicopy;
        }

        @Override
        public final String toString()
        {
            return "WiFi{" + "ssid='" + ssid + "', encryptionType=" + encryptionType
                    + ", password='" + password + "', hidden=" + hidden
                    + ", identity='" + identity + "', anonymousIdentity='" + anonymousIdentity
                    + "', eapMethod='" + eapMethod + "', phase2Method='" + phase2Method + "'}";
        }
    }

    /**
     * Reuses CalendarDateTime for both ends and GeoPoint for the place. allDay applies to start
     * and endAllDay to end, as two separate flags.
     */
    public static final class CalendarEvent implements Cloneable
    {
        @SerializedName("summary")
        private String summary;
        @SerializedName("start")
        private CalendarDateTime start;
        @SerializedName("allDay")
        private boolean allDay;
        @SerializedName("end")
        private CalendarDateTime end;
        @SerializedName("endAllDay")
        private boolean endAllDay;
        @SerializedName("organizer")
        private String organizer;
        @SerializedName("attendees")
        private String[] attendees;
        @SerializedName("description")
        private String description;
        @SerializedName("location")
        private String location;
        @SerializedName("geoPoint")
        private GeoPoint geoPoint;

        /**
         * The copy is shallow: it shares start, end, geoPoint and the attendees array with the
         * original. Replacing an attendee element through one object shows in the other, while
         * reassigning a field does not.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            CalendarEvent calendarEvent = null;
            try
            {
                calendarEvent = (CalendarEvent) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "CalendarEvent CloneNotSupportedException"
                                + e.getMessage());
            }
            return calendarEvent;
        }

        @Override
        public final String toString()
        {
            // start, end and geoPoint print through their own toString. attendees goes through
            // Arrays.toString, which prints null for a null array.
            return "CalendarEvent{" + "summary='" + summary + "', start=" + start
                    + ", allDay=" + allDay + ", end=" + end
                    + ", endAllDay=" + endAllDay + ", organizer='" + organizer
                    + "', attendees=" + Arrays.toString(attendees)
                    + ", description='" + description + "', location='" + location
                    + "', geoPoint=" + geoPoint + "}";
        }
    }

    /**
     * Recipients are Phone objects, so each carries its number and int type. vias, subject and
     * message are plain text.
     */
    public static final class Sms implements Cloneable
    {
        @SerializedName("phones")
        private Phone[] phones;
        @SerializedName("vias")
        private String[] vias;
        @SerializedName("subject")
        private String subject;
        @SerializedName("message")
        private String message;

        /**
         * The phones and vias arrays are shared between original and copy, not duplicated.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            Sms sms = null;
            try
            {
                sms = (Sms) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "Sms CloneNotSupportedException" + e.getMessage());
            }
            return sms;
        }

        @Override
        public final String toString()
        {
            // Both arrays are expanded element by element. Each Phone inside prints through
            // Phone.toString.
            return "Sms{" + "phones=" + Arrays.toString(phones)
                    + ", vias=" + Arrays.toString(vias)
                    + ", subject='" + subject + "', message='" + message + "'}";
        }
    }

    /**
     * Groups one PersonName with arrays of phones, emails, addresses and urls. The rest, including
     * birthday, are kept as unparsed strings.
     */
    public static final class ContactInfo implements Cloneable
    {
        @SerializedName("person")
        private PersonName person;
        @SerializedName("phones")
        private Phone[] phones;
        @SerializedName("emails")
        private EmailAddress[] emails;
        @SerializedName("instantMessenger")
        private String instantMessenger;
        @SerializedName("note")
        private String note;
        @SerializedName("addresses")
        private Address[] addresses;
        @SerializedName("org")
        private String org;
        @SerializedName("birthday")
        private String birthday;
        @SerializedName("title")
        private String title;
        @SerializedName("urls")
        private Url[] urls;

        /**
         * All four arrays and the PersonName are shared with the original, so edits to their
         * contents show through both objects.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            ContactInfo contactInfo = null;
            try
            {
                contactInfo = (ContactInfo) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "ContactInfo CloneNotSupportedException"
                                + e.getMessage());
            }
            return contactInfo;
        }

        @Override
        public final String toString()
        {
            // Ends with the char '}' rather than a string; concatenation turns it into the same
            // text.
            return "ContactInfo{" + "person=" + person + ", phones=" + Arrays.toString(phones)
                    + ", emails=" + Arrays.toString(emails)
                    + ", instantMessenger='" + instantMessenger + "', note='" + note
                    + "', addresses=" + Arrays.toString(addresses)
                    + ", org='" + org + "', birthday='" + birthday
                    + "', title='" + title + "', urls=" + Arrays.toString(urls) + '}';
        }
    }

    /**
     * tos, ccs and bccs are three separate EmailAddress arrays, one per recipient list. Any of
     * them may be null when absent.
     */
    public static final class Email implements Cloneable
    {
        @SerializedName("tos")
        private EmailAddress[] tos;
        @SerializedName("ccs")
        private EmailAddress[] ccs;
        @SerializedName("bccs")
        private EmailAddress[] bccs;
        @SerializedName("subject")
        private String subject;
        @SerializedName("body")
        private String body;

        /**
         * The three recipient arrays are shared with the copy; subject and body are immutable
         * strings.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            Email email = null;
            try
            {
                email = (Email) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "Email CloneNotSupportedException" + e.getMessage());
            }
            return email;
        }

        @Override
        public final String toString()
        {
            return "Email{" + "tos=" + Arrays.toString(tos)
                    + ", ccs=" + Arrays.toString(ccs)
                    + ", bccs=" + Arrays.toString(bccs)
                    + ", subject='" + subject + "', body='" + body + "'}";
        }
    }

    /**
     * Pairs a display title with the link text; neither is checked for format.
     */
    public static final class Url implements Cloneable
    {
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;

        /**
         * The local variable url shadows the field of the same name inside this method.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            Url url = null;
            try
            {
                url = (Url) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "Url CloneNotSupportedException" + e.getMessage());
            }
            return url;
        }

        @Override
        public final String toString()
        {
            return "Url{" + "title='" + title + "', url='" + url + "'}";
        }
    }

    /**
     * Coordinates are doubles that read as 0.0 when missing, so a point with no coordinates looks
     * the same as latitude 0, longitude 0. query is separate text.
     */
    public static final class GeoPoint implements Cloneable
    {
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;
        @SerializedName("altitude")
        private double altitude;
        @SerializedName("query")
        private String query;

        /**
         * All three coordinates are copied by value and query is an immutable string, so the copy
         * is fully independent.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            GeoPoint geoPoint = null;
            try
            {
                geoPoint = (GeoPoint) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "GeoPoint CloneNotSupportedException" + e.getMessage());
            }
            return geoPoint;
        }

        @Override
        public final String toString()
        {
            return "GeoPoint{" + "latitude=" + latitude + ", longitude=" + longitude
                    + ", altitude=" + altitude + ", query='" + query + "'}";
        }
    }

    /**
     * The same shape as EmailAddress and Phone: one string plus an int type whose meaning this
     * class does not define.
     */
    public static final class Address implements Cloneable
    {
        @SerializedName("address")
        private String address;
        @SerializedName("type")
        private int type;

        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            Address address = null;
            try
            {
                address = (Address) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "Address CloneNotSupportedException" + e.getMessage());
            }
            return address;
        }

        @Override
        public final String toString()
        {
            return "Address{" + "address='" + address + "', type=" + type + "}";
        }
    }

    /**
     * Holds a single long timestamp; its unit and zone are not fixed by this class. It is reused
     * by CalendarEvent for start and end.
     */
    public static final class CalendarDateTime implements Cloneable
    {
        @SerializedName("utcTime")
        private long utcTime;

        /**
         * Copies the one primitive field, so the clone is independent.
         */
        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            CalendarDateTime calendarDateTime = null;
            try
            {
                calendarDateTime = (CalendarDateTime) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "CalendarDateTime CloneNotSupportedException" + e.getMessage());
            }
            return calendarDateTime;
        }

        @Override
        public final String toString()
        {
            return "CalendarDateTime{" + "utcTime=" + utcTime + '}';
        }
    }

    /**
     * address is free text. type stays 0 when its key is absent.
     */
    public static final class EmailAddress implements Cloneable
    {
        @SerializedName("address")
        private String address;
        @SerializedName("type")
        private int type;

        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            EmailAddress emailAddress = null;
            try
            {
                emailAddress = (EmailAddress) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "EmailAddress CloneNotSupportedException" + e.getMessage());
            }
            return emailAddress;
        }

        @Override
        public final String toString()
        {
            return "EmailAddress{" + "address='" + address + "', type=" + type + '}';
        }
    }

    /**
     * number is kept as a string, so leading zeros and symbols such as + survive.
     */
    public static final class Phone implements Cloneable
    {
        @SerializedName("number")
        private String number;
        @SerializedName("type")
        private int type;

        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            Phone phone = null;
            try
            {
                phone = (Phone) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "Phone CloneNotSupportedException" + e.getMessage());
            }
            return phone;
        }

        @Override
        public final String toString()
        {
            return "Phone{" + "number='" + number + "', type=" + type + '}';
        }
    }

    /**
     * Three optional strings; any may be null independently of the others.
     */
    public static final class PersonName implements Cloneable
    {
        @SerializedName("name")
        private String name;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("pronunciation")
        private String pronunciation;

        @Override
        public final Object clone() throws CloneNotSupportedException
        {
            PersonName personName = null;
            try
            {
                personName = (PersonName) super.clone();
            }
            catch (CloneNotSupportedException e)
            {
                CvLog.logError("Barcode", "PersonName CloneNotSupportedException" + e.getMessage());
            }
            return personName;
        }

        @Override
        public final String toString()
        {
            // Every value is quoted, so a null nickname prints as 'null'.
            return "PersonName{" + "name='" + name + "', nickname='" + nickname + "', pronunciation='" + pronunciation + "'}";
        }
    }
}
