/*
 * Listens for real-time Remote Config updates and activates the fetched values only when an update
 * touches a key from a fixed allow-list. onUpdate checks the changed key names against that set.
 * On any match it calls activate on the FirebaseRemoteConfig passed to the constructor. Updates
 * that touch only other keys are fetched but stay inactive until something else activates them.
 * Errors from the update stream are logged and nothing else happens.
 */
package com.alsabex.selfcare.core.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import logging.Logger2
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * activate is called on remoteConfigHost, not on anything taken from the ConfigUpdate. So this
 * should be the same instance the listener is registered on, or the update lands on a different
 * instance.
 */
class RemoteConfigUpdateListener(private val remoteConfigHost: FirebaseRemoteConfig) : ConfigUpdateListener {
    /**
     * The SDK calls this with the names of the parameters whose values changed. The log line
     * prints all of them, including keys outside the allow-list.
     */
    override fun onUpdate(configUpdate: ConfigUpdate) {
        Logger2.log("FirebaseRemoteConfig: Updated keys:  ${configUpdate.updatedKeys}")
        val updatedKeys = configUpdate.updatedKeys
        // These are the keys whose changes justify activation. Matching is exact and
        // case-sensitive, so each entry must equal the Remote Config parameter name character for
        // character. Adding a key makes its real-time changes take effect in the app; a key left
        // out still changes on the server but is not activated here. The set is rebuilt on every
        // onUpdate call, and a Set keeps each membership check cheap. For example, updatedKeys
        // {"dashboard_config", "foo"} matches through dashboard_config and triggers one activate,
        // while {"foo"} alone does nothing.
        val rtzUpdateConfigKeys = setOf(
            "appRatingPopupConfig",
            "movies_mini_icon_url",
            "shop_subscriptions_tab",
            "twenty_twenty_opt_in_v2",
            "circles_of_joy_web_page_url",
            "discover_dashboard_welcome_message",
            "explore_tab_webpage_url",
            "remove_sensitive_params",
            "polling_game_auto_scroll",
            "app_instrumentation_enabled",
            "clickstream_v2_enabled",
            "zendesk_csat_prompt_trigger",
            "circles_of_joy_tier_details_plasmic_page_url",
            "discover_movies",
            "shop_offers_tab",
            "v4_apis_enabled",
            "shop_quilt_ab",
            "cancel_termination",
            "app_instrumentation",
            "multisim_dashboard_enabled",
            "valentines_day_dialog",
            "activate_sim_flow_v2",
            "force_update_store_url",
            "discover_dashboard_ctr",
            "shop_wfh_special_tab",
            "network_5g_purchase_flow",
            "discover_menu_visible",
            "intercom_sdk_enabled",
            "shop_roaming_tab",
            "change_plan_au_dashboard_card",
            "zendesk_live_chat_department_list",
            "help_page_contact_us",
            "shop_screen_url",
            "onboarding_movie_image_url_1",
            "indo_launch_config",
            "profile_2fa_enabled",
            "tallenex_logging_enabled",
            "unlimited_data_roll_over",
            "shop_tab_config",
            "games_tab_ab",
            "tallenex_v2_logging_enabled",
            "daily_pack_mini_icon_url",
            "loyalty_site_url",
            "_5g_enabled",
            "app_instrumentation_enabled_v2",
            "multi_sim_tab_bar",
            "bonus_v4api_enabled",
            "profile_page_quilt_driven",
            "shop_vouchers_tab",
            "faber_tab",
            "opt_in_dialog",
            "profile_buy_device_card",
            "discoverReferral",
            "kyc_survey",
            "debug_logger",
            "dashboard_config",
            "app_security_options_flow",
            "settings_page_cards",
            "shop_wfh_header",
            "dashboard_revamp",
            "deals_web_url",
            "circles_of_joy_tier_progression_details_plasmic_page_url",
            "number_selection_enabled",
            "livechat_web_url",
            "promo_purchase_beta_enabled",
            "app_update_info",
            "auid_linking",
            "voucher_tab",
            "adobe_push",
            "explore_tab_config",
            "discover_today",
            "explore_tab_highlight",
            "zendesk_category_page_search_bar",
            "subscriptions_tab",
            "circles_infinite_onboarding",
            "crashlytics_a_b_test",
            "physical_5g_sim_replacement_flow",
            "poll_suggest_question_form",
            "voicemail_guide_page",
            "rewards_tab_highlight",
            "insurance",
            "event_campaign",
            "discover_giveaway_url",
            "discover_menu",
            "circles_infinite_feedback_popup",
            "crashlytics_custom_logs",
            "bonus_tabbar_item",
            "cache_config",
            "zendesk_chat",
            "email_authentication",
            "shop_phones_tab_url_v2",
            "nps_survey",
            "discover_curated_events",
            "discover_soltavia",
            "sphere_beta_test_user_list",
            "unlimited_xp",
            "guest_login_entrypoint",
            "movies_feedback_link",
            "app_loyalty_page",
            "discover_dashboard_categories_background",
            "stripe_payment",
            "encrypted_shared_preferences_enabled",
            "esim_5g_purchase_flow",
            "circles_infinite_deactivation_form",
            "marketplace",
            "zendesk_subcategory_page_search_bar",
            "promo_purchase_enabled",
            "ios_app_rating",
            "movie_details_notification_enabling",
            "enable_firebase_ga_purchase_init_event",
            "discover_to_movies_entrypoint",
            "daily_pack_start_time",
            "backend_ab_test",
            "discover_now",
            "events_mini_icon_url",
            "sns_login_enabled",
            "activate_sim_flow",
            "credit_card_test_charge",
            "discover_daily_pack",
            "shop_tab",
            "shop_screen",
            "shop_insurance_tab_v2",
            "version_dependent_deeplinks",
            "sphere_alpha_test_users",
            "sphere_crypto_params",
            "circles_infinite_bill_upload_form",
            "firebase_analytics_enabled",
            "shop_offers_tab_v2",
            "profile_change_number_card",
            "circles_of_joy_infographic_plasmic_page_url",
            "discover_events",
            "dashboard_revamp_enabled",
            "shop_phone_tab",
            "web_plan_select",
            "polling_game",
            "dream_plan_details",
            "discover_now_mini_icon_url",
            "add_credit_card_intro_screen",
            "christmas_bonus",
            "twenty_twenty_opt_in",
            "test_real_time_config_change",
            "cny_ang_bao",
            "delight_dialog",
            "force_update_required",
            "test_au_qa_configs",
            "rolling_logs",
            "onboarding_telco_info_url",
            "shop_tab_highlight",
            "delight_dialog_id",
            "movies_feedback_page_url",
            "faber_site_url",
            "ios_system_device_map",
            "polling_game_feedback_form",
            "rtz_next_month_history_data",
            "rtz_first_order_screen_data"
        )
        // Only react when at least one of the listed keys was updated
        if (updatedKeys.any { it in rtzUpdateConfigKeys }) {
            // activate applies every fetched value, not just the matched keys, so one listed key
            // pulls in all pending changes. Only failure is observed; the Task's success result is
            // ignored. Because activate runs asynchronously, code reading config right after
            // onUpdate returns may still see the old values.
            remoteConfigHost.activate()
                .addOnFailureListener(android.support.v4.media.session.FailureLogger())
        }
    }

    /**
     * The SDK calls this when the real-time update stream fails. The log includes error.code and
     * the exception's own text. Nothing is retried or activated here.
     */
    override fun onError(error: FirebaseRemoteConfigException) {
        Logger2.logError("FirebaseRemoteConfig Config update error with code:  ${error.code} $error")
    }
}
