package com.alsabex.selfcare

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.ListView
import androidx.appcompat.widget.SwitchCompat
import backend.Addon
import backend.PlusAddon
import org.robolectric.shadows.ShadowDialog
import backend.addAddon
import backend.addWfhPack
import backend.ShopOffer
import backend.addShopOffer
import backend.offersBoughtBy
import backend.payShopOffers
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.PayGPopupDialog
import com.alsabex.selfcare.v2.shop.view.EntertainerConfirmDialogFragment
import androidx.fragment.app.Fragment
import com.alsabex.selfcare.v2.shop.view.EntertainerFragment
import com.alsabex.selfcare.v2.shop.view.ShopOffersFragment
import com.alsabex.selfcare.v2.shop.view.ShopPhoneFragment
import com.alsabex.selfcare.v2.shop.quiltshopV2.view.QShopOffersFragmentV2
import com.alsabex.selfcare.v2.shop.quiltshopV2.view.QAllPromotionsFragmentV2
import com.alsabex.selfcare.v2.shop.quiltshopV2.view.QShopInsuranceFragmentV2
import com.alsabex.selfcare.v2.shop.quiltshopV2.view.QShopTelcoFragmentV2
import com.alsabex.selfcare.v2.shop.quiltshopV2.view.QShopWfhFragmentV2
import com.alsabex.selfcare.v2.shop.quiltshop.view.telcoshop.TelcoShopDialog
import backend.InsurancePlan
import backend.addInsurancePlan
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import com.alsabex.selfcare.v2.shop.view.ShopWFHFragment
import com.alsabex.selfcare.v2.shop.view.WfhConfirmDialog
import com.google.android.material.tabs.TabLayout
import backend.addPlusAddon
import backend.plusAddonsOn
import backend.purchasesOf
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.shop.view.ShopFragment
import com.alsabex.selfcare.v2.shop.view.ShopPackageAdapter
import com.alsabex.selfcare.v2.shop.view.ShopRoamCustomDialogFragment
import com.alsabex.selfcare.v2.shop.view.ShopTelcoFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.math.BigDecimal
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The shop: a registered user opens it from the bottom navigation, sees the add-ons for their plan and buys one. */
class ShopTest : AppTest() {

    @Test
    fun registeredUserBuysAddonInShop() {
        val backend = BackendApplication.backend
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        val small = backend.addAddon(Addon("ROAM-ASIA-1GB", ROAMING, "Asia 1GB", BigDecimal("5.00"), 7, 1_024))
        backend.addAddon(Addon("ROAM-ASIA-5GB", ROAMING, "Asia 5GB", BigDecimal("15.00"), 14, 5_120))
        backend.addAddon(Addon("BOOST-50GB", OTHER_PLANS_ONLY, "Boost 50GB", BigDecimal("20.00"), 30, 51_200, setOf("Other Plan")))
        logInWithOtp(NUMBER)
        serveShopRemoteConfig()

        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        // The shop tab of the bottom navigation.
        main.findViewById<View>(R.id.shop_menu_item).performClick()
        var telco: ShopTelcoFragment? = null
        waitFor("the shop's add-ons") {
            idleFor(Duration.ofMillis(100))
            telco = main.supportFragmentManager.fragments.filterIsInstance<ShopFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ShopTelcoFragment>()
                .firstOrNull { it.viewModel.productsLiveData.value != null || it.viewModel.errorFlag.value == true }
            telco != null
        }
        assertNotNull("add-ons not loaded", telco!!.viewModel.productsLiveData.value)
        idleFor(Duration.ofSeconds(1)) // the list lays out
        val list = telco!!.requireView().findViewById<RecyclerView>(R.id.roaming_packaging_list)
        val texts = views(list).filter { it.visibility == View.VISIBLE }.filterIsInstance<TextView>().map { it.text.toString() }
        println("Shop add-ons: $texts")
        assertTrue("the plan's add-ons shown", texts.contains(ROAMING))
        val adapter = list.adapter as ShopPackageAdapter
        val headers = adapter.items.filterIsInstance<ShopPackageAdapter.SectionItem.HeaderItem>().map { it.text }
        assertFalse("another plan's add-ons not listed", headers.contains(OTHER_PLANS_ONLY))
        val packs = adapter.items.filterIsInstance<ShopPackageAdapter.SectionItem.VariantItem>()
        assertEquals("one card a pack, cheapest first", listOf("ROAM-ASIA-1GB", "ROAM-ASIA-5GB"), packs.map { it.variant.sku })

        // The cheapest pack: the user scrolls to its card, which opens the buy dialog, and Buy buys it.
        val position = adapter.items.indexOf(packs.first())
        list.scrollToPosition(position)
        idleFor(Duration.ofMillis(200))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        var dialog: ShopRoamCustomDialogFragment? = null
        waitFor("the buy dialog") {
            idleFor(Duration.ofMillis(100))
            dialog = telco!!.childFragmentManager.fragments.filterIsInstance<ShopRoamCustomDialogFragment>().firstOrNull()
            dialog?.dialog?.isShowing == true
        }
        val buy = dialog!!.dialog!!.findViewById<TextView>(R.id.tvBuy)
        println("Buy dialog: " + views(dialog!!.dialog!!.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() })
        buy.performClick()
        waitFor("the purchase confirmed") { telco!!.viewModel.popupLiveData.value != null }
        val bought = backend.purchasesOf(NUMBER)
        assertEquals(listOf(small.id), bought.map { it.addon.id })
        println("Purchase pop-up: " + telco!!.viewModel.popupLiveData.value!!.message)
    }

    @Test
    fun wfhPackBoughtFromShopTab() {
        val backend = BackendApplication.backend
        backend.addLine(WFH_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addWfhPack(Addon("WFH-10GB", WFH, "Home 10GB", BigDecimal("7.50"), 30, 10_240))
        backend.addWfhPack(Addon("WFH-30GB", WFH, "Home 30GB", BigDecimal("18.00"), 30, 30_720))
        logInWithOtp(WFH_NUMBER)
        serveShopRemoteConfig("shop_wfh_special_tab")
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.shop_menu_item).performClick()
        var tabs: TabLayout? = null
        waitFor("the shop's tabs") {
            idleFor(Duration.ofMillis(100))
            tabs = main.supportFragmentManager.fragments.filterIsInstance<ShopFragment>().firstOrNull()?.view?.findViewById(R.id.tab_layout)
            tabs != null && tabs!!.tabCount > 0
        }
        val wfhTab = (0 until tabs!!.tabCount).map { tabs!!.getTabAt(it)!! }.single { it.text == app.getString(R.string.tab_wfh) }
        wfhTab.view.performClick()
        var wfh: ShopWFHFragment? = null
        waitFor("the WFH packs") {
            idleFor(Duration.ofMillis(100))
            wfh = main.supportFragmentManager.fragments.filterIsInstance<ShopFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<ShopWFHFragment>()
                .firstOrNull { it.viewModel.wfhProducts.value != null }
            wfh != null
        }
        assertEquals(listOf("WFH-10GB", "WFH-30GB"), wfh!!.viewModel.wfhProducts.value!!.flatMap { it.variants.orEmpty() }.map { it.specs?.popupPacks?.single()?.id })
        idleFor(Duration.ofSeconds(1))
        val list = wfh!!.requireView().findViewById<RecyclerView>(R.id.roaming_packaging_list)
        val position = (0 until list.adapter!!.itemCount).first { list.adapter!!.getItemViewType(it) == 1 }
        list.scrollToPosition(position)
        idleFor(Duration.ofMillis(200))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<WfhConfirmDialog>().single { it.isShowing }
        val texts = views(dialog.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        println("WFH pack dialog: $texts")
        views(dialog.window!!.decorView).filterIsInstance<TextView>().single { it.text.toString() == "Buy for $7.50" }.performClick()
        waitFor("the purchase confirmed") { idleFor(Duration.ofMillis(100)); wfh!!.viewModel.popupData.value != null }
        assertEquals(listOf("WFH-10GB"), backend.purchasesOf(WFH_NUMBER).map { it.addon.id })
        println("WFH pop-up: " + wfh!!.viewModel.popupData.value!!.message)
        assertTrue(wfh!!.viewModel.popupData.value!!.message.startsWith("10GB on +65 $WFH_NUMBER from "))

        // The list's pay-as-you-go terms link opens their pop-up.
        val footer = (0 until list.adapter!!.itemCount).last()
        list.scrollToPosition(footer)
        idleFor(Duration.ofMillis(200))
        val terms = list.findViewHolderForAdapterPosition(footer)!!.itemView as TextView
        (terms.text as android.text.Spanned).let { it.getSpans(0, it.length, android.text.style.ClickableSpan::class.java) }.single().onClick(terms)
        idle()
        assertTrue("the terms pop-up", wfh!!.parentFragmentManager.findFragmentByTag("PayGPopupDialog") != null)
    }

    @Test
    fun addonTurnedOnAndOffFromDashboardCard() {
        val backend = BackendApplication.backend
        backend.addLine(TOGGLE_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addPlusAddon(PlusAddon("PLUS-CALLS-200", "Calls 200", "200 more minutes a month", BigDecimal("4.00"), "Calls"))
        backend.addPlusAddon(PlusAddon("PLUS-DATA-5GB", "Data 5GB", "5GB more data a month", BigDecimal("6.00"), "Data"))
        logInWithOtp(TOGGLE_NUMBER)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()

        val dialog = toggleAddon(main, "Data 5GB")
        waitFor("the add-on on at the stand-in") { idleFor(Duration.ofMillis(100)); backend.plusAddonsOn(TOGGLE_NUMBER) == setOf("PLUS-DATA-5GB") }
        waitFor("the card to show the add-on on") { addonRow(main, "Data 5GB")?.let { rowText(it, R.id.active_description) }?.startsWith("On since") == true }
        assertTrue(addonRow(main, "Data 5GB")!!.findViewById<SwitchCompat>(R.id.addon_subscribe_button).isChecked)
        println("Add-on dialog: $dialog; row: " + rowText(addonRow(main, "Data 5GB")!!, R.id.active_description))

        val off = toggleAddon(main, "Data 5GB")
        assertTrue("the unsubscribe button", off.contains(app.getString(R.string.plus_unsubscribe)))
        waitFor("the add-on off at the stand-in") { idleFor(Duration.ofMillis(100)); backend.plusAddonsOn(TOGGLE_NUMBER).isEmpty() }
        waitFor("the card to show the add-on off") { addonRow(main, "Data 5GB")?.findViewById<SwitchCompat>(R.id.addon_subscribe_button)?.isChecked == false }
    }

    @Test
    fun offersTabListsOffersAndOpensOne() {
        val backend = BackendApplication.backend
        backend.addLine(OFFERS_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addShopOffer(ShopOffer("OFFER-MOVIES", WEEKEND, "Movies for two"))
        backend.addShopOffer(ShopOffer("OFFER-OTHER-PLAN", WEEKEND, "Bowling", setOf("Other Plan")))
        backend.addShopOffer(ShopOffer("OFFER-DINING", WEEKEND, "Dinner for two"))
        val (main, offers) = openOffersTab(OFFERS_NUMBER)
        val page = offers.requireView()
        val list = page.findViewById<RecyclerView>(R.id.roaming_packaging_list)
        println("Offers tab: " + page.findViewById<TextView>(R.id.shop_telco_title).text + ", " + list.adapter!!.itemCount + " cards")
        assertEquals(WEEKEND, page.findViewById<TextView>(R.id.shop_telco_title).text.toString())
        assertEquals("the plan's offers only", listOf("OFFER-MOVIES", "OFFER-DINING"), offers.viewModel.offersLiveData.value!!.items!!.map { it.offerId })
        assertEquals(2, list.adapter!!.itemCount)

        // The second card opens that offer's page.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        var opened: EntertainerFragment? = null
        waitFor("the offer's page") {
            idleFor(Duration.ofMillis(100))
            opened = allFragments(main.supportFragmentManager.fragments).filterIsInstance<EntertainerFragment>().firstOrNull()
            opened != null
        }
        assertEquals("OFFER-DINING", opened!!.code)
    }

    /** Logs the line in and opens the shop's Offers tab, once its offers are loaded. */
    private fun openOffersTab(number: String): Pair<MainActivity, ShopOffersFragment> {
        val main = openShop(number, "shop_offers_tab_v2")
        val offers = shopPage<ShopOffersFragment>(main, R.string.tab_offers) { it.viewModel.offersLiveData.value != null }
        idleFor(Duration.ofSeconds(1))
        return main to offers
    }

    @Test
    fun offerBoughtFromItsPageOnceTheCardPays() {
        val backend = BackendApplication.backend
        backend.addLine(BUY_OFFER_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addShopOffer(ShopOffer("OFFER-KARAOKE", WEEKEND, "Karaoke night", price = BigDecimal("12.00")))
        val (main, offers) = openOffersTab(BUY_OFFER_NUMBER)
        val position = offers.viewModel.offersLiveData.value!!.items!!.indexOfFirst { it.offerId == "OFFER-KARAOKE" }
        offers.requireView().findViewById<RecyclerView>(R.id.roaming_packaging_list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        var page: EntertainerFragment? = null
        waitFor("the offer's page") {
            idleFor(Duration.ofMillis(100))
            page = allFragments(main.supportFragmentManager.fragments).filterIsInstance<EntertainerFragment>().firstOrNull { it.mViewModel.products.value != null }
            page != null
        }
        val get = page!!.requireView().findViewById<TextView>(R.id.btn_generic)
        assertEquals("Get it for $12.00", get.text.toString())
        get.performClick()
        idle()
        val confirm = page!!.childFragmentManager.fragments.filterIsInstance<EntertainerConfirmDialogFragment>().single().dialog!!
        println("Offer confirm: " + views(confirm.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() })
        // Without the line's card letting it pay, the payment is declined; once it does, the offer is bought.
        confirm.findViewById<View>(R.id.tvBtn).performClick()
        assertTrue(dump(Robolectric.buildActivity(CustomDialog::class.java, started(CustomDialog::class.java.name)).setup().get()).contains("Payment failed"))
        assertEquals(emptyList<String>(), backend.offersBoughtBy(BUY_OFFER_NUMBER))
        backend.payShopOffers(BUY_OFFER_NUMBER)
        confirm.findViewById<View>(R.id.tvBtn).performClick()
        val done = dump(Robolectric.buildActivity(CustomDialog::class.java, started(CustomDialog::class.java.name)).setup().get())
        assertTrue(done.containsAll(listOf("Karaoke night bought", "$12.00 paid with your card on file for +65 $BUY_OFFER_NUMBER.")))
        assertEquals(listOf("OFFER-KARAOKE"), backend.offersBoughtBy(BUY_OFFER_NUMBER))
    }

    @Test
    fun quiltOffersTabOpensAnOffer() {
        val backend = BackendApplication.backend
        backend.addLine(QUILT_OFFERS_NUMBER, QUILT_PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addShopOffer(ShopOffer("OFFER-SPA", WEEKEND, "Spa day", setOf(QUILT_PLAN)))
        backend.addShopOffer(ShopOffer("OFFER-CINEMA", WEEKEND, "Cinema night", setOf(QUILT_PLAN)))
        val main = openShop(QUILT_OFFERS_NUMBER, "shop_offers_tab_v2", "shop_quilt_ab")
        val offers = shopPage<QShopOffersFragmentV2>(main, R.string.tab_offers) { shownTexts(it).contains("Cinema night") }
        println("Quilt offers tab: " + shownTexts(offers))
        clickText(offers.requireView(), "Cinema night")
        var opened: EntertainerFragment? = null
        waitFor("the offer's page") {
            idleFor(Duration.ofMillis(100))
            opened = allFragments(main.supportFragmentManager.fragments).filterIsInstance<EntertainerFragment>().firstOrNull()
            opened != null
        }
        assertEquals("OFFER-CINEMA", opened!!.code)
    }

    @Test
    fun quiltTelcoWfhAndInsuranceTabsListTheirRows() {
        val backend = BackendApplication.backend
        backend.addLine(QUILT_TABS_NUMBER, QUILT_TABS_PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addAddon(Addon("ROAM-JAPAN-3GB", ROAMING, "Japan 3GB", BigDecimal("12.00"), 10, 3_072, setOf(QUILT_TABS_PLAN)))
        backend.addAddon(Addon("ROAM-EUROPE-2GB", ROAMING, "Europe 2GB", BigDecimal("9.00"), 7, 2_048, setOf("Other Plan")))
        backend.addWfhPack(Addon("WFH-20GB", WFH, "Home 20GB", BigDecimal("12.00"), 30, 20_480, setOf(QUILT_TABS_PLAN)))
        backend.addInsurancePlan(InsurancePlan("INS-TRAVEL", "Travel Cover", "Trips abroad", BigDecimal("3.50"), BigDecimal("20000")))
        val main = openShop(QUILT_TABS_NUMBER, "shop_wfh_special_tab", "shop_insurance_tab_v2", "shop_quilt_ab")

        val insurance = shopPage<QShopInsuranceFragmentV2>(main, R.string.tab_insurance) { shownTexts(it).contains("Travel Cover") }
        println("Quilt insurance tab: " + shownTexts(insurance))
        assertTrue(shownTexts(insurance).containsAll(listOf("Travel Cover", "Trips abroad", "$3.50/month")))
        val wfh = shopPage<QShopWfhFragmentV2>(main, R.string.tab_wfh) { shownTexts(it).contains("Home 20GB") }
        println("Quilt WFH tab: " + shownTexts(wfh))
        assertTrue(shownTexts(wfh).containsAll(listOf(WFH, "20GB for 30 days", "$12.00")))
        val telco = shopPage<QShopTelcoFragmentV2>(main, R.string.tab_telco) { shownTexts(it).contains("Japan 3GB") }
        println("Quilt telco tab: " + shownTexts(telco))
        assertTrue(shownTexts(telco).containsAll(listOf(ROAMING, "3GB for 10 days", "$12.00")))
        assertFalse("another plan's pack not listed", shownTexts(telco).contains("Europe 2GB"))

        // The pay-as-you-go terms under the packs open their pop-up, which its close button closes.
        clickText(telco.requireView(), "Terms apply")
        idle()
        val payg = telco.parentFragmentManager.findFragmentByTag("PayGPopupDialog") as PayGPopupDialog
        payg.requireView().findViewById<View>(R.id.ivCloseButton).performClick()
        idle()
        assertTrue("the pop-up closed", telco.parentFragmentManager.findFragmentByTag("PayGPopupDialog") == null)

        // A pack's row opens its buy sheet.
        clickText(telco.requireView(), "Japan 3GB")
        idle()
        val sheet = ShadowDialog.getShownDialogs().filterIsInstance<TelcoShopDialog>().single { it.isShowing }
        val texts = views(sheet.window!!.decorView).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }
        println("Buy sheet: $texts")
        assertTrue(texts.containsAll(listOf("Japan 3GB", "Adds 3GB to +65 $QUILT_TABS_NUMBER on $QUILT_TABS_PLAN.", "Buy for $12.00")))
    }

    @Test
    fun roamingPacksBannerOpensTheirBuySheet() {
        // The banner's "products" action opens the buy sheet on the cheapest pack; its counter steps to the next.
        val sheet = openRoamingPacksSheet(ROAMING_PACKS_NUMBER)
        val first = shownTexts(sheet.window!!.decorView)
        println("Roaming packs sheet: $first")
        assertTrue(first.containsAll(listOf("Bali 1GB", "Adds 1GB to +65 $ROAMING_PACKS_NUMBER on $ROAMING_PACKS_PLAN.", "Buy for $2.00", "1GB")))
        sheet.findViewById<View>(R.id.plus)!!.performClick()
        idle()
        val next = shownTexts(sheet.window!!.decorView)
        println("Next pack: $next")
        assertTrue(next.containsAll(listOf("Bali 3GB", "Adds 3GB to +65 $ROAMING_PACKS_NUMBER on $ROAMING_PACKS_PLAN.", "Buy for $4.00", "3GB")))
    }

    @Test
    fun packStartsTodayWhenTodayIsPickedAgainAfterALaterDay() {
        // The phone's clock reads today, as a phone's does (the test's clock starts in 1970), so the sheet knows today.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli())
        val sheet = openRoamingPacksSheet(START_TODAY_NUMBER)
        val today = LocalDate.now(ZoneId.of("Asia/Singapore"))
        // The user picks a start three days on, changes their mind, picks today again and buys.
        pickStartDay(sheet, today.plusDays(3))
        pickStartDay(sheet, today)
        println("Sheet with today picked again: " + shownTexts(sheet.window!!.decorView))
        clickText(sheet.window!!.decorView, "Buy for $2.00")
        waitFor("the purchase at the stand-in") { idleFor(Duration.ofMillis(100)); backend.purchasesOf(START_TODAY_NUMBER).isNotEmpty() }
        assertEquals("the pack starts today", listOf(today), backend.purchasesOf(START_TODAY_NUMBER).map { it.start })
    }

    /** A line with roaming on and two Bali packs for its plan: its dashboard banner opens the packs' buy sheet. */
    private fun openRoamingPacksSheet(number: String): TelcoShopDialog {
        val backend = BackendApplication.backend
        backend.addLine(number, ROAMING_PACKS_PLAN, dataMb = 20_480, callMinutes = 100, sms = 50).roaming = true
        backend.addAddon(Addon("ROAM-BALI-3GB", ROAMING, "Bali 3GB", BigDecimal("4.00"), 7, 3_072, setOf(ROAMING_PACKS_PLAN)))
        backend.addAddon(Addon("ROAM-BALI-1GB", ROAMING, "Bali 1GB", BigDecimal("2.00"), 3, 1_024, setOf(ROAMING_PACKS_PLAN)))
        SimSteps.openFromBanner(number, "ROAMING-PACKS")
        var sheet: TelcoShopDialog? = null
        waitFor("the packs' buy sheet") { idleFor(Duration.ofMillis(100)); sheet = ShadowDialog.getShownDialogs().filterIsInstance<TelcoShopDialog>().firstOrNull { it.isShowing }; sheet != null }
        return sheet!!
    }

    /** Taps the sheet's change-date card and picks [day] in the date picker it opens. */
    private fun pickStartDay(sheet: TelcoShopDialog, day: LocalDate) {
        sheet.findViewById<View>(R.id.dialog_change_date_container)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(day.year, day.monthValue - 1, day.dayOfMonth); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        idle()
    }

    @Test
    fun allPromotionsOpenedFromQuiltOffersTabLinkToAnOffersSpecs() {
        val backend = BackendApplication.backend
        backend.addLine(PROMOTIONS_NUMBER, PROMOTIONS_PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addShopOffer(ShopOffer("OFFER-GOLF", WEEKEND, "Golf lesson", setOf(PROMOTIONS_PLAN)))
        backend.addShopOffer(ShopOffer("OFFER-ZOO", "Family days", "Zoo tickets", setOf(PROMOTIONS_PLAN), BigDecimal("25.00")))
        val main = openShop(PROMOTIONS_NUMBER, "shop_offers_tab_v2", "shop_quilt_ab")
        val offers = shopPage<QShopOffersFragmentV2>(main, R.string.tab_offers) { shownTexts(it).contains("All promotions") }

        // The offers page's last row links to all promotions, which list every offer of the plan in one list.
        clickText(offers.requireView(), "All promotions")
        var promotions: QAllPromotionsFragmentV2? = null
        waitFor("all promotions") {
            idleFor(Duration.ofMillis(100))
            promotions = main.supportFragmentManager.fragments.filterIsInstance<QAllPromotionsFragmentV2>().firstOrNull { shownTexts(it).contains("Zoo tickets") }
            promotions != null
        }
        println("All promotions: " + shownTexts(promotions!!))
        assertTrue(shownTexts(promotions!!).containsAll(listOf("Golf lesson", "$WEEKEND, $10.00", "Zoo tickets", "Family days, $25.00")))

        // An offer's row links to its product details by sku, which show the offer's specs.
        clickText(promotions!!.requireView(), "Zoo tickets")
        var specs: EntertainerFragment? = null
        waitFor("the offer's specs") {
            idleFor(Duration.ofMillis(100))
            specs = allFragments(main.supportFragmentManager.fragments).filterIsInstance<EntertainerFragment>().firstOrNull { it.mViewModel.products.value != null }
            specs != null
        }
        println("Specs: " + shownTexts(specs!!))
        assertTrue(specs!!.isSku)
        assertTrue(shownTexts(specs!!).containsAll(listOf("Zoo tickets", "Get it for $25.00")))
    }

    /** Logs the line in with the shop's [flags] on, and opens the shop tab. */
    private fun openShop(number: String, vararg flags: String): MainActivity {
        logInWithOtp(number)
        serveShopRemoteConfig(*flags)
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.shop_menu_item).performClick()
        return main
    }

    private fun shownTexts(page: Fragment): List<String> =
        page.view?.let { root -> views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } }.orEmpty()

    @Test
    fun phonesTabOpensShopPageWithOneTimeToken() {
        val backend = BackendApplication.backend
        backend.addLine(PHONES_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(PHONES_NUMBER)
        val page = "https://127.0.0.1:${backend.port}/pages/phones?lang=en"
        serveShopRemoteConfig("shop_phone_tab", extra = mapOf("shop_phones_tab_url_v2" to """{"default_url":"$page"}"""))
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        main.findViewById<View>(R.id.shop_menu_item).performClick()
        val phones = shopPage<ShopPhoneFragment>(main, R.string.tab_phone) {
            it.view?.findViewById<WebView>(R.id.wvContent)?.let { web -> shadowOf(web).lastLoadedUrl } != null
        }
        val url = shadowOf(phones.requireView().findViewById<WebView>(R.id.wvContent)).lastLoadedUrl
        println("Phones page: $url")
        assertTrue("the shop's page with the stand-in's one-time token", Regex(Regex.escape(page) + "(&accountNo=[^&]+)?&ott=[0-9a-f-]{36}").matches(url))
        assertFalse("no load error beside the page", shownTexts(phones).contains(app.getString(R.string.data_loading_error_message_title)))
    }

    /** Clicks the shop's tab titled [title] and answers its page of type [T] once [ready]. */
    private inline fun <reified T : Fragment> shopPage(main: MainActivity, title: Int, crossinline ready: (T) -> Boolean): T {
        var tabs: TabLayout? = null
        waitFor("the shop's tabs") {
            idleFor(Duration.ofMillis(100))
            tabs = main.supportFragmentManager.fragments.filterIsInstance<ShopFragment>().firstOrNull()?.view?.findViewById(R.id.tab_layout)
            tabs != null && tabs!!.tabCount > 0
        }
        (0 until tabs!!.tabCount).map { tabs!!.getTabAt(it)!! }.single { it.text == app.getString(title) }.view.performClick()
        var page: T? = null
        waitFor("the shop page " + app.getString(title)) {
            idleFor(Duration.ofMillis(100))
            page = main.supportFragmentManager.fragments.filterIsInstance<ShopFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull { ready(it) }
            page != null
        }
        return page!!
    }

    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + if (it.isAdded) allFragments(it.childFragmentManager.fragments) else emptyList() }

    /** The dashboard add-on card's row for [title], scrolled into view; null while it isn't shown. */
    private fun addonRow(main: MainActivity, title: String): View? {
        val list = main.findViewById<ListView>(R.id.home_container) ?: return null
        for (position in 0 until list.count) {
            list.setSelection(position)
            idleFor(Duration.ofMillis(50))
            views(list).filterIsInstance<TextView>().firstOrNull { it.id == R.id.addon_title && it.text.toString() == title }
                ?.let { return it.parent.let { p -> generateSequence(p as View) { v -> v.parent as? View }.first { v -> v.findViewById<View>(R.id.addon_subscribe_button) != null } } }
        }
        return null
    }

    private fun rowText(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** Taps the add-on's row on the dashboard card and confirms its dialog; answers the dialog's texts. */
    private fun toggleAddon(main: MainActivity, title: String): List<String> {
        var row: View? = null
        waitFor("the add-on card row $title") { idleFor(Duration.ofMillis(100)); row = addonRow(main, title); row != null }
        val wasOn = row!!.findViewById<SwitchCompat>(R.id.addon_subscribe_button).isChecked
        row!!.findViewById<View>(R.id.addon_details_and_price_container).performClick()
        val dialog = Robolectric.buildActivity(CommonActionDialog::class.java, started(CommonActionDialog::class.java.name)).setup().get()
        val texts = dump(dialog)
        dialog.dialogViews.actionButton.performClick()
        waitFor("the add-on turned " + if (wasOn) "off" else "on") {
            idleFor(Duration.ofMillis(100))
            row!!.findViewById<SwitchCompat>(R.id.addon_subscribe_button).isChecked != wasOn
        }
        return texts
    }

    /**
     * Firebase can't be reached here; the remote config values that turn on the shop tab and its telco page for
     * every user go in as the remote config's defaults, beside those the app sets.
     */
    private fun serveShopRemoteConfig(vararg tabs: String, extra: Map<String, String> = emptyMap()) {
        val rc = GlobalContext.get().get<FirebaseRemoteConfig>()
        waitFor("the remote config defaults") { rc.getString("shop_screen").isNotEmpty() }
        val values = HashMap<String, Any>()
        rc.all.forEach { (key, value) -> values[key] = value.asString() }
        val everyone = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
        values["shop_screen"] = everyone
        values["shop_roaming_tab"] = everyone
        tabs.forEach { values[it] = everyone }
        values.putAll(extra)
        val task = rc.setDefaultsAsync(values)
        waitFor("the remote config values") { task.isComplete }
    }

    companion object {
        const val NUMBER = "93330006"
        const val TOGGLE_NUMBER = "93330016"
        const val WFH_NUMBER = "93330046"
        const val OFFERS_NUMBER = "93330056"
        const val PHONES_NUMBER = "93330066"
        const val QUILT_OFFERS_NUMBER = "93330076"
        const val BUY_OFFER_NUMBER = "93330086"
        const val QUILT_TABS_NUMBER = "93330096"
        const val PROMOTIONS_NUMBER = "93330106"
        const val ROAMING_PACKS_NUMBER = "93330116"
        const val START_TODAY_NUMBER = "93330126"
        const val QUILT_PLAN = "Test Plan 30GB"
        const val QUILT_TABS_PLAN = "Test Plan 40GB"
        const val PROMOTIONS_PLAN = "Test Plan 50GB"
        const val ROAMING_PACKS_PLAN = "Test Plan 60GB"
        const val WEEKEND = "Weekend deals"
        const val WFH = "Work from home"
        const val PLAN = "Test Plan 20GB"
        const val ROAMING = "Roaming data"
        const val OTHER_PLANS_ONLY = "Data boost"
    }
}
