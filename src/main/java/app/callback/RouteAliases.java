/*
 * Holds a fixed lookup table that turns a route string into its canonical route name. A static
 * initializer fills the map once, when the class is first initialized, so every later get sees all
 * the entries, and a key not listed returns null. Many routes appear twice, as a hyphenated alias
 * and as a slash-separated form, both giving the slash form, while others map to themselves so
 * that a lookup of the canonical name still succeeds.
 */
package app.callback;

import java.util.HashMap;

/**
 * Declares only the static map, so all of its state lives in that single shared table.
 */
public final class RouteAliases {

    /**
     * Keys are matched with String.equals, so lookups are exact and case-sensitive, and a later
     * put with an existing key would replace its value.
     */
    public static final HashMap<String, String> ROUTE_ALIASES = new HashMap<>();

    static {
        // Canonical names are listed as keys of their own, so get("dashboard") returns "dashboard"
        // and a name that has already been resolved resolves again to itself.
        ROUTE_ALIASES.put("dashboard", "dashboard");
        ROUTE_ALIASES.put("notifications", "notifications");
        ROUTE_ALIASES.put("customize", "customize");
        // Traced: get("customize-base") returns "customize/base", and the next entry makes
        // get("customize/base") return the same string, so either spelling reaches one route.
        ROUTE_ALIASES.put("customize-base", "customize/base");
        ROUTE_ALIASES.put("customize/base", "customize/base");
        ROUTE_ALIASES.put("customize-plus", "customize/plus");
        ROUTE_ALIASES.put("customize/plus", "customize/plus");
        ROUTE_ALIASES.put("bills", "bills");
        ROUTE_ALIASES.put("help", "help");
        ROUTE_ALIASES.put("help-livechat", "help/livechat");
        ROUTE_ALIASES.put("help/livechat", "help/livechat");
        // The value keeps an upper-case FAQ while both keys are lower case; get("help/FAQ") finds
        // no key and returns null, since matching is case-sensitive.
        ROUTE_ALIASES.put("help-faq", "help/FAQ");
        ROUTE_ALIASES.put("help/faq", "help/FAQ");
        ROUTE_ALIASES.put("help-email", "help/email");
        ROUTE_ALIASES.put("help/email", "help/email");
        ROUTE_ALIASES.put("help-diagnostics", "help/diagnostics");
        ROUTE_ALIASES.put("help/diagnostics", "help/diagnostics");
        // The alias and the value differ in more than the separator: the words
        // data-issue-reporting are joined into dataissuereporting in the canonical form.
        ROUTE_ALIASES.put("help-data-issue-reporting", "help/dataissuereporting");
        ROUTE_ALIASES.put("help/dataissuereporting", "help/dataissuereporting");
        ROUTE_ALIASES.put("bonus", "bonus");
        ROUTE_ALIASES.put("leaderboard", "leaderboard");
        ROUTE_ALIASES.put("settings", "settings");
        // Some hyphenated names have no slash form and are returned unchanged, so
        // get("settings-about") yields "settings-about".
        ROUTE_ALIASES.put("settings-about", "settings-about");
        ROUTE_ALIASES.put("5g-order-confirmation", "5g-order-confirmation");
        ROUTE_ALIASES.put("settings-roaming-status", "settings-roaming-status");
        ROUTE_ALIASES.put("settings-roaming-spending-alert", "settings-roaming-spending-alert");
        ROUTE_ALIASES.put("settings-roaming-cap", "settings-roaming-cap");
        // In this pair the settings- prefix becomes settings/ and the tail is kept, the same
        // rewrite the next five pairs use for roamingalerts, portin, updatepersonal,
        // updatebillingaddress and updatecreditcard.
        ROUTE_ALIASES.put("settings-rates", "settings/rates");
        ROUTE_ALIASES.put("settings/rates", "settings/rates");
        ROUTE_ALIASES.put("settings-roamingalerts", "settings/roamingalerts");
        ROUTE_ALIASES.put("settings/roamingalerts", "settings/roamingalerts");
        ROUTE_ALIASES.put("settings-portin", "settings/portin");
        ROUTE_ALIASES.put("settings/portin", "settings/portin");
        ROUTE_ALIASES.put("settings-updatepersonal", "settings/updatepersonal");
        ROUTE_ALIASES.put("settings/updatepersonal", "settings/updatepersonal");
        ROUTE_ALIASES.put("settings-updatebillingaddress", "settings/updatebillingaddress");
        ROUTE_ALIASES.put("settings/updatebillingaddress", "settings/updatebillingaddress");
        ROUTE_ALIASES.put("settings-updatecreditcard", "settings/updatecreditcard");
        ROUTE_ALIASES.put("settings/updatecreditcard", "settings/updatecreditcard");
        // Both spellings reach the v2 route: get("settings-securityoptions-v2") and
        // get("settings/securityoptions") return "settings/securityoptions-v2", but that value is
        // not itself a key, so looking it up again returns null.
        ROUTE_ALIASES.put("settings-securityoptions-v2", "settings/securityoptions-v2");
        ROUTE_ALIASES.put("settings/securityoptions", "settings/securityoptions-v2");
        ROUTE_ALIASES.put("settings-app-security-options", "settings-app-security-options");
        // Multi-segment routes follow the same pattern: every hyphen in bonus-promocode-use
        // becomes a slash, giving bonus/promocode/use.
        ROUTE_ALIASES.put("bonus-promocode-use", "bonus/promocode/use");
        ROUTE_ALIASES.put("bonus/promocode/use", "bonus/promocode/use");
        ROUTE_ALIASES.put("circlesswitch-upgrade", "circlesswitch/upgrade");
        ROUTE_ALIASES.put("circlesswitch/upgrade", "circlesswitch/upgrade");
        ROUTE_ALIASES.put("payment-boost-status", "payment/boost/status");
        ROUTE_ALIASES.put("payment/boost/status", "payment/boost/status");
        ROUTE_ALIASES.put("event-discover", "event/discover");
        ROUTE_ALIASES.put("event/discover", "event/discover");
        ROUTE_ALIASES.put("event-liked", "event/liked");
        ROUTE_ALIASES.put("event/liked", "event/liked");
        ROUTE_ALIASES.put("event-curated", "event/curated");
        ROUTE_ALIASES.put("event/curated", "event/curated");
        ROUTE_ALIASES.put("article", "article");
        ROUTE_ALIASES.put("event-categories", "event/categories");
        ROUTE_ALIASES.put("event/categories", "event/categories");
        // Here the alias only loses its hyphen, with no slash: golden-circle becomes goldencircle,
        // and goldencircle is also a key mapping to itself.
        ROUTE_ALIASES.put("golden-circle", "goldencircle");
        ROUTE_ALIASES.put("goldencircle", "goldencircle");
        ROUTE_ALIASES.put("profile", "profile");
        ROUTE_ALIASES.put("profile-App-Tutorial", "profile-App-Tutorial");
        // upgrade-base-plan resolves to upgrade/baseplan, yet downgrade-base-plan maps to itself
        // unchanged, so the two similar names give differently shaped results.
        ROUTE_ALIASES.put("upgrade-base-plan", "upgrade/baseplan");
        ROUTE_ALIASES.put("downgrade-base-plan", "downgrade-base-plan");
        // No key spells canceltermination, so only the hyphenated alias resolves it; looking up
        // the returned value again yields null.
        ROUTE_ALIASES.put("cancel-termination", "canceltermination");
        // The slash form is put before its hyphen alias here; order does not matter, as the two
        // keys are distinct and a HashMap keeps no insertion order.
        ROUTE_ALIASES.put("discover/dailypack", "discover/dailypack");
        ROUTE_ALIASES.put("discover-daily-pack", "discover/dailypack");
        // A four-word alias collapses into two segments: claim-rewards joins to claimrewards and
        // proactive-churn to proactivechurn, with one slash between them.
        ROUTE_ALIASES.put("claim-rewards-proactive-churn", "claimrewards/proactivechurn");
        ROUTE_ALIASES.put("claimrewards/proactivechurn", "claimrewards/proactivechurn");
        ROUTE_ALIASES.put("deals", "deals");
        ROUTE_ALIASES.put("deals-shared", "deals/shared");
        ROUTE_ALIASES.put("deals/shared", "deals/shared");
        ROUTE_ALIASES.put("wfh-special", "wfh-special");
        // Each of the four shop pairs swaps the hyphen after shop for a slash;
        // shop-product-details also joins product and details into productdetails.
        ROUTE_ALIASES.put("shop-telco", "shop/telco");
        ROUTE_ALIASES.put("shop/telco", "shop/telco");
        ROUTE_ALIASES.put("shop-phone", "shop/phone");
        ROUTE_ALIASES.put("shop/phone", "shop/phone");
        ROUTE_ALIASES.put("shop-offers", "shop/offers");
        ROUTE_ALIASES.put("shop/offers", "shop/offers");
        ROUTE_ALIASES.put("shop-product-details", "shop/productdetails");
        ROUTE_ALIASES.put("shop/productdetails", "shop/productdetails");
        ROUTE_ALIASES.put("shop", "shop");
        ROUTE_ALIASES.put("explore", "explore");
        ROUTE_ALIASES.put("travel", "travel");
        // The discover- names in this run keep their hyphens and map to themselves, unlike
        // discover-daily-pack, which resolves to discover/dailypack.
        ROUTE_ALIASES.put("discover-movies", "discover-movies");
        ROUTE_ALIASES.put("discover-movies-details", "discover-movies-details");
        ROUTE_ALIASES.put("discover-cinema-preferences", "discover-cinema-preferences");
        ROUTE_ALIASES.put("discover-movies-search", "discover-movies-search");
        ROUTE_ALIASES.put("discover-today", "discover-today");
        ROUTE_ALIASES.put("discover-orders", "discover-orders");
        // subscription-offer becomes subscription/offer, while the subscription- keys further down
        // map to themselves with their hyphens kept.
        ROUTE_ALIASES.put("subscription-offer", "subscription/offer");
        ROUTE_ALIASES.put("subscription/offer", "subscription/offer");
        ROUTE_ALIASES.put("sphere", "sphere");
        ROUTE_ALIASES.put("sphere-passport", "sphere/passport");
        ROUTE_ALIASES.put("sphere/passport", "sphere/passport");
        ROUTE_ALIASES.put("referral-leaderboard", "referral/leaderboard");
        ROUTE_ALIASES.put("referral/leaderboard", "referral/leaderboard");
        // my-referrals becomes my/referrals, yet referral and referral-tab stay as written, so the
        // referral names do not share one shape.
        ROUTE_ALIASES.put("my-referrals", "my/referrals");
        ROUTE_ALIASES.put("my/referrals", "my/referrals");
        ROUTE_ALIASES.put("referral", "referral");
        ROUTE_ALIASES.put("referral-tab", "referral-tab");
        ROUTE_ALIASES.put("settings-communications", "settings/communications");
        ROUTE_ALIASES.put("settings/communications", "settings/communications");
        ROUTE_ALIASES.put("manage-unlimited-xp-benefits", "manage-unlimited-xp-benefits");
        ROUTE_ALIASES.put("circles-infinite-deactivation-form", "circles-infinite-deactivation-form");
        ROUTE_ALIASES.put("claim-subscription-bill-waiver", "claim-subscription-bill-waiver");
        // A key missing from the table, including an upper-case variant such as Webview, makes get
        // return null rather than throw.
        ROUTE_ALIASES.put("webview", "webview");
        // Singular and plural are kept apart: vouchers-list becomes vouchers/list while
        // voucher-detail becomes voucher/detail, each with its own slash key.
        ROUTE_ALIASES.put("vouchers-list", "vouchers/list");
        ROUTE_ALIASES.put("vouchers/list", "vouchers/list");
        ROUTE_ALIASES.put("voucher-detail", "voucher/detail");
        ROUTE_ALIASES.put("voucher/detail", "voucher/detail");
        // From this entry to the end of the block every key maps to itself, so these entries only
        // record that each name is a known route and hand it back unchanged.
        ROUTE_ALIASES.put("2020-rollover", "2020-rollover");
        ROUTE_ALIASES.put("dream-plan-details-v3", "dream-plan-details-v3");
        ROUTE_ALIASES.put("contact-us", "contact-us");
        ROUTE_ALIASES.put("categories-page", "categories-page");
        ROUTE_ALIASES.put("event", "event");
        ROUTE_ALIASES.put("rewards-beta", "rewards-beta");
        ROUTE_ALIASES.put("onboarding-opt-in", "onboarding-opt-in");
        ROUTE_ALIASES.put("cancel-personal-accident-insurance", "cancel-personal-accident-insurance");
        ROUTE_ALIASES.put("shop-insurance", "shop-insurance");
        ROUTE_ALIASES.put("shop-insurance-details", "shop-insurance-details");
        // Insurance routes keep the shop- prefix as written: get("shop-insurance") returns
        // "shop-insurance", not a shop/ form like shop/telco.
        ROUTE_ALIASES.put("insurance-details", "insurance-details");
        ROUTE_ALIASES.put("usage-logs", "usage-logs");
        ROUTE_ALIASES.put("data-rollover", "data-rollover");
        ROUTE_ALIASES.put("secondary-sim-home", "secondary-sim-home");
        ROUTE_ALIASES.put("secondary-sim-delivery-details", "secondary-sim-delivery-details");
        ROUTE_ALIASES.put("secondary-sim-label", "secondary-sim-label");
        ROUTE_ALIASES.put("plan-order-summary", "plan-order-summary");
        ROUTE_ALIASES.put("plan-pre-checkout", "plan-pre-checkout");
        ROUTE_ALIASES.put("plan-prepaid-buy", "plan-prepaid-buy");
        ROUTE_ALIASES.put("promotion-banner", "promotion-banner");
        ROUTE_ALIASES.put("action-fullscreen-dialog", "action-fullscreen-dialog");
        ROUTE_ALIASES.put("plan-usage", "plan-usage");
        ROUTE_ALIASES.put("family-plan-summary", "family-plan-summary");
        ROUTE_ALIASES.put("family-plan-details", "family-plan-details");
        ROUTE_ALIASES.put("plan-upgrade", "plan-upgrade");
        ROUTE_ALIASES.put("plan-upgrade-details", "plan-upgrade-details");
        ROUTE_ALIASES.put("order-history", "order-history");
        ROUTE_ALIASES.put("family-plan-add-sims", "family-plan-add-sims");
        ROUTE_ALIASES.put("family-plan-order-summary", "family-plan-order-summary");
        ROUTE_ALIASES.put("subscriptions", "subscriptions");
        ROUTE_ALIASES.put("5g-dashboard", "5g-dashboard");
        ROUTE_ALIASES.put("5g-sa-device-compatibility-check", "5g-sa-device-compatibility-check");
        ROUTE_ALIASES.put("send-email-form", "send-email-form");
        ROUTE_ALIASES.put("multi-sim-delivery-status", "multi-sim-delivery-status");
        ROUTE_ALIASES.put("multi-sim-account-details", "multi-sim-account-details");
        ROUTE_ALIASES.put("multi-sim-label", "multi-sim-label");
        ROUTE_ALIASES.put("multi-sim-purchase", "multi-sim-purchase");
        ROUTE_ALIASES.put("purchase-product", "purchase-product");
        ROUTE_ALIASES.put("dashboard-roaming", "dashboard-roaming");
        ROUTE_ALIASES.put("voicemail-guide", "voicemail-guide");
        ROUTE_ALIASES.put("multi-sim-dashboard", "multi-sim-dashboard");
        ROUTE_ALIASES.put("portin-status", "portin-status");
        ROUTE_ALIASES.put("subscription-dashboard", "subscription-dashboard");
        ROUTE_ALIASES.put("subscription-new-offers", "subscription-new-offers");
        ROUTE_ALIASES.put("subscription-active-offers", "subscription-active-offers");
        ROUTE_ALIASES.put("subscription-product-details", "subscription-product-details");
        ROUTE_ALIASES.put("subscription-order-summary", "subscription-order-summary");
        ROUTE_ALIASES.put("subscription-occupation-class-selection", "subscription-occupation-class-selection");
        ROUTE_ALIASES.put("subscription-order-details", "subscription-order-details");
        ROUTE_ALIASES.put("subscription-basic-plan", "subscription-basic-plan");
        ROUTE_ALIASES.put("subscription-standard-plan", "subscription-standard-plan");
        ROUTE_ALIASES.put("subscription-prestige-plan", "subscription-prestige-plan");
        ROUTE_ALIASES.put("you", "you");
        ROUTE_ALIASES.put("5g-sa-dashboard", "5g-sa-dashboard");
        ROUTE_ALIASES.put("5g-esim-selection", "5g-esim-selection");
        ROUTE_ALIASES.put("5g-physical-sim-selection", "5g-physical-sim-selection");
        ROUTE_ALIASES.put("5g-sim-order-summary", "5g-sim-order-summary");
        ROUTE_ALIASES.put("5g-sim-activation", "5g-sim-activation");
        ROUTE_ALIASES.put("esim-network-check", "esim-network-check");
        // The circles-donut-club names share a prefix but are separate exact keys; a lookup of
        // circles-donut-club-tier with no suffix returns null.
        ROUTE_ALIASES.put("circles-donut-club", "circles-donut-club");
        ROUTE_ALIASES.put("circles-donut-club-onboarding", "circles-donut-club-onboarding");
        ROUTE_ALIASES.put("circles-donut-club-all-rewards", "circles-donut-club-all-rewards");
        ROUTE_ALIASES.put("circles-donut-club-device-voucher-info", "circles-donut-club-device-voucher-info");
        ROUTE_ALIASES.put("circles-donut-club-tier-progression", "circles-donut-club-tier-progression");
        ROUTE_ALIASES.put("circles-donut-club-gacha-surprise", "circles-donut-club-gacha-surprise");
        ROUTE_ALIASES.put("circles-donut-club-tier-rookie", "circles-donut-club-tier-rookie");
        ROUTE_ALIASES.put("circles-donut-club-tier-apprentice", "circles-donut-club-tier-apprentice");
        ROUTE_ALIASES.put("circles-donut-club-tier-elite", "circles-donut-club-tier-elite");
        ROUTE_ALIASES.put("circles-donut-club-tier-master", "circles-donut-club-tier-master");
        ROUTE_ALIASES.put("circles-donut-club-pre-launch", "circles-donut-club-pre-launch");
        ROUTE_ALIASES.put("circles-donut-club-how-to-earn-more-points", "circles-donut-club-how-to-earn-more-points");
        // page matches only as a whole key; a longer string starting with page, such as page-1, is
        // not found, because HashMap lookups never match prefixes.
        ROUTE_ALIASES.put("page", "page");
        ROUTE_ALIASES.put("retail-wallet", "retail-wallet");
        ROUTE_ALIASES.put("circles-donut-club-all-deals", "circles-donut-club-all-deals");
        ROUTE_ALIASES.put("circles-donut-club-redeemable-product", "circles-donut-club-redeemable-product");
        ROUTE_ALIASES.put("plan-change", "plan-change");
        ROUTE_ALIASES.put("all-promotions", "all-promotions");
        ROUTE_ALIASES.put("multi-sim-delivery-details-page", "multi-sim-delivery-details-page");
        ROUTE_ALIASES.put("chatgpt", "chatgpt");
        ROUTE_ALIASES.put("waiver-request-dashboard", "waiver-request-dashboard");
        ROUTE_ALIASES.put("waiver-request-select-charge", "waiver-request-select-charge");
        ROUTE_ALIASES.put("waiver-request-validate", "waiver-request-validate");
        ROUTE_ALIASES.put("rtz-product-details", "rtz-product-details");
        ROUTE_ALIASES.put("rtz-dashboard", "rtz-dashboard");
        ROUTE_ALIASES.put("rtz-onboarding", "rtz-onboarding");
        ROUTE_ALIASES.put("rtz-all-partners", "rtz-all-partners");
        ROUTE_ALIASES.put("rtz-history", "rtz-history");
        // After this entry class initialization finishes, and any route absent from the entries
        // above gets null from a lookup.
        ROUTE_ALIASES.put("rtz-notification", "rtz-notification");
    }
}
