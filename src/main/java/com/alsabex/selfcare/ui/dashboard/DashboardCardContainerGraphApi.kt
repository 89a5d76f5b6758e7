/*
 * Builds and maintains the dashboard's cards for one dashboard response, using SectionController's
 * section bookkeeping. buildSections checks each card kind in a fixed order against the response,
 * and for some kinds also against user preferences, feature flags or remote config. It adds a card
 * when the card is called for and missing, and removes it when it is not called for. updateData
 * swaps in a new response and reruns that pass before handing the model to the superclass. Each
 * card slot is keyed by a CardIds entry whose ordinal is its section id, so the enum's declaration
 * order decides the ids, findCardIndex's results and what scrollToCard sums. The response held in
 * mDashboardData is the state that buildSections, the dashboardData getter and refresh share.
 */
package com.alsabex.selfcare.ui.dashboard

import android.content.ComponentCallbacks
import android.text.TextUtils
import android.view.View
import androidx.compose.ui.graphics.h2_2
import androidx.fragment.app.FragmentActivity
import app.dashboard.views.SectionController
import app.dashboard.handlers.DashboardCallback
import app.dashboard.boost.BoostCard
import app.dashboard.roaming.RoamingCard2
import ui.dashboard.card.DashboardDataCard
import app.dashboard.card2.CirclesPlanInfoCard
import app.analytics.bills.AnalyticsTracker
import app.analytics4.AnalyticsTracker as Analytics4Tracker
import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences
import app.birthday.BirthdayBonusCard.BirthdayCardCallbacks as BonusCardListener
import bonus.CardContainerListener
import app.callbacks.StatusListener
import app.mapper.BaseCardMapper
import app.mapper.BoostCardMapper
import app.mapper.PlusOptionsMapper
import app.mapper.RoamingCardMapper
import app.referral.tracking.Instrumentation
import app.sphere.tracking.PassportTracker
import app.addon.AddonCard
import app.addon.AddonCard2
import app.birthday.BirthdayBonusCard
import app.blacklist.BlacklistDashboardAdapter
import app.dashboard.banner.ActiveBonusBannerItem
import app.dashboard.CustomizePlanCard
import analytics3.ActionListener
import analytics4.ShopTracker
import actions.PayNowCurrentCard
import actions.OutstandingBillCard
import actions.SecurityStore
import navigation.FragmentNavigator
import dashboard.deeplink.DeepLinkDashboardAdapter
import dashboard.tellelin.TelleLinCardItem
import referral.card.ReferralCardFactory
import referral.card.CardCallback
import bills.dashboard.BillsCardView
import logging.Logger
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.UnlimitedXpRC
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.controller.network.ResultCallbackAdapter
import com.alsabex.selfcare.core.di.CircleRequestManager
import com.alsabex.selfcare.core.repository.MultiCallback
import com.alsabex.selfcare.core.repository.SwitchingConsumer
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.TopCardsSummary
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardApiViewModel
import com.alsabex.selfcare.dashboard.telco.view.CallbackAdapter
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dashboard.header.GameBannerRecyclerGraphApi
import com.alsabex.selfcare.ui.dashboard.other.OtherRoamingCardViewGraphApi
import com.alsabex.selfcare.ui.dashboard.referral.data.ReferralShareCardDataModel
import com.alsabex.selfcare.ui.dashboard.referral.data.ReferralSharingCardModel
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.v2.badges.RewardsDashboardItem
import com.alsabex.selfcare.v2.dashboard.DashboardFragment
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.ui.bonus.CirclesFirstBonusCardView as ClickTagHolder
import org.koin.java.KoinJavaComponent

/**
 * Most constructor arguments are kept in fields and passed to a card only when that card is first
 * created, so later updates reuse whatever a card received at creation.
 */
class DashboardCardContainerGraphApi(
    context: FragmentActivity?, fragment: DashboardFragment, dbController: ShopTracker,
    analyticsHelper: Instrumentation, repo: AnalyticsTracker,
    dashboardData: DashboardResponse,
    actionDialogListener: DashboardFragment,
    _dataSource: FragmentNavigator,
    eventLogger: ActionListener,
    bonusCardCallbacks: BonusCardListener,
    securityStore: SecurityStore,
    sl: StatusListener,
    fragment1: DashboardFragment,
    callbacks: CallbackAdapter,
    referralCardCallbacks: CardCallback,
    manager: CircleRequestManager,
    t1: PassportTracker,
    t: Analytics4Tracker,
    viewModel : DashBoardApiViewModel
) : SectionController(context) {

    /**
     * Resolved through Koin on the first read of mPref.value. In buildSections that read happens
     * only in the CUSTOMIZE and SECONDARY_SIM checks, and only after mDashboardData != null has
     * passed.
     */
    private val mPref: Lazy<CredentialsPreferences> =
        KoinJavaComponent.inject(CredentialsPreferences::class.java)
    /**
     * Given to the BASE card, and only when a birthday bonus or roaming card is shown at the
     * moment the BASE card is created.
     */
    private val cardCallbacks = DashboardCallback(this)

    init {
        CardContainerListener(this)
    }

    /**
     * Passed to the game banner section when that section is first built.
     */
    private val bannerCallbacks : h2_2 = h2_2(this)

    companion object {
        @JvmStatic
        fun findCardIndex(cardName: String): Int {
            for (cardItem in CardIds.values()) {
                if (CardIds.getName(cardItem).equals(cardName, true)) {
                    return CardIds.getOrdering(cardItem)
                }
            }
            return -1
        }
    }

    /**
     * The assignment compiles only because DashboardFragment is a ComponentCallbacks. The field is
     * later handed to the blacklist card.
     */
    private val payNowFragment: ComponentCallbacks = fragment
    private val controller = dbController
    private val analyticsHelper = analyticsHelper
    private val repo= repo
    private var mDashboardData: DashboardResponse? = dashboardData
    private val  bonusCallback: BirthdayBonusCard.BirthdayCardCallbacks = bonusCardCallbacks
    /**
     * The fragment passed as actionDialogListener must implement CommonActionDialog.ActionCallback
     * for this assignment to compile. It reaches the birthday bonus and add-on cards.
     */
    private val  actionDialogListener: CommonActionDialog.ActionCallback = actionDialogListener
    private val  _dataSource = _dataSource
    private val  eventLogger = eventLogger
    private val  securityStore: SecurityStore = securityStore
    private val  sl = sl

    private val  cardCallbacks1 = callbacks
    private val  referral: CardCallback = referralCardCallbacks
    private val  currentCircleRmgr = manager
    private val  t1 = t1
    private val  t = t
    private val  view = viewModel

    init {
        // Inside this init block, dashboardData is the constructor parameter, so the first
        // response is what gets logged through its toString.
        Logger.tag("CARDCONT")
            .debug(dashboardData.toString())
    }

    /**
     * A card that already exists is kept as built rather than rebuilt from the new data, except
     * for GAME, which gets update(section), and CIRCLES_SWITCH, which gets updateBanner(). A
     * second pass with the same data therefore adds nothing. Later checks read hasBirthdayBonus,
     * hasRoamingCard and hasReferral, so the checks that set those flags must run first.
     */
    override fun buildSections() {
        var isGoldenCircle = false
        if (mDashboardData?.goldenCircle != null && mDashboardData?.goldenCircle
                ?.goldenCirclesSummary != null
        ) {
            isGoldenCircle = true
        }
        // The flag is written on every pass, both true and false, so the stored value always
        // follows the latest response.
        UserPreferences.getInstance().putBoolean("is_golden_circle_user",isGoldenCircle)

        val context = context
        if (isGoldenCircle) {
            if (!hasSectionForEnum(CardIds.CIRCLES_FIRST_SUBSCRIBED)) {
                val section = ClickTagHolder(context)
                addSection(CardIds.CIRCLES_FIRST_SUBSCRIBED.sectionId, section, true)
            }
        } else {
            removeSectionForEnum(CardIds.CIRCLES_FIRST_SUBSCRIBED)
        }

        // Without a GAME section, one is created only when banners is non-empty. With one already
        // present, it is updated only when banners is non-empty. For example, a first pass with 2
        // banners adds the card, and a second pass with 0 banners but a summary leaves it
        // unchanged. Only a null topCardsSummary removes it.
        if (mDashboardData?.topCards?.topCardsSummary != null) {
            if (!hasSectionForEnum(CardIds.GAME)) {
                val banner = mDashboardData?.topCards?.topCardsSummary?.banners

                banner?.let {
                    if (it.size > 0) {
                        val section = GameBannerRecyclerGraphApi(
                            context, bannerCallbacks, banner,
                            _dataSource,
                            eventLogger,
                            currentCircleRmgr,
                            t1,
                            t
                        )
                        addSection(CardIds.GAME.sectionId, section, true)
                    }
                }
            } else {
                val top = mDashboardData?.topCards
                val section: TopCardsSummary? = top?.topCardsSummary
                val banner = section?.banners
                if (section != null && banner != null && banner.size > 0) {
                    getSectionFor(CardIds.GAME).update(section)
                }
            }
        } else {
            removeSectionForEnum(CardIds.GAME)
        }
        if (mDashboardData?.rewards?.summary != null) {
            val rewardsSection = RewardsDashboardItem(context, _dataSource)
            // Unlike most cards, this one is added on every pass without a hasSectionForEnum
            // check, so each pass builds a new RewardsDashboardItem and hands it to
            // addSectionForKey.
            addSectionForKey(CardIds.REWARDS, rewardsSection.RewardsDashboardViewHolder())
        } else {
            removeSectionForEnum(CardIds.REWARDS)
        }
        if (mDashboardData?.downgradeTerminate?.summary != null) {
            val rewardsSection =
                BlacklistDashboardAdapter(context, _dataSource, payNowFragment)
            // BLACKLIST follows the same pattern as REWARDS: a new adapter is built and
            // addSectionForKey is called on every pass while downgradeTerminate.summary is
            // present.
            addSectionForKey(CardIds.BLACKLIST, rewardsSection.BlacklistDashboardItem())
        } else {
            removeSectionForEnum(CardIds.BLACKLIST)
        }
        // True when the user is switch-eligible or a port-in banner is flagged, and no switch
        // request is stored yet. For example, eligible with a non-null switchRequest gives false,
        // so the card is removed.
        val hasCirclesSwitch =
            ((UserPreferences.getInstance().isSwitchEligible() || UserPreferences.getInstance()
                .getBoolean("is_portin_banner_available",false)) && (UserPreferences.getInstance().switchRequest == null))
        // The switch card also needs isSwitchBannerEnabled(). An existing CirclesPlanInfoCard is
        // refreshed through updateBanner() instead of being rebuilt.
        if (UserPreferences.getInstance().isSwitchBannerEnabled() && hasCirclesSwitch) {
            if (!hasSectionForEnum(CardIds.CIRCLES_SWITCH)) {
                val section = CirclesPlanInfoCard(context, sl, false)
                addSection(CardIds.CIRCLES_SWITCH.sectionId, section, true)
            } else {
                val fragItem = getSectionFor(CardIds.CIRCLES_SWITCH)
                if (fragItem is CirclesPlanInfoCard) {
                    fragItem.updateBanner()
                }
            }
        } else {
            removeSectionForEnum(CardIds.CIRCLES_SWITCH)
        }

        // The outstanding bill card receives the whole outstandingBill object at creation, but its
        // presence is decided by outstandingBillSummary alone.
        if (mDashboardData?.outstandingBill?.outstandingBillSummary != null) {
            if (!hasSectionForEnum(CardIds.PAY_NOW_OUTSTANDING)) {
                val rewardsSection =
                    OutstandingBillCard(context, mDashboardData?.outstandingBill, _dataSource)
                addSection(CardIds.PAY_NOW_OUTSTANDING.sectionId, rewardsSection, true)
            }
        } else {
            removeSectionForEnum(CardIds.PAY_NOW_OUTSTANDING)
        }

        // The current bill card additionally receives securityStore, and its presence depends only
        // on creditCapBillSummary.
        if (mDashboardData?.creditCapBill?.creditCapBillSummary != null) {
            if (!hasSectionForEnum(CardIds.PAY_NOW_CURRENT)) {
                val rewardsSection = PayNowCurrentCard(
                    context, mDashboardData?.creditCapBill, _dataSource,
                    securityStore
                )
                addSection(CardIds.PAY_NOW_CURRENT.sectionId, rewardsSection, true)
            }
        } else {
            removeSectionForEnum(CardIds.PAY_NOW_CURRENT)
        }

        // Removed on every pass with no condition, so this slot never keeps a card after a build.
        removeSectionForEnum(CardIds.ROAMING_WHATSAPP_PASSPORT)

        var hasRoamingCard = false
        // The roaming card needs both a roaming summary in the response and roamingInfoStatus
        // enabled in a UserPreferences built from the context. Either one failing removes the
        // card.
        if (mDashboardData?.roamingCard?.roamingCardSummary != null && UserPreferences(
                context
            ).roamingInfoStatus.isEnabled()
        ) {
            hasRoamingCard = true
        }

        if (hasRoamingCard) {
            if (!hasSectionForEnum(CardIds.ROAMING)) {
                val rewardsSection = RoamingCard2(context, mDashboardData)
                addSection(CardIds.ROAMING.sectionId, rewardsSection, true)
            }
        } else {
            removeSectionForEnum(CardIds.ROAMING)
        }
        // Also read later to decide whether the BASE card gets callbacks.
        val hasBirthdayBonus = mDashboardData?.birthdayBonus?.birthdayBonusSummary != null
        if (hasBirthdayBonus) {
            if (!hasSectionForEnum(CardIds.BONUS)) {
                val rewardsSection = BirthdayBonusCard(
                    context,
                    mDashboardData,
                    actionDialogListener,
                    bonusCallback
                )
                addSection(CardIds.BONUS.sectionId, rewardsSection, true)
            }
        } else {
            removeSectionForEnum(CardIds.BONUS)
        }
        // True only when the response, referralModel, its summary and a non-empty referralCode are
        // all present. An empty code "" counts as absent.
        val hasReferral =
            !(mDashboardData == null || mDashboardData!!.referralModel == null || mDashboardData!!.referralModel!!
                .summary == null || TextUtils.isEmpty(
                mDashboardData!!.referralModel!!.summary!!
                    .referralCode
            ))
        if(hasReferral) {
            if (!hasSectionForEnum(CardIds.REFERRAL)) {
                // Missing text fields default to "", isEditable defaults to false and the
                // alignment percent defaults to 0.0. message_text_color is passed through even
                // when null.
                val rewardsSection = ReferralCardFactory.create(
                    context, ReferralSharingCardModel(
                        mDashboardData!!.referralModel?.summary?.title ?: "",
                        mDashboardData!!.referralModel?.summary?.subtitle ?: "",
                        mDashboardData!!.referralModel?.summary?.referralCodeTitle ?: "",
                        mDashboardData!!.referralModel?.summary?.referralCode ?: "",
                        mDashboardData!!.referralModel?.summary?.referralText ?: "",
                        mDashboardData!!.referralModel?.summary?.isEditable ?: false,
                        mDashboardData!!.referralModel?.summary?.shareButton?.action?.data?.shareOnIG?.link
                            ?: "",
                        mDashboardData!!.referralModel?.summary?.shareButton?.action?.data?.shareOnIG
                            ?.text_top_alignment_percent ?: 0.0,
                        mDashboardData!!.referralModel?.summary?.shareButton?.action?.data?.shareOnIG?.message_text_color
                    ), analyticsHelper, referral
                )
                addSection(CardIds.REFERRAL.sectionId, rewardsSection, true)
            }
        } else {
            removeSectionForEnum(CardIds.REFERRAL)
        }

        var hasReferralShareCard = false
        // Set only for a non-null, non-empty referral code on referralShareModel. A code of ""
        // leaves the flag false.
        if (mDashboardData?.referralShareModel?.summary?.referralCode != null && !TextUtils.isEmpty(mDashboardData?.referralShareModel?.summary?.referralCode)) hasReferralShareCard = true

        if(hasReferralShareCard) {
            // The share card uses the same REFERRAL slot as the referral card. If the referral
            // card was added above, this check is false and the share card is not built. If there
            // is no share card, the else branch clears the slot only when no referral card was
            // added just above.
            if (!hasSectionForEnum(CardIds.REFERRAL)) {
                // The share text joins referralText (default " ") and referralLink (default "")
                // with no separator. Text "Join" with link "abc" gives "Joinabc", and a null text
                // with link "abc" gives " abc".
                val rewardsSection = ReferralCardFactory.create(context, ReferralShareCardDataModel(
                    mDashboardData!!.referralShareModel?.summary?.title?:"",
                        mDashboardData?.referralShareModel?.summary?.shareButtonText,
                        mDashboardData!!.referralShareModel?.summary?.leaderboardButton?.title,
                        mDashboardData?.referralShareModel?.summary?.referralCode?: "",
                        (mDashboardData?.referralShareModel?.summary?.referralText?: " ")+(mDashboardData?.referralShareModel?.summary?.referralLink?: ""),
                        mDashboardData!!.referralShareModel?.summary?.referralPrefix?:"",
                        mDashboardData!!.referralShareModel?.summary?.leaderboardButton?.action,
                        mDashboardData!!.referralShareModel?.summary?.referralshareBtn?.action?.data?.shareOnIG?.link,
                        mDashboardData!!.referralShareModel?.summary?.referralshareBtn?.action?.data?.shareOnIG?.text_top_alignment_percent?:0.0,
                        mDashboardData!!.referralShareModel?.summary?.referralshareBtn?.action?.data?.shareOnIG?.message_text_color,
                    ), analyticsHelper, referral)
                addSection(CardIds.REFERRAL.sectionId, rewardsSection, true)
            }
        } else if (!hasReferral) {
            removeSectionForEnum(CardIds.REFERRAL)
        }


        // Requires the response, base and base.summary to be present. This check has no else
        // branch, so the BASE card is never removed here.
        if (mDashboardData != null && mDashboardData!!.base != null && mDashboardData!!.base!!.summary != null) {
            if (!hasSectionForEnum(CardIds.BASE)) {
                var handler: DashboardCallback? = null

                // The base card only gets callbacks when a birthday bonus or roaming card is shown
                if (hasBirthdayBonus || hasRoamingCard) {

                    handler = cardCallbacks
                }

                val rewardsSection = DashboardDataCard(
                    context, t,  BaseCardMapper.mapCard(
                        mDashboardData!!.base
                    ), handler, _dataSource,eventLogger,view)
                addSection(CardIds.BASE.sectionId, rewardsSection, true)
            }
        }


        if (mDashboardData?.boost?.summary != null) {
            if (!hasSectionForEnum(CardIds.BOOST)) {
                // The notifications router is looked up from the application component only when
                // the boost card is first created.
                val boostCallbacks = AmApplication.instance
                    .appComponent.getRouter().getNotifications()

                // BoostCardMapper receives the whole response, not just the boost part.
                val boostCard = BoostCardMapper.toBoostCard(mDashboardData)
                val rewardsSection = BoostCard(
                    context, controller, boostCard,
                    boostCallbacks,eventLogger,view)
                addSection(CardIds.BOOST.sectionId, rewardsSection, true)
            }
        } else {
            removeSectionForEnum(CardIds.BOOST)
        }

        context.applicationContext
        // EVENT is removed on every pass with no condition.
        removeSectionForEnum(CardIds.EVENT)

        // "== true" makes a null at any point in the chain, or an empty addons list, count as no
        // add-ons, which removes the card.
        if (mDashboardData?.plusOptions?.summary?.addons?.isNotEmpty() == true) {
            if (!hasSectionForEnum(CardIds.ADDONS)) {
                val section = AddonCard(
                    context,controller,
                    PlusOptionsMapper.mapPlusOptions(mDashboardData?.plusOptions),
                    cardCallbacks1, actionDialogListener, MultiCallback(1, this)
                )
                addSection(CardIds.ADDONS.sectionId, section, true)
            }
        } else {
            // removeSection takes the enum ordinal here, which works because getSectionId returns
            // the same ordinal.
            if (hasSectionForEnum(CardIds.ADDONS)) {
                removeSection(CardIds.ADDONS.ordinal)
            }
        }

        // Remote config is read on every pass. PLUS_ADDONS needs non-empty plusAddon add-ons, the
        // circles2020 flag and isUnlimitedXpEnabled, and any one of them failing removes the card.
        val rc = FirebaseHelper.create(UnlimitedXpRC::class.java)
        if(mDashboardData?.plusAddon?.summary?.addons?.isNotEmpty() == true
                && FeatureFlags.getInstance().circles2020Enabled() && rc.isUnlimitedXpEnabled){
            if (!hasSectionForEnum(CardIds.PLUS_ADDONS)) {
                val section = AddonCard2(context,controller,
                    PlusOptionsMapper.mapPlusOptions(mDashboardData?.plusAddon),
                    SwitchingConsumer(2, this),view)
                addSection(CardIds.PLUS_ADDONS.sectionId, section, true)
            }
        } else {
            if (hasSectionForEnum(CardIds.PLUS_ADDONS)) {
                removeSection(CardIds.PLUS_ADDONS.ordinal)
            }
        }

        // The customize card needs an active customer who is not a child account and a non-null
        // header action.
        if (mDashboardData != null
            && mPref.value.isActiveCustomer()
            && !mPref.value.isChildAccount
            && mDashboardData?.customizePlan?.summary?.header?.action != null
        ) {
            if (!hasSectionForEnum(CardIds.CUSTOMIZE)) {
                // In a member function, dashboardData is the getter, not the constructor
                // parameter, so the card is built from the current mDashboardData.
                val section = CustomizePlanCard(context, dashboardData, _dataSource)
                addSection(CardIds.CUSTOMIZE.sectionId, section, true)
            }
        } else {
            if (hasSectionForEnum(CardIds.CUSTOMIZE)) {
                removeSection(CardIds.CUSTOMIZE.ordinal)
            }
        }

        // Uses the same customer checks as CUSTOMIZE, but reads the ralneNor header action.
        if (mDashboardData != null
            && mPref.value.isActiveCustomer()
            && !mPref.value.isChildAccount
            && mDashboardData?.ralneNor?.summary?.header?.action != null
        ) {
            if (!hasSectionForEnum(CardIds.SECONDARY_SIM)) {
                // dashboardData here also resolves to the getter, so the current response is used.
                val section = DeepLinkDashboardAdapter(
                    context, dashboardData,
                    _dataSource, t
                )
                addSection(CardIds.SECONDARY_SIM.sectionId, section, true)
            }
        } else {
            if (hasSectionForEnum(CardIds.SECONDARY_SIM)) {
                removeSection(CardIds.SECONDARY_SIM.ordinal)
            }
        }

        val customer3 = mDashboardData?.telleLinCard?.summary
        // A header value that is null or empty removes the card even when a summary exists.
        if ((customer3 != null) && (!TextUtils.isEmpty(customer3.header?.value))) {
            if (!hasSectionForEnum(CardIds.DREAM_PLAN)) {
                val section = TelleLinCardItem(context, dashboardData, _dataSource)
                addSection(CardIds.DREAM_PLAN.sectionId, section, true)
            }
        } else {
            if (hasSectionForEnum(CardIds.DREAM_PLAN)) {
                removeSection(CardIds.DREAM_PLAN.ordinal)
            }
        }
        // Presence depends on bills.summary.content only, while the card itself is built from
        // bills.toCardModel().
        val customer4 = mDashboardData?.bills?.summary?.content
        if ((customer4 != null)) {
            if (!hasSectionForEnum(CardIds.BILLS)) {
                val section = BillsCardView(context,repo,mDashboardData!!.bills!!.toCardModel(),
                    _dataSource, currentCircleRmgr)
                addSection(CardIds.BILLS.sectionId, section, true)
            }
        } else {
            if (hasSectionForEnum(CardIds.BILLS)) {
                removeSection(CardIds.BILLS.ordinal)
            }
        }
        val customer5 = mDashboardData?.activeBonus?.summary
        // The banner is built from activeBonus.toCardData() once, when the section is first added.
        if ((customer5 != null)) {
            if (!hasSectionForEnum(CardIds.ACTIVE_BONUS_BANNER)) {
                val section = ActiveBonusBannerItem(
                    context, mDashboardData!!.activeBonus!!.toCardData()
                    , _dataSource, currentCircleRmgr
                )
                addSection(CardIds.ACTIVE_BONUS_BANNER.sectionId, section, true)
            }
        } else {
            if (hasSectionForEnum(CardIds.ACTIVE_BONUS_BANNER)) {
                removeSection(CardIds.ACTIVE_BONUS_BANNER.ordinal)
            }
        }

        val hasPayAsUse =
            mDashboardData?.roamingModel != null && mDashboardData?.roamingModel?.summary != null

        // Presence depends only on roamingModel.summary. RoamingCardMapper converts roamingModel
        // into the card's model.
        if ((hasPayAsUse )) {
            if (!hasSectionForEnum(CardIds.PAY_AS_USE)) {
                val section = OtherRoamingCardViewGraphApi(
                    context,
                    RoamingCardMapper.toRoamingCard(mDashboardData?.roamingModel),
                    _dataSource,
                    ResultCallbackAdapter(2, this), eventLogger
                )
                addSection(CardIds.PAY_AS_USE.sectionId, section, true)
            }
        } else {
            if (hasSectionForEnum(CardIds.PAY_AS_USE)) {
                removeSection(CardIds.PAY_AS_USE.ordinal)
            }
        }
    }

    /**
     * The cast throws ClassCastException for any BaseDataModel that is not a DashboardResponse.
     * The field is replaced before buildSections so that the build reads the new response, and
     * super.updateData runs only after the build.
     */
    override fun updateData(model: BaseDataModel) {
        mDashboardData = model as DashboardResponse
        buildSections()
        super.updateData(model)
    }

    /**
     * Positions come from CardIds ordering, and sectionViews is read with that ordering as its
     * key. For scrollToCard(16), BASE's ordering, cards with ordering 0 to 15 count. With a GAME
     * view 200 px tall and a ROAMING view 300 px tall and no other views, pos is 500.
     */
    fun scrollToCard(cardIndex: Int) {
        try {
            // Sum the heights of all cards placed above the target card
            var pos = 0
            for (cardItem in CardIds.values()) {
                if (CardIds.getOrdering(cardItem) < cardIndex) {
                    val view: View? = sectionViews?.get(CardIds.getOrdering(cardItem))
                    if (view != null) {
                        pos += view.getHeight()
                    }
                }
            }
            // Scrolls to list item 0 with an offset of -pos, so item 0's top moves pos pixels
            // above the list top and the target card lands at the top. With pos 500, the offset is
            // -500.
            listView?.smoothScrollToPositionFromTop(0,-pos)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Does nothing when there is no BOOST section or the section is not a BoostCard.
     */
    fun refreshBoostCard() {
        val fragItem = getSectionFor(CardIds.BOOST)
        if (fragItem is BoostCard) {
            fragItem.refreshCards(false)
        }
    }

    /**
     * The dashboard data the cards were last built from.
     */
    val dashboardData: DashboardResponse
        get() = mDashboardData!!

    /**
     * Builds the cards again from the current data, then updates every section with it.
     */
    fun refresh() {
        mDashboardData?.let { updateData(it) }
    }

    /**
     * Runs a refresh that was posted to the list view's queue.
     */
    fun onPosted() {
        refresh()
    }

    /**
     * Called after an add-on card was expanded or collapsed. The header holding the cards is
     * measured again so the list follows the new card height; when the toggled card is the data
     * card, the list is also scrolled back to it.
     */
    fun onCardToggled(isDataCard: Boolean) {
        container.requestLayout()
        if (isDataCard) {
            // BASE has ordering 16, so the scroll offset is the summed height of the card views
            // with ordering 0 to 15.
            scrollToCard(CardIds.getOrdering(CardIds.BASE))
        }
    }

    /**
     * Updates the cards whose content follows the clock, such as the boost countdowns.
     */
    fun refreshTimers() {
        refreshBoostCard()
    }

    /**
     * The label is the name that findCardIndex matches, and the declaration order is the section
     * id. Inserting or moving an entry shifts the ids of every entry after it.
     */
    enum class CardIds(private val label: String) :
        SectionController.SectionKey {
        PLAN_RENEWAL("plan-renewal"), CIRCLES_FIRST_INTRO("circles-first-intro"),
        CIRCLES_FIRST_SUBSCRIBED("circles-first-subscribed"),
        GAME("image-banner"),
        BLACKLIST("blacklist"),
        REWARDS("rewards"),
        DREAM_PLAN("dream-plan-v2"),
        PLAN_TERMINATION("plan-termination"),
        CIRCLES_SWITCH("circles-switch"),
        PAY_NOW_CURRENT("pending-bill"),
        PAY_NOW_OUTSTANDING("outstanding-bill"),
        EVENT("event"),
        BONUS_BANNER("bonus-banner"),
        ROAMING_WHATSAPP_PASSPORT("roaming-whatsapp-passport"), ROAMING("roaming"),
        BONUS("birthday"),
        BASE("base-usage"),
        SECONDARY_SIM("secondary-sim"),
        BILLS("bill"),
        ADDONS("plus-option"),
        PLUS_ADDONS("plus-addon"),
        BOOST("boost"),
        REFERRAL("referral"),
        PAY_AS_USE("pay-as-you-go"),
        CUSTOMIZE("customize-plan"),
        ACTIVE_BONUS_BANNER("active_bonus_data")

        ;

        /**
         * Set from ordinal in init, so PLAN_RENEWAL is 0, GAME is 3, BASE is 16 and
         * ACTIVE_BONUS_BANNER is 25.
         */
        private val ordering: Int

        /**
         * SectionController uses this as the section id, which is why removeSection(x.ordinal) and
         * x.sectionId refer to the same slot.
         */
        override fun getSectionId(): Int {
            return ordering
        }

        companion object {
            @JvmStatic
            fun getName(cardItem: CardIds): String {
                // Returns the label, not the constant name. For example, BONUS returns "birthday".
                return cardItem.label
            }

            @JvmStatic
            fun getOrdering(cardItem: CardIds): Int {
                return cardItem.ordering
            }
        }

        init {
            ordering = ordinal
        }
    }
}
