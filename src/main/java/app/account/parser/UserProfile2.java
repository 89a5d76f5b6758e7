/*
 * Turns a parsed JSON account object into a UserProfileModel, reading each optional section only
 * when its key holds an object. The constructor does all the work in one pass. Scalar fields and
 * local models are gathered first, and some sections (Circles Switch, Circles Zero, game banner,
 * accessibility, roaming IDD, Golden Circle) are also kept in public fields so callers can read
 * them on their own. All of these pieces are then passed into the single UserProfileModel stored
 * in profile. Nothing is parsed lazily, so every field is final in practice once the constructor
 * returns.
 */
package app.account.parser;

import com.alsabex.api.model.account.AccountAccessibilityDetails;
import com.alsabex.api.model.account.AccountAccessibilityModel;
import com.alsabex.api.model.account.AddressModel;
import com.alsabex.api.model.account.BoostRewards;
import com.alsabex.api.model.account.CreditCardInfo;
import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.api.model.account.EmailModel;
import com.alsabex.api.model.account.EmailVerification;
import com.alsabex.api.model.account.GameBannerModel;
import com.alsabex.api.model.account.GoldenCircleModel;
import com.alsabex.api.model.account.LockdownModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.api.model.circlesswitch.CirclesSwitchModel;
import com.alsabex.api.model.circleszero.CirclesZeroModel;
import com.alsabex.api.model.circleszero.RoamingIDDModel;

import app.util2.ParseUtils;
import json.Preferences;

import java.util.Date;

public final class UserProfile2 extends base.ResultParser {

    /**
     * Assigned only at the very end of the constructor, after every section it aggregates has been
     * parsed; callers may read it once construction has returned.
     */
    public final UserProfileModel profile;
    /**
     * Set only when goldenCircleDetails is present; otherwise stays null, and the same null is
     * passed into profile.
     */
    public GoldenCircleModel goldenCircle;
    /**
     * Filled only when account_accessibility and its nested dialog_details are both non-empty
     * objects; it is embedded in accessibility rather than passed to profile directly.
     */
    public AccountAccessibilityDetails accessibilityDetails;
    public RoamingIDDModel roamingIddDetails;
    public CirclesSwitchModel circlesSwitch;
    public AccountAccessibilityModel accessibility;
    public CirclesZeroModel circlesZero;
    public GameBannerModel gameBanner;

    /**
     * Every ParseUtils.getString call passes null as its fallback argument. Sections missing from
     * the JSON leave their local model as null, or false for portInEnabled, and that null or false
     * is passed through to UserProfileModel.
     */
    public UserProfile2(Preferences json) {
        String firstName = ParseUtils.getString(json, "first_name", null);
        String middleName = ParseUtils.getString(json, "middle_name", null);
        String lastName = ParseUtils.getString(json, "last_name", null);
        String appPictureUrl = ParseUtils.getString(json, "app_picture", null);
        String customerIdentifier = ParseUtils.getString(json, "customer_identifier", null);
        String dob = ParseUtils.getString(json, "dob", null);


        EmailModel email = null;
        AddressModel address = null;
        CreditCardInfo creditCardInfo = null;
        BoostRewards boostRewards = null;
        LockdownModel lockdown = null;
        boolean portInEnabled = false;
        PriceModel monthlyFee = null;
        String serviceInstanceNumber = null;

        // Email
        Preferences emailObj = json.getObject("email");
        if (emailObj != null) {
            boolean emailCanEdit = emailObj.getBoolean("can_edit", false);
            boolean emailVisible = emailObj.getBoolean("visible", false);
            String statusStr = emailObj.getString("status");
            String emailAddress = emailObj.getString("value");
            // Status starts as none and changes only if the server string matches one of the three
            // verification constant names, ignoring case. A missing status or an unrecognised
            // value such as "unknown" stays none.
            EmailVerification status = EmailVerification.none;

            if (statusStr != null) {
                if (statusStr.equalsIgnoreCase(EmailVerification.verification_done.toString())) {
                    status = EmailVerification.verification_done;
                } else if (statusStr.equalsIgnoreCase(EmailVerification.verification_failed.toString())) {
                    status = EmailVerification.verification_failed;
                } else if (statusStr.equalsIgnoreCase(EmailVerification.verification_pending.toString())) {
                    status = EmailVerification.verification_pending;
                }
            }

            String source = ParseUtils.getString(emailObj, "source", null);
            email = new EmailModel(emailCanEdit, emailVisible, emailAddress, status, source);
        }

        // Billing address
        Preferences addressObj = json.getObject("billing_address");
        if (addressObj != null) {
            String streetName = addressObj.getString("street_building_name");
            String unitNumber = addressObj.getString("unit_no");
            String floorNo = addressObj.getString("floor_no");
            String houseNo = addressObj.getString("hse_blk_tower");
            String postCode = addressObj.getString("zip_code");
            String city = addressObj.getString("city");
            String country = addressObj.getString("country");
            String suburb = addressObj.getString("suburb");
            String state = addressObj.getString("state");
            String streetNo = addressObj.getString("street_building_number");
            boolean addressCanEdit = addressObj.getBoolean("can_edit", false);
            boolean addressVisible = addressObj.getBoolean("visible", false);

            // The constructor argument order differs from the read order: city and country come
            // before postCode. Keep it this way when adding fields.
            address = new AddressModel(streetName, unitNumber, floorNo, houseNo, city,
                    country, postCode, suburb, state, streetNo,
                    addressCanEdit, addressVisible);
        }


        // Credit card
        Preferences creditCardObj = json.getObject("credit_card");
        if (creditCardObj != null) {
            boolean creditCardCanEdit = creditCardObj.getBoolean("can_edit", false);
            boolean creditCardVisible = creditCardObj.getBoolean("visible", false);
            String paymentType = creditCardObj.getString("paytype");
            String cardNumber = creditCardObj.getString("last_four_digits");
            String bankName = ParseUtils.getString(creditCardObj, "bank_name", null);
            // The card type is derived from the paytype string, not from a dedicated type key, and
            // last_four_digits becomes the card number field.
            CreditCardType card_type = ParseUtils.parseCreditCardType(paymentType);

            creditCardInfo = new CreditCardInfo(cardNumber, card_type,
                    creditCardVisible, creditCardCanEdit, bankName);
        }

        // telco information
        Preferences telcoObj = json.getObject("telco");
        if (telcoObj != null) {
            ParseUtils.getString(telcoObj, "name", null);
            ParseUtils.getString(telcoObj, "contract_end_date", null);
        }


        // boost rewards
        Preferences boostRewardsObj = json.getObject("boost_rewards");
        if (boostRewardsObj != null) {
            // Boost purchase permission goes through AccountModelParser.readFlag rather than
            // getBoolean, the same helper used for the other server flags in this constructor.
            boolean purchaseAllowed = AccountModelParser.readFlag(boostRewardsObj, "purchase_allowed");
            String iconUrl = ParseUtils.getString(boostRewardsObj,
                    "button_icon_url", null);

            boostRewards = new BoostRewards(purchaseAllowed, iconUrl);
        }


        Preferences lockdownObj = json.getObject("lockdown");
        if (lockdownObj != null) {
            // The enabled key holds a number, not a boolean: any value above zero turns lockdown
            // on, so 1 or 3 mean true and 0 or a negative value mean false.
            int enabledNumber = lockdownObj.getInt(0, "enabled");
            boolean enabled = (enabledNumber > 0);
            String title = lockdownObj.getString("title");
            String message = lockdownObj.getString("message");

            lockdown = new LockdownModel(title, message, enabled);
        }


        // port in
        Preferences portInObj = json.getObject("port_in");
        if (portInObj != null) {
            // Port-in is reduced to the section's visible flag; no other port_in key is read.
            portInEnabled = portInObj.getBoolean("visible", false);
        }


        // price
        Preferences priceObj = json.getObject("roaming");
        // The price passed to the profile as monthlyFee is parsed from the roaming object, not
        // from a key named after a fee.
        if (priceObj != null) {
            monthlyFee = AccountModelParser.parsePrice(priceObj);
        }

        serviceInstanceNumber = json.getString("service_instance_number");
        // "NonCircles" is passed as the fallback plan name, unlike the other strings, which pass
        // null.
        String planName = ParseUtils.getString(json, "plan_name", "NonCircles");

        Date terminationDate = ParseUtils.parseDate(ParseUtils.getString(json,
                "termination_date", null));


        Preferences switchObj = json.getObject("circles_switch_details");
        if (switchObj != null) {
            boolean bannerEnabled = switchObj.getBoolean("upgrade_banner_available", false);
            // The banner end time is an epoch-millisecond value, stored as read without conversion
            // to Date.
            long endTime = switchObj.getLong("upgrade_banner_available_until_ms");
            boolean portEnabled = switchObj.getBoolean("port_in_banner_available", false);
            boolean portPending = switchObj.getBoolean("port_in_pending", false);

            circlesSwitch = new CirclesSwitchModel(bannerEnabled, endTime, portEnabled, portPending);
        }


        String eoscDateString = json.getString("suspension_end_date");
        Date eoscDate = null;

        // The suspension end date is parsed only when the raw string is non-null; otherwise
        // eoscDate stays null.
        if (eoscDateString != null) {
            eoscDate = ParseUtils.parseDate(eoscDateString);
        }


        Preferences zeroObj = json.getObject("circles_zero_details");
        if (zeroObj != null) {
            boolean bannerEnabled = zeroObj.getBoolean("banner_available", false);
            String title = ParseUtils.getString(zeroObj, "banner_title", null);
            String subtitle = ParseUtils.getString(zeroObj, "banner_subtitle", null);
            String button = ParseUtils.getString(zeroObj, "banner_button", null);
            String bannerDeeplink = ParseUtils.getString(zeroObj, "banner_deeplink", null);

            circlesZero = new CirclesZeroModel(title, subtitle, button, bannerEnabled, bannerDeeplink);
        }


        // banner information
        Preferences bannerObj = json.getObject("banner");
        if (bannerObj != null) {
            String bannerUrl = ParseUtils.getString(bannerObj, "image_url", null);
            String fullscreenUrl = ParseUtils.getString(bannerObj, "fullscreen_image_url", null);
            String bannerDeeplink = ParseUtils.getString(bannerObj, "deeplink", null);

            gameBanner = new GameBannerModel(bannerUrl, bannerDeeplink, fullscreenUrl);
        }


        Preferences accessibilityObj = json.getObject("account_accessibility");
        // An empty accessibility object is treated like a missing one, so accessibility stays
        // null. When the object has content but dialog_details is absent or empty, the model is
        // still built, with the restrict flag and null details.
        if (accessibilityObj != null && accessibilityObj.length() > 0) {
            boolean accessibilityDialogEnabled = AccountModelParser.readFlag(accessibilityObj, "dialog_restrict");

            Preferences dialogObj = accessibilityObj.getObject("dialog_details");
            if (dialogObj != null && dialogObj.length() > 0) {
                String image = ParseUtils.getString(dialogObj, "image", null);
                String title = ParseUtils.getString(dialogObj, "title", null);
                String subtitle = ParseUtils.getString(dialogObj, "subtitle", null);
                String button = ParseUtils.getString(dialogObj, "button", null);
                String deeplink = ParseUtils.getString(dialogObj, "deeplink", null);

                accessibilityDetails = new AccountAccessibilityDetails(image, title, subtitle, button, deeplink);
            }

            // This has to run after the dialog_details block, because it reads the
            // accessibilityDetails field that block may have just set.
            accessibility = new AccountAccessibilityModel(accessibilityDialogEnabled, accessibilityDetails);
        }

        //parse roaming idd details
        Preferences roamingIddObj = json.getObject("roaming_idd_details");

        if (roamingIddObj != null) {
            boolean available = roamingIddObj.getBoolean("available", false);
            String title = ParseUtils.getString(roamingIddObj, "title", null);
            String subtitle = ParseUtils.getString(roamingIddObj, "subtitle", null);
            String button = ParseUtils.getString(roamingIddObj, "button", null);
            String deeplink = ParseUtils.getString(roamingIddObj, "deeplink", null);
            roamingIddDetails = new RoamingIDDModel(title, subtitle, button, available, deeplink);
        }

        String statusString = ParseUtils.getString(json, "account_status", null);

        AccountModelParser.readFlag(json, "isGoldenCircle");
        ParseUtils.getString(json, "goldenCircleAddonID", null);

        Preferences goldenObj = json.getObject("goldenCircleDetails");

        if (goldenObj != null) {
            String durationString = ParseUtils.getString(goldenObj, "durationString", null);
            String addOnId = ParseUtils.getString(goldenObj, "addonID", null);
            boolean subscribed = AccountModelParser.readFlag(goldenObj, "subscribed");
            Date expiryDate = ParseUtils.parseDate(ParseUtils.getString(goldenObj, "expiry", null));

            // The argument order is addOnId before durationString, the reverse of the order in
            // which they were read.
            goldenCircle = new GoldenCircleModel(addOnId, durationString, expiryDate, subscribed);
        }

        // Every parsed piece flows into this one constructor call, so a new section must be parsed
        // above this line and added to the argument list here.
        profile = new UserProfileModel(firstName, middleName, lastName, email, address,
                creditCardInfo, lockdown, portInEnabled, monthlyFee, serviceInstanceNumber, planName,
                terminationDate, circlesSwitch, boostRewards, eoscDate, circlesZero,
                accessibility, roamingIddDetails, statusString, gameBanner, goldenCircle,
                customerIdentifier, dob, appPictureUrl);
        // The nickname is not a constructor argument; it is applied through a setter after the
        // model exists.
        profile.setNickName(ParseUtils.getString(json, "nick_name", null));
    }

    /**
     * Always returns an empty string, so logging this parser shows no content.
     */
    @Override public final String toString() {
        return "";
    }
}
