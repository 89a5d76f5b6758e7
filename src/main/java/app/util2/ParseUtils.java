/*
 * Converts between server strings and app values: formats and parses dates, maps text to account
 * enum constants, maps an article action back to text, and reads values from a Preferences object
 * with defaults. Each method is static and keeps no state; most enum parsers compare
 * case-insensitively and fall back to a fixed constant, while a few return null for unknown input.
 */
package app.util2;

import android.text.TextUtils;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.api.model.account.EffectType;
import com.alsabex.api.model.account.NotificationType;
import com.alsabex.api.model.account.PaymentType;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UsageType;
import com.alsabex.api.model.newsfeed.ArticleActionType;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import json.Preferences;

public final class ParseUtils {
    /**
     * Returns an empty string for a null date. Otherwise formats with the given pattern in UTC or
     * the default zone; if that throws, as with an invalid pattern, or yields an empty string, it
     * formats again as yyyy-MM-dd in the default zone, so a bad pattern still gives a date text.
     */
    public static String formatDate(Date date, boolean utc, String pattern) {
        String result = "";
        if (date != null) {
            try {
                // The formatter takes its time zone from this calendar through setCalendar, so the
                // utc flag decides which zone is used.
                Calendar calendar = Calendar.getInstance(!utc ? TimeZone.getDefault() : TimeZone.getTimeZone("UTC"));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                simpleDateFormat.setCalendar(calendar);
                result = simpleDateFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty pattern formats to an empty string and so also takes this fallback.
            if (TextUtils.isEmpty(result)) {
                try {
                    TimeZone timeZone = TimeZone.getDefault();
                    Calendar calendar = Calendar.getInstance(timeZone);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    simpleDateFormat.setCalendar(calendar);
                    simpleDateFormat.setTimeZone(timeZone);
                    result = simpleDateFormat.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Unknown text and null both map to data, so callers cannot tell an unknown value from a real
     * data addon.
     */
    public static AddonType parseAddonType(String value) {
        AddonType addonType = AddonType.data;
        if (value != null) {
            if (value.equalsIgnoreCase("data")) {
                return addonType;
            }
            if (value.equalsIgnoreCase("calls")) {
                return AddonType.calls;
            }
            if (value.equalsIgnoreCase("sms")) {
                return AddonType.sms;
            }
            if (value.equalsIgnoreCase("credits")) {
                return AddonType.credits;
            }
            return value.equalsIgnoreCase("combo") ? AddonType.combo : addonType;
        }
        return addonType;
    }

    public static String artileActionToString(ArticleActionType articleActionType) {
        // Switching on a null argument throws NullPointerException. checkIn is written with a
        // hyphen, and any constant not listed here becomes view.
        switch (articleActionType) {
            case like:
                return "like";
            case unlike:
                return "unlike";
            case purchase:
                return "purchase";
            case reminder:
                return "reminder";
            case share:
                return "share";
            case checkIn:
                return "check-in";
            case redeem:
                return "redeem";
            case unlocked:
                return "unlocked";
            default:
                return "view";
        }
    }

    /**
     * Null or empty text gives NONE; otherwise the upper-cased text is searched for substrings in
     * a fixed order, and text matched by none of them gives DEFAULT.
     */
    public static CreditCardType parseCreditCardType(String value) {
        CreditCardType valueOf = CreditCardType.NONE;
        // TextUtils.isEmpty treats null and the empty string alike, but whitespace-only text
        // passes through and ends at DEFAULT.
        if (TextUtils.isEmpty(value)) {
            return valueOf;
        }
        CreditCardType creditCardType = CreditCardType.VISA;
        // VISA is tested first, so text containing both VISA and MASTER yields VISA.
        if (value.toUpperCase(Locale.ENGLISH).contains("VISA")) {
            return creditCardType;
        }
        CreditCardType creditCardType2 = CreditCardType.MASTERCARD;
        // MASTER or SCHEME gives MASTERCARD, then AMEX or AMERICAN gives AMERICAN_EXPRESS, then
        // NONE gives NONE; for example, American Express upper-cases to AMERICAN EXPRESS and
        // matches the second test.
        return (value.toUpperCase(Locale.ENGLISH).contains("MASTER") || value.toUpperCase(Locale.ENGLISH).contains("SCHEME")) ? creditCardType2 : (value.toUpperCase(Locale.ENGLISH).contains("AMEX") || value.toUpperCase(Locale.ENGLISH).contains("AMERICAN")) ? CreditCardType.AMERICAN_EXPRESS : value.toUpperCase(Locale.ENGLISH).contains("NONE") ? CreditCardType.NONE : CreditCardType.DEFAULT;
    }

    public static Date parseDate(String value) {
        // Fixes the primary pattern to timestamps with milliseconds and a literal Z; the fallbacks
        // live in parseDateFromPattern.
        return parseDateFromPattern(value, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    /**
     * Null or blank text returns null. The value is parsed in UTC with the given pattern, then
     * without milliseconds, then as a bare yyyy-MM-dd, returning the first success; only
     * ParseException is caught, so an invalid pattern argument throws IllegalArgumentException.
     */
    public static Date parseDateFromPattern(String value, String pattern) {
        if (value != null && value.trim().length() != 0) {
            try {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                simpleDateFormat.setCalendar(calendar);
                // SimpleDateFormat.parse(String) reads from the start and ignores trailing text,
                // so each attempt accepts input that merely begins with the pattern's shape.
                calendar.setTime(simpleDateFormat.parse(value));
                return calendar.getTime();
            } catch (ParseException e) {
                try {
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    // Second attempt: the same timestamp shape without the fractional seconds.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                    simpleDateFormat.setCalendar(calendar);
                    calendar.setTime(simpleDateFormat.parse(value));
                    return calendar.getTime();
                } catch (ParseException ex) {
                    try {
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        simpleDateFormat.setCalendar(calendar);
                        // This last pattern accepts any text that starts with a date, dropping the
                        // time of day.
                        calendar.setTime(simpleDateFormat.parse(value));
                        return calendar.getTime();
                    } catch (ParseException err) {
                        err.printStackTrace();
                        // When all three attempts fail, only the last exception is printed and
                        // null is returned.
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike most parsers here, matching is case-sensitive and exact; empty, null or unknown text
     * returns null.
     */
    public static EffectType parseEffectType(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.equals("immediate")) {
                return EffectType.immediate;
            }
            if (value.equals("next_day")) {
                return EffectType.next_day;
            }
            // next_bill_cycle is the last option, so anything else, including a differently cased
            // name such as Immediate, returns null.
            return value.equals("next_bill_cycle") ? EffectType.next_bill_cycle : null;
        }
        return null;
    }

    /**
     * Compares case-insensitively against each known name and returns null for null or
     * unrecognised text, so callers must check for null.
     */
    public static NotificationType parseNotificationType(String value) {
        if (value != null) {
            if (value.equalsIgnoreCase("bonus_data")) {
                return NotificationType.bonus_data;
            }
            if (value.equalsIgnoreCase("data_warning")) {
                return NotificationType.data_warning;
            }
            if (value.equalsIgnoreCase("boost_added")) {
                return NotificationType.boost_added;
            }
            if (value.equalsIgnoreCase("plan_data_changed")) {
                return NotificationType.plan_data_changed;
            }
            if (value.equalsIgnoreCase("plan_sms_changed")) {
                return NotificationType.plan_sms_changed;
            }
            if (value.equalsIgnoreCase("plan_calls_changed")) {
                return NotificationType.plan_calls_changed;
            }
            if (value.equalsIgnoreCase("auto_payment")) {
                return NotificationType.auto_payment;
            }
            if (value.equalsIgnoreCase("roam_warning")) {
                return NotificationType.roam_warning;
            }
            if (value.equalsIgnoreCase("personal_info_updated")) {
                return NotificationType.personal_info_updated;
            }
            if (value.equalsIgnoreCase("plus_added")) {
                return NotificationType.plus_added;
            }
            if (value.equalsIgnoreCase("plus_removed")) {
                return NotificationType.plus_removed;
            }
            if (value.equalsIgnoreCase("cap_roaming_data")) {
                return NotificationType.cap_roaming_data;
            }
            if (value.equalsIgnoreCase("port_in_success")) {
                return NotificationType.port_in_success;
            }
            if (value.equalsIgnoreCase("port_in_failure")) {
                return NotificationType.port_in_failure;
            }
            if (value.equalsIgnoreCase("port_in_status")) {
                return NotificationType.port_in_status;
            }
            if (value.equalsIgnoreCase("text")) {
                return NotificationType.text;
            }
            if (value.equalsIgnoreCase("plus_free_added")) {
                return NotificationType.plus_free_added;
            }
            if (value.equalsIgnoreCase("plus_free_expire")) {
                return NotificationType.plus_free_expire;
            }
            if (value.equalsIgnoreCase("promotion")) {
                return NotificationType.promotion;
            }
            return value.equalsIgnoreCase("sphere_topup_success") ? NotificationType.sphere_topup_success : null;
        }
        return null;
    }

    /**
     * Null and unknown text both give immediate, the same result as the literal immediate.
     */
    public static PaymentType parsePaymentType(String value) {
        PaymentType paymentType = PaymentType.immediate;
        if (value != null) {
            if (value.equalsIgnoreCase("immediate")) {
                return paymentType;
            }
            if (value.equalsIgnoreCase("postponed")) {
                return PaymentType.postponed;
            }
            if (value.equalsIgnoreCase("immediate_prorated")) {
                return PaymentType.immediate_prorated;
            }
            return value.equalsIgnoreCase("postponed_prorated") ? PaymentType.postponed_prorated : paymentType;
        }
        return paymentType;
    }

    /**
     * Both kilobyte and kilobytes map to kilobyte; any other unmatched text, or null, gives none.
     */
    public static UnitType parseUnitType(String value) {
        UnitType unitType = UnitType.none;
        if (value != null) {
            if (value.equalsIgnoreCase("kilobyte") || value.equalsIgnoreCase("kilobytes")) {
                return UnitType.kilobyte;
            }
            if (value.equalsIgnoreCase("gigabyte")) {
                return UnitType.gigabyte;
            }
            if (value.equalsIgnoreCase("sms")) {
                return UnitType.sms;
            }
            if (value.equalsIgnoreCase("seconds")) {
                return UnitType.seconds;
            }
            if (value.equalsIgnoreCase("price")) {
                return UnitType.price;
            }
            if (value.equalsIgnoreCase("minutes")) {
                return UnitType.minutes;
            }
            return value.equalsIgnoreCase("rides") ? UnitType.rides : unitType;
        }
        return unitType;
    }

    /**
     * The value must be non-null, as equalsIgnoreCase is called on it. Unknown text gives
     * local_calls, the same as calls.
     */
    public static UsageType parseUsageType(String value) {
        UsageType usageType = UsageType.local_calls;
        if (value.equalsIgnoreCase("calls")) {
            return usageType;
        }
        if (value.equalsIgnoreCase("idd")) {
            return UsageType.idd_calls;
        }
        // Both calls_roaming and roaming_calls resolve to roaming_calls, whereas data_roaming maps
        // to roaming_data.
        if (value.equalsIgnoreCase("calls_roaming")) {
            return UsageType.roaming_calls;
        }
        if (value.equalsIgnoreCase("sms")) {
            return UsageType.local_sms;
        }
        if (value.equalsIgnoreCase("bzz_local_calls")) {
            return UsageType.bzz_local_calls;
        }
        if (value.equalsIgnoreCase("bzz_idd_calls")) {
            return UsageType.bzz_idd_calls;
        }
        if (value.equalsIgnoreCase("roaming_calls")) {
            return UsageType.roaming_calls;
        }
        if (value.equalsIgnoreCase("pay_as_use_data")) {
            return UsageType.pay_as_use_data;
        }
        if (value.equalsIgnoreCase("data_roaming")) {
            return UsageType.roaming_data;
        }
        if (value.equalsIgnoreCase("total_sms")) {
            return UsageType.total_sms;
        }
        if (value.equalsIgnoreCase("data")) {
            return UsageType.data;
        }
        if (value.equalsIgnoreCase("bills")) {
            return UsageType.bills;
        }
        return value.equalsIgnoreCase("roaming") ? UsageType.roaming : usageType;
    }

    /**
     * A key that the preferences report as null returns defaultValue outright; otherwise the
     * lookup goes to optStringOrDefault with the same default.
     */
    public static String getString(Preferences preferences, String key, String defaultValue) {
        return preferences.isNull(key) ? defaultValue : preferences.optStringOrDefault(key, defaultValue);
    }

    /**
     * Returns defaultValue whenever the preferences report the key as null; otherwise the value as
     * stored, of whatever type.
     */
    public static Object getValue(Preferences preferences, String key, Object defaultValue) {
        return preferences.isNull(key) ? defaultValue : preferences.opt(key);
    }
}
