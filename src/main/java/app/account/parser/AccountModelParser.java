/*
 * Static helpers that turn Preferences objects and PreferencesArray lists from account API
 * responses into model objects: data-screen components and pages, rates, boost, general and extra
 * add-ons, bill history, usage, prices and promotions. Most list parsers walk the array by index,
 * skip null entries and return an empty list, not null, when the array is absent. Most
 * single-object parsers return null for a null input. The methods reuse each other: parsePrice for
 * every price sub-object, readFlag for flags sent as either 1 or true, and parseMncMccList and
 * parseRate inside rate parsing. parseComponents and parseGeneralAddons also recurse into nested
 * "list" arrays. No state is kept between calls, so the methods can be called in any order.
 */
package app.account.parser;

import android.text.TextUtils;

import com.alsabex.api.model.ContactFriend;
import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.AppType;
import com.alsabex.api.model.account.BillHistoryModel;
import com.alsabex.api.model.account.BillType;
import com.alsabex.api.model.account.BoostAddonComboModel;
import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.DataScreenCardModel;
import com.alsabex.api.model.account.DataScreenDateTimeRangeModel;
import com.alsabex.api.model.account.DataScreenEventModel;
import com.alsabex.api.model.account.DataScreenGroupLayout;
import com.alsabex.api.model.account.DataScreenGroupModel;
import com.alsabex.api.model.account.DataScreenMetaDataDescriptionModel;
import com.alsabex.api.model.account.DataScreenMetaDataModel;
import com.alsabex.api.model.account.DataScreenMetaDataPurchaseModel;
import com.alsabex.api.model.account.DataScreenPageModel;
import com.alsabex.api.model.account.DataScreenStyle;
import com.alsabex.api.model.account.DataScreenType;
import com.alsabex.api.model.account.EffectType;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.api.model.account.MncMccModel;
import com.alsabex.api.model.account.PaymentType;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.PromotionModel;
import com.alsabex.api.model.account.RateContainerModel;
import com.alsabex.api.model.account.RateItemModel;
import com.alsabex.api.model.account.RateModel;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UsageDataModel;
import com.alsabex.api.model.account.UsageType;

import app.util2.ParseUtils;
import json.Preferences;
import json.PreferencesArray;

import java.util.ArrayList;
import java.util.Date;

public final class AccountModelParser
{
    /**
     * Builds a flat list of data-screen models, one per non-null object, picking the model class
     * from the object's "type" string. The result is a raw ArrayList that mixes
     * DataScreenEventModel, DataScreenCardModel and DataScreenGroupModel, so callers must check
     * each element's class before using it. A null array gives an empty list.
     */
    public static ArrayList parseComponents(PreferencesArray array)
    {
        ArrayList components = new ArrayList<>();
        if (array != null)
        {
            for(int i = 0; i< array.length(); i++)
            {
                Preferences prefs = array.getObjectAt(i);
                if(prefs!=null)
                {
                    String type = ParseUtils.getString(prefs,"type",null);
                    // A missing, empty or unrecognised type falls back to group. For example, type
                    // "banner" becomes a DataScreenGroupModel built from that object's layout,
                    // title and list fields. Matching ignores case, so "Card" and "CARD" both
                    // select card.
                    DataScreenType t = DataScreenType.group;
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equalsIgnoreCase("card")) {
                            t = DataScreenType.card;
                        } else if (type.equalsIgnoreCase("event")) {
                            t = DataScreenType.event;
                        } else if (type.equalsIgnoreCase("group")) {
                            t = DataScreenType.group;
                        }
                    }
                    String style = ParseUtils.getString(prefs,"style",null);
                    // Style maps "big", "small" and "fullscreen" case-insensitively. Anything
                    // else, including a missing value, stays none.
                    DataScreenStyle s = DataScreenStyle.none;
                    if (!TextUtils.isEmpty(style)) {
                        if (style.equalsIgnoreCase("big")) {
                            s = DataScreenStyle.big;
                        } else if (style.equalsIgnoreCase("small")) {
                            s = DataScreenStyle.small;
                        } else if (style.equalsIgnoreCase("fullscreen")) {
                            s = DataScreenStyle.fullscreen;
                        }
                    }
                    // The deeplink and style apply to every component type. The id is only handed
                    // on by the event branch.
                    String deeplink = ParseUtils.getString(prefs,"deeplink",null);
                    int order = prefs.getInt(0, "order_id");
                    String id = ParseUtils.getString(prefs,"id",null);
                    switch (t)
                    {
                        case event:
                        {
                            String image = ParseUtils.getString(prefs,"image",null);
                            Preferences metaPrefs = prefs.getObject("metadata");

                            DataScreenMetaDataModel metaDataModel = null;

                            // Without a "metadata" object the event is still added, with null
                            // metadata, so consumers of DataScreenEventModel must handle that.
                            if (metaPrefs != null) {
                                int likes = metaPrefs.getInt(0, "likes");
                                // Negative like counts from the payload are clamped, so -3 becomes
                                // 0. A missing count stays at its default of 0.
                                if (likes < 0) { likes = 0; }
                                String category = ParseUtils.getString(metaPrefs, "category", null);
                                String title = ParseUtils.getString(metaPrefs, "title", null);
                                String location = ParseUtils.getString(metaPrefs, "location", null);
                                String date = ParseUtils.getString(metaPrefs, "date", null);
                                Boolean userLiked = metaPrefs.getBoolean("liked", false);
                                Boolean userCanCheckIn = metaPrefs.getBoolean("can_check_in", false);
                                Boolean userCheckedIn = metaPrefs.getBoolean("checked_in", false);
                                // parseFriendLikes always returns a list, possibly empty, so the
                                // metadata never carries a null friend list when metadata exists.
                                ArrayList<ContactFriend> friendLikes = parseFriendLikes(metaPrefs);

                                Preferences descriptionPrefs = metaPrefs.getObject("description");
                                // The description, time and purchase sub-objects are each
                                // optional. Each stays null when its key is absent, and the
                                // metadata model is built either way.
                                DataScreenMetaDataDescriptionModel descriptionModel = null;
                                if (descriptionPrefs != null)
                                {
                                    String content = ParseUtils.getString(descriptionPrefs, "content", null);
                                    String details = ParseUtils.getString(descriptionPrefs, "details", null);
                                    String descriptionDeeplink = ParseUtils.getString(descriptionPrefs, "deeplink", null);
                                    descriptionModel = new DataScreenMetaDataDescriptionModel(content, details, descriptionDeeplink);
                                }

                                Preferences timePrefs = metaPrefs.getObject("time");
                                DataScreenDateTimeRangeModel timeModel = null;
                                if (timePrefs != null)
                                {
                                    String startTime = ParseUtils.getString(timePrefs, "start", null);
                                    String endTime = ParseUtils.getString(timePrefs, "end", null);
                                    String display = ParseUtils.getString(timePrefs, "display", null);
                                    timeModel = new DataScreenDateTimeRangeModel(startTime, endTime, display);
                                }

                                Preferences purchasePrefs = metaPrefs.getObject("purchase");
                                DataScreenMetaDataPurchaseModel purchaseModel = null;
                                if (purchasePrefs != null)
                                {
                                    String pTitle = ParseUtils.getString(purchasePrefs, "title", null);
                                    String buttonTitle = ParseUtils.getString(purchasePrefs, "button_title", null);
                                    String pDeeplink = ParseUtils.getString(purchasePrefs, "deeplink", null);
                                    // parsePrice returns null when the purchase has no "price"
                                    // object, so the purchase model may carry a null price.
                                    PriceModel priceModel = parsePrice(purchasePrefs.getObject("price"));
                                    purchaseModel = new DataScreenMetaDataPurchaseModel(pTitle, buttonTitle, pDeeplink, priceModel);
                                }


                                metaDataModel = new DataScreenMetaDataModel(likes, category, title, location, date, userLiked, userCanCheckIn, userCheckedIn, friendLikes,
                                    timeModel,descriptionModel,purchaseModel);
                            }

                            components.add(new DataScreenEventModel(id,s, deeplink, image, metaDataModel));
                        }
                        break;

                        case card:
                        {
                            String thumbImage = ParseUtils.getString(prefs,"thumb_image",null);
                            String image = ParseUtils.getString(prefs,"image",null);
                            // An empty or missing thumbnail falls back to the full image. A card
                            // with only "image" therefore uses that same URL for both fields.
                            if (TextUtils.isEmpty(thumbImage))
                            {
                                thumbImage = image;
                            }
                            // The "expiry" string is converted by ParseUtils.parseDate. Whatever
                            // that helper returns for a missing or malformed value is passed on as
                            // the card's date.
                            Date d = ParseUtils.parseDate(ParseUtils.getString(prefs,"expiry",null));
                            components.add(new DataScreenCardModel(s, deeplink, thumbImage, image,d));
                        }
                        break;

                        case group:
                        {
                            String layoutStr = ParseUtils.getString(prefs,"layout",null);
                            // Layout defaults to vertical, and only "horizontal" (any case)
                            // changes it. The explicit "vertical" branch gives the same result as
                            // the default.
                            DataScreenGroupLayout layout = DataScreenGroupLayout.vertical;
                            if (!TextUtils.isEmpty(layoutStr))
                            {
                                if (layoutStr.equalsIgnoreCase("vertical"))
                                {
                                    layout = DataScreenGroupLayout.vertical;
                                }
                                else if (layoutStr.equalsIgnoreCase("horizontal"))
                                {
                                    layout = DataScreenGroupLayout.horizontal;
                                }
                            }
                            String title = ParseUtils.getString(prefs,"title",null);
                            String subTitle = ParseUtils.getString(prefs,"sub_title",null);
                            ArrayList innerComponents = null;
                            PreferencesArray groupList = prefs.getArray("list");
                            // Nested components are parsed by recursing into this same method, so
                            // groups may contain cards, events or further groups to any depth the
                            // payload has. An absent or empty "list" gives a new empty list, so a
                            // group never holds a null inner list.
                            if (groupList!=null && groupList.length()>0)
                            {
                                innerComponents = parseComponents(groupList);
                            }
                            else
                            {
                                innerComponents = new ArrayList<>();
                            }
                            components.add(new DataScreenGroupModel(s,deeplink,layout,title,subTitle,innerComponents));
                        }
                            break;
                    }
                }
            }
        }
        return components;
    }

    /**
     * Reads "friend_activities" then its "like" array, turning each non-null entry into a
     * ContactFriend from "fn", "ln" and the strings in "nums". The prefs argument is used
     * directly, so it must be non-null. The method returns an empty list when either level is
     * missing.
     */
    public static ArrayList<ContactFriend> parseFriendLikes(Preferences prefs) {
        ArrayList<ContactFriend> friendList = new ArrayList<>();

        Preferences friendActivities = prefs.getObject("friend_activities");

        if (friendActivities != null) {
            PreferencesArray likeList = friendActivities.getArray("like");

            if (likeList != null && likeList.length() > 0) {
                ContactFriend tempFriend = null;

                for (int i = 0; i<likeList.length(); i++) {
                    Preferences friendLike = likeList.getObjectAt(i);

                    if (friendLike != null) {
                        // A fresh number list is made per friend, so friends never share a list. A
                        // friend without "nums" gets an empty list rather than null.
                        ArrayList<String> msisdn = new ArrayList<>();
                        PreferencesArray numArray = friendLike.getArray("nums");

                        if (numArray != null && numArray.length() > 0) {
                            for (int j = 0; j < numArray.length(); j++) {
                                msisdn.add(numArray.getStringAt(j));
                            }
                        }

                        tempFriend = new ContactFriend(friendLike.getString("fn"), friendLike.getString("ln"), msisdn);
                        friendList.add(tempFriend);
                    }
                }
            }
        }

        return friendList;
    }

    /**
     * Turns an array of objects holding "mnc" and "mcc" into MncMccModel pairs, passing 0 as the
     * default for a missing value. Null entries are skipped, and a null array yields an empty
     * list.
     */
    public static ArrayList<MncMccModel> parseMncMccList(PreferencesArray array) {
        ArrayList<MncMccModel> mncMccList = new ArrayList<MncMccModel>();
        MncMccModel tempModel = null;

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Preferences prefs = array.getObjectAt(i);

                if (prefs != null) {
                    int m = prefs.getInt(0, "mnc");
                    int mc = prefs.getInt(0,"mcc");

                    tempModel = new MncMccModel(m, mc);
                    mncMccList.add(tempModel);
                }
            }
        }

        return mncMccList;
    }

    /**
     * Parses a titled container of rate items and returns null only when data is null. An item is
     * kept only when it has a "rate_list" array: an item without one is dropped, while an empty
     * rate_list still yields an item with an empty list. Each item also carries a RateModel
     * holding only the item's own price, with all other fields null.
     */
    public static RateContainerModel parseRateContainer(Preferences data)
    {
        if (data!=null)
        {
            String title = data.getString("title");
            String subTitle = data.getString("subtitle");
            PreferencesArray rateItems = data.getArray("list");
            ArrayList<RateItemModel> rateItemList = new ArrayList<RateItemModel>();
            RateItemModel tempItem = null;

            if (rateItems != null)
            {
                for (int i = 0; i < rateItems.length(); i++)
                {
                    // Resetting tempItem on every pass is what drops items without a rate_list.
                    // Without the reset, the previous item would be added a second time in their
                    // place.
                    tempItem = null;
                    Preferences rateModel = rateItems.getObjectAt(i);
                    // Null array entries are skipped before any field is read from them.
                    if (rateModel == null) { continue; }

                    String rateTitle = rateModel.getString("title");
                    String rateSubTitle = rateModel.getString("subtitle");
                    String destination = rateModel.getString("destination");
                    int prefix = rateModel.getInt(0, "prefix");
                    RateModel tmpRate = new RateModel(null, null, null, parsePrice(rateModel.getObject("price")), null, null);
                    PreferencesArray rateList = rateModel.getArray("rate_list");

                    if (rateList != null)
                    {
                        ArrayList<RateModel> rateListT = new ArrayList<RateModel>();
                        RateModel tempRateModel = null;

                        for (int j = 0; j < rateList.length(); j++)
                        {
                            // parseRate returns null for a null entry, and such entries are left
                            // out of the rate list.
                            tempRateModel = parseRate(rateList.getObjectAt(j));

                            if (tempRateModel != null)
                            {
                                rateListT.add(tempRateModel);
                            }
                        }
                        tempItem = new RateItemModel(rateTitle,destination,rateSubTitle,prefix,tmpRate,rateListT);
                    }
                    if (tempItem!=null)
                    {
                        rateItemList.add(tempItem);
                    }
                }
            }
            return new RateContainerModel(title, subTitle, rateItemList);
        }
        else
        {
            return null;
        }
    }

    /**
     * Parses one rate item with the same per-item logic as parseRateContainer. It returns null
     * both for a null input and for an item that has no "rate_list", so a null result does not
     * tell the two cases apart.
     */
    public static RateItemModel parseRateItem(Preferences rateModel)
    {
        if (rateModel != null)
        {
            String title = rateModel.getString("title");
            String subTitle = rateModel.getString("subtitle");
            String destination = rateModel.getString("destination");
            int prefix = rateModel.getInt(0, "prefix");
            // This RateModel carries only the item-level price. Title, unit, preferred and the
            // MCC/MNC list are null.
            RateModel tmpRate = new RateModel(null, null, null, parsePrice(rateModel.getObject("price")), null, null);
            PreferencesArray rateList = rateModel.getArray("rate_list");

            if (rateList != null)
            {
                ArrayList<RateModel> rateListT = new ArrayList<RateModel>();
                RateModel tempRateModel = null;

                for (int j = 0; j < rateList.length(); j++) {
                    tempRateModel = parseRate(rateList.getObjectAt(j));

                    if (tempRateModel != null) {
                        rateListT.add(tempRateModel);
                    }
                }

                return new RateItemModel(title,destination,subTitle,prefix,tmpRate,rateListT);
            }
        }
        return null;
    }

    /**
     * Builds an item whose only RateModel is read from the same object as the item: the price and
     * its "unit", "preferred" and the "mccmnc" list. The item's rate list is null, not empty. The
     * input is expected to contain a "price" object, because "unit" is read from it directly.
     */
    public static RateItemModel parseSingleRateItem(Preferences rateModel)
    {
        if (rateModel != null)
        {
            String title = rateModel.getString("title");
            String subTitle = rateModel.getString("subtitle");
            String destination = rateModel.getString("destination");
            int prefix = rateModel.getInt(0, "prefix");

            Preferences priceRate = rateModel.getObject("price");

            String priceUnit = priceRate.getString("unit");
            String rateTitle = rateModel.getString("title");
            String rateSubTitle = rateModel.getString("prefix");

            PriceModel priceModel = parsePrice(priceRate);

            String preferred = rateModel.getString("preferred");

            // A missing "mccmnc" array gives an empty MncMccModel list.
            ArrayList<MncMccModel> mncMccModelList = parseMncMccList(rateModel.getArray("mccmnc"));

            RateModel rate = new RateModel(rateTitle, rateSubTitle, priceUnit, priceModel, preferred, mncMccModelList);
            // The rate list is null here, unlike parseRateItem, which always supplies a list, so
            // callers must not assume a list is present.
            return new RateItemModel(title, destination, subTitle, prefix, rate, null);
        }
        return null;
    }

    /**
     * Builds one RateModel from a rate object. The unit comes from the nested "price" object,
     * while the title and "preferred" are read from the rate object itself. It returns null for a
     * null model, and a non-null model is expected to contain "price", since that object is read
     * directly.
     */
    public static RateModel parseRate(Preferences model) {
        if (model != null) {
            Preferences priceRate = model.getObject("price");

            String priceUnit = priceRate.getString("unit");
            String rateTitle = model.getString("title");
            String rateSubTitle = model.getString("prefix");

            PriceModel priceModel = parsePrice(priceRate);

            String preferred = model.getString("preferred");

            ArrayList<MncMccModel> mncMccModelList = parseMncMccList(model.getArray("mccmnc"));

            return new RateModel(rateTitle, rateSubTitle, priceUnit, priceModel, preferred, mncMccModelList);
        }
        return null;
    }

    /**
     * Parses each non-null boost add-on into a BoostAddonModel. The "type", "unit" and "payment"
     * strings become enums through ParseUtils, and "date" becomes the upcoming invoice Date. A
     * null array yields an empty list.
     */
    public static ArrayList<BoostAddonModel> parseBoostAddons(PreferencesArray array) {
        ArrayList<BoostAddonModel> boostAddonModelList = new ArrayList<BoostAddonModel>();
        BoostAddonModel tempModel = null;

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // The model is reset per entry so a null entry adds nothing.
                tempModel = null;
                Preferences prefs = array.getObjectAt(i);

                if (prefs != null) {
                    String id = prefs.getString("id");
                    double value = prefs.getDouble("value");
                    String unit = prefs.getString("unit");
                    PriceModel priceModel = parsePrice(prefs.getObject("price"));
                    String pay = prefs.getString("payment");
                    String type = prefs.getString("type");
                    String date = prefs.getString("date");
                    int orderId = prefs.getInt(0, "order_id");
                    // recurrent and auto are read as plain booleans defaulting to false. The
                    // unlimited, disabled and charged_upfront flags below go through readFlag and
                    // also accept the integer 1.
                    boolean recurrent = prefs.getBoolean("recurrent", false);
                    String app = prefs.getString("app");
                    boolean auto = prefs.getBoolean("auto", false);
                    String imageUrl = ParseUtils.getString(prefs, "boost_image_url", null);
                    String shortDescription = ParseUtils.getString(prefs, "description_short", null);
                    Date upcomingInvoiceDate = ParseUtils.parseDate(date);
                    AddonType addonType = ParseUtils.parseAddonType(type);
                    UnitType unitType = ParseUtils.parseUnitType(unit);
                    PaymentType paymentType = ParseUtils.parsePaymentType(pay);
                    AppType appType = AppType.gentwo;

                    if (app != null) {
                        if (app.equalsIgnoreCase("gentwo")) {
                            appType = AppType.gentwo;
                        }
                    }
                    // Collects the "id" string of each object under "free"."list". When either the
                    // free object or its list is absent, the list stays empty.
                    ArrayList<String> freeMsisdn = new ArrayList<>();
                    Preferences freePrefs = prefs.getObject("free");

                    if (freePrefs != null) {
                        PreferencesArray freeArray = freePrefs.getArray("list");

                        if (freeArray != null) {

                            for (int j = 0; j < freeArray.length(); j++) {
                                freeMsisdn.add(freeArray.getObjectAt(j).getString("id"));
                            }
                        }
                    }

                    // Each non-null "combo" entry becomes one BoostAddonComboModel, built from its
                    // own type, value and unit through the same ParseUtils converters as the
                    // add-on itself.
                    ArrayList<BoostAddonComboModel> boostAddonComboList = new ArrayList<BoostAddonComboModel>();
                    BoostAddonComboModel combo = null;
                    PreferencesArray comboArray = prefs.getArray("combo");

                    if (comboArray != null) {
                        for (int k = 0; k < comboArray.length(); k++) {
                            Preferences comboPrefs = comboArray.getObjectAt(k);

                            if (comboPrefs != null) {
                                combo = new BoostAddonComboModel(ParseUtils.parseAddonType(comboPrefs.getString("type")),
                                        comboPrefs.getDouble("value"), ParseUtils.parseUnitType(comboPrefs.getString("unit")));
                                boostAddonComboList.add(combo);
                            }
                        }
                    }

                    boolean unlimited = readFlag(prefs,"unlimited");
                    boolean disabled = readFlag(prefs, "disabled");
                    String subTitle = ParseUtils.getString(prefs, "subtitle", null);
                    String title = ParseUtils.getString(prefs, "title", null);
                    // The "charged_upfront" key feeds the chargeAndBill argument of the model.
                    boolean chargeAndBill = readFlag(prefs, "charged_upfront");

                    tempModel = new BoostAddonModel(id, addonType, value, unitType, priceModel, upcomingInvoiceDate, paymentType, orderId,
                        recurrent, appType, auto, freeMsisdn, imageUrl, shortDescription, title, subTitle, unlimited, disabled, chargeAndBill,
                        boostAddonComboList);
                    boostAddonModelList.add(tempModel);
                }
            }
        }

        return boostAddonModelList;
    }

    /**
     * Builds a BillHistoryModel from one bill entry, or returns null when the entry is null. Every
     * price-like field (price, paid, corrected, adjusted from/to, pay now) goes through
     * parsePrice, so each is null when its object is absent.
     */
    public static BillHistoryModel parseBillHistory(Preferences billHistoryPrefs) {
        BillHistoryModel billHistoryModel = null;

        if (billHistoryPrefs != null) {
            PriceModel price = parsePrice(billHistoryPrefs.getObject("price"));
            PriceModel paid = parsePrice(billHistoryPrefs.getObject("paid"));
            String date = billHistoryPrefs.getString("date");
            String billNo = billHistoryPrefs.getString("id");
            boolean viewVoiceBill = billHistoryPrefs.getBoolean("view", false);

            String billHistoryType = billHistoryPrefs.getString("type");
            BillType billType = BillType.regular;

            // A missing type, "regular" or "Regular Invoice" keeps regular. "sales" maps to sales,
            // and "pending" or "Pending Invoice" maps to pending, all ignoring case. Any other
            // string, for example "refund", also stays regular.
            if (!(billHistoryType == null || billHistoryType.equalsIgnoreCase("regular") || billHistoryType.equalsIgnoreCase("Regular Invoice"))) {
                if (billHistoryType.equalsIgnoreCase("sales")) {
                    billType = BillType.sales;
                } else if (billHistoryType.equalsIgnoreCase("Pending Invoice") || billHistoryType.equalsIgnoreCase("pending")) {
                    billType = BillType.pending;
                }
            }

            String billLabel = billHistoryPrefs.getString("label");
            boolean showPrice = billHistoryPrefs.getBoolean("show_price", false);
            boolean paidInFullFlag = billHistoryPrefs.getBoolean("paid", false);
            // The bill's "date" takes priority. Only when it is empty or missing is "paid_date"
            // used, and the chosen string is then parsed into paidDate.
            String paidDateString = TextUtils.isEmpty(date) ? billHistoryPrefs.getString("paid_date") : date;
            boolean isUpcomingInvoice = billHistoryPrefs.getBoolean("upcoming", false);
            Date paidDate = ParseUtils.parseDate(paidDateString);
            PriceModel correctedPrice = parsePrice(billHistoryPrefs.getObject("correctedPrice"));
            PriceModel adjustedFrom = parsePrice(billHistoryPrefs.getObject("adjustedFrom"));
            PriceModel adjustedTo = parsePrice(billHistoryPrefs.getObject("adjustedTo"));
            PriceModel payNowPrice = parsePrice(billHistoryPrefs.getObject("payNow"));
            // The UTC start and end strings are parsed separately. Each becomes whatever
            // ParseUtils.parseDate yields when its key is absent.
            Date utcBillStartDate = ParseUtils.parseDate(billHistoryPrefs.getString("bill_start_utc"));
            Date utcBillEndDate = ParseUtils.parseDate(billHistoryPrefs.getString("bill_end_utc"));

            billHistoryModel = new BillHistoryModel(price, paidDate, billNo, paid, viewVoiceBill, billType, billLabel, correctedPrice, adjustedFrom,
                adjustedTo, showPrice, payNowPrice, utcBillStartDate, utcBillEndDate);
        }

        return billHistoryModel;
    }

    // A flag may be stored as an int (1 means true) or, when the int is missing, as a boolean.
    public static boolean readFlag(Preferences reader, String key) {
        // Worked cases, with -1 as the default: a value of 1 returns true; -1 (absent, or
        // literally -1) falls through to getBoolean with false as default; any other integer, such
        // as 0 or 2, returns false without checking a boolean.
        int tempValue = reader.getInt(-1, key);
        if (tempValue ==1) {
            return true;
        }
        else if (tempValue == -1) {
            return reader.getBoolean(key,false);
        }
        return false;
    }

    /**
     * Returns null for a null input, so callers can pass a getObject result straight in without
     * checking it. Otherwise "value" and "discount" are read as doubles and "prefix" and "postfix"
     * as strings.
     */
    public static PriceModel parsePrice(Preferences priceModel)
    {
        if (priceModel!=null)
        {
            String prefix = priceModel.getString("prefix");
            String postfix = priceModel.getString("postfix");
            return new PriceModel(priceModel.getDouble("value"),priceModel.getDouble("discount"),prefix, postfix);
        }
        else
        {
            return null;
        }
    }

    /**
     * Copies four string fields into a PromotionModel, or returns null when the object is null.
     */
    public static PromotionModel parsePromotion(Preferences promotionPrefs)
    {
        if (promotionPrefs!=null)
        {
            String line1 = promotionPrefs.getString("line1");
            String line2 = promotionPrefs.getString("line2");
            String title = promotionPrefs.getString("title");
            String description = promotionPrefs.getString("description");
            return new PromotionModel(line1, line2, title, description);
        }
        else
        {
            return null;
        }
    }

    /**
     * Parses each non-null add-on through parseGeneralAddon and passes isBetaOffer through
     * unchanged. Null entries are skipped, and a null array gives an empty list.
     */
    public static ArrayList<GeneralAddonModel> parseGeneralAddons(PreferencesArray addonArray, boolean isBetaOffer) {
        ArrayList<GeneralAddonModel> genne = new ArrayList<GeneralAddonModel>();

        if (addonArray != null) {
            for (int i = 0; i < addonArray.length(); i++) {
                Preferences addon = addonArray.getObjectAt(i);

                if (addon != null) {
                    genne.add(parseGeneralAddon(addon, isBetaOffer));
                }
            }
        }

        return genne;
    }

    /**
     * Expects a non-null addon, since fields are read from it without a check; parseGeneralAddons
     * filters out nulls before calling it. Flags such as "beta", "advanced_payment" and
     * "remind_user_nonprorated_charge" use readFlag and accept 1 or true, while "future",
     * "current" and "pending" are plain booleans.
     */
    public static GeneralAddonModel parseGeneralAddon(Preferences addon, boolean isBeta) {
        String id = addon.getString("id");
        String addonName = addon.getString("title");
        String addonSubTitle = addon.getString("subtitle");
        String imageUrl = addon.getString("description_short");
        String shortDescription = addon.getString("description_full");
        PriceModel priceModel = parsePrice(addon.getObject("price"));
        String pay = addon.getString("payment");
        int orderId = addon.getInt(0, "order_id");
        String upcomingInvoiceDateStr = addon.getString("date");
        boolean hasMoreInfo = addon.getBoolean("action_available", false);
        boolean recurrent = addon.getBoolean("recurrent", false);
        boolean beta = readFlag(addon, "beta");
        boolean advanced = readFlag(addon, "advanced_payment");
        boolean remindUser = readFlag(addon, "remind_user_nonprorated_charge");
        String disclaimerText = addon.getString("disclaimer");
        String subEffect = addon.getString("sub_effect");
        String unsubEffect = addon.getString("unsub_effect");
        String expiryDateString = addon.getString("expiry_date");
        String startDateString = addon.getString("start_date");
        boolean isFutureActive = addon.getBoolean("future", false);
        boolean isActive = addon.getBoolean("current", false);
        boolean isPending = addon.getBoolean("pending", false);
        String freePackageName = addon.getString("free_package");
        // These three optional strings use ParseUtils.getString with a null default.
        String eligiblePackage = ParseUtils.getString(addon, "blocked_by_package", null);
        String eligiblePackageMessage = ParseUtils.getString(addon, "blocked_by_package_message", null);
        String unsubscribePackage = ParseUtils.getString(addon, "unsubscribe_package", null);
        double limit_kb = addon.getDouble("kb");
        Date expiryDate = ParseUtils.parseDate( expiryDateString);
        Date startDate = ParseUtils.parseDate(startDateString);
        EffectType subscriptionEffectiveEffectType = ParseUtils.parseEffectType(subEffect);
        EffectType unsubscriptionEffectType = ParseUtils.parseEffectType(unsubEffect);
        Date upcomingInvoice = ParseUtils.parseDate(upcomingInvoiceDateStr);
        PaymentType paymentType = ParseUtils.parsePaymentType(pay);
        ArrayList<GeneralAddonModel> availableContainers = null;
        // Only a non-beta add-on reads its nested "list". A beta add-on, or one whose list is
        // missing or empty, keeps availableContainers null rather than an empty list.
        if (!isBeta)
        {
            PreferencesArray availableTypes = addon.getArray("list");
            if (availableTypes!=null && availableTypes.length()>0)
            {
                // Nested entries are parsed with isBeta true, so they never read their own "list".
                // Recursion therefore stops after one level.
                availableContainers = parseGeneralAddons(availableTypes, true);
            }
        }
        String footer = ParseUtils.getString(addon,"footer",null);
        String optionDescription = ParseUtils.getString(addon,"option_description",null);
        // "current_charge_to_bill" goes through readFlag, so both 1 and true set chargeAndBill.
        boolean chargeAndBill = readFlag(addon,"current_charge_to_bill");
        return new GeneralAddonModel(id, addonName, addonSubTitle, null, imageUrl,
            shortDescription, priceModel, paymentType, orderId,
            hasMoreInfo, recurrent, disclaimerText, upcomingInvoice, subscriptionEffectiveEffectType, unsubscriptionEffectType, expiryDate, startDate,
            isFutureActive, isActive, availableContainers, isPending, beta, limit_kb, advanced, remindUser, freePackageName, eligiblePackage, eligiblePackageMessage,
            unsubscribePackage, footer, optionDescription, chargeAndBill);
    }

    /**
     * Reads the paging fields, TTL, timestamp and components from the "result" object and returns
     * null when "result" is absent. The prefs argument itself is used directly and must be
     * non-null.
     */
    public static DataScreenPageModel parseDataScreenPage(Preferences prefs) {
        Preferences result = prefs.getObject("result");
        DataScreenPageModel model = null;
        if (result!=null)
        {
            int pageNo = result.getInt(0,"page");
            int perPageNum = result.getInt(0,"items_per_page");
            // The TTL is taken as milliseconds from "ttl_in_ms", with 0 when the key is missing.
            int ttl = result.getInt(0,"ttl_in_ms");
            String timeString = ParseUtils.getString(result,"timestamp",null);
            Date timeStamp = ParseUtils.parseDate(timeString);
            PreferencesArray rawComponents = result.getArray("components");
            // parseComponents returns an empty list for a missing "components" array, so the page
            // model always gets a list.
            ArrayList components = parseComponents(rawComponents);
            model = new DataScreenPageModel(pageNo,perPageNum,ttl,timeStamp,components);
        }
        return model;
    }

    /**
     * Looks up the usage object under the key the caller passes, so key "data" reads
     * usageDataPrefs's "data" object. It returns null when either the outer object or that key is
     * missing. usageType comes from the caller and is not read from the payload.
     */
    public static UsageDataModel parseUsageData(Preferences usageDataPrefs, String usageParamName, UsageType usageType) {
        if (usageDataPrefs != null) {
            Preferences usageDataPref = usageDataPrefs.getObject(usageParamName);
            UsageDataModel usageDataModel = null;

            if (usageDataPref != null) {
                int left = usageDataPref.getInt(0, "left");
                int used = usageDataPref.getInt(0, "used");
                String unit = usageDataPref.getString("unit");
                // When "unit" is empty or missing, "unit_type" is used instead, and the chosen
                // string is converted by ParseUtils.parseUnitType.
                if (TextUtils.isEmpty(unit))
                {
                    unit = usageDataPref.getString("unit_type");
                }
                boolean prorated = usageDataPref.getBoolean("prorated", false);
                String usageDescription = usageDataPref.getString("description");
                // "section_min_value" defaults to 0 when absent.
                int minimumSectionStep = usageDataPref.getInt(0, "section_min_value");
                UnitType usageUnitType = ParseUtils.parseUnitType(unit);

                usageDataModel = new UsageDataModel(left, used, usageUnitType, usageType, minimumSectionStep, prorated, usageDescription);
            }
            return usageDataModel;
        }
        return null;
    }

    /**
     * Parses each non-null entry with parseExtraAddon and keeps only non-null results. A null
     * array yields an empty list.
     */
    public static ArrayList<ExtraAddonModel> parseExtraAddons(PreferencesArray array) {
        ArrayList<ExtraAddonModel> extra = new ArrayList<ExtraAddonModel>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Preferences extraAddon = array.getObjectAt(i);

                if (extraAddon != null) {
                    ExtraAddonModel e = parseExtraAddon(extraAddon);

                    if (e != null) {
                        extra.add(e);
                    }
                }
            }
        }

        return extra;
    }

    /**
     * Returns null for a null add-on. Otherwise the type, unit and payment strings and the "date"
     * are converted through ParseUtils, the same way boost add-ons are.
     */
    public static ExtraAddonModel parseExtraAddon(Preferences addon) {
        ExtraAddonModel extraAddonModel = null;

        if (addon != null) {
            String id = addon.getString("id");
            double value = addon.getDouble("value");
            String unit = addon.getString("unit");
            // "unit_type" stands in for an empty or missing "unit".
            if (TextUtils.isEmpty(unit))
            {
                unit = addon.getString("unit_type");
            }
            PriceModel priceModel = parsePrice(addon.getObject("price"));
            String pay = addon.getString("payment");
            String type = addon.getString("type");
            String date = addon.getString("date");
            boolean isRecurrent = addon.getBoolean("recurrent", false);
            Date upcomingInvoiceDate = ParseUtils.parseDate(date);
            AddonType addonType = ParseUtils.parseAddonType(type);
            UnitType unitType = ParseUtils.parseUnitType(unit);
            PaymentType paymentType = ParseUtils.parsePaymentType(pay);

            extraAddonModel = new ExtraAddonModel(id, addonType, value, unitType, priceModel, upcomingInvoiceDate, paymentType, isRecurrent);
        }

        return extraAddonModel;
    }
}
