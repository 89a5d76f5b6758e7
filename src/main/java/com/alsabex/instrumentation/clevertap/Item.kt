/*
 * Enumerates the items an event can refer to, each bound to a string resource id instead of
 * literal text. A caller picks a constant and calls resolveText with a Context, which loads the
 * string from that context's resources at call time. The same constant can therefore yield
 * different text under different locales or configurations. Nothing is cached, so each call reads
 * the resources again. One resource is shared with Event, so an Item and an Event constant can
 * resolve to identical text.
 */
package com.alsabex.instrumentation.clevertap

import android.content.Context
import androidx.annotation.StringRes
import com.alsabex.selfcare.R

enum class Item constructor(
    @StringRes
    private val resValue: Int
) {

    /**
     * Declaration order fixes each constant's ordinal and its position in values(); inserting a
     * constant in the middle shifts the ordinals of every later one, which affects any code that
     * stores or compares ordinals.
     */
    InsRoot(R.string.ct_what_ins_root),
    InsLearnMore(R.string.ct_what_ins_learn_more),
    InsRootNext(R.string.ct_what_ins_root_next),
    InsDevInfo(R.string.ct_what_ins_dev_info),
    InsDevInfoNext(R.string.ct_what_ins_dev_info_next),
    SoltaviaConfirmPay(R.string.ct_what_soltavia_confirm_pay),
    BillsICExpand(R.string.ct_what_bills_ic_expand),
    BillsClickFromDashboard(R.string.ct_what_bills_click_from_dashboard),
    BillsChangeCC(R.string.ct_what_bills_change_cc),
    BillsChangeCCCancel(R.string.ct_what_bills_cancel_change_cc),
    BillsChangeEmail(R.string.ct_what_bills_change_email),
    BillsSendEmail(R.string.ct_what_bills_send_email),
    BillsViewPdf(R.string.ct_what_bills_view_pdf),
    VasBoostClick(R.string.ct_what_vas_boost_click),
    VasBoostBuy(R.string.ct_what_vas_boost_buy),
    VasAddonSub(R.string.ct_what_vas_ao_sub),
    VasAddonUnsub(R.string.ct_what_vas_ao_unsub),
    VasProductClose(R.string.ct_what_vas_product_close),
    VasRevampAddonSeeMore(R.string.ct_what_revamp_vas_addon_seemore),
    SettingsAutoboostOff(R.string.ct_what_settings_autoboost_off),
    SettingsAutoboostOn(R.string.ct_what_settings_autoboost_on),
    VoucherGotoWeb(R.string.ct_what_voucher_goto_web),
    VoucherMarkUsed(R.string.ct_what_voucher_mark_used),
    /**
     * CancelTermination and CTermCancel point at different resources, ct_what_cancel_termination
     * and ct_what_cancel_term, so they resolve to separate strings even though both names mention
     * cancelling.
     */
    CancelTermination(R.string.ct_what_cancel_termination),
    CTermCancel(R.string.ct_what_cancel_term),
    CTermPerk(R.string.ct_what_cancel_term_perk),
    PChurnCancel(R.string.ct_what_pchurn_cancel),
    PChurnPerk(R.string.ct_what_pchurn_perk),
    Referral(R.string.ct_what_referral),
    ReferralRewardsClick(R.string.ct_what_referral_rewards),
    ReferralShareTwAu(R.string.ct_what_referral_share_twau),
    ReferralShareSg(R.string.ct_what_referral_share_sg),
    ShopOffers(R.string.ct_what_shop_offers),
    ShopOffersProduct(R.string.ct_what_shop_offers_product),
    ShopPurchasePopup(R.string.ct_what_shop_purchase_popup),
    ShopConfirmPurchase(R.string.ct_what_shop_confirm_purchase),
    ShopConfirmPurchasePopup(R.string.ct_what_shop_confirm_purchase_popup),
    ShopPayGClose(R.string.ct_what_shop_payg_close),
    ShopPayGSettings(R.string.ct_what_shop_payg_settings),
    ShopPhone(R.string.ct_what_shop_phone),
    ToolbarHelp(R.string.ct_what_toolbar_help),
    ToolbarNotifs(R.string.ct_what_toolbar_notifs),
    DiscoverDailyPack(R.string.ct_what_discover_daily_pack),
    DiscoverDailyPackUnlock(R.string.ct_what_discover_daily_pack_unlock),
    DiscoverDailyPackOpen(R.string.ct_what_discover_daily_pack_open),
    DiscoverDailyPackSeeAll(R.string.ct_what_discover_daily_pack_see_all),
    DiscoverDailyPackGiveaway(R.string.ct_what_discover_daily_pack_giveaway),
    DiscoverDailyPackClick(R.string.ct_what_discover_daily_pack_click),
    DiscoverTabMovies(R.string.ct_what_discover_tab_movies),
    DiscoverTabEvents(R.string.ct_what_discover_tab_events),
    DiscoverTabToday(R.string.ct_what_discover_tab_today),
    DiscoverMovieDetails(R.string.ct_what_discover_movie_details),
    DiscoverEvents(R.string.ct_what_discover_events),
    DiscoverEventsSaved(R.string.ct_what_discover_events_saved),
    HelpTelco(R.string.ct_what_help_telco),
    HelpDynamicFaq(R.string.ct_what_help_dynamic_faq),
    HelpArticleClick(R.string.ct_what_help_article_click),
    HelpCategoryClick(R.string.ct_what_help_category_click),
    HelpSectionClick(R.string.ct_what_help_section_click),
    HelpContactUs(R.string.ct_what_help_contact_us),
    HelpNeedMore(R.string.ct_what_help_need_more),
    HelpLiveChat(R.string.ct_what_help_livechat),
    HelpVoicemail(R.string.ct_what_help_voicemail),
    HelpEmail(R.string.ct_what_help_email),
    SearchClick(R.string.ct_what_search_click),
    SearchSubmit(R.string.ct_what_search_enter),
    SearchResult(R.string.ct_what_search_result),
    /**
     * SearchCantFind reads a ct_what_help_ resource, not a search one, so renaming that help
     * resource means changing this entry too.
     */
    SearchCantFind(R.string.ct_what_help_cannot_find),
    DashboardNonTelco(R.string.ct_what_dashboard_nontelco),
    DashboardTelco(R.string.ct_what_dashboard_telco),
    RevampDashboardTelco(R.string.ct_what_revamp_dashboard_telco),
    DashboardMyPlanExpand(R.string.ct_what_dashboard_my_plan_expand),
    RevampPlanDetails(R.string.ct_what_revamp_plan_details),
    RevampBorderlessCountries(R.string.ct_what_revamp_countries),
    DashboardBaseIButton(R.string.ct_what_dashboard_base_i_button),
    DashboardRoamingTab(R.string.ct_what_dashboard_roaming_tab),
    /**
     * Profile's resource is ct_what_profile_telco; the resolved text depends only on the resource
     * id, so renaming the constant leaves its text unchanged.
     */
    Profile(R.string.ct_what_profile_telco),
    ProfileIcon(R.string.ct_what_profile_icon),
    ProfileBuyDevice(R.string.ct_what_profile_buy_device),
    ProfileEditNickname(R.string.ct_what_profile_edit_nickname),
    ProfileEditEmail(R.string.ct_what_profile_edit_email),
    PollingGame(R.string.ct_what_polling_game),
    PollingGameVote(R.string.ct_what_polling_game_vote),
    PollingGameShareRes(R.string.ct_what_polling_game_share_res),
    PollingGameShareQues(R.string.ct_what_polling_game_share_ques),
    DiscoverArticle(R.string.ct_what_discover_article),
    DiscoverArticleClick(R.string.ct_what_discover_article_click),
    DiscoverArticleLike(R.string.ct_what_discover_article_like),
    DiscoverArticleRemind(R.string.ct_what_discover_article_remind),
    DiscoverArticleShare(R.string.ct_what_discover_article_share),
    DiscoverArticlePurchase(R.string.ct_what_discover_article_purchase),
    DiscoverSearchHome(R.string.ct_what_discover_search_home),
    DiscoverAddPlan(R.string.ct_what_discover_add_plan),
    DiscoverExplore(R.string.ct_what_discover_explore),
    DiscoverCategoryMovies(R.string.ct_what_discover_category_movies),
    DiscoverCategoryDailyPack(R.string.ct_what_discover_category_dailypack),
    /**
     * Banner through Close, together with the Button entries below, use resource ids with no
     * feature prefix.
     */
    Banner(R.string.ct_what_banner),
    Tile(R.string.ct_what_tile),
    Button(R.string.ct_what_button),
    TextField(R.string.ct_what_text_field),
    Text(R.string.ct_what_text),
    Icon(R.string.ct_what_icon),
    Close(R.string.ct_what_close),
    /**
     * Tap reuses R.string.ct_evt_tap, the same id as Event.Tap, so both constants resolve to
     * identical text, and editing that resource changes both.
     */
    Tap(R.string.ct_evt_tap),
    ButtonPrimary(R.string.ct_what_button_primary),
    ButtonSecondary(R.string.ct_what_button_secondary),
    ButtonTertiary(R.string.ct_what_button_tertiary),
    Customize(R.string.ct_what_customize),
    /**
     * All the RalneNor constants map to ct_what_secondary_sim resources; the constant and resource
     * names differ, so trace a string by its resource id.
     */
    RalneNor(R.string.ct_what_secondary_sim),
    RalneNorDelivery(R.string.ct_what_secondary_sim_delivery),
    RalneNorDeliveryZipCode(R.string.ct_what_secondary_sim_delivery_zip_code),
    RalneNorDeliveryTimeSlotSection(R.string.ct_what_secondary_sim_delivery_timeslot_section),
    RalneNorDeliveryTimeSlotSelected(R.string.ct_what_secondary_sim_delivery_timeslot_selected),
    RalneNorDeliveryOrderNow(R.string.ct_what_secondary_sim_delivery_order_now),
    RalneNorDeliveryConfirmPopup(R.string.ct_what_secondary_sim_delivery_confirm),
    RalneNorLabelDeviceName(R.string.ct_what_secondary_sim_label_name),
    RalneNorLabelDeviceType(R.string.ct_what_secondary_sim_label_type),
    ShopOfferPrimaryBtn(R.string.ct_what_shop_offer_primary_btn),
    ShopOfferSecondaryBtn(R.string.ct_what_shop_offer_secondary_btn),
    ShopOfferTertiaryBtn(R.string.ct_what_shop_offer_tertiary_btn),
    AppRating(R.string.ct_what_app_rating_dialog),
    AppRatingDismiss(R.string.ct_what_app_rating_dialog_dismiss),
    AppRatingSubmitRating(R.string.ct_what_app_rating_dialog_rating),
    AppRatingGiveFeedback(R.string.ct_what_app_rating_dialog_feedback),
    AppRatingPopup(R.string.ct_what_app_rating_pop_up),
    PortInScreen(R.string.ct_what_port_in_screen),
    Quests(R.string.ct_what_quests),
    QuestsDirectRewardPopup(R.string.ct_what_quests_rewards_direct_popup),
    QuestsNonDirectRewardPopup(R.string.ct_what_quests_non_direct_rewards_popup),
    QuestsChallengeDescPopup(R.string.ct_what_quests_challenge_desc_popup),
    /**
     * The PriveRia entries likewise read ct_what_family_plan resources.
     */
    PriveRiaPurchase(R.string.ct_what_family_plan_purchase),
    PriveRiaDeliveryInfo(R.string.ct_what_family_plan_delivery_info),
    PriveRiaSummary(R.string.ct_what_family_plan_summary),
    PriveRiaTrackMyOrder(R.string.ct_what_family_plan_track_my_order),
    PriveRiaOrderConfirmationPopUp(R.string.ct_what_family_plan_order_confirmation_popup),
    /**
     * The two MultiSim resources lack the ct_what_ prefix used by most entries above; resolveText
     * treats them the same, because only the id matters.
     */
    MultiSimOrderSummary(R.string.ct_multi_sim_order_summary),
    MultiSimPreCheckout(R.string.ct_multi_sim_precheckout),
    KycPlusYou(R.string.ct_what_kyc_plus_you),
    KycPlusQuestion(R.string.ct_what_kyc_plus_question),
    CompatibilityCheck5G(R.string.ct_what_device_compatibility_page),
    CompatibilityCheck5GDeviceFAQ(R.string.ct_what_device_compatibility_device_faq),
    CompatibilityCheckUpgrade5GMobile(R.string.ct_what_device_compatibility_update_5g_mobile),
    /**
     * ScreenDisplay, travelCover and SecureMe also use ids outside the ct_what_ scheme.
     */
    ScreenDisplay(R.string.ct_unlimited_pgae),
    /**
     * travelCover starts lowercase, so its name() is "travelCover", and Item.valueOf, being
     * case-sensitive, accepts only that exact spelling.
     */
    travelCover(R.string.ct_travelcover_popup),
    SecureMe(R.string.ct_secure_me_pgae),
    CompatibilityCheckSimCompatibility(R.string.ct_what_device_compatibility_sim),
    AutomatedWaiverLanding(R.string.ct_what_automated_waiver_landing),
    AutomatedWaiverApproved(R.string.ct_what_automated_waiver_approved),
    AutomatedWaiverRejected(R.string.ct_what_automated_waiver_rejected),
    AutomatedWaiverSelectCharge(R.string.ct_what_automated_waiver_charged),

    /**
     * The constants from here to the end of the list read ct_rtz_ resources.
     */
    RTZHomePage(R.string.ct_rtz_home_page),
    WalletCreationFailure(R.string.ct_rtz_wallet_creation_failure),
    AllDeals(R.string.ct_rtz_all_deals),
    CashinHistory(R.string.ct_rtz_cashin_history),
    CashinDetails(R.string.ct_rtz_cashin_details),
    BrandDetails(R.string.ct_rtz_brand_details),
    /**
     * The semicolon after the last constant ends the list and is required before the member
     * function below.
     */
    OnboardingScreen(R.string.ct_rtz_brand_onboarding);


    /**
     * Calls Context.getString with the stored id on every call, so the text follows the context's
     * current locale; a caller that caches the result keeps the old text after a configuration
     * change.
     */
    fun resolveText(context: Context): String {
        return context.getString(resValue)
    }
}
