/*
 * Turns deep-link input into DeeplinkData objects. parseDeeplink copies a fixed set of keys from a
 * Preferences map into the DeeplinkData constructor, and fromIntent recovers data that was already
 * parceled into an Intent. handleUrl builds such a map from a URL that contains the release scheme
 * and hands the parsed result to the shared DeeplinkManager; it opens any other URL in an external
 * activity. All methods are static, and the only state they touch is DeeplinkManager.instance,
 * which handleUrl creates on first use.
 */
package com.alsabex.selfcare.ui.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.DeeplinkData;
import com.alsabex.selfcare.util.SelfCareUtils;

import app.callback.RouteAliases;

import java.util.HashMap;
import java.util.Iterator;

import json.Preferences;

import org.json.JSONException;

public final class DeeplinkParser {

    /**
     * A null map gives null; otherwise every listed key is read and passed in a fixed order to the
     * DeeplinkData constructor, so adding a field here means matching that constructor's argument
     * order.
     */
    public static DeeplinkData parseDeeplink(Preferences referringParams) {
        if (referringParams == null) {
            return null;
        }
        String marketingUrl = referringParams.getString("~referring_link");
        String title = referringParams.getString("$marketing_title");
        String path = referringParams.getString("path");
        String fullPath = referringParams.getString("full_path");
        long branchId = referringParams.getLong("~id");
        String category = referringParams.getString("category");
        String section = referringParams.getString("section");
        String article = referringParams.getString("article");
        String addon = referringParams.getString("addon");
        String code = referringParams.getString("code");
        boolean clickedBranchLink = referringParams.getBoolean("+clicked_branch_link", false);
        String feature = referringParams.getString("~feature");
        boolean marketing = referringParams.getBoolean("~marketing", false);
        String promoId = referringParams.getString("promo_id");
        String feedArticleId = referringParams.getString("feed_article_id");
        String feedFilterCategory = referringParams.getString("feed_filter_category");
        String feedFilterId = referringParams.getString("feed_filter_id");
        String dealsId = referringParams.getString("deals_id");
        String movieId = referringParams.getString("movie_id");
        String query = referringParams.getString("query");
        String utmSource = referringParams.getString("utm_source");
        String campaignSource = referringParams.getString("campaign_source");
        String productCode = referringParams.getString("product_code");
        referringParams.getBoolean("purchase-product", false);
        String comboId = referringParams.getString("combo_id");
        String premiumProductId = referringParams.getString("premium_product_id");
        String productId = referringParams.getString("product_id");
        String source = referringParams.getString("source");
        String url = referringParams.getString("url");
        boolean auth = referringParams.getBoolean("auth", false);
        String show = referringParams.getString("show");
        String tab = referringParams.getString("tab");
        String type = referringParams.getString("type");
        String sim_type = referringParams.getString("sim_type");
        String id = referringParams.getString("id");
        String link_type = referringParams.getString("link_type");
        String tags_filter = referringParams.getString("tags_filter");
        String items = referringParams.getString("items");
        String customer_plan = referringParams.getString("customer_plan");
        boolean productPurchase = referringParams.getBoolean("product_purchase", false);
        String planId = referringParams.getString("plan_id");
        String promotionId = referringParams.getString("promotion_id");
        String sku = referringParams.getString("sku");
        String child = referringParams.getString("child");
        String m_item = referringParams.getString("item");
        String product_name = referringParams.getString("product_name");
        String amount = referringParams.getString("amt");
        String segmentation_id = referringParams.getString("segmentation_id");
        String titleParam = referringParams.getString("title");
        String product_variant_code = referringParams.getString("product_variant_code");
        String sub_id = referringParams.getString("subscription_id");
        String occupation = referringParams.getString("occupation");
        String pageId = referringParams.getString("page_id");
        HashMap<String, String> others = new HashMap<>();
        String tier = referringParams.getString("tier");
        String points = referringParams.getString("points");
        String months = referringParams.getString("months");
        String card = referringParams.getString("card");
        String tileId = referringParams.getString("tile_id");
        // Reads the same "code" key as code above, so both constructor arguments carry the same
        // value.
        String promoCode = referringParams.getString("code");
        // Reads the same "type" key as type above.
        String deepLinkType = referringParams.getString("type");
        String campaign = referringParams.getString("campaign");
        String sin = referringParams.getString("sin");
        String childSin = referringParams.getString("child_sin");
        String ralneNorSin = referringParams.getString("secondary_sim_sin");
        String parent = referringParams.getString("parent");



        // A non-empty page_id turns on pass-through: every key that does not start with ~, $ or +
        // and is not path, full_path or page_id is copied into others, including keys already read
        // into named fields. For example, page_id=p1, sku=x and ~id=5 give others = {sku=x}.
        if (!pageId.isEmpty()) {
            Iterator<String> keys = referringParams.keys();
            String key = null;
            while (keys.hasNext()) {
                key = keys.next();
                if (!key.startsWith("~") &&
                        !key.startsWith("$") &&
                        !key.startsWith("+") &&
                        !key.equals("path") &&
                        !key.equals("full_path") &&
                        !key.equals("page_id")) {
                    others.put(key, referringParams.getString(key));
                }
            }
        }

        // Arguments are passed by position and several of them are strings, so a swap here would
        // compile without error and put values in the wrong fields.
        return new DeeplinkData(
                branchId,
                id,
                marketingUrl,
                marketing,
                title,
                feature,
                category,
                section,
                article,
                addon,
                path,
                fullPath,
                code,
                promoId,
                feedArticleId,
                feedFilterCategory,
                feedFilterId,
                clickedBranchLink,
                dealsId,
                movieId,
                query,
                utmSource,
                campaignSource,
                productCode,
                productId,
                source,
                comboId,
                premiumProductId,
                url,
                auth,
                show,
                tab,
                type,
                sim_type,
                link_type,
                tags_filter,
                items,
                customer_plan,
                productPurchase,
                ralneNorSin,
                sin,
                planId,
                promotionId,
                sku,
                parent,
                child,
                childSin,
                m_item,
                product_name,
                amount,
                segmentation_id,
                titleParam,
                product_variant_code,
                sub_id,
                occupation,
                pageId,
                others,
                tier,
                points,
                months,
                card,
                tileId,
                promoCode,
                deepLinkType,
                campaign);
    }

    /**
     * Returns the parceled data only when both its path and its referring link are non-empty;
     * otherwise the result is null.
     */
    public static DeeplinkData fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        DeeplinkData data = intent.getParcelableExtra("deeplink_data_key");
        if (data != null) {
            // The "wzrk_pn" extra marks the intent's source, and utm_source is set to "clevertap".
            // This change is made on the object even when the checks below then return null.
            if (intent.hasExtra("wzrk_pn")) {
                data.setUtmSource("clevertap");
            }
            if (!TextUtils.isEmpty(data.getPath()) && !TextUtils.isEmpty(data.getReferringLink())) {
                return data;
            }
        }
        return null;
    }

    /**
     * Picks the development or release scheme string from resources.
     */
    public static String getBranchScheme(Context context, boolean devTestEnv) {
        if (devTestEnv) {
            return context.getString(R.string.branch_scheme_dev);
        } else {
            return context.getString(R.string.branch_scheme_release);
        }
    }

    /**
     * Returns true only when a deep link was handed to the manager or an external activity was
     * started. Blank input, a scheme URL with a null container, a URL no activity can open, and an
     * index error all return false.
     */
    public static boolean handleUrl(Context context, final DeeplinkManager.DeeplinkContainer container, String url, final Bundle referrerBundle) {
        if (SelfCareUtils.isBlank(url)) {
            return false;
        }
        try {
            String releaseBranchScheme = getBranchScheme(context, false);
            String devTestingBranchScheme = getBranchScheme(context, true);
            url = url.trim();

            String[] parts = url.split("\\?");
            String schemePlusRoute = parts[0];

            // Only the release scheme is matched here; a URL that contains it anywhere before the
            // '?' is treated as an in-app deep link.
            if (schemePlusRoute.contains(getBranchScheme(context, false))) {
                final Preferences referringParams = new Preferences();
                String[] pathSegments = schemePlusRoute.split("\\/");
                try {
                    // putString takes the value first and the key second, as the keys
                    // parseDeeplink later reads show; the full trimmed URL becomes full_path.
                    referringParams.putString(url, "full_path");
                    // The last route segment is looked up in ROUTE_ALIASES; in the example above,
                    // "home" is looked up, and a segment with no alias gives an empty path.
                    String lookupKey = pathSegments[pathSegments.length - 1];
                    lookupKey = (String) RouteAliases.ROUTE_ALIASES.get(lookupKey);
                    lookupKey = lookupKey == null ? "" : lookupKey;
                    referringParams.putString(lookupKey, "path");

                    // Add all the args as it is
                    if (1 < parts.length) {
                        String[] queryParams = parts[1].split("\\&");
                        for (String s : queryParams) {
                            // Only the first '=' separates key and value. Values stay
                            // percent-encoded; readers such as the 5G SIM screens decode them. A
                            // pair without '=' gets an empty value; an empty key is skipped.
                            String[] keyVal = s.split("=", 2);
                            if (keyVal[0].isEmpty()) {
                                continue;
                            }
                            referringParams.putString(keyVal.length > 1 ? keyVal[1] : "", keyVal[0]);
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException stops adding further parameters, but the parameters already
                    // added are still parsed and sent on.
                    e.printStackTrace();
                }
                if (container != null) {
                    DeeplinkData data = DeeplinkParser.parseDeeplink(referringParams);
                    // The manager is created the first time it is needed and reused after that.
                    if (DeeplinkManager.instance == null) {
                        DeeplinkManager.instance = new DeeplinkManager();
                    }
                    // Passes the parsed data, the container, a delay value of 200 and the caller's
                    // referrer bundle on to the manager.
                    DeeplinkManager.instance.navigate(data, container, 200L, referrerBundle);
                    return true;
                }
            } else {
                // A non-scheme URL is opened only when some installed activity can handle
                // ACTION_VIEW for it; otherwise a toast is shown and the method returns false.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    return true;
                } else {
                    Toast.makeText(context, R.string.circles_webpage_no_browser_installed, Toast.LENGTH_LONG).show();
                }
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            // An index error while splitting the URL is logged, and the URL is reported as not
            // handled.
            ex.printStackTrace();
        }
        return false;
    }
}
