package com.alsabex.selfcare

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dialog.MessageDialog
import backend.addBonus
import backend.addClubDeal
import backend.addClubReward
import backend.clubCheckIns
import backend.addQuest
import backend.inviteToEvent
import backend.addVoucher
import backend.clubPoints
import backend.earnClubPoints
import backend.offerSurprise
import backend.payShopOffers
import backend.usedBonuses
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.SimSteps.awaitFragment
import com.alsabex.selfcare.v2.badges.BadgesFragment
import com.alsabex.selfcare.v2.badges.RouletteFragment
import com.alsabex.selfcare.v2.campaignevents.CampaignEventsFragment
import com.alsabex.selfcare.v2.quiltV2.view.ActionDialogFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnDealsSeeAllFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnDeviceVoucherInfoFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnGachaSurpriseFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnRewardSeeAllFragment
import com.alsabex.selfcare.v2.earnburn.view.ShopCOJDetailsPageFragment
import com.alsabex.selfcare.v2.earnburn.view.EarnBurnTierBenefits
import com.alsabex.selfcare.v2.quiltV2.view.QuiltV2Fragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.shop.view.ShopPhoneFragment
import com.alsabex.selfcare.v2.vouchers.view.VoucherDetailFragment
import com.alsabex.selfcare.v2.vouchers.view.VouchersFragment
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Rewards, from the dashboard's banners: bonus data packs to use, partner vouchers to redeem, quests and their spins, the
 * campaign's events and their share, the club's surprise, tiers and device vouchers.
 */
class RewardsTest : AppTest() {

    @Test
    fun bonusIsUsedFromItsDialog() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        val fiveGb = backend.addBonus(NUMBER, "Birthday 5GB", 5_120)
        backend.addBonus(NUMBER, "Surprise 2GB", 2_048, validDays = 60)
        val main = openMain()

        // The bonus banner opens the bonus screen, which lists both packs.
        tapDashboardBanner(main, "BONUS")
        val bonus = waitForFragment<BonusFragment>(main)
        waitFor("the bonuses") {
            idleFor(Duration.ofMillis(100))
            texts(bonus.requireView()).let { FIVE_GB in it && TWO_GB in it }
        }
        println("Bonuses: " + texts(bonus.requireView()))

        // A pack's "use now" dialog uses it: the stand-in records it and the screen lists only the other pack.
        clickText(bonus.requireView(), FIVE_GB)
        val dialog = Robolectric.buildActivity(CommonActionDialog::class.java, started(CommonActionDialog::class.java.name)).setup().get()
        val shown = dump(dialog)
        assertTrue(app.getString(R.string.surprise_bonus_dialog_title) in shown)
        dialog.dialogViews.actionButton.performClick()
        waitFor("the bonus used") { idleFor(Duration.ofMillis(100)); backend.usedBonuses(NUMBER).map { it.id } == listOf(fiveGb.id) }
        waitFor("the bonuses again") {
            idleFor(Duration.ofMillis(100))
            texts(bonus.requireView()).let { FIVE_GB !in it && TWO_GB in it }
        }
        println("Bonuses after use: " + texts(bonus.requireView()))
    }

    @Test
    fun voucherIsRedeemedAndItsCodeCopied() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        val coffee = backend.addVoucher(NUMBER, COFFEE, "One free coffee with every coffee", COFFEE_CODE)
        backend.addVoucher(NUMBER, MOVIE, "5 dollars off a movie ticket", "MOVIE-5OFF")
        val main = openMain()

        // The vouchers banner lists them.
        tapDashboardBanner(main, "VOUCHERS")
        val list = waitForFragment<VouchersFragment>(main)
        waitFor("the vouchers") {
            idleFor(Duration.ofMillis(100))
            texts(list.requireView()).let { it.contains(COFFEE) && it.contains(MOVIE) }
        }
        println("Vouchers: " + texts(list.requireView()))
        main.onBackPressed()
        idle()

        // The first voucher's banner opens it; Redeem, once confirmed, redeems it and shows its code, which a tap copies.
        tapDashboardBanner(main, "VOUCHER-" + coffee.id)
        val detail = waitForFragment<VoucherDetailFragment>(main)
        var redeem: TextView? = null
        try {
            waitFor("the voucher") {
                idleFor(Duration.ofMillis(100))
                redeem = detail.requireView().findViewById<TextView>(R.id.mark_used_button).takeIf { it.isShown && it.text != app.getString(R.string.btn_mark_as_used) }
                redeem != null
            }
        } catch (e: AssertionError) {
            dump(main)
            throw e
        }
        println("Voucher: " + texts(detail.requireView()))
        assertEquals("Redeem", redeem!!.text.toString())
        redeem!!.performClick()
        var confirm: MessageDialog? = null
        waitFor("the confirmation") {
            idle()
            confirm = main.supportFragmentManager.findFragmentByTag("SphereDialogFragment") as? MessageDialog
            confirm?.dialog?.isShowing == true
        }
        confirm!!.dialog!!.findViewById<View>(R.id.action_positive).performClick()
        waitFor("the code") {
            idleFor(Duration.ofMillis(100))
            texts(detail.requireView()).contains(COFFEE_CODE)
        }
        println("Redeemed voucher: " + texts(detail.requireView()))
        assertTrue(texts(main.window.decorView).contains("(Redeemed) - $COFFEE"))
        detail.requireView().findViewById<View>(R.id.voucher_button_container).performClick()
        idle()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(COFFEE_CODE, clip.getItemAt(0).text.toString())
    }

    @Test
    fun voucherShowsItsDescription() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        val coffee = backend.addVoucher(NUMBER, COFFEE, "One free coffee with every coffee", COFFEE_CODE)
        val main = openMain()
        tapDashboardBanner(main, "VOUCHER-" + coffee.id)
        val detail = waitForFragment<VoucherDetailFragment>(main)
        waitFor("the voucher's description") { idleFor(Duration.ofMillis(100)); "One free coffee with every coffee" in texts(detail.requireView()) }
    }

    @Test
    fun questsBannerOpensTheLoyaltyPageWhileItIsOn() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addQuest(NUMBER, "Refer a friend")
        backend.addQuest(NUMBER, "Pay 3 bills on time")
        val main = openMain(LOYALTY_PAGE)
        // The banner's link "rewards-beta" opens the loyalty page (30002), which shows the stand-in's quests.
        tapDashboardBanner(main, "QUESTS")
        val badges = waitForFragment<BadgesFragment>(main)
        waitFor("the quests") { idleFor(Duration.ofMillis(100)); "2 quests open" in texts(badges.requireView()) }
        assertTrue("Refer a friend, Pay 3 bills on time" in texts(badges.requireView()))
    }

    @Test
    fun questsSpinShowsThePrizeTheStandInPickedAndIsUsedOnce() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        val quest = backend.addQuest(NUMBER, "Top up 3 times", listOf("1 GB data", "Free coffee", "5 dollars off"))
        val main = openMain(LOYALTY_PAGE)
        tapDashboardBanner(main, "QUESTS")
        val badges = waitForFragment<BadgesFragment>(main)
        waitFor("the quest") { idleFor(Duration.ofMillis(100)); "Done, claim your spin" in texts(badges.requireView()) }
        println("Loyalty page: " + texts(badges.requireView()))

        // The quest's claim opens the roulette (30004); Spin claims it, and the wheel stops on the prize the stand-in picked.
        val roulette = spin(main, badges)
        waitFor("the prize") { idleFor(Duration.ofMillis(100)); "Awesome!" in texts(roulette.requireView()) }
        println("Roulette: " + texts(roulette.requireView()))
        assertTrue(texts(roulette.requireView()).containsAll(listOf(quest.prize!!, "Yours until " + DAY_YEAR.format(quest.claimedOn!!.plusDays(30)))))
        // The roulette's close tells the page, which loads again and shows the quest claimed.
        clickText(roulette.requireView(), "Awesome!")
        waitFor("the quest claimed") { idleFor(Duration.ofMillis(100)); "Claimed" in texts(badges.requireView()) }
        println("Loyalty page again: " + texts(badges.requireView()))
        assertTrue(texts(badges.requireView()).containsAll(listOf("Won: " + quest.prize!!, "0 quests open")))
        assertTrue(main.supportFragmentManager.fragments.none { it is RouletteFragment })
    }

    @Test
    fun eventsBannerOpensTheCampaignsEvents() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.inviteToEvent(NUMBER, "Sunset run", "5 km along the bay")
        backend.inviteToEvent(NUMBER, "Movie night", "Popcorn on us")
        val main = openMain()
        // The banner's link "event" opens the campaign's events (2060).
        tapDashboardBanner(main, "EVENTS")
        val page = waitForFragment<CampaignEventsFragment>(main)
        waitFor("the events") { idleFor(Duration.ofMillis(100)); "Movie night: Popcorn on us" in texts(page.requireView()) }
        assertTrue(texts(page.requireView()).toString(), "Sunset run: 5 km along the bay" in texts(page.requireView()))

        // Its button (share_on_ig) hands the story picture the stand-in drew to Instagram's story.
        val instagram = ComponentName("com.instagram.android", "com.instagram.share.AddToStoryActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(instagram)
        shadowOf(app.packageManager).addIntentFilterForActivity(instagram, IntentFilter(ADD_TO_STORY, "image/*").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        page.requireView().findViewById<View>(R.id.shareOnIg).performClick()
        var share: Intent? = null
        waitFor("the story shared") {
            idleFor(Duration.ofMillis(100))
            share = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == ADD_TO_STORY }
            share != null
        }
        println("Story share: $share")
        assertEquals("image/*", share!!.type)
        assertEquals(app.packageName + ".ui.profile.GenericFileProvider", share!!.data!!.authority)
    }

    @Test
    fun surpriseBannerOpensTheClubsSurprise() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.offerSurprise(NUMBER, "1GB bonus data", points = 50)
        val main = openMain()
        // The banner's link (circles-donut-club-gacha-surprise) opens the surprise (9503) and the box's animation the stand-in serves.
        tapDashboardBanner(main, "SURPRISE")
        val page = awaitFragment<EarnBurnGachaSurpriseFragment>(main, "the surprise") { "A surprise for +65 $NUMBER: tap the box" in it }
        waitFor("the box's animation") { idleFor(Duration.ofMillis(100)); page.animationLottie.composition != null }
        // The host never reports the view shown, which the animation waits for; its end claims the surprise once.
        page.animationLottie.onVisibilityAggregated(true)
        page.requireView().findViewById<View>(R.id.clickableView).performClick()
        awaitFragment<ActionDialogFragment>(main, "the claim's popup") { "You got 1GB bonus data" in it }
        assertEquals(50, backend.clubPoints(NUMBER))
    }

    @Test
    fun clubBannerOpensItsRewardsWhoseWeeklyCheckInCountsOnceAWeek() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addClubReward(NUMBER, "Free coffee", points = 10)
        backend.addClubReward(NUMBER, "1GB bonus data", points = 100)
        backend.addClubDeal(NUMBER, "Cafe Latte", "Coffee 1-for-1", points = 4)
        backend.addClubDeal(NUMBER, "Star Cinema", "5 dollars off a ticket")
        val main = openMain()
        // The banner's link (circles-donut-club-all-rewards) opens the club's rewards (9502): the line's points, its check-in, its rewards.
        tapDashboardBanner(main, "CLUB")
        val rewards = awaitFragment<EarnBurnRewardSeeAllFragment>(main, "the club's rewards") { "1GB bonus data" in it }
        println("Club rewards: " + texts(rewards.requireView()))
        assertTrue(texts(rewards.requireView()).containsAll(listOf("0 club points", "10 points this week", "Free coffee", "2 deals")))
        assertTrue("Continue" !in texts(rewards.requireView()))

        // The check-in row claims this week's check-in, which adds its points; a second one this week is refused.
        clickText(rewards.requireView(), "Weekly check-in")
        val popup = awaitFragment<ActionDialogFragment>(main, "the check-in's popup") { "10 club points added" in it }
        assertEquals(listOf(LocalDate.now()) to 10, backend.clubCheckIns(NUMBER) to backend.clubPoints(NUMBER))
        clickText(popup.requireView(), "OK")
        clickText(rewards.requireView(), "Weekly check-in")
        awaitFragment<ActionDialogFragment>(main, "the refusal") { "You checked in this week already." in it }
        assertEquals(1, backend.clubCheckIns(NUMBER).size)

        // The deals row opens the partners' deals (9508).
        clickText(rewards.requireView(), "Partner deals")
        val deals = awaitFragment<EarnBurnDealsSeeAllFragment>(main, "the deals") { "Coffee 1-for-1" in it }
        println("Deals: " + texts(deals.requireView()))
        assertTrue("5 dollars off a ticket" in texts(deals.requireView()))

        // A deal opens its product page (9509); its Redeem opens the deal's sheet, which offers the points the check-in gave.
        clickText(deals.requireView(), "Coffee 1-for-1")
        val product = awaitFragment<ShopCOJDetailsPageFragment>(main, "the deal's page") { "Redeem" in it }
        println("Deal page: " + texts(product.requireView()))
        clickText(product.requireView(), "Redeem")
        idle()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        println("Deal sheet: " + texts(sheet))
        assertTrue(texts(sheet).containsAll(listOf("Coffee 1-for-1 at Cafe Latte", "4 of your 10 club points take it to $5.00")))
        assertTrue("Saved with your club points" !in texts(sheet))

        // With points on, Buy now buys it with them (the line's card pays the rest): the deals show it bought, the rewards the points left.
        backend.payShopOffers(NUMBER)
        sheet.findViewById<View>(R.id.swToggle).performClick()
        println("Deal sheet with points: " + texts(sheet))
        assertTrue(texts(sheet).containsAll(listOf("$5.00", "Saved with your club points")))
        clickText(sheet, "Buy now")
        waitFor("the deal bought") { idleFor(Duration.ofMillis(100)); backend.clubPoints(NUMBER) == 6 }
        main.onBackPressed()
        awaitFragment<EarnBurnDealsSeeAllFragment>(main, "the deal bought") { "Bought" in it }
        main.onBackPressed()
        awaitFragment<EarnBurnRewardSeeAllFragment>(main, "the points left") { "6 club points" in it }
    }

    @Test
    fun clubTierBannerOpensTheLinesTierWithItsBenefits() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.earnClubPoints(NUMBER, 700)
        val main = openMain()
        // The banner's link (circles-donut-club-tier-apprentice) opens the tier benefits (9501) on the line's tier's tab.
        tapDashboardBanner(main, "CLUB-TIER")
        val apprentice = awaitFragment<QuiltV2Fragment>(main, "the line's tier") { "Apprentice from 500 points" in it }
        println("Apprentice tab: " + texts(apprentice.requireView()))
        assertTrue(texts(apprentice.requireView()).containsAll(listOf("Your tier, with 700 points", "1 point for every dollar of your bill", "A surprise every month")))
        assertTrue("Your club tier" in shownTexts(main.window.decorView))

        // Another tier's tab shows its page: the points the line has to go, and one benefit more.
        val tiers = awaitFragment<EarnBurnTierBenefits>(main, "the tiers' pager") { true }
        clickText(tiers.requireView(), "Expert")
        val elite = awaitFragment<QuiltV2Fragment>(main, "the next tier") { "Elite from 1000 points" in it }
        println("Expert tab: " + texts(elite.requireView()))
        assertTrue(texts(elite.requireView()).containsAll(listOf("300 points to go", "A surprise every month", "Double points on add-ons")))
    }

    @Test
    fun deviceVoucherBannerOpensTheVouchersWhoseRowOpensThePhones() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.earnClubPoints(NUMBER, 2300)
        val phones = "https://127.0.0.1:${backend.port}/pages/phones?lang=en"
        val main = openMain("shop_screen" to EVERYONE, "shop_phone_tab" to EVERYONE, "shop_phones_tab_url_v2" to """{"default_url":"$phones"}""")
        // The banner's link (circles-donut-club-device-voucher-info) opens the device vouchers (9504), titled by its page.
        tapDashboardBanner(main, "CLUB-DEVICE-VOUCHER")
        val vouchers = awaitFragment<EarnBurnDeviceVoucherInfoFragment>(main, "the device vouchers") { "You hold 2300 points" in it }
        println("Device vouchers: " + texts(vouchers.requireView()))
        assertTrue(texts(vouchers.requireView()).containsAll(listOf("50 dollars off a new phone", "Device vouchers to claim: 2")))
        assertTrue("Your device vouchers" in shownTexts(main.window.decorView))

        // Its phones row (shop-phone) opens the shop's Phones tab, whose page gets the stand-in's one-time token.
        clickText(vouchers.requireView(), "Shop phones")
        var url: String? = null
        waitFor("the shop's phones page") {
            idleFor(Duration.ofMillis(100))
            url = SimSteps.allFragments(main.supportFragmentManager).filterIsInstance<ShopPhoneFragment>()
                .firstNotNullOfOrNull { it.view?.findViewById<WebView>(R.id.wvContent) }?.let { shadowOf(it).lastLoadedUrl }
            url != null
        }
        println("Phones page: $url")
        assertTrue(url!!, Regex(Regex.escape(phones) + "(&accountNo=[^&]+)?&ott=[0-9a-f-]{36}").matches(url!!))
    }

    private fun openMain(vararg remoteConfig: Pair<String, String>): MainActivity {
        logInWithOtp(NUMBER)
        if (remoteConfig.isNotEmpty()) serveRemoteConfig(*remoteConfig)
        launch()
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    }

    /** Claims the loyalty page's spin and spins the roulette it opens. */
    private fun spin(main: MainActivity, badges: BadgesFragment): RouletteFragment {
        badges.requireView().findViewById<View>(R.id.llClaim).performClick()
        val roulette = waitForFragment<RouletteFragment>(main)
        println("Roulette before the spin: " + texts(roulette.requireView()))
        roulette.requireView().findViewById<View>(R.id.btnPrimary).performClick()
        return roulette
    }

    private inline fun <reified T : Fragment> waitForFragment(main: MainActivity): T {
        waitFor(T::class.java.simpleName) {
            idleFor(Duration.ofMillis(100))
            main.supportFragmentManager.fragments.any { it is T && it.view != null }
        }
        return main.supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    private fun texts(view: View) = views(view).filter { it.isShown }.filterIsInstance<TextView>()
        .map { it.text.toString() }.filter { it.isNotEmpty() }

    companion object {
        const val NUMBER = "93456782"
        const val ADD_TO_STORY = "com.instagram.share.ADD_TO_STORY"
        const val EVERYONE = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
        val LOYALTY_PAGE = "app_loyalty_page" to EVERYONE
        val DAY_YEAR: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)
        const val COFFEE = "Coffee 1-for-1"
        const val COFFEE_CODE = "CAFE-7H2Q"
        const val MOVIE = "Movie ticket"
        const val FIVE_GB = "5.0 GB of data added"
        const val TWO_GB = "2.0 GB of data added"
    }
}
