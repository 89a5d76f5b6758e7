/*
 * Static helpers for the self-care screens, grouped around avatars, date and time text, outgoing
 * intents, support email text and fingerprint checks. Avatar methods load through Glide cast to
 * CircleRequestManager and share the avatar id kept in UserPreferences: updateAvatar writes it,
 * and all three avatar loaders read the stored id to pick a placeholder drawable through
 * getAvatarDrawable. Many helpers take the application context from AmApplication.Companion rather
 * than a caller's context. The support email flow combines getSupportEmailSubject and
 * getSupportEmailBody with sendSupportEmail, which reads the address from private preferences and
 * hands off to openEmailComposer. Dialog helpers build their dialogs through ErrorDialogs with a
 * confirm action and a second action.
 */
package com.alsabex.selfcare.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.ui.activity.BillPDFViewActivity;
import com.alsabex.selfcare.util.webview.WebViewActivity;

import analytics.AnalyticsTracker;
import app.network3.UrlBuilder;
import app.prefs.CredentialsPreferences;
import app.prefs.SecurePreferences;
import app.prefs.UserPreferences;
import app.util2.ParseUtils;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

import java.time.Duration;
import java.time.Instant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class SelfCareUtils {

    // pass in an external id to set the avatar
    public static void loadAvatar(ImageView toAvatar, String externalId) {
        // A null view or an empty id returns without loading anything or touching preferences.
        if (toAvatar == null || TextUtils.isEmpty(externalId)) {
            return;
        }
        UserPreferences userPreferences = new UserPreferences(toAvatar.getContext());
        // The previously stored id is used only for the placeholder, so the old avatar stays
        // visible while the new one loads; unlike updateAvatar, nothing is written back to
        // preferences.
        String preExternalId = userPreferences.getAvatarExternalId();
        // Any id containing "default" is treated as a bundled drawable; such an id that is not
        // exactly default1 to default5 ends up as default1 through getAvatarDrawable.
        if (externalId.contains("default")) { // local default image
            ((CircleRequestManager) Glide.with(toAvatar))
                    .load(getAvatarDrawable(externalId))
                    .placeholder(getAvatarDrawable(preExternalId))
                    .circleCrop()
                    .into(toAvatar);
        } else {
            // Other ids become a relative profile-image path that UrlBuilder turns into the URL
            // Glide loads.
            String url = "api/v3/profile/image/get/" + externalId + "/";
            url = new UrlBuilder().buildUrl(url, false, false);
            ((CircleRequestManager) Glide.with(toAvatar))
                    .load(url)
                    .placeholder(getAvatarDrawable(preExternalId))
                    .circleCrop()
                    .into(toAvatar);
        }
    }

    public static void loadLocalAvatar(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Context context = AmApplication.Companion.getContext();
        UserPreferences userPreferences = new UserPreferences(context);
        String externalId = userPreferences.getAvatarExternalId();
        String localPath = userPreferences.getAvatarLocalPath();
        // When no file exists at the stored path, uri is null and is passed on as null.
        File imageFile = new File(localPath);
        Uri uri = imageFile.exists() ? Uri.fromFile(imageFile) : null;

        ((CircleRequestManager) Glide.with(imageView))
                .loadUri(uri)
                .placeholder(getAvatarDrawable(externalId))
                .circleCrop()
                .into(imageView);
    }

    /**
     * Both arguments must be non-null, since the view supplies the context and extId.isEmpty is
     * called directly.
     */
    public static void updateAvatar(ImageView toAvatar, String extId) {
        UserPreferences userPreferences = new UserPreferences(toAvatar.getContext());
        String preExternalId = userPreferences.getAvatarExternalId();
        // The new id is stored before loading, so later avatar loads use it as their placeholder.
        userPreferences.setAvatarExternalId(extId);
        // An empty id clears both stored values and shows the previous id's drawable. Example: a
        // previous "default2" shows default2, while a previous remote id shows default1.
        if (extId.isEmpty()) {
            userPreferences.setAvatarLocalPath(null);
            userPreferences.setAvatarExternalId(null);
            ((CircleRequestManager) Glide.with(toAvatar))
                    .load(getAvatarDrawable(preExternalId))
                    .circleCrop()
                    .into(toAvatar);
        } else {
            if (extId.contains("default")) { //local default image
                ((CircleRequestManager) Glide.with(toAvatar))
                        .load(getAvatarDrawable(extId))
                        .placeholder(getAvatarDrawable(preExternalId))
                        .circleCrop()
                        .into(toAvatar);
            } else {
                String url = "api/v3/profile/image/get/" + extId + "/";
                url = new UrlBuilder().buildUrl(url, false, false);
                ((CircleRequestManager) Glide.with(toAvatar))
                        .load(url)
                        .placeholder(getAvatarDrawable(preExternalId))
                        .circleCrop()
                        .into(toAvatar);
            }
        }
    }

    public static int getAvatarBorderWidth() {
        Context context = AmApplication.Companion.getContext();
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(R.dimen.avatar_border_width);
    }

    /**
     * Any type other than the three listed, including null, falls back to the Visa icon.
     */
    public static int getCreditCardIcon(CreditCardType type) {
        if (type == CreditCardType.VISA) {
            return R.drawable.ic_creditcard_visa;
        } else if (type == CreditCardType.MASTERCARD) {
            return R.drawable.ic_creditcard_master;
        } else if (type == CreditCardType.AMERICAN_EXPRESS) {
            return R.drawable.ic_creditcard_amex;
        }
        return R.drawable.ic_creditcard_visa;
    }

    /**
     * Takes a raw List so lists of any element type can be checked.
     */
    public static boolean isNullOrEmpty(List dataList) {
        return dataList == null || dataList.isEmpty();
    }

    /**
     * Uses "dd MMM" in the device's default zone and locale, so the fifth of March gives "05 Mar"
     * in English. A null date or a formatting exception gives "".
     */
    public static String formatDayMonth(Date dateObj) {
        String strDate = "";
        try {
            if (dateObj != null) {
                TimeZone timeZoneUTC = TimeZone.getDefault();
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
                formatter.setTimeZone(timeZoneUTC);
                strDate = formatter.format(dateObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    /**
     * Same rules as formatDayMonth but with a full month name and four-digit year; null returns ""
     * at once.
     */
    public static String formatDateLong(Date dateObj) {
        if (dateObj == null) {
            return "";
        }
        String strDate = "";
        try {
            TimeZone timeZoneUTC = TimeZone.getDefault();
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");
            formatter.setTimeZone(timeZoneUTC);
            strDate = formatter.format(dateObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    public static boolean isBlank(String s) {
        // Whitespace-only strings count as blank.
        return (s == null || s.trim().length() == 0);
    }

    /**
     * Only the exact strings default1 to default5 select their own drawable; null, empty or any
     * other id gives default1.
     */
    public static int getAvatarDrawable(String externalId) {
        int target = R.drawable.ic_profile_avatar_default1;
        if (TextUtils.isEmpty(externalId))
            return target;
        if (externalId.equals("default1")) {
            target = R.drawable.ic_profile_avatar_default1;
        } else if (externalId.equals("default2")) {
            target = R.drawable.ic_profile_avatar_default2;
        } else if (externalId.equals("default3")) {
            target = R.drawable.ic_profile_avatar_default3;
        } else if (externalId.equals("default4")) {
            target = R.drawable.ic_profile_avatar_default4;
        } else if (externalId.equals("default5")) {
            target = R.drawable.ic_profile_avatar_default5;
        }
        return target;
    }


    /**
     * The dialog title comes from a resource and the message is the phone number; the confirm
     * button runs callbackRun, and the second action is a NoOpRunnable with an empty label.
     */
    public static void showCallBackDialog(final FragmentActivity activity, String phoneNumber, Runnable callbackRun) {

        String subscriberNo = activity.getString(R.string.support_call_back_at_txt);

        Dialog errorDialog = ErrorDialogs.createDialogWithActions(activity,
                subscriberNo,
                phoneNumber,
                callbackRun,
                new NoOpRunnable(),
                activity.getString(R.string.confirm),
                "");
        errorDialog.show();

    }

    public static void sendSupportEmail(Context context, String emailSubject, String emailBody) {
        // Get the support email address from SharedPreferences
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("support_details", Context.MODE_PRIVATE);
        // The address is read from the private "support_details" preferences under "email", with
        // "" when absent.
        String userSupportEmail = sharedPreferences.getString("email", "");


        // Perform actions with the support email address, subject, and body
        if (!TextUtils.isEmpty(userSupportEmail)) {
            openEmailComposer(context, userSupportEmail, emailSubject, emailBody);
        } else {
            // With no stored address the user gets a toast and no composer opens.
            Toast.makeText(context, "Support email address is not available. Please try again later.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * ACTION_SENDTO with mailto: data limits the choice to email apps, and the address goes in
     * EXTRA_EMAIL as a one-element array. The analytics event is logged before the resolve check,
     * so it is recorded even when no app can take the intent.
     */
    public static void openEmailComposer(Context context, String supportEmail, String emailSubject, String emailBody) {
        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_SENDTO);
        Uri emailPathUri = Uri.parse("mailto:");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
        i.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        i.putExtra(Intent.EXTRA_TEXT, emailBody);
        i.setData(emailPathUri);

        timber.log.Timber.tag("AnalyticsManagerCommon").d("trackHelpEmailSent");
        AnalyticsTracker.logEvent("helpEmailSent", "Help", "Email Sent", "", 0);

        // Check if there are apps that can handle the email intent
        if (i.resolveActivity(manager) != null) {
            // When no app resolves the intent, nothing opens and no message is shown.
            context.startActivity(i);
        }
    }

    /**
     * Any exception from parsing or starting the activity, such as no app handling the URI, is
     * caught and reported as false.
     */
    public static boolean openUrl(Context context, String url) {
        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(url));
            context.startActivity(viewIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Passes the URL and two flags as extras under fixed string keys, so any change to these keys
     * must be matched where WebViewActivity reads them.
     */
    public static void openWebView(boolean shouldInstrument, boolean enablePullToRefresh, String uRL, Context context) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("x-url", uRL);
        i.putExtra("should_instrument_urls", shouldInstrument);
        i.putExtra("enablePullToReferesh", enablePullToRefresh);
        context.startActivity(i);
    }


    /**
     * An empty encoding is treated as base64, and any other encoding does nothing. The decoded
     * bytes are written to one fixed file in the app's files directory, which then opens in
     * BillPDFViewActivity through its file URI string. A bad base64 string or an IO error shows
     * the error dialog instead.
     */
    public static void openBillPdf(FragmentActivity activity, String contentEncoding, String encodedString) {
        if (TextUtils.isEmpty(contentEncoding)) {
            contentEncoding = "base64";
        }
        if (contentEncoding.equalsIgnoreCase("base64")) {
            OutputStream output = null;
            try {
                File cacheLocation = new File(AmApplication.Companion.getContext().getFilesDir(), "/Circles/Docs/.profiles/.my");
                if (!cacheLocation.exists()) {
                    cacheLocation.mkdirs();
                }
                File pdfFile = new File(cacheLocation, "bill_file.pdf");
                if (pdfFile.exists()) {
                    // Any earlier bill is removed, so only the current bill is kept under this
                    // fixed name.
                    pdfFile.delete();
                }

                byte[] pdfAsBytes = Base64.decode(encodedString, 0);
                output = new FileOutputStream(pdfFile);
                output.write(pdfAsBytes);
                // Flushed before the viewer is started so the bytes are in the file when it opens;
                // the stream itself is closed in finally on both paths.
                output.flush();
                final Uri uri = Uri.fromFile(pdfFile);
                Intent intent = new Intent(activity, BillPDFViewActivity.class);
                intent.putExtra("bill_file", uri.toString());
                activity.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                Dialog errorDialog = ErrorDialogs.createSimpleDialogFromResources(activity,
                        R.string.bill_pdf_open_file_error_header,
                        R.string.bill_pdf_open_protected_file_error);
                errorDialog.show();
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * A null start date means the event starts now. The extra keys are the calendar provider's
     * standard names for begin time, end time, title and location.
     */
    public static void addCalendarEvent(Context context, String title, String location, Date startDate) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType("vnd.android.cursor.item/event");
        Calendar calendar = Calendar.getInstance();
        if (startDate != null) {
            calendar.setTime(startDate);
        }
        long beginTime = calendar.getTimeInMillis();
        // the event lasts one hour
        long endTime = calendar.getTimeInMillis() + 3600000L;
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("title", title);
        intent.putExtra("eventLocation", location);
        context.startActivity(intent);
    }

    /**
     * Whole days, truncated toward zero. Example: 47 hours apart gives 1, and with t2 earlier than
     * t1 the result is negative (-1 for the same gap).
     */
    public static long daysBetween(long t1, long t2) {
        Instant i1 = Instant.ofEpochMilli(t1);
        Instant i2 = Instant.ofEpochMilli(t2);
        Duration d = Duration.between(i1, i2);
        return TimeUnit.SECONDS.toDays(d.getSeconds());
    }

    /**
     * If numDays is on or before today's day of month, the target moves to next month, with
     * Calendar handling a year rollover. The day is then set to that month's last day. Example: on
     * the 20th, numDays 15 gives next month's last day and numDays 25 gives this month's.
     */
    public static String getEndOfMonthDate(int numDays) {
        Calendar today = Calendar.getInstance();
        int diff = 0;
        if (numDays <= today.get(Calendar.DAY_OF_MONTH)) {
            diff = 1;
        }
        today.add(Calendar.MONTH, 0 + diff);
        today.set(Calendar.DAY_OF_MONTH, today.getActualMaximum(Calendar.DAY_OF_MONTH));

        return formatDayMonth(today.getTime());
    }

    public static String getSupportEmailBody() {
        // SecurePreferences comes from Koin lazily, so it is resolved on the first getValue call.
        Lazy<SecurePreferences> securePreferencesLazy = KoinJavaComponent.inject(SecurePreferences.class);
        Context context = AmApplication.Companion.getContext();
        StringBuilder emailBody = new StringBuilder();

        // Get the user's full name from secure preferences
        String fullName = securePreferencesLazy.getValue().getFullName();

        // Check if the full name is not empty and append it in the email body
        if (!TextUtils.isEmpty(fullName)) {
            // The full name fills the first format argument and an empty string the second;
            // without a name the generic text is used.
            emailBody.append(context.getString(R.string.support_email_body_text1, fullName, ""));
        } else {
            // If the full name is not available, add a generic message in the email body
            emailBody.append(context.getString(R.string.support_email_body_text2));
        }

        return emailBody.toString();
    }

    public static String getSupportEmailSubject() {
        Context context = AmApplication.Companion.getContext();

        // Gives "Android " plus the release name, then the SDK level in parentheses.
        String mobileDetails = new StringBuilder()
                .append("Android ")
                .append(Build.VERSION.RELEASE)
                .append(" (SDK ").append(Build.VERSION.SDK_INT)
                .append(")")
                .toString();

        CredentialsPreferences credentialPreferences = new CredentialsPreferences(context);
        StringBuilder emailSubject = new StringBuilder();
        emailSubject.append(context.getString(R.string.support_email_subject_text));
        // Built as the localized prefix, the normalized phone number, then in parentheses the app
        // name, a fixed build label and the device details.
        emailSubject.append(credentialPreferences.getNormalizedPhoneNumber())
                .append(" (").append(context.getString(R.string.app_name))
                .append(" v")
                .append("7.74.0-HMS-SG")
                .append(", ")
                .append(mobileDetails)
                .append(")");

        return emailSubject.toString();
    }

    public static String getPlanName(String plan) {
        String planName = "";
        Context context = AmApplication.Companion.getContext();
        // plan must be non-null, since switching on a null String throws NullPointerException.
        // Only the first key maps to a localized name; the second key and any unknown key return
        // "".
        switch (plan) {
            case "CirclesSwitch":
                planName = context.getString(R.string.circles_switch_plan_name);
                break;
            case "CirclesOne":
                break;
        }
        return planName;
    }

    public static String formatEmailDate(Long receivedDate) {
        // The Long is unboxed here, so a null argument throws. Output uses the default locale and
        // the device's default time zone.
        Date date = new Date(receivedDate);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * s is treated as a time of day in UTC: it is prefixed with today's UTC date and suffixed with
     * ".000Z" before parsing. Example: "08:30:00" becomes today's date, then "T08:30:00.000Z". The
     * parsed instant is then shown in device-local time, or as "" if parsing yields null.
     */
    public static String formatUtcTime(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZoneUTC);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(timeZoneUTC);

        String sdf = formatter.format(calendar.getTime()) + "T" + s + ".000Z";
        return formatTime(ParseUtils.parseDate(sdf));
    }

    public static String formatTime(Date createdDate) {
        if (createdDate == null) {
            return "";
        }
        String strTime = "";
        try {
            TimeZone timeZoneUTC = TimeZone.getDefault();
            Context context = AmApplication.Companion.getContext();
            // getTimeFormat follows the user's 12- or 24-hour setting, and the default zone
            // converts the instant to local time.
            DateFormat formatter = android.text.format.DateFormat.getTimeFormat(context);
            formatter.setTimeZone(timeZoneUTC);
            strTime = formatter.format(Long.valueOf(createdDate.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strTime;
    }

    public static Typeface getFontTypeface(boolean bold) {
        final int robotoBold = R.font.roboto_bold;
        final int roboto = R.font.roboto;
        Context context = AmApplication.Companion.getContext();
        return androidx.core.content.res.ResourcesCompat.getFont(context, bold ? robotoBold : roboto);
    }

    /**
     * FingerprintManager exists only from API level 23, so older devices and a missing service
     * both report false.
     */
    public static boolean isFingerprintSupported() {
        Context context = AmApplication.Companion.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            if (fingerprintManager != null) {
                return fingerprintManager.isHardwareDetected();
            }
        }
        return false;
    }

    public static boolean isFingerprintEnabled() {
        Context context = AmApplication.Companion.getContext();
        boolean isFingerprintEnabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
            if (fingerprintManager != null) {
                isFingerprintEnabled = fingerprintManager.hasEnrolledFingerprints();
            }
        }
        // True only when fingerprints are enrolled and hardware is detected; the second check asks
        // the system service again.
        return isFingerprintEnabled && isFingerprintSupported();
    }

    /**
     * An empty number or a null context does nothing. Any exception while building or showing the
     * dialog is swallowed.
     */
    public static void showCallDialog(Context context, String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber) && context != null) {
            // '#' is percent-encoded because in a tel: URI an unencoded '#' would start the
            // fragment and cut off the number.
            final String encodedNumber = phoneNumber.replace("#", Uri.encode("#"));
            try {
                Dialog choice = ErrorDialogs.createDialogWithActions(context,
                        "",
                        phoneNumber,
                        new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + encodedNumber));

                                // Without CALL_PHONE permission this only requests it and places
                                // no call, so the user must confirm again after granting. The
                                // request casts context to Activity, and that cast runs inside
                                // run(), outside the surrounding try.
                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE},
                                            24);
                                } else {
                                    context.startActivity(intent);
                                }

                            }
                        },
                        new EmptyRunnable(),
                        context.getString(R.string.support_voicemail_call),
                        context.getString(R.string.cancel));
                choice.show();
            } catch (Exception e) {
            }
        }
    }


}
