/*
 * Turns an incoming deeplink into in-app navigation. trackDeeplink first sends a click-stream
 * event and then calls navigate. navigate strips and parses any query string, maps aliases, and
 * switches on the path to build a NavigationTarget, which holds a route name, a Bundle of extras
 * and a chain of screen ids. dispatchNavigation hands that target to a host implementing
 * DeeplinkContainer, which owns the back stack, the main-thread Handler and the FragmentManager.
 * The shop tab list is rebuilt at the start of every navigate call, so the tab indexes written
 * into extras match the current flags. Paths that no case handles go to showVersionDependDialog,
 * which may show a dialog taken from remote config.
 */
package com.alsabex.selfcare.ui.deeplink;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import androidx.compose.ui.text.style.m_2;
import androidx.fragment.app.FragmentManager;

import com.alsabex.fbrc.FirebaseHelper;
import com.alsabex.fbrc.MultiSimDashboardRC;
import com.alsabex.fbrc.ShopRC;
import com.alsabex.fbrc.VersionDependDeepLinksRC;
import com.alsabex.fbrc.data.VersionDependDeepLinkPayLoad;
import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.DeeplinkData;
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment;
import com.alsabex.selfcare.ui.bonus.BonusCardContainer;
import com.alsabex.selfcare.ui.fragment.BaseFragment;
import com.alsabex.selfcare.ui.fragment.EarlyUpgradeFragment;
import com.alsabex.selfcare.util.ErrorDialogs;
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags;
import com.google.gson.JsonObject;

import dialogs.DialogHelper;
import logging.Logger2;
import app.callback.NavigationTarget;
import app.callback.RouteAliases;
import app.prefs.CredentialsPreferences;
import app.prefs.UserPreferences;
import instrumentation2.ClickStreamTracker;
import instrumentation2.InstrumentationIdentifier;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the helpers that gate routes and the per-call list of enabled shop tabs; the instance
 * methods read these fields, while parseParams and dispatchNavigation are static and use only
 * their arguments.
 */
public final class DeeplinkManager {

    /**
     * Used only for its isRevampedUserType check on the stored refresh token, which is one of
     * three conditions gating the multi-sim dashboard and dashboard-roaming routes.
     */
    public final m_2 disposableExt;
    /**
     * Third condition in the same gate as disposableExt; both the multi-sim-dashboard and
     * dashboard-roaming cases read isMultisimDashboardEnabled.
     */
    public final MultiSimDashboardRC multiSimDashboardRc;
    /**
     * Read by initShopTabs to decide which shop tabs exist, and by the shop/offers case to decide
     * whether that route produces a target at all.
     */
    public final ShopRC shopRc;
    /**
     * Supplies the payload of deeplink names, dialog title and dialog message that
     * showVersionDependDialog consults for paths no switch case handles.
     */
    public final VersionDependDeepLinksRC versionDependDeepLinksRc;
    /**
     * Source of the account checks (child or parent, guest, non-circles, refresh token) that
     * decide whether several routes produce a target.
     */
    public final CredentialsPreferences credentialsPreferences;
    /**
     * Names of SHOP_TABS values in display order. A route's tab index is the position of its name
     * in this list, or -1 when that tab is absent.
     */
    public final ArrayList<String> shopTabs;

    public static DeeplinkManager instance;
    /**
     * Bundle key read by dispatchNavigation; when it is true, the host stack is cleared before the
     * new screens are pushed. Cases that put false behave as if the key were absent, because
     * getBoolean defaults to false.
     */
    private static final String CLEAR_ALL_FRAGMENTS_FROM_STACK = "clear_all_fragments_from_stack";
    /**
     * Bundle key carrying an index into shopTabs for the shop routes; the value can be -1 when the
     * requested tab is not enabled.
     */
    private static final String SHOP_DEEPLINK_PATH = "shop_deeplink_path";
    /**
     * Key for the page id string used by the "page" route, stored next to the serializable params
     * under QUILT_PAGE_PARAMS.
     */
    private static final String PAGE_ID = "x-quilt-page-id";
    private static final String QUILT_PAGE_PARAMS = "x-quilt-page-params";

    /**
     * Only the names of these constants are used, as strings stored in shopTabs; initShopTabs adds
     * the enabled ones in this declaration order.
     */
    public enum SHOP_TABS {
        SELECT_OFFERS_TAB,
        SELECT_INSURANCE_TAB,
        SELECT_PHONE_TAB,
        SELECT_TELCO_TAB,
        SELECT_WFH_TAB
    }

    /**
     * Host contract this manager drives. Screens are opened by integer id, the stack is queried by
     * route name, delayed work goes through mainHandler, fragments are found by tag through the
     * FragmentManager, and the Context is used for strings and dialogs.
     */
    public interface DeeplinkContainer {
        /**
         * Called with false from dispatchNavigation and with true by routes that navigate opens
         * directly, skipping the delay.
         */
        BaseFragment navigateTo(int fragmentId, Bundle bundle, boolean clearBackstack);

        /**
         * Used by navigate only in the port-in fallback, which opens screen 1001 before showing
         * the not-available dialog.
         */
        BaseFragment openScreen(int screenId, boolean loggedToActivate);

        void clearStack();

        /**
         * Compared against NavigationTarget.route. A true result makes dispatchNavigation reopen
         * or refresh the existing screen instead of pushing the whole chain.
         */
        boolean isInStack(String route);

        /**
         * The delay passed to navigate is applied by posting onto this Handler, so pushed screens
         * open after that many milliseconds.
         */
        Handler mainHandler();

        FragmentManager getSupportFragmentManager();

        Context getContext();
    }

    /**
     * Collaborators are fetched once per instance; shopTabs starts empty and is refilled on every
     * navigate call.
     */
    public DeeplinkManager() {
        disposableExt = new m_2();
        multiSimDashboardRc = FirebaseHelper.create(MultiSimDashboardRC.class);
        shopRc = FirebaseHelper.create(ShopRC.class);
        versionDependDeepLinksRc = FirebaseHelper.create(VersionDependDeepLinksRC.class);
        credentialsPreferences = CredentialsPreferences.getInstance();
        shopTabs = new ArrayList<>();
    }

    /**
     * Splits a raw query on '&' and each pair on '=', keeping only the first two pieces of a pair.
     * Example: "id=7&flag&a=b=c" yields id→"7", flag→"" and a→"b", with the text after a second
     * '=' dropped. Values are not URL-decoded, a repeated key keeps its last value, and an empty
     * query gives a single entry whose key is "". The return type is a raw HashMap, so callers
     * assign it to a typed map.
     */
    public static HashMap parseParams(String query) {
        String[] pairs = query.split("&");

        // Create a HashMap to store the key-value pairs
        HashMap<String, String> params = new HashMap<>();

        // Iterate over the pairs and add them to the HashMap
        for (String pair : pairs) {
            String[] keyValue = pair.split("=");
            // A pair without '=' maps to an empty string rather than null, so consumers of the
            // bundle see "" for bare flags.
            params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }

        return params;
    }

    /**
     * Applies a target in one of three ways, depending on whether its route is already on the host
     * stack: push the whole chain, reopen only the last screen, or hand the extras to the existing
     * fragment without navigating.
     */
    public static void dispatchNavigation(final NavigationTarget target,
                                          final DeeplinkContainer container, long delay) {
        String route = target.route;
        if (!container.isInStack(route)) {
            Bundle extra = target.extras;
            if (extra != null) {
                String feedArticleId = extra.getString("feed_article_id");
                // The stack is cleared by an explicit clear flag, or by a feed_article_id that is
                // present but empty; a missing feed_article_id does not clear it. This clear runs
                // at once on the calling thread, while the pushes below wait for the delay.
                if (extra.getBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK) || (feedArticleId != null && feedArticleId.isEmpty())) {
                    container.clearStack();
                }
            }
            // Only the last screen of the chain receives the extras
            container.mainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Screens are pushed in array order with clearBackstack false. Example: tabIds
                    // {1007, 3015} opens 1007 with a null bundle and then 3015 with the extras.
                    for (int i = 0; i < target.tabIds.length; i++) {
                        int tabId = target.tabIds[i];
                        Bundle bundle = i == (target.tabIds.length - 1) ? target.extras : null;
                        container.navigateTo(tabId, bundle, false);
                    }
                }
            }, delay);
        } else if (target.clearBackStack) {
            final int lastIndex = target.tabIds.length - 1;
            // Guards an empty id chain, which would otherwise read index -1.
            if (lastIndex >= 0) {
                container.mainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int tabId = target.tabIds[lastIndex];
                        container.navigateTo(tabId, target.extras, false);
                    }
                }, delay);
            }
        } else {
            // The route is present and no clear is requested, so nothing is navigated. Without
            // extras nothing happens at all; with extras, the live fragment tagged with the route
            // receives them through onStateRestored.
            Bundle extra = target.extras;
            if (extra != null) {
                // The route doubles as the fragment tag here; when no fragment is found under that
                // tag, the extras are dropped without navigation.
                BaseFragment fragment = (BaseFragment) container.getSupportFragmentManager().findFragmentByTag(route);
                if (fragment != null) {
                    fragment.onStateRestored(extra);
                }
            }
        }
    }

    /**
     * Sends one click-stream event chosen from the raw path and the utm source, then navigates
     * with a fixed 1500 ms delay and no caller args.
     */
    public void trackDeeplink(DeeplinkData deeplinkData, final DeeplinkContainer container) {
        // Matches the raw path before navigate strips query strings or applies aliases, so
        // "article?x=1" falls to the default branch here even though navigate later treats it as
        // an article.
        switch (deeplinkData.getPath()) {
            case "article":
                // The article event identifies the article by its feed article id, typed as a uuid
                // identifier, and is sent with a fixed action id.
                InstrumentationIdentifier feedInstrumentationIdentifier = new InstrumentationIdentifier(deeplinkData.getFeedArticleId(), ViewIdentifierType.uuid.toString(), null);
                ClickStreamTracker.sendTracked("acc9a14c-f27b-4306-97d2-a6ff6520812b", ViewIdentifierType.uuid, null, UserAction.click, null, feedInstrumentationIdentifier);
                break;
            default:
                // In the default branch, links without a utm source send no event and go straight
                // to navigation.
                if (deeplinkData.getUtmSource() != null) {
                    JsonObject body = new JsonObject();
                    // Default action id, replaced when the source equals "email" or "clevertap"
                    // ignoring case; any other source keeps the default.
                    String actionId = "2e2af872-0eda-4be3-a5d1-48b4fe7e4c32";
                    if (deeplinkData.getUtmSource().equalsIgnoreCase("email")) {
                        actionId = "78b04b00-b6fc-4911-8d4e-5f22cd6df28a";
                    }
                    if (deeplinkData.getUtmSource().equalsIgnoreCase("clevertap")) {
                        actionId = "e4129063-7513-469f-b24e-a57a7451e23e";
                    }
                    // The referring link is added to the event body only when present; otherwise
                    // the event carries an empty JSON object.
                    if (deeplinkData.getReferringLink() != null) {
                        body.addProperty("appDeepLink", deeplinkData.getReferringLink());
                    }
                    ClickStreamTracker.sendTracked(actionId, ViewIdentifierType.notification, null, UserAction.click, null, body);

                }
                break;
        }
        // The event is sent before navigation is scheduled, and navigation itself then waits 1500
        // ms on the host Handler.
        navigate(deeplinkData, container, 1500, null);
    }

    /**
     * Builds a NavigationTarget from the deeplink and dispatches it. Some routes instead call the
     * container directly or show a dialog, leaving the target null. Query parameters become string
     * extras in args, which most cases extend and pass on.
     */
    public void navigate(DeeplinkData data, final DeeplinkContainer container, long delay, Bundle args) {
        // Runs before the null check, so shopTabs matches the current flags even for calls that
        // return early; the shop cases below index into it.
        initShopTabs();
        final Context context = container.getContext();
        if (data == null) {
            return;
        }

        // A null args is replaced so that cases can write extras; a Bundle supplied by the caller
        // is written into and handed on.
        if (args == null) {
            args = new Bundle();
        }

        String path;
        // Only the text before the first '?' becomes the path, and only the part between the first
        // and any second '?' is parsed. Example: "deals?deal_id=9&x=1" gives path "deals" with
        // extras deal_id="9" and x="1"; the deals case then overwrites deal_id with
        // data.getDealId().
        if (data.getPath() != null && data.getPath().contains("?")) {
            path = data.getPath().split("\\?")[0];

            //Parsing query param to bundle
            HashMap<String, String> params = parseParams(data.getPath().split("\\?")[1]);
            for (String key : params.keySet()) {
                args.putString(key, params.get(key));
            }

        } else {
            path = data.getPath();
        }

        // Convert path into route
        if (path != null && RouteAliases.ROUTE_ALIASES.containsKey(path.toLowerCase()))
            path = (String) RouteAliases.ROUTE_ALIASES.get(path.toLowerCase());

        // Stays null for routes that navigate directly, show a dialog, fail an eligibility check
        // or are unknown; only a non-null target reaches dispatchNavigation.
        NavigationTarget target = null;

        switch (path) {
            // Copies the deeplink's dashboard fields into extras and opens screen 1001 as a
            // single-step chain.
            case "dashboard":
                String show = data.getShow();
                String utmSource = data.getUtmSource();
                String linkType = data.getLinkType();
                String productId = data.getProductId();
                String tab = data.getTab();
                args.putString("show", show);
                args.putString("utm_source", utmSource);
                args.putString("link_type", linkType);
                args.putString("product_id", productId);
                args.putString("tab", tab);
                target = new NavigationTarget("n", args, false, new int[]{1001});
                break;
            case "voucher/detail":
                // Most cases set this flag explicitly. False keeps the existing stack; true, as in
                // the order-summary and delivery-status routes, clears it before the new screen is
                // pushed.
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                String promoId = data.getPromoId();
                args.putString("promo_id", promoId);
                target = new NavigationTarget("VoucherDetailFragment", args, new int[]{19001});
                break;
            case "you":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("KycPlusFragment", args, new int[]{100051});
                break;
            case "bonus":
                // Uses a new Bundle instead of args, so query parameters and caller args do not
                // reach this screen. auto_scroll picks the card section, with 0 for any section
                // other than polling-game and referral.
                Bundle bundle = new Bundle();
                if (data.getSection().equalsIgnoreCase("polling-game")) {
                    bundle.putInt("auto_scroll", BonusCardContainer.CardIds.GAME.getSectionId());
                    // Only the polling-game section also carries the generic id, stored under the
                    // poll id key.
                    bundle.putString("x-poll-id", data.getGenericId());
                } else if (data.getSection().equalsIgnoreCase("referral")) {
                    bundle.putInt("auto_scroll", BonusCardContainer.CardIds.REFERRAL.getSectionId());
                } else {
                    bundle.putInt("auto_scroll", 0);
                }
                target = new NavigationTarget("n", bundle, new int[]{2007});
                break;
            case "referral":
                // Child and parent accounts get no target, so the link does nothing for them; the
                // same check gates referral-tab, referral/leaderboard and my/referrals.
                if (credentialsPreferences.isNotChildOrParent()) {
                    args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                    target = new NavigationTarget("ReferralsFragment", args, new int[]{15003});
                }
                break;
            // Navigates immediately with clearBackstack true instead of building a target, so the
            // delay argument has no effect on this route. The boost fields go under "addon" and
            // "code".
            case "payment/boost/status":
                String code = data.getCode();
                String addonId = data.getAddonId();
                args.putString("addon", addonId);
                args.putString("code", code);
                container.navigateTo(1001, args, true);
                break;
            case "family-plan-summary":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("PriveRiaHomeFragment", args, new int[]{65000});
                break;
            case "family-plan-add-sims":
                args.putString("PARENT_SIN", data.getParentSin());
                args.putString("CHILD_SIN", data.getChildSin());
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("PriveRiaAddSimsFragment", args, new int[]{65002});
                break;
            case "family-plan-details":
                args.putString("MEMBERS_SIN", data.getMemberSin());
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("PriveRiaDetailsFragment", args, new int[]{65001});
                break;
            case "family-plan-order-summary":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, true);
                target = new NavigationTarget("PriveRiaOrderSummaryFragment", args, new int[]{65003});
                break;
            // The three subscription plan routes share the same extras and differ only in tab
            // index (basic 0, standard 1, prestige 2) and screen id.
            case "subscription-standard-plan":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("product_code", data.getProductCode());
                args.putString("occupation", data.getOccupation());
                args.putString("title", data.getTitle());
                args.putInt("tab", 1);
                target = new NavigationTarget("InsuranceSubscriptionVariantsScreen", args, new int[]{9208});
                break;
            case "subscription-basic-plan":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("product_code", data.getProductCode());
                args.putString("occupation", data.getOccupation());
                args.putString("title", data.getTitle());
                args.putInt("tab", 0);
                target = new NavigationTarget("InsuranceSubscriptionVariantsScreen", args, new int[]{9207});
                break;
            case "subscription-prestige-plan":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("product_code", data.getProductCode());
                args.putString("occupation", data.getOccupation());
                args.putString("title", data.getTitle());
                args.putInt("tab", 2);
                target = new NavigationTarget("InsuranceSubscriptionVariantsScreen", args, new int[]{9209});
                break;
            case "subscription-product-details":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("product_code", data.getProductCode());
                args.putString("title", data.getTitle());
                target = new NavigationTarget("InsuranceProductDetailsScreenV3", args, new int[]{9203});
                break;
            case "subscription-order-summary":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("product_code", data.getProductCode());
                args.putString("product_variant_code", data.getProductVariantCode());
                args.putString("title", data.getTitle());
                target = new NavigationTarget("InsuranceOrderSummaryScreenV3", args, new int[]{9204});
                break;
            case "subscription-order-details":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("subscription_id", data.getSubscriptionId());
                args.putString("title", data.getTitle());
                target = new NavigationTarget("InsuranceOrderDetailsScreen", args, new int[]{9206});
                break;
            case "subscription-occupation-class-selection":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("product_code", data.getProductCode());
                args.putString("title", data.getTitle());
                target = new NavigationTarget("InsuranceOccupationSelectionScreen", args, new int[]{9205});
                break;
            // All three checks must pass to open the dashboard's "multisim" tab on screen 1001; if
            // any fails, the standalone multi-sim screen 80002 opens instead.
            case "multi-sim-dashboard":
                if (FeatureFlags.Companion.getInstance().enableMultiSimDashboard() && disposableExt.isRevampedUserType(credentialsPreferences.getRefreshToken())
                        && multiSimDashboardRc.isMultisimDashboardEnabled()) {
                    args.putString("show", data.getShow());
                    args.putString("tab", "multisim");
                    target = new NavigationTarget("n", args, false, new int[]{1001});
                } else {
                    args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                    target = new NavigationTarget("MultiSimFragment", args, new int[]{80002});
                }
                break;
            case "multi-sim-purchase":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("AddMultiSimsFragment", args, new int[]{80001});
                break;
            case "multi-sim-label":
                args.putString("SECONDARY_SIM_SIN", data.getRalneNorSin());
                args.putString("SECONDARY_SIM_SIN", data.getMemberSin());
                args.putString("ID", data.getGenericId());

                target = new NavigationTarget("RalneNorLabelFragment", args, new int[]{60003});
                break;
            case "multi-sim-account-details":
                args.putString("SIN", data.getMemberSin());
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("MultiSimDetailsFragment", args, new int[]{8550});
                break;
            case "multi-sim-delivery-status":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, true);
                target = new NavigationTarget("MultiSimsOrderSummaryFragment", args, new int[]{80000});
                break;
            case "multi-sim-delivery-details-page":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("MultiSimsDeliveryDetailsFragment", args, new int[]{80003});
                break;
            case "notifications":
                args.putString("NAVIGATION_SOURCE", "Deeplink");
                target = new NavigationTarget("NotificationFragment2", args, new int[]{2002});
                break;
            case "settings-about":
                target = new NavigationTarget("AboutFrag", args, new int[]{3002});
                break;
            case "settings/rates":
                target = new NavigationTarget("CountryFragment2", args, new int[]{5003});
                break;
            // Three roaming settings paths share one screen; x-path records which of them matched,
            // after alias mapping.
            case "settings-roaming-status":
            case "settings-roaming-cap":
            case "settings-roaming-spending-alert":
                // Bundle.EMPTY is a shared instance, so a caller passing it gets a private Bundle
                // before this case writes to it.
                if (args == Bundle.EMPTY) {
                    args = new Bundle();
                }
                args.putString("x-path", path);
                args.putString("child_sin", data.getChildSinPriveRia());
                target = new NavigationTarget("RoamingUpdateFragment", args, new int[]{3017});
                break;
            // Pins x-path to the spending-alert variant and pushes screen 1007 before 3015; only
            // 3015 receives the extras.
            case "settings/roamingalerts":
                args.putString("x-path", "settings-roaming-spending-alert");
                target = new NavigationTarget("RoamingUpdateFragment", args, new int[]{1007, 3015});
                break;
            case "settings/portin":
                // Reads the port_in feature through a new UserPreferences built on the application
                // context.
                AmApplication application = AmApplication.getContext();
                UserPreferences userPreferences = new UserPreferences(application);
                if (userPreferences.isFeatureEnabled("port_in")) {
                    target = new NavigationTarget("d1", new int[]{2009});
                } else {
                    // When port-in is disabled, the host opens screen 1001 and a not-available
                    // dialog is shown at once; the target stays null, so nothing is dispatched.
                    container.openScreen(1001, true);
                    ErrorDialogs.createSimpleDialog(
                            context,
                            context.getString(R.string.deeplink_not_available_title),
                            context.getString(R.string.deeplink_not_available_message)
                    ).show();
                }
                break;
            case "portin-status":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("d1", args, new int[]{2062});
                break;
            case "referral-tab":
                if (credentialsPreferences.isNotChildOrParent()) {
                    args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                    target = new NavigationTarget("IntlReferralsFragment", args, new int[]{15003});
                }
                break;
            case "referral/leaderboard":
                if (credentialsPreferences.isNotChildOrParent()) {
                    args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                    target = new NavigationTarget("LeaderboardFragment", args, new int[]{15005});
                }
                break;
            case "my/referrals":
                if (credentialsPreferences.isNotChildOrParent()) {
                    args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                    target = new NavigationTarget("MyReferralsFragment", args, new int[]{15004});
                }
                break;
            case "cancel-personal-accident-insurance":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("BadgesFragment", args, new int[]{50007});
                break;
            case "insurance-details":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("InsuranceV2Fragment", args, new int[]{50010});
                break;
            case "discover-today":
                args.putString("sub_page", DiscoverDashboardFragment.SubPage.TODAY.getType());
                args.putBoolean("reload_sub_page", true);
                target = new NavigationTarget("DiscoverDashboardFragment", args, new int[]{10004});
                break;
            case "discover-movies":
                // Accounts that are neither guest nor non-circles get screen 10040 with a stack
                // clear; the others get the movies sub page with the query passed as "path".
                if (!credentialsPreferences.isGuest()
                        && !credentialsPreferences.isNonCircles()) {
                    args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, true);
                    target = new NavigationTarget("DiscoverDashboardFragment", args, new int[]{10040});
                } else {
                    args.putString("path", data.getQuery());
                    args.putString("sub_page", DiscoverDashboardFragment.SubPage.MOVIES.getType());
                    target = new NavigationTarget("MoviesDiscoverFragment", args, new int[]{10004});
                }
                break;
            case "discover-movies-details":
                args.putString("movie_id", data.getMovieId());
                target = new NavigationTarget("MovieDetailsFragment", args, new int[]{10037});
                break;
            case "discover-movies-search":
                args.putString("query", data.getQuery());
                target = new NavigationTarget("MoviesSearchFragment", args, new int[]{10038});
                break;
            case "discover-cinema-preferences":
                target = new NavigationTarget("MoviesOnboardingFragment", new int[]{10039});
                break;
            case "discover-orders":
                target = new NavigationTarget("DiscoverOrderHistFrag", args, new int[]{16007});
                break;
            // Opens the same screen id as "dashboard", but clears the stack, sets
            // DIRECT_PURCHASE_FLOW and also passes the product code.
            case "purchase-product":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, true);
                String show1 = data.getShow();
                String utmSource1 = data.getUtmSource();
                String linkType1 = data.getLinkType();
                String productId1 = data.getProductId();
                String productCode = data.getProductCode();
                args.putString("show", show1);
                args.putString("utm_source", utmSource1);
                args.putString("link_type", linkType1);
                args.putString("product_id", productId1);
                args.putString("product_code", productCode);
                args.putBoolean("DIRECT_PURCHASE_FLOW", true);
                args.putString("tab", data.getTab());
                target = new NavigationTarget("DashboardPagerFragment", args, false, new int[]{1001});
                break;
            case "bills":
                target = new NavigationTarget("IntlBillFragment", new int[]{1004});
                break;
            case "travel":
                target = new NavigationTarget("FaberFragment", new int[]{1019});
                break;
            case "retail-wallet":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("WalletDashboardFragment", args, new int[]{120005});
                break;
            case "vouchers/list":
                target = new NavigationTarget("VouchersFragment", new int[]{19000});
                break;
            case "settings":
                target = new NavigationTarget("IntlSettingsFragment", new int[]{1007});
                break;
            case "contact-us":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("ContactUsFragment", args, new int[]{20001});
                break;
            case "chatgpt":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("ChatGPTFragment", args, new int[]{120008});
                break;
            case "explore":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("card", data.getExploreCard());
                target = new NavigationTarget("ExploreFragment", args, new int[]{120004});
                break;
            case "subscriptions":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("ManageSubscriptionsFrag", args, new int[]{1018});
                break;
            case "circlesswitch/upgrade":
                target = new NavigationTarget(EarlyUpgradeFragment.TAG, new int[]{2014});
                break;
            case "onboarding-opt-in":
                target = new NavigationTarget("BadgesFragment", args, new int[]{40000});
                break;
            case "settings-app-security-options":
                target = new NavigationTarget("com.alsabex.selfcare.ui.fragment.i2", new int[]{3011});
                break;
            case "settings/securityoptions-v2":
                target = new NavigationTarget("SecurityOptionsFragment", new int[]{3010});
                break;
            case "leaderboard":
                target = new NavigationTarget("h0", new int[]{2007, 2008});
                break;
            case "settings/communications": // deeplink for Marketing Settings
                target = new NavigationTarget("MarketingSettingsFragment", new int[]{3023});
                break;
            case "help/dataissuereporting":
                target = new NavigationTarget("NetworkDiagnosisFragment", new int[]{1005, 2023});
                break;
            case "help/diagnostics":
                target = new NavigationTarget("SpeedTestFragment", args, new int[]{5005});
                break;
            // The reverse of multi-sim-dashboard: when all three checks pass, the standalone
            // roaming screen 9000 opens; otherwise the dashboard's "roaming" tab opens.
            case "dashboard-roaming":
                if (FeatureFlags.Companion.getInstance().enableMultiSimDashboard()
                        && disposableExt.isRevampedUserType(credentialsPreferences.getRefreshToken())
                        && multiSimDashboardRc.isMultisimDashboardEnabled()
                ) {
                    args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                    target = new NavigationTarget("RoamingFragment", args, new int[]{9000});
                } else {
                    args.putString("show", data.getShow());
                    args.putString("tab", "roaming");
                    target = new NavigationTarget("n", args, false, new int[]{1001});
                }
                break;
            case "esim-network-check":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("Standalone5gESimNetworkCheckScreen", args, new int[]{110004});
                break;
            case "5g-dashboard":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("_5gDashboardFragment", args, new int[]{8500});
                break;
            case "discover/dailypack":
                target = new NavigationTarget("DailyPackFragment", new int[]{10030});
                break;
            case "2020-rollover":
            case "data-rollover":
                target = new NavigationTarget("UnlimitedRolloverFragment", new int[]{17005});
                break;
            case "dream-plan-details-v3":
                target = new NavigationTarget("TelleLinFragment", new int[]{17007});
                break;
            case "sphere":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("SphereFragment", args, new int[]{12000});
                break;
            case "profile":
                // Built with null extras, so query parameters and caller args are dropped for both
                // profile routes.
                target = new NavigationTarget("x1", null, new int[]{1002});
                break;
            case "profile-App-Tutorial":
                target = new NavigationTarget("OnboardingFragment", null, new int[]{3024});
                break;
            case "rtz-onboarding":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("RTZOnboardingFragment", args, new int[]{140003});
                break;
            case "rtz-dashboard":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("campaign", data.getCampaignID());
                target = new NavigationTarget("RTZProductListFragment", args, new int[]{140000});
                break;
            case "rtz-product-details":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("code", data.getProductID());
                args.putString("campaign", data.getCampaignID());
                target = new NavigationTarget("RTZBrandDetailsFragment", args, new int[]{140001});
                break;
            case "rtz-history":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("RTZCashbackHistoryFragment", args, new int[]{140005});
                break;
            case "rtz-all-partners":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("AllPartnersListFragment", args, new int[]{140004});
                break;
            case "rtz-notification":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                String type1 = data.getRtzNotificationType();
                args.putString("type", type1);
                target = new NavigationTarget("RTZCashbackUnlockedView", args, new int[]{140007});
                break;
            case "secondary-sim-home":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, true);
                args.putString("x-code", data.getProductCode());
                target = new NavigationTarget("RalneNorHomeFragment", args, new int[]{60000});
                break;
            case "secondary-sim-delivery-details":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("RalneNorOrderFragment", args, new int[]{60001});
                break;
            case "secondary-sim-label":
                String sin1 = data.getRalneNorSin();
                String id = data.getGenericId();
                args.putString("SECONDARY_SIM_SIN", sin1);
                args.putString("ID", id);
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, true);
                target = new NavigationTarget("RalneNorLabelFragment", args, new int[]{60002});
                break;
            case "wfh-special":
                // Shop routes store the position of their tab in shopTabs. Example: with offers
                // and insurance disabled and phone, telco and WFH enabled, shopTabs is [PHONE,
                // TELCO, WFH], so wfh-special writes 2; if WFH were disabled it would write -1.
                args.putInt(SHOP_DEEPLINK_PATH, shopTabs.indexOf(SHOP_TABS.SELECT_WFH_TAB.name()));
                args.putString("source", data.getSource());
                target = new NavigationTarget("ShopFragment", args, new int[]{1014});
                break;
            case "shop":
                // Plain "shop" passes no extras and therefore no tab index.
                target = new NavigationTarget("ShopFragment", new int[]{1014});
                break;
            case "shop-insurance":
                args.putInt(SHOP_DEEPLINK_PATH, shopTabs.indexOf(SHOP_TABS.SELECT_INSURANCE_TAB.name()));
                args.putString("source", data.getSource());
                target = new NavigationTarget("ShopFragment", args, new int[]{1014});
                break;
            case "shop/phone":
                args.putInt(SHOP_DEEPLINK_PATH, shopTabs.indexOf(SHOP_TABS.SELECT_PHONE_TAB.name()));
                args.putString("source", data.getSource());
                target = new NavigationTarget("ShopFragment", args, new int[]{1014});
                break;
            case "shop/telco":
                args.putInt(SHOP_DEEPLINK_PATH, shopTabs.indexOf(SHOP_TABS.SELECT_TELCO_TAB.name()));
                target = new NavigationTarget("ShopFragment", args, new int[]{1014});
                break;
            case "shop/offers":
            case "subscription/offer":
                // When either offers switch is off, these two routes yield no target and the link
                // does nothing.
                if (FeatureFlags.Companion.getInstance().isShopOffersTabEnabled() && shopRc.isOffersTabEnabledV2()) {
                    args.putInt(SHOP_DEEPLINK_PATH, shopTabs.indexOf(SHOP_TABS.SELECT_OFFERS_TAB.name()));
                    target = new NavigationTarget("ShopFragment", args, new int[]{1014});
                }
                break;
            case "shop/productdetails":
                args.putString("x-code", data.getProductCode());
                args.putString("x-sku", data.getSku());
                target = new NavigationTarget("EntertainerFragment", args, new int[]{1015});
                break;
            case "rewards-beta":
                target = new NavigationTarget("BadgesFragment", args, new int[]{30002});
                break;
            case "manage-unlimited-xp-benefits":
                target = new NavigationTarget("CirclesInfiniteManageFragment", new int[]{17000});
                break;
            case "circles-infinite-deactivation-form":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("combo_id", data.getComboId());
                args.putString("premium_product_id", data.getPremiumProductId());
                target = new NavigationTarget("CirclesInfiniteDeactivateFragment", args, new int[]{17001});
                break;
            case "circles-donut-club":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("EarnBurnDashboard", args, new int[]{9500});
                break;
            case "circles-donut-club-all-rewards":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("EarnBurnRewardSeeAll", args, new int[]{9502});
                break;
            // The four tier routes open the same pager, with tab 0 to 3 in the order rookie,
            // apprentice, elite, master.
            case "circles-donut-club-tier-rookie":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putInt("tab", 0);
                args.putString("title", data.getTitle());
                target = new NavigationTarget("Earn&BurnTierBenefitsViewPager", args, new int[]{9501});
                break;
            case "circles-donut-club-tier-apprentice":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putInt("tab", 1);
                args.putString("title", data.getTitle());
                target = new NavigationTarget("Earn&BurnTierBenefitsViewPager", args, new int[]{9501});
                break;
            case "circles-donut-club-tier-elite":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putInt("tab", 2);
                args.putString("title", data.getTitle());
                target = new NavigationTarget("Earn&BurnTierBenefitsViewPager", args, new int[]{9501});
                break;
            case "circles-donut-club-tier-master":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putInt("tab", 3);
                args.putString("title", data.getTitle());
                target = new NavigationTarget("Earn&BurnTierBenefitsViewPager", args, new int[]{9501});
                break;
            case "circles-donut-club-tier-progression":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("TIER", data.getTier());
                args.putString("TOTAL_POINTS_EARNED", data.getPoints());
                args.putString("MONTHS", data.getMonths());
                args.putString("TITLE", data.getTitle());
                target = new NavigationTarget("COJTierProgressionWebViewFragment", args, new int[]{9505});
                break;
            case "circles-donut-club-how-to-earn-more-points":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("title", data.getTitle());
                target = new NavigationTarget("COJFindOutMoreWebViewFragment", args, new int[]{9507});
                break;
            case "circles-donut-club-onboarding":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putBoolean("is_enb_onboarding_available", true);
                target = new NavigationTarget("EarnBurnDashboard", args, new int[]{9500});
                break;
            case "circles-donut-club-gacha-surprise":
                args.putString("promotion_id", data.getPromotionId());
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("EarnBurnGachaSurprise", args, new int[]{9503});
                break;
            case "circles-donut-club-all-deals":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("EarnBurnDealsSeeAll", args, new int[]{9508});
                break;
            case "circles-donut-club-redeemable-product":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("code", data.getCode());
                target = new NavigationTarget("ShopCOJDetailsPageFragment", args, new int[]{9509});
                break;
            case "circles-donut-club-device-voucher-info":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("EarnBurnDeviceVoucherInfoFragment", args, new int[]{9504});
                break;
            case "circles-donut-club-pre-launch":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("title", data.getTitle());
                target = new NavigationTarget("COJWebViewFragment", args, new int[]{9506});
                break;
            case "plan-usage":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("PlanUsageBottomSheetFragment", args, new int[]{3201});
                break;
            case "plan-order-summary":
                // items is put only when non-empty, so an empty value from the link is not passed
                // on.
                if (data.getItems() != null && data.getItems().length() > 0) {
                    args.putString("items", data.getItems());
                }
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("PlanRenewalOrderFragment", args, new int[]{40003});
                break;
            case "plan-prepaid-buy":
                args.putString("item", data.getProductItem());
                args.putString("product_name", data.getProductName());
                args.putString("segmentation_id", data.getSegmentationId());
                args.putString("amt", data.getAmount());
                args.putBoolean("loader_only", true);
                // Also sets loader_only and clears the stack before the order screen opens.
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, true);
                target = new NavigationTarget("PlanRenewalOrderFragment", args, new int[]{40004});
                break;
            case "plan-upgrade":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("PlanListFragment", args, new int[]{65010});
                break;
            case "plan-upgrade-details":
                args.putString("plan_id", data.getPlanId());
                args.putString("promotion_id", data.getPromotionId());
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("PlanDetailsFragment", args, new int[]{65011});
                break;
            case "plan-change":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("PlanChangeFragment", args, new int[]{120006});
                break;
            case "upgrade/baseplan":
            case "downgrade-base-plan":
                String[] array;
                // plan_name is cut from the path when it appears there, and otherwise from the
                // full path. Example: "upgrade/baseplan?plan_name=Gold" gives PLAN_NAME "Gold";
                // any text after it, such as "&x=1", stays part of the name, since only
                // surrounding whitespace is trimmed.
                if (data.getPath() != null && data.getPath().contains("plan_name="))
                    array = data.getPath().split("plan_name=");
                else array = data.getFullPath().split("plan_name=");

                if (array.length > 1) {
                    String plan = array[1].trim();
                    args.putString("PLAN_NAME", plan);
                    // UPGRADE is true for the upgrade/baseplan case and false for
                    // downgrade-base-plan.
                    args.putBoolean("UPGRADE", path.equalsIgnoreCase("upgrade/baseplan"));
                    target = new NavigationTarget("BasePlanUpgradeFrag", args, new int[]{1011});
                } else {
                    // Without plan_name in either path, the link is only logged and no target is
                    // built.
                    Logger2.log("upgrade/baseplan error in deeplink data " + data.getPath());
                }
                break;
            case "plan-pre-checkout":
                args.putString("customer_plan", data.getPlanName());
                args.putBoolean("product_purchase", data.isProductPurchase());
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("PlanRenewalSummaryFragment", args, new int[]{40001});
                break;
            case "customize":
                target = new NavigationTarget("CustomizePlanFragment", new int[]{1003});
                break;
            case "customize/base":
                // customize_tab_key selects the tab: 0 for base and 1 for plus; plain "customize"
                // sets no tab key.
                args.putInt("customize_tab_key", 0);
                target = new NavigationTarget("CustomizePlanFragment", args, new int[]{1003});
                break;
            case "customize/plus":
                args.putString("addonId", data.getAddonId());
                args.putInt("customize_tab_key", 1);
                target = new NavigationTarget("CustomizePlanFragment", args, new int[]{1003});
                break;
            case "help":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, true);
                target = new NavigationTarget("com.alsabex.selfcare.ui.fragment.o2", args, new int[]{1005});
                break;
            case "help/FAQ":
                String category = data.getCategory();
                String section = data.getSection();
                String article = data.getArticleId();
                // Each FAQ field is added only when non-empty. Screens 1005 and then 2011 are
                // pushed, with the extras going to 2011 only.
                if (!TextUtils.isEmpty(category)) {
                    args.putString("category", category);
                }
                if (!TextUtils.isEmpty(section)) {
                    args.putString("section", section);
                }

                if (!TextUtils.isEmpty(article)) {

                    args.putString("article", article);
                }
                target = new NavigationTarget("com.alsabex.selfcare.ui.fragment.o2", args, true, new int[]{1005, 2011});
                break;
            case "help/livechat":
                // Both help chains are built without args, so query parameters are not forwarded
                // to them.
                target = new NavigationTarget(new int[]{1005, 13001}, 0);
                break;
            case "help/email":
                target = new NavigationTarget(new int[]{1005, 2010});
                break;
            case "send-email-form":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("SendEmailTicketFragment", args, new int[]{13002});
                break;
            case "usage-logs":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("UsageLogsFragment", args, new int[]{30003});
                break;
            case "order-history":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("OrderHistoryFrag", args, new int[]{2061});
                break;
            case "page":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                // The page id and params object go under the two page keys for screen 8888.
                args.putString(PAGE_ID, data.getPageID());
                args.putSerializable(QUILT_PAGE_PARAMS, data.getQuiltParams());
                target = new NavigationTarget("BaseQuiltFrag", args, new int[]{8888});
                break;
            case "webview":
                args.putString("url", data.getUrl());
                args.putBoolean("addAuth", data.getAddAuth());
                // The route is an empty string, so the stack check in dispatchNavigation looks up
                // "" as the route.
                target = new NavigationTarget("", args, new int[]{18001});
                break;
            case "voicemail-guide":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, true);
                target = new NavigationTarget("VoicemailGuideFragment", args, new int[]{9100});
                break;
            case "event":
                target = new NavigationTarget("CampaignEventsFragment", args, new int[]{2060});
                break;
            case "event/curated":
                target = new NavigationTarget("NCLCuratedEventsFrag", new int[]{10028});
                break;
            case "event/discover":
                args.putString("feed_filter_category", data.getFeedFilterCategory());
                args.putString("feed_filter_id", data.getFeedFilterId());
                target = new NavigationTarget("NCLEventDiscoverFrag", args, new int[]{10008});
                break;
            case "event/liked":
                target = new NavigationTarget("NCLEventLikedFrag", new int[]{10012});
                break;
            case "event/categories":
                // Putting the literal on the left makes the check null-safe; any other or missing
                // tags filter lands on the events sub page.
                if ("soltavia".equals(data.getTagsFilter())) {
                    target = new NavigationTarget("SoltaviaAllEventsFrag", args, new int[]{10014});
                } else {
                    args.putString("sub_page", DiscoverDashboardFragment.SubPage.EVENTS.getType());
                    target = new NavigationTarget("NCLDiscoverLandingFragment", args, new int[]{10004});
                }
                break;
            case "article":
                // Passes the full path along. The article id is written only when non-empty, so
                // this case never triggers dispatchNavigation's empty-id stack clear by itself.
                args.putString("feed_deeplink_path", data.getFullPath());
                if (!data.getFeedArticleId().isEmpty()) {
                    args.putString("feed_article_id", data.getFeedArticleId());
                }
                target = new NavigationTarget("NCLEventArticleFrag", args, new int[]{10009});
                break;
            case "all-promotions":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("QAllPromotionsFragment", args, new int[]{120007});
                break;
            case "deals/shared":
                args.putString("deal_id", data.getDealId());
                // The shared variant adds a shared flag and uses screen 11002; plain deals uses
                // 11001.
                args.putBoolean("shared", true);
                target = new NavigationTarget("DealsFragment", args, new int[]{11002});
                break;
            case "deals":
                args.putString("deal_id", data.getDealId());
                target = new NavigationTarget("DealsFragment", args, new int[]{11001});
                break;
            case "5g-sim-order-summary":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("Standalone5gSimOrderSummaryScreen", args, new int[]{110002});
                break;
            case "5g-esim-selection":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putInt("tab", 0);
                args.putString("title", data.getTitle());
                target = new NavigationTarget("Standalone5GSimSelectionScreen", args, new int[]{110001});
                break;
            case "5g-physical-sim-selection":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                args.putString("title", data.getTitle());
                args.putInt("tab", 0);
                // A "singlePage" source opens the physical SIM screen with its title shown; any
                // other source opens the selection screen 110005.
                if (data.getSource().equalsIgnoreCase("singlePage")) {
                    args.putBoolean("is_show_title", true);
                    target = new NavigationTarget("Standalone5GPhysicalSimScreen", args, new int[]{110006});
                } else {
                    target = new NavigationTarget("Standalone5GSimSelectionScreen", args, new int[]{110005});
                }
                break;
            case "5g-sim-activation":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("Standalone5gSimActivationScreen", args, new int[]{110003});
                break;
            case "5g-sa-device-compatibility-check":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("_5gCompatibilityCheckFragment", args, new int[]{8501});
                break;
            case "5g-sa-dashboard":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, true);
                target = new NavigationTarget("Standalone5gDashboardScreen", args, new int[]{110000});
                break;
            case "categories-page":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("CategoriesFragmentV2", args, new int[]{20002});
                break;
            case "canceltermination":
                // Both termination routes use null extras and the same route name, and differ only
                // in screen id.
                target = new NavigationTarget("CancelTerminationFragment", null, new int[]{2050});
                break;
            case "claimrewards/proactivechurn":
                target = new NavigationTarget("CancelTerminationFragment", null, new int[]{2052});
                break;
            case "action-fullscreen-dialog":
                // Navigates immediately to 1001 with args and a cleared back stack, bypassing the
                // delay.
                container.navigateTo(1001, args, true);
                break;
            case "shop-insurance-details":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("InsuranceHomeFragment", args, new int[]{50001});
                break;
            case "settings/updatepersonal":
                target = new NavigationTarget("q1", new int[]{2006});
                break;
            case "settings/updatebillingaddress":
                target = new NavigationTarget("n1", new int[]{2005});
                break;
            case "settings/updatecreditcard":
                args.putBoolean("IS_FROM_SETTINGS", false);
                target = new NavigationTarget("w", args, new int[]{2004});
                break;
            case "waiver-request-dashboard":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("DisputeChargeFragment", args, new int[]{130001});
                break;
            case "waiver-request-select-charge":
                String tileId = data.getTileId();
                args.putString("tile_id", tileId);
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("SelectChargeFragment", args, new int[]{130002});
                break;
            case "waiver-request-validate":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("ValidateRequestFragment", args, new int[]{130003});
                break;
            case "claim-subscription-bill-waiver":
                args.putBoolean(CLEAR_ALL_FRAGMENTS_FROM_STACK, false);
                target = new NavigationTarget("SubscriptionBillFragment", args, new int[]{17002});
                break;
            case "promotion-banner":
                target = new NavigationTarget("PromotionalBannerDialogFrag", args, new int[]{8000});
                break;
            case "5g-order-confirmation":
                args.putString("sim_type", data.getSimType());
                target = new NavigationTarget("Standalone5gSimOrderSummaryScreen", args, new int[]{4017});
                break;
            case "subscription-new-offers":
                args.putInt("tab", 0);
                // The three subscription dashboard routes navigate at once to 9200 with
                // clearBackstack true. New offers set tab 0, active offers set tab 1, and the
                // plain dashboard sets no tab.
                container.navigateTo(9200, args, true);
                break;
            case "subscription-active-offers":
                args.putInt("tab", 1);
                container.navigateTo(9200, args, true);
                break;
            case "subscription-dashboard":
                container.navigateTo(9200, args, true);
                break;
            case "bonus/promocode/use":
                args.putString("promo_code_input", data.getCode());
                target = new NavigationTarget("z1", args, false, new int[]{1017});
                break;
            case "goldencircle":
                target = new NavigationTarget("com.alsabex.selfcare.ui.bonus.CirclesFirstFragment", null, new int[]{2038});
                break;
            default:
                // Unmatched paths produce no navigation; the full path is checked against the
                // version-dependent list instead.
                showVersionDependDialog(context, data.getFullPath());
                break;
        }
        // Eligibility failures, dialogs and direct-navigation cases all end here with nothing
        // dispatched.
        if (target != null) {
            dispatchNavigation(target, container, delay);
        }
    }

    /**
     * Rebuilds shopTabs from scratch in a fixed order, so a tab's index shifts when an earlier tab
     * is disabled. Offers and insurance each need both a feature flag and a remote flag; phone,
     * telco and WFH need only their remote flag.
     */
    public void initShopTabs() {
        // Clearing first keeps repeated navigate calls from appending duplicate names and skewing
        // the indexes.
        shopTabs.clear();
        if (FeatureFlags.Companion.getInstance().isShopOffersTabEnabled() && shopRc.isOffersTabEnabledV2()) {
            shopTabs.add(SHOP_TABS.SELECT_OFFERS_TAB.name());
        }
        if (FeatureFlags.Companion.getInstance().insuranceTabEnabled() && shopRc.isInsuranceTabEnabled()) {
            shopTabs.add(SHOP_TABS.SELECT_INSURANCE_TAB.name());
        }
        if (shopRc.isShopPhoneEnabled()) {
            shopTabs.add(SHOP_TABS.SELECT_PHONE_TAB.name());
        }
        if (shopRc.isShopRoamEnabled()) {
            shopTabs.add(SHOP_TABS.SELECT_TELCO_TAB.name());
        }
        if (shopRc.isShopWfhEnabled()) {
            shopTabs.add(SHOP_TABS.SELECT_WFH_TAB.name());
        }

    }

    /**
     * Shows the remote-config dialog only when the last path segment, without its query, is in the
     * configured list; otherwise it does nothing.
     */
    public void showVersionDependDialog(Context context, String path) {
        String[] pathSegments = path.split("\\/");
        String deeplinkPath = pathSegments[pathSegments.length - 1];

        if (deeplinkPath.contains("?")) {
            String[] deeplinkPathSegments = deeplinkPath.split("\\?");
            deeplinkPath = deeplinkPathSegments[0];
        }
        VersionDependDeepLinkPayLoad versionDependDeepLinkPayLoad = versionDependDeepLinksRc.versionDependDeepLinksRC();
        boolean showDialog = false;
        // Case-insensitive linear scan of the configured names that stops at the first match.
        for (int i = 0; i < versionDependDeepLinkPayLoad.getDeepLinks().size(); i++) {
            if (versionDependDeepLinkPayLoad.getDeepLinks().get(i).equalsIgnoreCase(deeplinkPath)) {
                showDialog = true;
                break;
            }
        }
        if (showDialog) {
            // A cancelable Dialog without a title bar is handed to DialogHelper, together with the
            // payload's title and message.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.show(dialog, context, true, versionDependDeepLinkPayLoad.getTitle(), versionDependDeepLinkPayLoad.getMessage());
        }
    }
}
