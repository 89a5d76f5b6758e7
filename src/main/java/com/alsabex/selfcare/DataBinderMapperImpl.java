/*
 * Maps layout resource ids to the binding classes that wrap inflated views, under the data binding
 * library's DataBinderMapper contract. A static SparseIntArray turns each R.layout id into a local
 * index from 1 to 183. getDataBinder reads that index, requires the root view's tag, and picks a
 * block by (index - 1) / 50. It handles indices 1 to 100 inline and hands 101 to 150 and 151 to
 * 183 to two static helpers, where each case checks the tag against one exact "layout/<name>_0"
 * string and either builds the binding or throws. getLayoutId goes the other way, from a tag back
 * to a registered R.layout id by reflection, and collectDependencies adds the base adapters
 * mapper.
 */
package com.alsabex.selfcare;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AccountBlockedBinding;
import app.binding.PlanRenewalBinding;
import databinding.IntlCurrentBillsItemDetailBinding;
import app.binding.PlanBannerBinding;
import app.binding.InsuranceDeviceBinding;
import app.binding.InsuranceDeviceItemBinding;
import app.binding.RecyclerBinding3;
import app.binding.TextViewBinding2;
import app.binding.PlanPriceBinding;
import app.binding.PlanSelectionBinding;
import app.binding.SubBillFormBinding;
import app.binding.VoucherItemBinding;
import app.binding.TileOneLinerBinding;
import app.binding.TileHorizontalBinding;
import app.binding.StripeCardBinding;
import app.binding.TimingsBinding;
import app.binding.NetworkDiagnosisFormBinding;
import app.binding.PlanRenewalFragmentBinding;
import app.binding.InstantChargesBinding2;
import app.binding.HelpFaqItemBinding;
import app.binding.CampaignBinding;
import app.binding.BonusListBottomSheetBinding;
import app.binding.PromoBinding3;
import app.binding.AddOnBinding;
import app.binding.AddOnTileBinding;
import app.binding.SingleTextBinding;
import binding.LayoutNclPromotersItemBinding;
import app.binding.CardSectionBinding;
import app.binding.NestedArticleBinding;
import app.binding.NetworkDiagnosisBinding2;
import app.binding.NetworkResetBinding;
import app.binding.AccountTempBlockedBinding;
import app.binding.ActivationSuccessBinding;
import app.binding.ActivePhysicalCardBinding;
import app.binding.ArrowRowBinding;
import app.binding.AutoDebitBinding;
import app.binding.BiometricBinding;
import app.binding.BillHistoryItemBinding2;
import app.binding.BillSummaryBinding;
import app.binding.BillSummaryEmailBinding;
import app.binding.BillSummaryEmailCardBinding;
import app.binding.BillsTimelineBinding;
import app.binding.BroadcastContactsBinding;
import app.binding.BoostHeaderBinding;
import app.binding.CardBinding2;
import app.binding.CardDetailsBinding;
import app.binding.ChipGroupBinding;
import app.binding.ChoiceCardBinding;
import app.binding.ChoiceSurveyBinding;
import app.binding.ChoicesBinding;
import app.binding.ConfirmBinding;
import app.binding.ConfirmPaymentBinding;
import app.binding.ConsentFragmentBinding;
import app.binding.ContactUsBinding;
import app.binding.ContentRefreshBinding;
import app.binding.CountryItemBinding;
import app.binding.CurrentBillBindingImpl;
import app.binding.DeliveryFormBinding;
import app.binding.DetailsItemBinding;
import app.binding.DialogBinding;
import app.binding.DialogLayoutBinding;
import app.binding.DiscountAddonBinding;
import app.binding.DividerBinding;
import app.binding.EmailCardBinding;
import app.binding.EmailFormBindingImpl;
import app.binding.ErrorLoadingBinding;
import app.binding.FaqBinding;
import app.binding.FeatureBinding;
import app.binding.FeatureIntroBinding;
import app.binding.FeaturesBinding;
import app.binding.FrameLayoutBinding;
import app.binding.HelpFaqBinding;
import app.binding.HelpTopicBinding;
import app.binding.IconTitleItemBinding;
import app.binding.ItemDetailBinding;
import binding.ItemSurveySumHeaderBinding;
import binding.ItemSurveySumQuestionBinding;
import binding.LayoutAccountSuspensionBinding;
import binding.LayoutAvailPromoItemBinding;
import app.binding.BillHistoryBinding;
import binding.LayoutBillHistoryListBinding;
import app.binding.InstantChargesBinding;
import binding.LayoutBillsViewMoreBinding;
import binding.LayoutBonusGameBinding;
import binding.LayoutBonusHeaderBinding;
import binding.LayoutChatHelpBinding;
import binding.LayoutDeliveryReasonBinding;
import binding.LayoutDeliveryTimeSlotBinding;
import binding.LayoutDynamicFaqItemBinding;
import binding.LayoutEmailSignInBinding;
import binding.LayoutEmailVerificationBinding;
import binding.LayoutFirstBillInfoBinding;
import binding.LayoutHeaderPlanBinding;
import app.binding.TextBinding2;
import binding.LayoutLoginSignUpV2Binding;
import app.binding.CompletionBinding;
import app.binding.DataBalanceBinding;
import app.binding.InternetConnectivityBinding;
import app.binding.PlanSubscriptionBinding;
import app.binding.SpeedTestBinding;
import app.binding.NetworkDiagnosisBinding;
import binding.LayoutPlanAppliedPromoBinding;
import binding.LayoutPlanInfoItemBinding;
import binding.LayoutProfileBillingItemBinding;
import binding.LayoutProfileDirectoryItemBinding;
import binding.LayoutProfileInsuranceBinding;
import binding.LayoutProfileItemBinding;
import binding.LayoutProfilePaymentItemBinding;
import binding.LayoutProfileSettingsBinding;
import binding.LayoutPromoCodesListBinding;
import binding.LayoutPromoListBinding;
import binding.LayoutPurchaseDeviceBinding;
import binding.LayoutRoamingActivationBinding;
import binding.LayoutRoamingFooterBinding;
import binding.LayoutRomaingItemBinding;
import binding.LayoutSubscriptionFeedbackBinding;
import app.binding.TileFooterBindingImpl;
import binding.LayoutUpComingBillAmountBinding;
import binding.LayoutUpComingBillsBinding;
import binding.LayoutUsedPromoItemBinding;
import app.binding.LeaderboardBinding;
import app.binding.LeadersBinding;
import binding.ListButtonFooterViewBinding;
import binding.ListItemCountryHeaderBinding;
import app.binding.LoadingBinding;
import app.binding.ErrorStateBinding;
import binding.NetworkErrorMvvmLayoutv2Binding;
import app.binding.OrderConfirmationBinding;
import app.binding.OrderSummaryBinding;
import app.binding.OtpVerifyBinding;
import app.binding.PaymentCardBinding2;
import app.binding.PaymentFooterBinding;
import app.binding.PaymentMethodBinding3;
import app.binding.PaymentRetryBinding;
import app.binding.PasscodeBinding;
import app.binding.PayNowCardBinding;
import binding.PendingCardBillsLayoutBinding;
import app.binding.PinBinding;
import app.binding.PinCreateSuccessBinding;
import app.binding.PinSuccessBinding;
import app.binding.ProfileListBinding;
import app.binding.ProductDialogBinding;
import app.binding.RadioGroupBinding2;
import app.binding.RecyclerBinding;
import app.binding.RecyclerContainerBinding;
import app.binding.RecyclerFrameBinding;
import app.binding.RecyclerFrameBinding2;
import app.binding.ReferralLeaderBinding;
import app.binding.RoamingHeaderBinding;
import app.binding.RoamingSubscribeBinding;
import binding.RowCategoriesListLayoutBinding;
import binding.RowContactUsListLayoutBinding;
import binding.RowSectionsFooterListLayoutBinding;
import app.binding.SectionHeaderBinding;
import app.binding.SectionHeaderBinding2;
import app.binding.SentEmailBinding;
import app.binding.SingleRecyclerBinding;
import app.binding.SpeedTestBindingImpl;
import app.binding.SubscribeBinding2;
import app.binding.SubscribeBinding3;
import app.binding.SubscribeSwitchBinding;
import app.binding.SupportCardBinding;
import app.binding.SupportCardBinding2;
import app.binding.SupportCardBinding3;
import app.binding.SupportDescriptionBinding2;
import app.binding.SupportHelpBinding;
import app.binding.SupportPromptBinding;
import app.binding.SwipeStubBinding;
import app.binding.SwitchRowBinding2;
import app.binding.TextOnlyBinding2;
import app.binding.TimerBinding;
import app.binding.TitleSubtitleArrowBinding;
import app.binding.ToolbarBinding2;
import app.binding.TopupBinding;
import app.binding.TransactionItemBinding2;
import app.binding.TransactionsBinding;
import app.binding.TreasureBinding;
import app.binding.UpdatePreferenceItemBinding;
import app.binding.UsagePeriodBinding;
import app.binding.VerifyEmailBindingImpl;
import app.binding.VoucherDetailBinding;
import app.binding.VoucherListBinding;
import app.binding.WebContentBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Each layout handled here needs three matching pieces: a LAYOUT_ constant, a put in the static
 * initializer with the same number, and a case in the block that (number - 1) / 50 selects. If the
 * put is missing, getDataBinder returns null for that layout; if the case is missing, the block's
 * switch finds nothing and the method also ends in null. Indices must stay positive, because 0 is
 * what the lookup yields for an id it does not hold.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
/**
 * Local indices run from 1 to 183 with no gaps, in the same order as the puts in the static
 * initializer. Their values decide where dispatch happens: 1 to 50 give (n - 1) / 50 = 0, so this
 * first group is handled inline in block 0 of getDataBinder.
 */
private static final int LAYOUT_ACTIVITYFAQLIST = 1;
private static final int LAYOUT_BILLSUSAGELOGSITEM = 2;
private static final int LAYOUT_BOTTOMSHEETTELCOSHOP = 3;
private static final int LAYOUT_CCOFFLINEROAMINGHELPPLATFORMLISTITEM = 4;
private static final int LAYOUT_DIALOGIMAGEBANNER = 5;
private static final int LAYOUT_DIALOGNPS = 6;
private static final int LAYOUT_DIALOGTWOBUTTONSIMAGE = 7;
private static final int LAYOUT_FAQCONTACTUSITEM = 8;
private static final int LAYOUT_FRAGMENTBASELAYOUTV2 = 9;
private static final int LAYOUT_FRAGMENTBASEMVVM = 10;
private static final int LAYOUT_FRAGMENTCATEGORIES = 11;
private static final int LAYOUT_FRAGMENTCONSENTWEBVIEW = 12;
private static final int LAYOUT_FRAGMENTCONTACTUS = 13;
private static final int LAYOUT_FRAGMENTDISCOUNTADDONDIALOG = 14;
private static final int LAYOUT_FRAGMENTEMAILSET = 15;
private static final int LAYOUT_FRAGMENTINSURANCEORDERCONFIRMATION = 16;
private static final int LAYOUT_FRAGMENTINSURANCEORDERDETAILS = 17;
private static final int LAYOUT_FRAGMENTLAYOUTVOUCHERLIST = 18;
private static final int LAYOUT_FRAGMENTLEADERBOARD = 19;
private static final int LAYOUT_FRAGMENTLEADERSLIST = 20;
private static final int LAYOUT_FRAGMENTMANAGESUBSCRIPTIONS = 21;
private static final int LAYOUT_FRAGMENTORDERHISTORY = 22;
private static final int LAYOUT_FRAGMENTOTPEMAIL = 23;
private static final int LAYOUT_FRAGMENTQUILTV2 = 24;
private static final int LAYOUT_FRAGMENTREFERRALCONTACTBROADCAST = 25;
private static final int LAYOUT_FRAGMENTSECTIONS = 26;
private static final int LAYOUT_FRAGMENTSHOPSUBSCRIPTIONS = 27;
private static final int LAYOUT_FRAGMENTSPEEDTEST = 28;
private static final int LAYOUT_FRAGMENTSPHEREACCOUNTBLOCKED = 29;
private static final int LAYOUT_FRAGMENTSPHEREACTIVATEPHYSICALCARD = 30;
private static final int LAYOUT_FRAGMENTSPHEREACTIVEBIOMETRIC = 31;
private static final int LAYOUT_FRAGMENTSPHEREBASELOADING = 32;
private static final int LAYOUT_FRAGMENTSPHEREBASESUCCESS = 33;
private static final int LAYOUT_FRAGMENTSPHERECARDCONFIRMATION = 34;
private static final int LAYOUT_FRAGMENTSPHERECARDORDERV2 = 35;
private static final int LAYOUT_FRAGMENTSPHERECOUNTRIES = 36;
private static final int LAYOUT_FRAGMENTSPHEREDASHBOARD = 37;
private static final int LAYOUT_FRAGMENTSPHEREDASHBOARDINTRO = 38;
private static final int LAYOUT_FRAGMENTSPHEREDELETEACCOUNTCONFIRM = 39;
private static final int LAYOUT_FRAGMENTSPHEREEMAILCONFIRMATION = 40;
private static final int LAYOUT_FRAGMENTSPHEREEMAILVERIFICATION = 41;
private static final int LAYOUT_FRAGMENTSPHEREMAIN = 42;
private static final int LAYOUT_FRAGMENTSPHEREMANAGEACCOUNT = 43;
private static final int LAYOUT_FRAGMENTSPHEREORDERCONFIRMATION = 44;
private static final int LAYOUT_FRAGMENTSPHEREPINBASE = 45;
private static final int LAYOUT_FRAGMENTSPHEREPINRESETCONFIRM = 46;
private static final int LAYOUT_FRAGMENTSPHEREPINRESETLINKSENT = 47;
private static final int LAYOUT_FRAGMENTSPHEREPINRESETLOCK = 48;
private static final int LAYOUT_FRAGMENTSPHERESUCCESSACTIVATION = 49;
/**
 * Index 50 is the last of block 0, since (50 - 1) / 50 = 49 / 50 = 0 in integer division.
 */
private static final int LAYOUT_FRAGMENTSPHERETEMPACCOUNTBLOCKED = 50;
/**
 * Index 51 opens block 1, because (51 - 1) / 50 = 1. Block 1 covers 51 to 100 and, like block 0,
 * is handled inline rather than through a helper.
 */
private static final int LAYOUT_FRAGMENTSPHERETOPUP = 51;
private static final int LAYOUT_FRAGMENTSPHERETOPUPSTATUS = 52;
private static final int LAYOUT_FRAGMENTSPHERETRANSACTIONS = 53;
private static final int LAYOUT_FRAGMENTSPHEREUNLOCKCARDSUCCESS = 54;
private static final int LAYOUT_FRAGMENTSUBSCRIBEINFINITEDIALOG = 55;
private static final int LAYOUT_FRAGMENTUSAGELOGS = 56;
private static final int LAYOUT_FRAGMENTVOUCHERDETAIL = 57;
private static final int LAYOUT_FRAGMENTWEBVIEW = 58;
private static final int LAYOUT_INSURANCEUNKNOWNHOME = 59;
private static final int LAYOUT_INTLBILLBANNERITEM = 60;
private static final int LAYOUT_INTLBILLHISTORYITEM = 61;
private static final int LAYOUT_INTLBILLSAUSERVICEITEM = 62;
private static final int LAYOUT_INTLBILLSEMAILITEM = 63;
private static final int LAYOUT_INTLBILLSHEADERITEM = 64;
private static final int LAYOUT_INTLBILLSPAYNOWITEM = 65;
private static final int LAYOUT_INTLCURRENTBILLSITEMDETAIL = 66;
private static final int LAYOUT_INTLCURRENTBILLSITEMFOOTER = 67;
private static final int LAYOUT_INTLCURRENTBILLSITEMHEADER = 68;
private static final int LAYOUT_INTLDEBUGSETTINGSCARD = 69;
private static final int LAYOUT_INTLHELPFEATUREDITEM = 70;
private static final int LAYOUT_INTLHELPPORTINSTATUSITEM = 71;
private static final int LAYOUT_INTLHELPSETTINGSITEM = 72;
private static final int LAYOUT_INTLHELPSHOWTOPICS = 73;
private static final int LAYOUT_INTLHELPTICKETS = 74;
private static final int LAYOUT_INTLLAYOUTBILLFRAGMENT = 75;
private static final int LAYOUT_INTLLAYOUTPROFILE = 76;
private static final int LAYOUT_INTLLISTHEADERVIEW = 77;
private static final int LAYOUT_INTLMENULISTEMPTY = 78;
private static final int LAYOUT_INTLPAYMENTCARDITEM = 79;
private static final int LAYOUT_INTLRESETSETTINGSCARD = 80;
private static final int LAYOUT_INTLSETTINGSABOUTCARD = 81;
private static final int LAYOUT_INTLSETTINGSANALYTICSCARD = 82;
private static final int LAYOUT_INTLSETTINGSBOOSTCARD = 83;
private static final int LAYOUT_INTLSETTINGSMARKETINGCARD = 84;
private static final int LAYOUT_INTLSETTINGSPARENTALCONTROLCARD = 85;
private static final int LAYOUT_INTLSETTINGSROAMINGCARD = 86;
private static final int LAYOUT_INTLSETTINGSROAMINGINFOTOGGLECARD = 87;
private static final int LAYOUT_INTLSETTINGSROAMINGRATESCARD = 88;
private static final int LAYOUT_INTLSETTINGSSECURITYCARD = 89;
private static final int LAYOUT_ITEMCHIPCHOICEHOLDER = 90;
private static final int LAYOUT_ITEMIMAGECHOICEHOLDER = 91;
private static final int LAYOUT_ITEMIMAGEGRID = 92;
private static final int LAYOUT_ITEMLEADERLIST = 93;
private static final int LAYOUT_ITEMRADIOCHOICEHOLDER = 94;
private static final int LAYOUT_ITEMSPHERECOUNTRY = 95;
private static final int LAYOUT_ITEMSPHEREINTROFEATURE = 96;
private static final int LAYOUT_ITEMSPHEREMNGACCTSIMPLE = 97;
private static final int LAYOUT_ITEMSPHEREMNGACCTSWITCHED = 98;
private static final int LAYOUT_ITEMSPHERENETWORKSTATE = 99;
/**
 * Index 100 still falls in block 1, since (100 - 1) / 50 = 99 / 50 = 1.
 */
private static final int LAYOUT_ITEMSPHERETRANSACTION = 100;
/**
 * Index 101 gives (101 - 1) / 50 = 2. Indices 101 to 150 are therefore resolved by
 * getBinderForIds101To150, not inline.
 */
private static final int LAYOUT_ITEMSURVEYSUMHEADER = 101;
private static final int LAYOUT_ITEMSURVEYSUMQUESTION = 102;
private static final int LAYOUT_LAYOUTACCOUNTSUSPENSION = 103;
private static final int LAYOUT_LAYOUTADDONLISTITEM = 104;
private static final int LAYOUT_LAYOUTADDONRENEWAL = 105;
private static final int LAYOUT_LAYOUTAVAILPROMOITEM = 106;
private static final int LAYOUT_LAYOUTBILLHISTORY = 107;
private static final int LAYOUT_LAYOUTBILLHISTORYLIST = 108;
private static final int LAYOUT_LAYOUTBILLINSTANTCHARGES = 109;
private static final int LAYOUT_LAYOUTBILLSVIEWMORE = 110;
private static final int LAYOUT_LAYOUTBONUSFRAGMENT = 111;
private static final int LAYOUT_LAYOUTBONUSGAME = 112;
private static final int LAYOUT_LAYOUTBONUSHEADER = 113;
private static final int LAYOUT_LAYOUTCAMPAIGNEVENT = 114;
private static final int LAYOUT_LAYOUTCHATHELP = 115;
private static final int LAYOUT_LAYOUTCHATHELPFAQITEM = 116;
private static final int LAYOUT_LAYOUTDELIVERYREASON = 117;
private static final int LAYOUT_LAYOUTDELIVERYTIMESLOT = 118;
private static final int LAYOUT_LAYOUTDYNAMICFAQITEM = 119;
private static final int LAYOUT_LAYOUTDYNAMICFAQS = 120;
private static final int LAYOUT_LAYOUTEMAILSIGNIN = 121;
private static final int LAYOUT_LAYOUTEMAILVERIFICATION = 122;
private static final int LAYOUT_LAYOUTFIRSTBILLINFO = 123;
private static final int LAYOUT_LAYOUTHEADER = 124;
private static final int LAYOUT_LAYOUTHEADERPLAN = 125;
private static final int LAYOUT_LAYOUTHELPSEARCHITEM = 126;
private static final int LAYOUT_LAYOUTINSTANTCHARGESITEM = 127;
private static final int LAYOUT_LAYOUTINSURANCEPARTNER = 128;
private static final int LAYOUT_LAYOUTINSURANCEPOLICY = 129;
private static final int LAYOUT_LAYOUTLOGINSIGNUPV2 = 130;
private static final int LAYOUT_LAYOUTMANUALDIAGNOSIS = 131;
private static final int LAYOUT_LAYOUTNCLPROMOTERSITEM = 132;
private static final int LAYOUT_LAYOUTNETWORKDIAGNOSIS = 133;
private static final int LAYOUT_LAYOUTNETWORKDIAGNOSISCOMPLETIONSTEP = 134;
private static final int LAYOUT_LAYOUTNETWORKDIAGNOSISDATABALANCESTEP = 135;
private static final int LAYOUT_LAYOUTNETWORKDIAGNOSISINTERNETCONNECTIVITYSTEP = 136;
private static final int LAYOUT_LAYOUTNETWORKDIAGNOSISPLANSUBSCRIPTIONSTEP = 137;
private static final int LAYOUT_LAYOUTNETWORKDIAGNOSISSPEEDTESTSTEP = 138;
private static final int LAYOUT_LAYOUTNETWORKDIAGNOSISSTART = 139;
private static final int LAYOUT_LAYOUTPLANAPPLIEDPROMO = 140;
private static final int LAYOUT_LAYOUTPLANINFOITEM = 141;
private static final int LAYOUT_LAYOUTPLANORDER = 142;
private static final int LAYOUT_LAYOUTPLANPAYMENTSUMMARY = 143;
private static final int LAYOUT_LAYOUTPLANPROMO = 144;
private static final int LAYOUT_LAYOUTPLANRENEWALFRAGMENT = 145;
private static final int LAYOUT_LAYOUTPLANSUMMARYBANNER = 146;
private static final int LAYOUT_LAYOUTPROFILEBILLINGITEM = 147;
private static final int LAYOUT_LAYOUTPROFILEDIRECTORYITEM = 148;
private static final int LAYOUT_LAYOUTPROFILEINSURANCE = 149;
/**
 * Index 150 stays in block 2, because 149 / 50 = 2.
 */
private static final int LAYOUT_LAYOUTPROFILEITEM = 150;
/**
 * Index 151 gives 150 / 50 = 3. Indices 151 to 183 are resolved by getBinderForIds151To183.
 */
private static final int LAYOUT_LAYOUTPROFILEPAYMENTITEM = 151;
private static final int LAYOUT_LAYOUTPROFILESETTINGS = 152;
private static final int LAYOUT_LAYOUTPROMOCODESLIST = 153;
private static final int LAYOUT_LAYOUTPROMOLIST = 154;
private static final int LAYOUT_LAYOUTPURCHASEDEVICE = 155;
private static final int LAYOUT_LAYOUTRENEWALPLAN = 156;
private static final int LAYOUT_LAYOUTREPORTDIAGNOSIS = 157;
private static final int LAYOUT_LAYOUTROAMINGACTIVATION = 158;
private static final int LAYOUT_LAYOUTROAMINGFOOTER = 159;
private static final int LAYOUT_LAYOUTROMAINGITEM = 160;
private static final int LAYOUT_LAYOUTSETTINGSHEADER = 161;
private static final int LAYOUT_LAYOUTSPHEREKYCTIMINGSLIST = 162;
private static final int LAYOUT_LAYOUTSTRIPECARDFRAGMENT = 163;
private static final int LAYOUT_LAYOUTSUBSCRIPTIONFEEDBACK = 164;
private static final int LAYOUT_LAYOUTTILEHORIZONTALBUTTONFOOTER = 165;
private static final int LAYOUT_LAYOUTTILEHORIZONTALTITLE = 166;
private static final int LAYOUT_LAYOUTTILEONELINER = 167;
private static final int LAYOUT_LAYOUTUPCOMINGBILLAMOUNT = 168;
private static final int LAYOUT_LAYOUTUPCOMINGBILLS = 169;
private static final int LAYOUT_LAYOUTUSEDPROMOITEM = 170;
private static final int LAYOUT_LAYOUTVOUCHERLISTITEM = 171;
private static final int LAYOUT_LISTBUTTONFOOTERVIEW = 172;
private static final int LAYOUT_LISTITEMCOUNTRYHEADER = 173;
private static final int LAYOUT_NETWORKERRORMVVMLAYOUT = 174;
private static final int LAYOUT_NETWORKERRORMVVMLAYOUTV2 = 175;
private static final int LAYOUT_PENDINGCARDBILLSLAYOUT = 176;
private static final int LAYOUT_ROWCATEGORIESLISTLAYOUT = 177;
private static final int LAYOUT_ROWCONTACTUSLISTLAYOUT = 178;
private static final int LAYOUT_ROWNESTEDARTICLESLAYOUT = 179;
private static final int LAYOUT_ROWSECTIONSFOOTERLISTLAYOUT = 180;
private static final int LAYOUT_ROWSECTIONSLISTLAYOUT = 181;
private static final int LAYOUT_SUBSCRIPTIONBILLFRAGMENT = 182;
/**
 * Index 183 is the highest and gives (183 - 1) / 50 = 3. A new index from 184 to 200 would also
 * land in block 3 and needs a case in the 151To183 helper. Index 201 would be the first to produce
 * block 4, which getDataBinder has no case for.
 */
private static final int LAYOUT_TOOLBAR = 183;

// Maps R.layout ids to the local layout indices used by the switches below
public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

/**
 * Builds the binding for local indices 101 to 150; getDataBinder calls it for block 2 only after
 * confirming that the view has a tag. Each case compares the tag with one exact string. On a match
 * it returns a new binding; otherwise it throws IllegalArgumentException naming the expected
 * layout and the received tag, so a view found under the wrong id fails at once instead of being
 * bound to the wrong class. Indices outside 101 to 150 match no case, and the method returns null.
 */
public static ViewDataBinding getBinderForIds101To150(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
// The switch keys on the local index, not on the R.layout id. getDataBinder has already translated
// the id through INTERNAL_LAYOUT_ID_LOOKUP, so a caller passing a raw R.layout id here would hit
// no case and get null.
switch(localizedLayoutId) {
case LAYOUT_ITEMSURVEYSUMHEADER:
{
// equals is called on the string literal, so a null tag from a direct caller of this public helper
// does not raise NullPointerException. It fails the check and reaches the IllegalArgumentException
// below, whose message then ends in "Received: null".
if("layout/item_survey_sum_header_0".equals(tag)) {
return new ItemSurveySumHeaderBinding(bindingComponent, view);
}
// The message names the layout that the index expects, not the one the tag came from. For example,
// index 101 with tag "layout/item_survey_sum_question_0" produces "The tag for
// item_survey_sum_header is invalid. Received: layout/item_survey_sum_question_0".
throw new IllegalArgumentException("The tag for item_survey_sum_header is invalid. Received: " + tag);
}
case LAYOUT_ITEMSURVEYSUMQUESTION:
{
if("layout/item_survey_sum_question_0".equals(tag)) {
return new ItemSurveySumQuestionBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for item_survey_sum_question is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTACCOUNTSUSPENSION:
{
if("layout/layout_account_suspension_0".equals(tag)) {
return new LayoutAccountSuspensionBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_account_suspension is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTADDONLISTITEM:
{
// The binding class does not have to share the layout's name: layout_add_on_list_item is bound by
// AddOnTileBinding, and layout_add_on_renewal by AddOnBinding. Renaming a layout means changing
// the tag string, the exception text, the constant and the put in the static initializer together,
// because the comparison is an exact match on the whole string.
if("layout/layout_add_on_list_item_0".equals(tag)) {
return new AddOnTileBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_add_on_list_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTADDONRENEWAL:
{
if("layout/layout_add_on_renewal_0".equals(tag)) {
return new AddOnBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_add_on_renewal is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTAVAILPROMOITEM:
{
if("layout/layout_avail_promo_item_0".equals(tag)) {
return new LayoutAvailPromoItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_avail_promo_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTBILLHISTORY:
{
if("layout/layout_bill_history_0".equals(tag)) {
// layout_bill_history maps to BillHistoryBinding and layout_bill_history_list maps to
// LayoutBillHistoryListBinding, while intl_bill_history_item at index 61 uses
// BillHistoryItemBinding2. Three similar names lead to three distinct classes, chosen only by
// which tag matches.
return new BillHistoryBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_bill_history is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTBILLHISTORYLIST:
{
if("layout/layout_bill_history_list_0".equals(tag)) {
return new LayoutBillHistoryListBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_bill_history_list is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTBILLINSTANTCHARGES:
{
if("layout/layout_bill_instant_charges_0".equals(tag)) {
// layout_bill_instant_charges is bound by InstantChargesBinding, but layout_instant_charges_item
// at index 127 is bound by InstantChargesBinding2. The suffix on the class, not the layout name,
// tells them apart in code.
return new InstantChargesBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_bill_instant_charges is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTBILLSVIEWMORE:
{
if("layout/layout_bills_view_more_0".equals(tag)) {
return new LayoutBillsViewMoreBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_bills_view_more is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTBONUSFRAGMENT:
{
if("layout/layout_bonus_fragment_0".equals(tag)) {
// layout_bonus_fragment yields BonusListBottomSheetBinding. Its neighbours layout_bonus_game and
// layout_bonus_header each have their own class, so the three indices 111 to 113 are not
// interchangeable.
return new BonusListBottomSheetBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_bonus_fragment is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTBONUSGAME:
{
if("layout/layout_bonus_game_0".equals(tag)) {
return new LayoutBonusGameBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_bonus_game is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTBONUSHEADER:
{
if("layout/layout_bonus_header_0".equals(tag)) {
return new LayoutBonusHeaderBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_bonus_header is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTCAMPAIGNEVENT:
{
if("layout/layout_campaign_event_0".equals(tag)) {
return new CampaignBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_campaign_event is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTCHATHELP:
{
if("layout/layout_chat_help_0".equals(tag)) {
return new LayoutChatHelpBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_chat_help is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTCHATHELPFAQITEM:
{
if("layout/layout_chat_help_faq_item_0".equals(tag)) {
return new HelpFaqItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_chat_help_faq_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTDELIVERYREASON:
{
if("layout/layout_delivery_reason_0".equals(tag)) {
return new LayoutDeliveryReasonBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_delivery_reason is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTDELIVERYTIMESLOT:
{
if("layout/layout_delivery_time_slot_0".equals(tag)) {
return new LayoutDeliveryTimeSlotBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_delivery_time_slot is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTDYNAMICFAQITEM:
{
if("layout/layout_dynamic_faq_item_0".equals(tag)) {
return new LayoutDynamicFaqItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_dynamic_faq_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTDYNAMICFAQS:
{
if("layout/layout_dynamic_faqs_0".equals(tag)) {
// layout_dynamic_faqs yields RecyclerBinding3, and its item layout at index 119 yields
// LayoutDynamicFaqItemBinding. Several recycler-style classes exist (RecyclerBinding,
// RecyclerBinding3, RecyclerFrameBinding, RecyclerFrameBinding2, RecyclerContainerBinding), and
// each is returned by exactly one case, so search by tag string rather than by class name when
// editing.
return new RecyclerBinding3(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_dynamic_faqs is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTEMAILSIGNIN:
{
if("layout/layout_email_sign_in_0".equals(tag)) {
return new LayoutEmailSignInBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_email_sign_in is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTEMAILVERIFICATION:
{
if("layout/layout_email_verification_0".equals(tag)) {
return new LayoutEmailVerificationBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_email_verification is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTFIRSTBILLINFO:
{
if("layout/layout_first_bill_info_0".equals(tag)) {
return new LayoutFirstBillInfoBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_first_bill_info is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTHEADER:
{
if("layout/layout_header_0".equals(tag)) {
// layout_header yields SingleTextBinding, while layout_header_plan just below yields
// LayoutHeaderPlanBinding. Although one name is a prefix of the other, equals compares whole
// strings, so "layout/layout_header_plan_0" never matches this case.
return new SingleTextBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_header is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTHEADERPLAN:
{
if("layout/layout_header_plan_0".equals(tag)) {
return new LayoutHeaderPlanBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_header_plan is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTHELPSEARCHITEM:
{
if("layout/layout_help_search_item_0".equals(tag)) {
// layout_help_search_item is bound by TextBinding2. That class name appears in no other case, so
// this tag is its only entry point from the mapper.
return new TextBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_help_search_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTINSTANTCHARGESITEM:
{
if("layout/layout_instant_charges_item_0".equals(tag)) {
return new InstantChargesBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_instant_charges_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTINSURANCEPARTNER:
{
if("layout/layout_insurance_partner_0".equals(tag)) {
return new InsuranceDeviceItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_insurance_partner is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTINSURANCEPOLICY:
{
if("layout/layout_insurance_policy_0".equals(tag)) {
return new InsuranceDeviceBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_insurance_policy is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTLOGINSIGNUPV2:
{
if("layout/layout_login_sign_up_v2_0".equals(tag)) {
return new LayoutLoginSignUpV2Binding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_login_sign_up_v2 is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTMANUALDIAGNOSIS:
{
if("layout/layout_manual_diagnosis_0".equals(tag)) {
// layout_manual_diagnosis is bound by NetworkResetBinding. The layouts at indices 133 to 139 that
// follow share the layout_network_diagnosis prefix but each has its own class.
return new NetworkResetBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_manual_diagnosis is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTNCLPROMOTERSITEM:
{
if("layout/layout_ncl_promoters_item_0".equals(tag)) {
return new LayoutNclPromotersItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_ncl_promoters_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTNETWORKDIAGNOSIS:
{
if("layout/layout_network_diagnosis_0".equals(tag)) {
// layout_network_diagnosis maps to NetworkDiagnosisBinding2, and layout_network_diagnosis_start at
// index 139 maps to NetworkDiagnosisBinding without the suffix. Swapping the two numbers would
// still compile but hand each view the other's binding.
return new NetworkDiagnosisBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_network_diagnosis is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTNETWORKDIAGNOSISCOMPLETIONSTEP:
{
if("layout/layout_network_diagnosis_completion_step_0".equals(tag)) {
// The step layouts from index 134 to 138 differ only in the middle of their tag strings
// (completion, data_balance, internet_connectivity, plan_subscription, speed_test). The exact
// equals is what keeps, for example, the data balance view from reaching CompletionBinding.
return new CompletionBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_network_diagnosis_completion_step is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTNETWORKDIAGNOSISDATABALANCESTEP:
{
if("layout/layout_network_diagnosis_data_balance_step_0".equals(tag)) {
return new DataBalanceBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_network_diagnosis_data_balance_step is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTNETWORKDIAGNOSISINTERNETCONNECTIVITYSTEP:
{
if("layout/layout_network_diagnosis_internet_connectivity_step_0".equals(tag)) {
return new InternetConnectivityBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_network_diagnosis_internet_connectivity_step is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTNETWORKDIAGNOSISPLANSUBSCRIPTIONSTEP:
{
if("layout/layout_network_diagnosis_plan_subscription_step_0".equals(tag)) {
return new PlanSubscriptionBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_network_diagnosis_plan_subscription_step is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTNETWORKDIAGNOSISSPEEDTESTSTEP:
{
if("layout/layout_network_diagnosis_speed_test_step_0".equals(tag)) {
// layout_network_diagnosis_speed_test_step yields SpeedTestBinding. fragment_speed_test at index
// 28 yields a different class, SpeedTestBindingImpl.
return new SpeedTestBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_network_diagnosis_speed_test_step is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTNETWORKDIAGNOSISSTART:
{
if("layout/layout_network_diagnosis_start_0".equals(tag)) {
return new NetworkDiagnosisBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_network_diagnosis_start is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPLANAPPLIEDPROMO:
{
if("layout/layout_plan_applied_promo_0".equals(tag)) {
return new LayoutPlanAppliedPromoBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_plan_applied_promo is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPLANINFOITEM:
{
if("layout/layout_plan_info_item_0".equals(tag)) {
return new LayoutPlanInfoItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_plan_info_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPLANORDER:
{
if("layout/layout_plan_order_0".equals(tag)) {
// layout_plan_order is bound by PlanRenewalBinding, while layout_plan_renewal_fragment at index
// 145 is bound by PlanRenewalFragmentBinding. layout_renewal_plan at index 156, in the other
// helper, is bound by PlanSelectionBinding.
return new PlanRenewalBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_plan_order is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPLANPAYMENTSUMMARY:
{
if("layout/layout_plan_payment_summary_0".equals(tag)) {
return new PlanPriceBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_plan_payment_summary is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPLANPROMO:
{
if("layout/layout_plan_promo_0".equals(tag)) {
// layout_plan_promo yields PromoBinding3. The promo layouts at indices 140, 153, 154 and 170 each
// use their own Layout...Binding class instead.
return new PromoBinding3(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_plan_promo is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPLANRENEWALFRAGMENT:
{
if("layout/layout_plan_renewal_fragment_0".equals(tag)) {
return new PlanRenewalFragmentBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_plan_renewal_fragment is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPLANSUMMARYBANNER:
{
if("layout/layout_plan_summary_banner_0".equals(tag)) {
return new PlanBannerBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_plan_summary_banner is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPROFILEBILLINGITEM:
{
if("layout/layout_profile_billing_item_0".equals(tag)) {
return new LayoutProfileBillingItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_profile_billing_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPROFILEDIRECTORYITEM:
{
if("layout/layout_profile_directory_item_0".equals(tag)) {
return new LayoutProfileDirectoryItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_profile_directory_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPROFILEINSURANCE:
{
if("layout/layout_profile_insurance_0".equals(tag)) {
return new LayoutProfileInsuranceBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_profile_insurance is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPROFILEITEM:
{
if("layout/layout_profile_item_0".equals(tag)) {
return new LayoutProfileItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_profile_item is invalid. Received: " + tag);
}
}
// Reached only when localizedLayoutId is outside 101 to 150, because every case inside that range
// either returns or throws.
return null;
}

/**
 * Follows the same contract as getBinderForIds101To150 for the last, partial block: (151 - 1) / 50
 * = 3 and (183 - 1) / 50 = 3. It holds 33 cases, not 50, because the numbering stops at 183. Any
 * index this switch does not list returns null.
 */
public static ViewDataBinding getBinderForIds151To183(DataBindingComponent bindingComponent, View view, int localizedLayoutId, Object tag) {
switch(localizedLayoutId) {
case LAYOUT_LAYOUTPROFILEPAYMENTITEM:
{
if("layout/layout_profile_payment_item_0".equals(tag)) {
return new LayoutProfilePaymentItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_profile_payment_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPROFILESETTINGS:
{
if("layout/layout_profile_settings_0".equals(tag)) {
return new LayoutProfileSettingsBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_profile_settings is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPROMOCODESLIST:
{
if("layout/layout_promo_codes_list_0".equals(tag)) {
return new LayoutPromoCodesListBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_promo_codes_list is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPROMOLIST:
{
if("layout/layout_promo_list_0".equals(tag)) {
return new LayoutPromoListBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_promo_list is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTPURCHASEDEVICE:
{
if("layout/layout_purchase_device_0".equals(tag)) {
return new LayoutPurchaseDeviceBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_purchase_device is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTRENEWALPLAN:
{
if("layout/layout_renewal_plan_0".equals(tag)) {
// layout_renewal_plan yields PlanSelectionBinding; see layout_plan_order in the other helper for
// the class named PlanRenewalBinding.
return new PlanSelectionBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_renewal_plan is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTREPORTDIAGNOSIS:
{
if("layout/layout_report_diagnosis_0".equals(tag)) {
// layout_report_diagnosis is bound by NetworkDiagnosisFormBinding, one more member of the network
// diagnosis group whose indices are split between the two helpers.
return new NetworkDiagnosisFormBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_report_diagnosis is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTROAMINGACTIVATION:
{
if("layout/layout_roaming_activation_0".equals(tag)) {
return new LayoutRoamingActivationBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_roaming_activation is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTROAMINGFOOTER:
{
if("layout/layout_roaming_footer_0".equals(tag)) {
return new LayoutRoamingFooterBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_roaming_footer is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTROMAINGITEM:
{
// The tag string keeps the resource name's spelling letter for letter. It must equal the field
// name in R.layout for getLayoutId to find it, and match the inflated view's tag for this case to
// succeed.
if("layout/layout_romaing_item_0".equals(tag)) {
return new LayoutRomaingItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_romaing_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTSETTINGSHEADER:
{
if("layout/layout_settings_header_0".equals(tag)) {
// layout_settings_header is bound by TextViewBinding2, a different class from TextBinding2
// (layout_help_search_item) and TextOnlyBinding2 (intl_list_header_view).
return new TextViewBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_settings_header is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTSPHEREKYCTIMINGSLIST:
{
if("layout/layout_sphere_kyc_timings_list_0".equals(tag)) {
return new TimingsBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_sphere_kyc_timings_list is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTSTRIPECARDFRAGMENT:
{
if("layout/layout_stripe_card_fragment_0".equals(tag)) {
return new StripeCardBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_stripe_card_fragment is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTSUBSCRIPTIONFEEDBACK:
{
if("layout/layout_subscription_feedback_0".equals(tag)) {
return new LayoutSubscriptionFeedbackBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_subscription_feedback is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTTILEHORIZONTALBUTTONFOOTER:
{
if("layout/layout_tile_horizontal_button_footer_0".equals(tag)) {
// layout_tile_horizontal_button_footer yields TileFooterBindingImpl, while the next two tile
// layouts yield TileHorizontalBinding and TileOneLinerBinding. Only the footer's class carries the
// Impl suffix.
return new TileFooterBindingImpl(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_tile_horizontal_button_footer is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTTILEHORIZONTALTITLE:
{
if("layout/layout_tile_horizontal_title_0".equals(tag)) {
return new TileHorizontalBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_tile_horizontal_title is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTTILEONELINER:
{
if("layout/layout_tile_one_liner_0".equals(tag)) {
return new TileOneLinerBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_tile_one_liner is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTUPCOMINGBILLAMOUNT:
{
if("layout/layout_up_coming_bill_amount_0".equals(tag)) {
return new LayoutUpComingBillAmountBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_up_coming_bill_amount is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTUPCOMINGBILLS:
{
if("layout/layout_up_coming_bills_0".equals(tag)) {
return new LayoutUpComingBillsBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_up_coming_bills is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTUSEDPROMOITEM:
{
if("layout/layout_used_promo_item_0".equals(tag)) {
return new LayoutUsedPromoItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_used_promo_item is invalid. Received: " + tag);
}
case LAYOUT_LAYOUTVOUCHERLISTITEM:
{
if("layout/layout_voucher_list_item_0".equals(tag)) {
// layout_voucher_list_item yields VoucherItemBinding. The voucher list screen at index 18 and
// voucher detail at index 57 are handled inline in getDataBinder, by VoucherListBinding and
// VoucherDetailBinding.
return new VoucherItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for layout_voucher_list_item is invalid. Received: " + tag);
}
case LAYOUT_LISTBUTTONFOOTERVIEW:
{
if("layout/list_button_footer_view_0".equals(tag)) {
return new ListButtonFooterViewBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for list_button_footer_view is invalid. Received: " + tag);
}
case LAYOUT_LISTITEMCOUNTRYHEADER:
{
if("layout/list_item_country_header_0".equals(tag)) {
return new ListItemCountryHeaderBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for list_item_country_header is invalid. Received: " + tag);
}
case LAYOUT_NETWORKERRORMVVMLAYOUT:
{
if("layout/network_error_mvvm_layout_0".equals(tag)) {
// network_error_mvvm_layout is bound by ErrorStateBinding, and network_error_mvvm_layoutv2 below
// by NetworkErrorMvvmLayoutv2Binding. A v2 tag must end in "layoutv2_0" to reach the next case.
// item_sphere_network_state at index 99 is a third, separate layout bound by ErrorLoadingBinding.
return new ErrorStateBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for network_error_mvvm_layout is invalid. Received: " + tag);
}
case LAYOUT_NETWORKERRORMVVMLAYOUTV2:
{
if("layout/network_error_mvvm_layoutv2_0".equals(tag)) {
return new NetworkErrorMvvmLayoutv2Binding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for network_error_mvvm_layoutv2 is invalid. Received: " + tag);
}
case LAYOUT_PENDINGCARDBILLSLAYOUT:
{
if("layout/pending_card_bills_layout_0".equals(tag)) {
return new PendingCardBillsLayoutBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for pending_card_bills_layout is invalid. Received: " + tag);
}
case LAYOUT_ROWCATEGORIESLISTLAYOUT:
{
if("layout/row_categories_list_layout_0".equals(tag)) {
return new RowCategoriesListLayoutBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for row_categories_list_layout is invalid. Received: " + tag);
}
case LAYOUT_ROWCONTACTUSLISTLAYOUT:
{
if("layout/row_contact_us_list_layout_0".equals(tag)) {
return new RowContactUsListLayoutBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for row_contact_us_list_layout is invalid. Received: " + tag);
}
case LAYOUT_ROWNESTEDARTICLESLAYOUT:
{
if("layout/row_nested_articles_layout_0".equals(tag)) {
// row_nested_articles_layout yields NestedArticleBinding. The row layouts at 177, 178 and 180 keep
// their layout-derived class names, but row_sections_list_layout below yields CardSectionBinding.
return new NestedArticleBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for row_nested_articles_layout is invalid. Received: " + tag);
}
case LAYOUT_ROWSECTIONSFOOTERLISTLAYOUT:
{
if("layout/row_sections_footer_list_layout_0".equals(tag)) {
return new RowSectionsFooterListLayoutBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for row_sections_footer_list_layout is invalid. Received: " + tag);
}
case LAYOUT_ROWSECTIONSLISTLAYOUT:
{
if("layout/row_sections_list_layout_0".equals(tag)) {
return new CardSectionBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for row_sections_list_layout is invalid. Received: " + tag);
}
case LAYOUT_SUBSCRIPTIONBILLFRAGMENT:
{
if("layout/subscription_bill_fragment_0".equals(tag)) {
// subscription_bill_fragment is bound by SubBillFormBinding, one of the few cases here whose class
// is not named after its layout.
return new SubBillFormBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for subscription_bill_fragment is invalid. Received: " + tag);
}
case LAYOUT_TOOLBAR:
{
// A root view inflated from R.layout.toolbar ends here. The lookup gives 183, (183 - 1) / 50 = 3
// sends it to this helper, and the tag "layout/toolbar_0" matches, so ToolbarBinding2 is returned.
if("layout/toolbar_0".equals(tag)) {
return new ToolbarBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
}
}
// Reached only for indices outside 151 to 183, since each case inside returns or throws.
return null;
}

/**
 * Entry point for a single root view. It translates the R.layout id to a local index, insists on a
 * tag, and routes by block. It returns null when the id is not one of this mapper's layouts. When
 * the id is known but the view has no tag, it throws RuntimeException; when the tag belongs to
 * another layout, it throws IllegalArgumentException.
 */
@Override
public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int id) {
// Declared outside the if so that the inline blocks and both helper calls use the one value read
// from the view.
Object tag;
// SparseIntArray.get returns 0 for a key it does not hold, and no registered layout uses index 0,
// so 0 here means the id is not registered with this mapper.
int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(id);
// For an unregistered id the view is never inspected: control skips to the final return null
// without calling getTag.
if(localizedLayoutId > 0) {
// The tag is compared as an Object through String.equals on each literal. A tag that is not a
// String therefore never matches, and a registered layout ends in IllegalArgumentException.
tag = view.getTag();
// Throwing here, instead of returning null, keeps an untagged view of a registered layout from
// looking the same as an id this mapper does not know.
if(tag == null) {
throw new RuntimeException("view must have a tag");
}
// Layouts are split into groups of 50 per dispatch block
switch((localizedLayoutId - 1) / 50) {
// Block 0 covers indices 1 to 50; both (1 - 1) / 50 and (50 - 1) / 50 are 0.
case 0:
{
// The outer switch only narrowed the range; the exact index chooses the layout here, so every case
// in this inner switch must hold a value from 1 to 50 to be reachable.
switch(localizedLayoutId) {
case LAYOUT_ACTIVITYFAQLIST:
{
if("layout/activity_faq_list_0".equals(tag)) {
// Index 1, the lowest, binds activity_faq_list to SupportHelpBinding. With tag
// "layout/dialog_nps_0" the check fails, and the message reads "The tag for activity_faq_list is
// invalid. Received: layout/dialog_nps_0".
return new SupportHelpBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for activity_faq_list is invalid. Received: " + tag);
}
case LAYOUT_BILLSUSAGELOGSITEM:
{
if("layout/bills_usage_logs_item_0".equals(tag)) {
// bills_usage_logs_item is bound by BillSummaryBinding. The usage logs screen at index 56 uses a
// different class, UsagePeriodBinding.
return new BillSummaryBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for bills_usage_logs_item is invalid. Received: " + tag);
}
case LAYOUT_BOTTOMSHEETTELCOSHOP:
{
if("layout/bottom_sheet_telco_shop_0".equals(tag)) {
return new ProductDialogBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for bottom_sheet_telco_shop is invalid. Received: " + tag);
}
case LAYOUT_CCOFFLINEROAMINGHELPPLATFORMLISTITEM:
{
if("layout/cc_offline_roaming_help_platform_list_item_0".equals(tag)) {
return new ItemDetailBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for cc_offline_roaming_help_platform_list_item is invalid. Received: " + tag);
}
case LAYOUT_DIALOGIMAGEBANNER:
{
if("layout/dialog_image_banner_0".equals(tag)) {
return new CardBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for dialog_image_banner is invalid. Received: " + tag);
}
case LAYOUT_DIALOGNPS:
{
if("layout/dialog_nps_0".equals(tag)) {
return new SupportPromptBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for dialog_nps is invalid. Received: " + tag);
}
case LAYOUT_DIALOGTWOBUTTONSIMAGE:
{
if("layout/dialog_two_buttons_image_0".equals(tag)) {
// dialog_two_buttons_image yields DialogBinding, while fragment_subscribe_infinite_dialog at index
// 55 yields DialogLayoutBinding. Both class names are close, but each belongs to exactly one tag.
return new DialogBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for dialog_two_buttons_image is invalid. Received: " + tag);
}
case LAYOUT_FAQCONTACTUSITEM:
{
if("layout/faq_contact_us_item_0".equals(tag)) {
return new SupportCardBinding3(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for faq_contact_us_item is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTBASELAYOUTV2:
{
if("layout/fragment_base_layout_v2_0".equals(tag)) {
// fragment_base_layout_v2 and fragment_base_mvvm are separate layouts with separate classes,
// SwipeStubBinding and ContentRefreshBinding. A base screen inflated from the wrong one fails the
// tag check and does not quietly get the other binding.
return new SwipeStubBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_base_layout_v2 is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTBASEMVVM:
{
if("layout/fragment_base_mvvm_0".equals(tag)) {
return new ContentRefreshBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_base_mvvm is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTCATEGORIES:
{
if("layout/fragment_categories_0".equals(tag)) {
return new HelpFaqBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTCONSENTWEBVIEW:
{
if("layout/fragment_consent_webview_0".equals(tag)) {
return new ConsentFragmentBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_consent_webview is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTCONTACTUS:
{
if("layout/fragment_contact_us_0".equals(tag)) {
return new ContactUsBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_contact_us is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTDISCOUNTADDONDIALOG:
{
if("layout/fragment_discount_addon_dialog_0".equals(tag)) {
return new DiscountAddonBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_discount_addon_dialog is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTEMAILSET:
{
if("layout/fragment_email_set_0".equals(tag)) {
// fragment_email_set yields EmailFormBindingImpl. A class with the Impl suffix is constructed here
// with the same two arguments as every other case, since each branch only needs a ViewDataBinding
// built from the component and the view.
return new EmailFormBindingImpl(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_email_set is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTINSURANCEORDERCONFIRMATION:
{
if("layout/fragment_insurance_order_confirmation_0".equals(tag)) {
return new OrderConfirmationBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_insurance_order_confirmation is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTINSURANCEORDERDETAILS:
{
if("layout/fragment_insurance_order_details_0".equals(tag)) {
return new ConfirmPaymentBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_insurance_order_details is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTLAYOUTVOUCHERLIST:
{
if("layout/fragment_layout_voucher_list_0".equals(tag)) {
return new VoucherListBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_layout_voucher_list is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTLEADERBOARD:
{
if("layout/fragment_leaderboard_0".equals(tag)) {
// fragment_leaderboard is bound by LeadersBinding, and fragment_leaders_list below by
// LeaderboardBinding, crosswise to their names. The tag strings, not the class names, decide which
// one a view receives.
return new LeadersBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_leaderboard is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTLEADERSLIST:
{
if("layout/fragment_leaders_list_0".equals(tag)) {
return new LeaderboardBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_leaders_list is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTMANAGESUBSCRIPTIONS:
{
if("layout/fragment_manage_subscriptions_0".equals(tag)) {
// fragment_manage_subscriptions gives RecyclerFrameBinding and fragment_order_history gives
// RecyclerFrameBinding2. fragment_shop_subscriptions at index 27 uses plain RecyclerBinding.
return new RecyclerFrameBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_manage_subscriptions is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTORDERHISTORY:
{
if("layout/fragment_order_history_0".equals(tag)) {
return new RecyclerFrameBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_order_history is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTOTPEMAIL:
{
if("layout/fragment_otp_email_0".equals(tag)) {
return new OtpVerifyBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_otp_email is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTQUILTV2:
{
if("layout/fragment_quiltv2_0".equals(tag)) {
// fragment_quiltv2 is bound by TreasureBinding, one more case where only this switch records which
// class a layout uses.
return new TreasureBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_quiltv2 is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTREFERRALCONTACTBROADCAST:
{
if("layout/fragment_referral_contact_broadcast_0".equals(tag)) {
return new BroadcastContactsBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_referral_contact_broadcast is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSECTIONS:
{
if("layout/fragment_sections_0".equals(tag)) {
return new FaqBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sections is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSHOPSUBSCRIPTIONS:
{
if("layout/fragment_shop_subscriptions_0".equals(tag)) {
return new RecyclerBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_shop_subscriptions is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPEEDTEST:
{
if("layout/fragment_speed_test_0".equals(tag)) {
// fragment_speed_test yields SpeedTestBindingImpl, distinct from the SpeedTestBinding returned for
// the speed test step layout at index 138 in getBinderForIds101To150.
return new SpeedTestBindingImpl(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_speed_test is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREACCOUNTBLOCKED:
{
if("layout/fragment_sphere_account_blocked_0".equals(tag)) {
return new AccountBlockedBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_account_blocked is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREACTIVATEPHYSICALCARD:
{
if("layout/fragment_sphere_activate_physical_card_0".equals(tag)) {
return new ActivePhysicalCardBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_activate_physical_card is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREACTIVEBIOMETRIC:
{
if("layout/fragment_sphere_active_biometric_0".equals(tag)) {
return new BiometricBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_active_biometric is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREBASELOADING:
{
if("layout/fragment_sphere_base_loading_0".equals(tag)) {
return new LoadingBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_base_loading is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREBASESUCCESS:
{
if("layout/fragment_sphere_base_success_0".equals(tag)) {
// fragment_sphere_base_success is bound by PinSuccessBinding. The unlock card success layout at
// index 54 uses PinCreateSuccessBinding, and the success activation layout at index 49 uses
// ActivationSuccessBinding.
return new PinSuccessBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_base_success is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHERECARDCONFIRMATION:
{
if("layout/fragment_sphere_card_confirmation_0".equals(tag)) {
return new OrderSummaryBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_card_confirmation is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHERECARDORDERV2:
{
if("layout/fragment_sphere_card_order_v2_0".equals(tag)) {
return new DeliveryFormBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_card_order_v2 is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHERECOUNTRIES:
{
if("layout/fragment_sphere_countries_0".equals(tag)) {
// fragment_sphere_countries yields SingleRecyclerBinding. Its row layout item_sphere_country at
// index 95 and the list_item_country_header at index 173 each have their own class.
return new SingleRecyclerBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_countries is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREDASHBOARD:
{
if("layout/fragment_sphere_dashboard_0".equals(tag)) {
return new CardDetailsBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_dashboard is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREDASHBOARDINTRO:
{
if("layout/fragment_sphere_dashboard_intro_0".equals(tag)) {
return new FeatureIntroBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_dashboard_intro is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREDELETEACCOUNTCONFIRM:
{
if("layout/fragment_sphere_delete_account_confirm_0".equals(tag)) {
return new ChoiceSurveyBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_delete_account_confirm is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREEMAILCONFIRMATION:
{
if("layout/fragment_sphere_email_confirmation_0".equals(tag)) {
return new PasscodeBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_email_confirmation is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREEMAILVERIFICATION:
{
if("layout/fragment_sphere_email_verification_0".equals(tag)) {
// fragment_sphere_email_verification yields VerifyEmailBindingImpl, while the neighbouring email
// confirmation layout at index 40 yields PasscodeBinding. layout_email_verification at index 122
// is yet another layout, with LayoutEmailVerificationBinding.
return new VerifyEmailBindingImpl(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_email_verification is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREMAIN:
{
if("layout/fragment_sphere_main_0".equals(tag)) {
return new FrameLayoutBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_main is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREMANAGEACCOUNT:
{
if("layout/fragment_sphere_manage_account_0".equals(tag)) {
return new RecyclerContainerBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_manage_account is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREORDERCONFIRMATION:
{
if("layout/fragment_sphere_order_confirmation_0".equals(tag)) {
return new PaymentCardBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_order_confirmation is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREPINBASE:
{
if("layout/fragment_sphere_pin_base_0".equals(tag)) {
return new PinBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_pin_base is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREPINRESETCONFIRM:
{
if("layout/fragment_sphere_pin_reset_confirm_0".equals(tag)) {
return new ConfirmBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_pin_reset_confirm is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREPINRESETLINKSENT:
{
if("layout/fragment_sphere_pin_reset_link_sent_0".equals(tag)) {
return new SentEmailBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_pin_reset_link_sent is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREPINRESETLOCK:
{
if("layout/fragment_sphere_pin_reset_lock_0".equals(tag)) {
return new TimerBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_pin_reset_lock is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHERESUCCESSACTIVATION:
{
if("layout/fragment_sphere_success_activation_0".equals(tag)) {
return new ActivationSuccessBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_success_activation is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHERETEMPACCOUNTBLOCKED:
{
if("layout/fragment_sphere_temp_account_blocked_0".equals(tag)) {
// Index 50, the last case of block 0, binds fragment_sphere_temp_account_blocked to
// AccountTempBlockedBinding. The permanent variant at index 29 uses AccountBlockedBinding.
return new AccountTempBlockedBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_temp_account_blocked is invalid. Received: " + tag);
}
}
// An index in block 0 with no case here falls out of the inner switch to this break and then to
// the final return null. It does not fall through into block 1.
break;
}
// Block 1 covers indices 51 to 100; (51 - 1) / 50 and (100 - 1) / 50 are both 1.
case 1:
{
switch(localizedLayoutId) {
case LAYOUT_FRAGMENTSPHERETOPUP:
{
if("layout/fragment_sphere_topup_0".equals(tag)) {
return new TopupBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_topup is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHERETOPUPSTATUS:
{
if("layout/fragment_sphere_topup_status_0".equals(tag)) {
// fragment_sphere_topup_status is bound by PaymentMethodBinding3, while fragment_sphere_topup
// above uses TopupBinding.
return new PaymentMethodBinding3(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_topup_status is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHERETRANSACTIONS:
{
if("layout/fragment_sphere_transactions_0".equals(tag)) {
return new TransactionsBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_transactions is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSPHEREUNLOCKCARDSUCCESS:
{
if("layout/fragment_sphere_unlock_card_success_0".equals(tag)) {
return new PinCreateSuccessBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_sphere_unlock_card_success is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTSUBSCRIBEINFINITEDIALOG:
{
if("layout/fragment_subscribe_infinite_dialog_0".equals(tag)) {
return new DialogLayoutBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_subscribe_infinite_dialog is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTUSAGELOGS:
{
if("layout/fragment_usage_logs_0".equals(tag)) {
return new UsagePeriodBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_usage_logs is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTVOUCHERDETAIL:
{
if("layout/fragment_voucher_detail_0".equals(tag)) {
return new VoucherDetailBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_voucher_detail is invalid. Received: " + tag);
}
case LAYOUT_FRAGMENTWEBVIEW:
{
if("layout/fragment_web_view_0".equals(tag)) {
return new WebContentBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
}
case LAYOUT_INSURANCEUNKNOWNHOME:
{
if("layout/insurance_unknown_home_0".equals(tag)) {
return new FeaturesBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for insurance_unknown_home is invalid. Received: " + tag);
}
case LAYOUT_INTLBILLBANNERITEM:
{
if("layout/intl_bill_banner_item_0".equals(tag)) {
// intl_bill_banner_item yields PaymentRetryBinding. The intl_ bills group from index 60 to 68 maps
// to nine different classes, none named after its layout except IntlCurrentBillsItemDetailBinding.
return new PaymentRetryBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_bill_banner_item is invalid. Received: " + tag);
}
case LAYOUT_INTLBILLHISTORYITEM:
{
if("layout/intl_bill_history_item_0".equals(tag)) {
return new BillHistoryItemBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_bill_history_item is invalid. Received: " + tag);
}
case LAYOUT_INTLBILLSAUSERVICEITEM:
{
if("layout/intl_bills_au_service_item_0".equals(tag)) {
return new BillSummaryEmailBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_bills_au_service_item is invalid. Received: " + tag);
}
case LAYOUT_INTLBILLSEMAILITEM:
{
if("layout/intl_bills_email_item_0".equals(tag)) {
return new EmailCardBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_bills_email_item is invalid. Received: " + tag);
}
case LAYOUT_INTLBILLSHEADERITEM:
{
if("layout/intl_bills_header_item_0".equals(tag)) {
return new BillSummaryEmailCardBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_bills_header_item is invalid. Received: " + tag);
}
case LAYOUT_INTLBILLSPAYNOWITEM:
{
if("layout/intl_bills_pay_now_item_0".equals(tag)) {
return new PayNowCardBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_bills_pay_now_item is invalid. Received: " + tag);
}
case LAYOUT_INTLCURRENTBILLSITEMDETAIL:
{
if("layout/intl_current_bills_item_detail_0".equals(tag)) {
return new IntlCurrentBillsItemDetailBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_current_bills_item_detail is invalid. Received: " + tag);
}
case LAYOUT_INTLCURRENTBILLSITEMFOOTER:
{
if("layout/intl_current_bills_item_footer_0".equals(tag)) {
return new PaymentFooterBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_current_bills_item_footer is invalid. Received: " + tag);
}
case LAYOUT_INTLCURRENTBILLSITEMHEADER:
{
if("layout/intl_current_bills_item_header_0".equals(tag)) {
// intl_current_bills_item_header is bound by CurrentBillBindingImpl, the footer at index 67 by
// PaymentFooterBinding and the detail at index 66 by IntlCurrentBillsItemDetailBinding. The three
// indices are adjacent, but their classes are not related by name.
return new CurrentBillBindingImpl(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_current_bills_item_header is invalid. Received: " + tag);
}
case LAYOUT_INTLDEBUGSETTINGSCARD:
{
if("layout/intl_debug_settings_card_0".equals(tag)) {
return new ArrowRowBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_debug_settings_card is invalid. Received: " + tag);
}
case LAYOUT_INTLHELPFEATUREDITEM:
{
if("layout/intl_help_featured_item_0".equals(tag)) {
// intl_help_featured_item, intl_help_settings_item and faq_contact_us_item (index 8) use
// SupportCardBinding, SupportCardBinding2 and SupportCardBinding3. The numeric suffix is the only
// difference between them, so check the tag before reusing one.
return new SupportCardBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_help_featured_item is invalid. Received: " + tag);
}
case LAYOUT_INTLHELPPORTINSTATUSITEM:
{
if("layout/intl_help_portin_status_item_0".equals(tag)) {
return new IconTitleItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_help_portin_status_item is invalid. Received: " + tag);
}
case LAYOUT_INTLHELPSETTINGSITEM:
{
if("layout/intl_help_settings_item_0".equals(tag)) {
return new SupportCardBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_help_settings_item is invalid. Received: " + tag);
}
case LAYOUT_INTLHELPSHOWTOPICS:
{
if("layout/intl_help_show_topics_0".equals(tag)) {
return new HelpTopicBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_help_show_topics is invalid. Received: " + tag);
}
case LAYOUT_INTLHELPTICKETS:
{
if("layout/intl_help_tickets_0".equals(tag)) {
return new SupportDescriptionBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_help_tickets is invalid. Received: " + tag);
}
case LAYOUT_INTLLAYOUTBILLFRAGMENT:
{
if("layout/intl_layout_bill_fragment_0".equals(tag)) {
return new BillsTimelineBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_layout_bill_fragment is invalid. Received: " + tag);
}
case LAYOUT_INTLLAYOUTPROFILE:
{
if("layout/intl_layout_profile_0".equals(tag)) {
return new ProfileListBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_layout_profile is invalid. Received: " + tag);
}
case LAYOUT_INTLLISTHEADERVIEW:
{
if("layout/intl_list_header_view_0".equals(tag)) {
return new TextOnlyBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_list_header_view is invalid. Received: " + tag);
}
case LAYOUT_INTLMENULISTEMPTY:
{
if("layout/intl_menu_list_empty_0".equals(tag)) {
return new DividerBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_menu_list_empty is invalid. Received: " + tag);
}
case LAYOUT_INTLPAYMENTCARDITEM:
{
if("layout/intl_payment_card_item_0".equals(tag)) {
return new AutoDebitBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_payment_card_item is invalid. Received: " + tag);
}
case LAYOUT_INTLRESETSETTINGSCARD:
{
if("layout/intl_reset_settings_card_0".equals(tag)) {
// intl_reset_settings_card yields SectionHeaderBinding, and intl_settings_about_card below yields
// SectionHeaderBinding2.
return new SectionHeaderBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_reset_settings_card is invalid. Received: " + tag);
}
case LAYOUT_INTLSETTINGSABOUTCARD:
{
if("layout/intl_settings_about_card_0".equals(tag)) {
return new SectionHeaderBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_settings_about_card is invalid. Received: " + tag);
}
case LAYOUT_INTLSETTINGSANALYTICSCARD:
{
if("layout/intl_settings_analytics_card_0".equals(tag)) {
return new SubscribeBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_settings_analytics_card is invalid. Received: " + tag);
}
case LAYOUT_INTLSETTINGSBOOSTCARD:
{
if("layout/intl_settings_boost_card_0".equals(tag)) {
return new BoostHeaderBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_settings_boost_card is invalid. Received: " + tag);
}
case LAYOUT_INTLSETTINGSMARKETINGCARD:
{
if("layout/intl_settings_marketing_card_0".equals(tag)) {
return new UpdatePreferenceItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_settings_marketing_card is invalid. Received: " + tag);
}
case LAYOUT_INTLSETTINGSPARENTALCONTROLCARD:
{
if("layout/intl_settings_parental_control_card_0".equals(tag)) {
// intl_settings_parental_control_card is bound by RoamingSubscribeBinding, and
// intl_settings_security_card at index 89 by RoamingHeaderBinding. As elsewhere, the case fixes
// the class, and it cannot be inferred from the layout name.
return new RoamingSubscribeBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_settings_parental_control_card is invalid. Received: " + tag);
}
case LAYOUT_INTLSETTINGSROAMINGCARD:
{
if("layout/intl_settings_roaming_card_0".equals(tag)) {
// The three roaming settings cards at indices 86 to 88 map to SubscribeBinding3,
// SubscribeSwitchBinding and TitleSubtitleArrowBinding. The analytics card at index 82 takes
// SubscribeBinding2.
return new SubscribeBinding3(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_settings_roaming_card is invalid. Received: " + tag);
}
case LAYOUT_INTLSETTINGSROAMINGINFOTOGGLECARD:
{
if("layout/intl_settings_roaming_info_toggle_card_0".equals(tag)) {
return new SubscribeSwitchBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_settings_roaming_info_toggle_card is invalid. Received: " + tag);
}
case LAYOUT_INTLSETTINGSROAMINGRATESCARD:
{
if("layout/intl_settings_roaming_rates_card_0".equals(tag)) {
return new TitleSubtitleArrowBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_settings_roaming_rates_card is invalid. Received: " + tag);
}
case LAYOUT_INTLSETTINGSSECURITYCARD:
{
if("layout/intl_settings_security_card_0".equals(tag)) {
return new RoamingHeaderBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for intl_settings_security_card is invalid. Received: " + tag);
}
case LAYOUT_ITEMCHIPCHOICEHOLDER:
{
if("layout/item_chip_choice_holder_0".equals(tag)) {
// The choice layouts at indices 90 to 94 map chip, image and radio holders to ChipGroupBinding,
// ChoicesBinding and RadioGroupBinding2. item_image_grid maps to ChoiceCardBinding and
// item_leader_list to ReferralLeaderBinding.
return new ChipGroupBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for item_chip_choice_holder is invalid. Received: " + tag);
}
case LAYOUT_ITEMIMAGECHOICEHOLDER:
{
if("layout/item_image_choice_holder_0".equals(tag)) {
return new ChoicesBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for item_image_choice_holder is invalid. Received: " + tag);
}
case LAYOUT_ITEMIMAGEGRID:
{
if("layout/item_image_grid_0".equals(tag)) {
return new ChoiceCardBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for item_image_grid is invalid. Received: " + tag);
}
case LAYOUT_ITEMLEADERLIST:
{
if("layout/item_leader_list_0".equals(tag)) {
return new ReferralLeaderBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for item_leader_list is invalid. Received: " + tag);
}
case LAYOUT_ITEMRADIOCHOICEHOLDER:
{
if("layout/item_radio_choice_holder_0".equals(tag)) {
return new RadioGroupBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for item_radio_choice_holder is invalid. Received: " + tag);
}
case LAYOUT_ITEMSPHERECOUNTRY:
{
if("layout/item_sphere_country_0".equals(tag)) {
return new CountryItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for item_sphere_country is invalid. Received: " + tag);
}
case LAYOUT_ITEMSPHEREINTROFEATURE:
{
if("layout/item_sphere_intro_feature_0".equals(tag)) {
return new FeatureBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for item_sphere_intro_feature is invalid. Received: " + tag);
}
case LAYOUT_ITEMSPHEREMNGACCTSIMPLE:
{
if("layout/item_sphere_mngacct_simple_0".equals(tag)) {
return new DetailsItemBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for item_sphere_mngacct_simple is invalid. Received: " + tag);
}
case LAYOUT_ITEMSPHEREMNGACCTSWITCHED:
{
if("layout/item_sphere_mngacct_switched_0".equals(tag)) {
return new SwitchRowBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for item_sphere_mngacct_switched is invalid. Received: " + tag);
}
case LAYOUT_ITEMSPHERENETWORKSTATE:
{
if("layout/item_sphere_network_state_0".equals(tag)) {
return new ErrorLoadingBinding(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for item_sphere_network_state is invalid. Received: " + tag);
}
case LAYOUT_ITEMSPHERETRANSACTION:
{
if("layout/item_sphere_transaction_0".equals(tag)) {
// Index 100, the last case of block 1, binds item_sphere_transaction to TransactionItemBinding2.
// The transactions screen at index 53 uses TransactionsBinding.
return new TransactionItemBinding2(bindingComponent, view);
}
throw new IllegalArgumentException("The tag for item_sphere_transaction is invalid. Received: " + tag);
}
}
// As in block 0, an unmatched index leaves through this break and ends in the final return null.
break;
}
// Block 2 covers indices 101 to 150: 101 gives 100 / 50 = 2 and 150 gives 149 / 50 = 2. The
// helper's result, null included, is returned unchanged, and its IllegalArgumentException passes
// straight to the caller.
case 2:
{
return getBinderForIds101To150(bindingComponent, view, localizedLayoutId, tag);
}
// Block 3 starts at 151. An index from 184 to 200 would also arrive here and get null from the
// helper unless a case is added there. Index 201 and above would form block 4, which has no case
// and reaches the final return null.
case 3:
{
return getBinderForIds151To183(bindingComponent, view, localizedLayoutId, tag);
}
}
}
// Reached for ids the lookup does not hold, and after the break of block 0 or 1 when the index has
// no case. A block number above 3 also ends here.
return null;
}
/**
 * Variant for a layout given as several root views. It requires a tag on the first view, but this
 * mapper has no case for any layout on this path. Every call that does not throw therefore returns
 * null.
 */
@Override
public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int id) {
// An empty array returns null before any lookup, so views[0] below is only read when at least one
// view exists.
if(views.length == 0) {
return null;
}
int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(id);
if(localizedLayoutId > 0) {
// Only views[0] is checked; tags on the other views are not read.
Object tag = views[0].getTag();
if(tag == null) {
throw new RuntimeException("view must have a tag");
}
}
// Reached for unregistered ids and, after the tag check passes, for registered ones too.
return null;
}
/**
 * Lists the mappers this one depends on: a single new instance of the base adapters library's
 * DataBinderMapperImpl. It shares this class's simple name, which is why it is written with its
 * fully qualified name.
 */
@Override
public final List<DataBinderMapper> collectDependencies() {
// Capacity 1 matches the one mapper added. A new list and a new mapper instance are created on
// each call.
ArrayList<DataBinderMapper> result = new ArrayList<>(1);
result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
return result;
}
/**
 * Turns a root tag such as "layout/toolbar_0" into that layout's R.layout id, or 0 when the tag
 * names none of this module's layouts.
 */
@Override
public int getLayoutId(String tag) {
// Cheap checks run before reflection. A null tag, a tag without the "layout/" prefix (such as
// "toolbar_0") or one with another suffix (such as "layout/toolbar_1") returns 0 at once.
if(tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
return 0;
}
try {
// The name lies between the 7 characters of "layout/" and the last 2 of "_0". For
// "layout/toolbar_0", 16 characters long, substring(7, 14) is "toolbar", getField finds
// R.layout.toolbar, and getInt(null) reads it as a static field.
int id = R.layout.class.getField(tag.substring("layout/".length(), tag.length() - 2)).getInt(null);
return INTERNAL_LAYOUT_ID_LOOKUP.get(id) > 0 ? id : 0;
} catch (ReflectiveOperationException e) {
// A name with no matching field raises NoSuchFieldException, and an inaccessible field raises
// IllegalAccessException. Both are ReflectiveOperationException, so both give the same 0 as a
// malformed tag.
return 0;
}
}
/**
 * The bindings of this module declare no named variables, so only id 0, "_all", has a name.
 */
@Override
public String convertBrIdToString(int localId) {
return localId == 0 ? "_all" : null;
}
static  {
// The lookup is filled once, when the class is initialized, so it is complete before any helper or
// override reads it. The initial capacity of 183 equals the number of puts below; SparseIntArray
// grows if more are added.
INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(183);
// Keys are R.layout ids and values are the local indices written as literals, so each literal must
// equal its LAYOUT_ constant, or the id reaches the wrong case and fails its tag check. The puts
// run in index order only for readability, because lookups go by key. A repeated key would replace
// the earlier index.
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq_list, 1);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bills_usage_logs_item, 2);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_telco_shop, 3);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cc_offline_roaming_help_platform_list_item, 4);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_image_banner, 5);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nps, 6);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_two_buttons_image, 7);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.faq_contact_us_item, 8);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_layout_v2, 9);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_mvvm, 10);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_categories, 11);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_consent_webview, 12);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_us, 13);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discount_addon_dialog, 14);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_set, 15);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_insurance_order_confirmation, 16);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_insurance_order_details, 17);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_layout_voucher_list, 18);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_leaderboard, 19);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_leaders_list, 20);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_subscriptions, 21);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_history, 22);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_otp_email, 23);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quiltv2, 24);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_referral_contact_broadcast, 25);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sections, 26);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_subscriptions, 27);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_speed_test, 28);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_account_blocked, 29);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_activate_physical_card, 30);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_active_biometric, 31);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_base_loading, 32);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_base_success, 33);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_card_confirmation, 34);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_card_order_v2, 35);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_countries, 36);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_dashboard, 37);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_dashboard_intro, 38);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_delete_account_confirm, 39);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_email_confirmation, 40);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_email_verification, 41);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_main, 42);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_manage_account, 43);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_order_confirmation, 44);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_pin_base, 45);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_pin_reset_confirm, 46);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_pin_reset_link_sent, 47);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_pin_reset_lock, 48);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_success_activation, 49);
// Index 50 closes block 0, and the next put, 51, opens block 1. Moving a layout across this
// boundary also means moving its case into the other inline switch.
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_temp_account_blocked, 50);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_topup, 51);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_topup_status, 52);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_transactions, 53);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sphere_unlock_card_success, 54);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscribe_infinite_dialog, 55);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_usage_logs, 56);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voucher_detail, 57);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, 58);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.insurance_unknown_home, 59);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_bill_banner_item, 60);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_bill_history_item, 61);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_bills_au_service_item, 62);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_bills_email_item, 63);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_bills_header_item, 64);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_bills_pay_now_item, 65);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_current_bills_item_detail, 66);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_current_bills_item_footer, 67);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_current_bills_item_header, 68);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_debug_settings_card, 69);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_help_featured_item, 70);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_help_portin_status_item, 71);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_help_settings_item, 72);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_help_show_topics, 73);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_help_tickets, 74);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_layout_bill_fragment, 75);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_layout_profile, 76);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_list_header_view, 77);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_menu_list_empty, 78);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_payment_card_item, 79);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_reset_settings_card, 80);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_settings_about_card, 81);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_settings_analytics_card, 82);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_settings_boost_card, 83);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_settings_marketing_card, 84);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_settings_parental_control_card, 85);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_settings_roaming_card, 86);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_settings_roaming_info_toggle_card, 87);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_settings_roaming_rates_card, 88);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intl_settings_security_card, 89);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chip_choice_holder, 90);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_choice_holder, 91);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_grid, 92);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_leader_list, 93);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_radio_choice_holder, 94);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sphere_country, 95);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sphere_intro_feature, 96);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sphere_mngacct_simple, 97);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sphere_mngacct_switched, 98);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sphere_network_state, 99);
// Index 100 is the last one handled inline. From the next put onward, getBinderForIds101To150 must
// hold the matching case.
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sphere_transaction, 100);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_survey_sum_header, 101);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_survey_sum_question, 102);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_account_suspension, 103);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_on_list_item, 104);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_add_on_renewal, 105);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_avail_promo_item, 106);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bill_history, 107);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bill_history_list, 108);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bill_instant_charges, 109);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bills_view_more, 110);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bonus_fragment, 111);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bonus_game, 112);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bonus_header, 113);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_campaign_event, 114);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chat_help, 115);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_chat_help_faq_item, 116);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_delivery_reason, 117);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_delivery_time_slot, 118);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dynamic_faq_item, 119);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dynamic_faqs, 120);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_email_sign_in, 121);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_email_verification, 122);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_first_bill_info, 123);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header, 124);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_plan, 125);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_help_search_item, 126);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_instant_charges_item, 127);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_insurance_partner, 128);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_insurance_policy, 129);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_login_sign_up_v2, 130);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_manual_diagnosis, 131);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ncl_promoters_item, 132);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_network_diagnosis, 133);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_network_diagnosis_completion_step, 134);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_network_diagnosis_data_balance_step, 135);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_network_diagnosis_internet_connectivity_step, 136);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_network_diagnosis_plan_subscription_step, 137);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_network_diagnosis_speed_test_step, 138);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_network_diagnosis_start, 139);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_plan_applied_promo, 140);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_plan_info_item, 141);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_plan_order, 142);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_plan_payment_summary, 143);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_plan_promo, 144);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_plan_renewal_fragment, 145);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_plan_summary_banner, 146);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_billing_item, 147);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_directory_item, 148);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_insurance, 149);
// Index 150 is the last one for getBinderForIds101To150. The put after it begins the range of
// getBinderForIds151To183.
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_item, 150);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_payment_item, 151);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_settings, 152);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_promo_codes_list, 153);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_promo_list, 154);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_purchase_device, 155);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_renewal_plan, 156);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_report_diagnosis, 157);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_roaming_activation, 158);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_roaming_footer, 159);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_romaing_item, 160);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_settings_header, 161);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sphere_kyc_timings_list, 162);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_stripe_card_fragment, 163);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_subscription_feedback, 164);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tile_horizontal_button_footer, 165);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tile_horizontal_title, 166);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tile_one_liner, 167);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_up_coming_bill_amount, 168);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_up_coming_bills, 169);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_used_promo_item, 170);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_voucher_list_item, 171);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_button_footer_view, 172);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_country_header, 173);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.network_error_mvvm_layout, 174);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.network_error_mvvm_layoutv2, 175);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pending_card_bills_layout, 176);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_categories_list_layout, 177);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_contact_us_list_layout, 178);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_nested_articles_layout, 179);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sections_footer_list_layout, 180);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_sections_list_layout, 181);
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_bill_fragment, 182);
// The final put, 183, must stay equal to LAYOUT_TOOLBAR, or the toolbar case in
// getBinderForIds151To183 is never reached.
INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, 183);
}
}
