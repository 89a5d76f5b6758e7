/*
 * Declares the app's feature flags as an interface. Each Boolean method carries a FeatureFlag
 * annotation with a key and title, and often a default, a countries number and a summary. The
 * trailing methods instead return other flag-category interfaces. getInstance checks that the
 * interface has its Category annotation, then returns a dynamic proxy. The proxy's handler
 * receives a FeatureFlagDataStore for the PREF_NAME file, so every key that handler reads or
 * writes gets that file's prefix. Callers obtain flags only through getInstance and the interface
 * methods.
 */
package com.alsabex.selfcare.v2.secretprefs

import com.alsabex.fbrc.annotations.FeatureFlag
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.ChuckerFlags
import com.alsabex.selfcare.v2.secretprefs.categories.EarnBurnFlags
import com.alsabex.selfcare.v2.secretprefs.categories.JuiceFlags
import com.alsabex.selfcare.v2.secretprefs.categories.KycPlusFlags
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.secretprefs.categories.QuiltUseFlags

import java.lang.reflect.Proxy

/**
 * sharedPrefName must stay tied to PREF_NAME, since FeatureFlagDataStore uses it both as the file
 * name and as the key prefix.
 */
@Category(name = "Feature Flags", sharedPrefName = FeatureFlags.PREF_NAME)
interface FeatureFlags {
    companion object {
        /**
         * Changing this value points the store at a different file and prefix, so values saved
         * under the old name stop being read.
         */
        const val PREF_NAME = "basic_prefs"

        @JvmStatic
        fun getInstance(): FeatureFlags {
            // FeatureFlagsFactory's context supplies both the proxy's class loader and the
            // preference store. A new proxy and store are built on every call; nothing is cached
            // here.
            val factory = FeatureFlagsFactory
            val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
            // require throws IllegalArgumentException when either check fails; with the annotation
            // above, both pass for this interface.
            require(FeatureFlags::class.java.isInterface && category != null) {
                "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
            }
            // Each flag call is answered by a proxy backed by the category's preference store
            return Proxy.newProxyInstance(
                factory.context.classLoader,
                arrayOf(FeatureFlags::class.java),
                FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "FeatureFlags")
            ) as FeatureFlags
        }
    }

    /**
     * Java proxies dispatch by the invoked Method, so adding or reordering methods here needs no
     * registration step beyond the annotation itself.
     */
    @FeatureFlag(
        key = "multisim_dashboard",
        defaultVal = true,
        title = "Multi sim dashboard",
        countries = 1
    )
    fun enableMultiSimDashboard(): Boolean

    @FeatureFlag(
        key = "dashboard_revamp",
        defaultVal = true,
        title = "Load new dashboard",
        countries = 21
    )
    fun dashboardRevamp(): Boolean

    /**
     * Defaults to false, like IS_ANALYTICS_ITEM_ENABLED and FEATURE_TAIWAN_ROAMING, and, like
     * them, declares no countries value.
     */
    @FeatureFlag(
        key = "always_show_rating_dialog",
        defaultVal = false,
        title = "Always show rating dialog"
    )
    fun alwaysShowRatingDialog(): Boolean

    @FeatureFlag(
        key = "sensitive_params",
        defaultVal = true,
        title = "Remove sensitive query params in GET calls",
        countries = 1
    )
    fun enableSensitiveParamsRemoval(): Boolean

    /**
     * The method name does not match its key stripe_update, so search by key when tracing a stored
     * value back to its flag.
     */
    @FeatureFlag(
        key = "stripe_update",
        defaultVal = true,
        title = "Stripe Card Update",
        countries = 21
    )
    fun stripeEnabled(): Boolean

    @FeatureFlag(
        key = "change_plan_au_dashboard_card",
        defaultVal = true,
        title = "Enable Change Plan card in dashboard",
        countries = 4
    )
    fun changePlan(): Boolean

    @FeatureFlag(
        key = "consent_enabled",
        defaultVal = true,
        title = "User must agree to TnC to be able to use the app",
        countries = 16
    )
    fun shouldShowConsentScreen(): Boolean

    @FeatureFlag(key = "new_dashboard_roaming", title = "new dashboard roaming enabled", defaultVal = true, countries = 5)
    fun newDashboardRoamingEnabled(): Boolean

    /**
     * "App restart required" here, on insurance_tab, FEATURE_SHOP_OFFERS_TAB and
     * sphere_alpha_test_users, is summary text only; nothing in this interface enforces it.
     */
    @FeatureFlag(key = "aig_insurance", title = "Enable AIG_Insurance", summary = "App restart required", defaultVal = true, countries = 1)
    fun aigInsuranceEnabled(): Boolean

    @FeatureFlag(key = "insurance_tab", title = "Enable Insurance tab", summary = "App restart required", defaultVal = true, countries = 1)
    fun insuranceTabEnabled(): Boolean

    /**
     * The "Do not enabled for debug" summaries on the upper-case FEATURE_ and HAS_ keys are plain
     * annotation strings and have no behaviour in this interface.
     */
    @FeatureFlag(key = "FEATURE_OPT_IN_POPUP", summary = "**Do not enabled for debug**", title = "Feature OPT in popup", countries = 9, defaultVal = true)
    fun isOPTInPopupEnabled(): Boolean

    @FeatureFlag(key = "FEATURE_AUTO_BOOST", summary = "**Do not enabled for debug**", title = "Feature auto boost", countries = 9, defaultVal = true)
    fun isAutoBoostEnabled(): Boolean

    @FeatureFlag(key = "HAS_AUTO_BOOST_ITEM", summary = "**Do not enabled for debug**", title = "Has auto boost item settings", countries = 1, defaultVal = true)
    fun isAutoBoostItemSettingsEnabled(): Boolean

    @FeatureFlag(key = "FEATURE_NETWORK_DIAGNOSIS", summary = "**Do not enabled for debug**", title = "Feature Network diagnosis", countries = 6, defaultVal = true)
    fun isNetworkDiagnosisEnabled(): Boolean

    @FeatureFlag(key = "FEATURE_ROLL_OVER_HEADER_CAROUSEL", summary = "**Do not enabled for debug**", title = "Feature roll over header carousel", countries = 7, defaultVal = true)
    fun isRollOverHeaderCarouselEnabled(): Boolean

    @FeatureFlag(key = "FEATURE_POLL_NOTIFICATION", summary = "**Do not enabled for debug**", title = "Feature poll notification", countries = 3, defaultVal = true)
    fun isPollNotificationEnabled(): Boolean

    @FeatureFlag(key = "IS_ANALYTICS_ITEM_ENABLED", summary = "Hide/Show GA item in legacy settings", title = "Google Analytics item enabled", defaultVal = false)
    fun isAnalyticsItemEnabled(): Boolean

    @FeatureFlag(key = "HAS_RESET_ITEM", summary = "**Do not enabled for debug**", title = "Has reset item enabled", countries = 1, defaultVal = true)
    fun isResetItemSettingEnabled(): Boolean

    @FeatureFlag(key = "logged_user_purchase", title = "Logged users purchase enabled", summary = "flag for JP to redirect nonTelco users to purchase Page", countries = 16, defaultVal = true)
    fun loggedUserPurchaseEnabled(): Boolean

    @FeatureFlag(key = "login_email", title = "Enable login with Email", summary = "Login with Email for now just for JP", countries = 16, defaultVal = true)
    fun loginEmailEnabled(): Boolean

    @FeatureFlag(key = "validate_api_call_with_token", title = "Validate Port in and Billing api", defaultVal = true)
    fun validateApiEnabled(): Boolean

    @FeatureFlag(key = "FEATURE_CLEVER_TAP", summary = "**Do not enabled for debug**, missing parameter on different configurations", title = "Feature clever tap enabled", countries = 23, defaultVal = true)
    fun isCleverTapEnabled(): Boolean

    @FeatureFlag(key = "FEATURE_ROAMING_DATA_BOOST", summary = "**Do not enabled for debug**", title = "Feature Roaming data boost", countries = 9, defaultVal = true)
    fun isRoamingDataBoostEnabled(): Boolean

    @FeatureFlag(key = "FEATURE_LIVECHAT_WEB", summary = "**Do not enabled for debug**", title = "Feature life chat web", countries = 8, defaultVal = true)
    fun isLiveChatWebEnabled(): Boolean

    /**
     * No defaultVal is given here, nor for sphere_residential_address, sphere_alpha_test_users or
     * FEATURE_POLL_GAME_RESULT, so these rely on the default declared by the FeatureFlag
     * annotation.
     */
    @FeatureFlag(key = "soltavia_my_orders_page", title = "Enable soltavia my orders page")
    fun soltaviaOrdersPageEnabled(): Boolean

    @FeatureFlag(key = "ASK_TELEPHONY_PERMISSION", summary = "**Do not enabled for debug**", title = "Ask telephony permission", countries = 11, defaultVal = true)
    fun askTelephonyPermission(): Boolean

    @FeatureFlag(key = "circles_2020_enabled", title = "Enable Acme_2020", defaultVal = true, countries = 1)
    fun circles2020Enabled(): Boolean

    @FeatureFlag(key = "IS_OWNER_CX", summary = "**Do not enabled for debug**, Instrumentation Owner Flag", title = "is owner CX ", countries = 1, defaultVal = true)
    fun isOwnerCX(): Boolean

    @FeatureFlag(key = "FEATURE_NCL_ONBOARDING", title = "Feature NCL onboarding enabled", countries = 5, defaultVal = true)
    fun isNCLOnboardingEnabled(): Boolean

    @FeatureFlag(key = "FEATURE_NONCIRCLES", title = "Feature non acme enabled", countries = 19, defaultVal = true)
    fun nonCircles(): Boolean

    @FeatureFlag(
        key = "FEATURE_CLICKSTREAM_V2",
        defaultVal = true,
        summary = "Enable clickstream v2 for instrumentation",
        title = "Clickstream V2 instrumentation enabled",
        countries = 17
    )
    fun isClickstreamV2Enabled(): Boolean

    @FeatureFlag(key = "FEATURE_BOOST", summary = "**Do not enabled for debug**", title = "Feature boost", countries = 13, defaultVal = true)
    fun isBoostEnabled(): Boolean

    @FeatureFlag(
                key = "FEATURE_CIRCLE_INFINITE_HOME_PAGE",
                summary = "**Do not enabled for debug**",
                title = "Feature acme infinite home page",
                countries = 1, defaultVal = true)
    fun isCircleInfiniteHomePageEnabled(): Boolean

    @FeatureFlag(key = "FEATURE_TAIWAN_ROAMING", title = "Enable Taiwan roaming", defaultVal = false)
    fun taiwanRoamingEnabled(): Boolean

    @FeatureFlag(key = "FEATURE_SHOP_OFFERS_TAB", title = "Enable offers tab", summary = "App restart required", defaultVal = true, countries = 1)
    fun isShopOffersTabEnabled(): Boolean

    @FeatureFlag(key = "sphere_residential_address", title = "Enable Sphere Residential address", summary = "Sphere Orders enabled ask for Residential address for non NRIC/11B Users")
    fun sphereResidentialAddressEnabled(): Boolean

    /**
     * sphereTabEnabled is backed by the key sphere_alpha_test_users, so the two names must be read
     * together.
     */
    @FeatureFlag(key = "sphere_alpha_test_users", title = "Enable Sphere tab", summary = "App restart required")
    fun sphereTabEnabled(): Boolean

    @FeatureFlag(key = "banner_deeplink_for_plan_segmentation", title = "Plan Segmentation Deeplink Enabled", defaultVal = true, countries = 8)
    fun enabledPlanSegmentationDeeplink(): Boolean

    @FeatureFlag(key = "FEATURE_POLL_GAME_RESULT", title = "Enable navigation to poll game result")
    fun pollGameResultEnabled(): Boolean

    /**
     * These methods carry no FeatureFlag annotation and return other category interfaces instead
     * of Boolean, so what they yield rests entirely on FeatureFlagsInvocationHandler.
     */
    fun showHttpFlags(): ChuckerFlags

    fun showJuiceFlags(): JuiceFlags

    fun showLoginFlags(): LoginFlags

    fun showKycPlusFlags(): KycPlusFlags

    fun showQuiltUseFlags(): QuiltUseFlags

    fun showEarnBurnFlags(): EarnBurnFlags
}
