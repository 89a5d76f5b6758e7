package com.alsabex.selfcare

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialog
import backend.addVoucher
import com.alsabex.selfcare.ui.dashboard.header.GameBannerAdapter
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.vouchers.view.VoucherDetailFragment
import com.alsabex.selfcare.v2.vouchers.view.VouchersFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Rewards, from the dashboard's banners: partner vouchers to redeem. */
class RewardsTest : AppTest() {

    @Test
    fun voucherIsRedeemedAndItsCodeCopied() {
        backend.addLine(NUMBER, "Test Plan 20GB", dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addVoucher(NUMBER, COFFEE, "One free coffee with every coffee", COFFEE_CODE)
        backend.addVoucher(NUMBER, MOVIE, "5 dollars off a movie ticket", "MOVIE-5OFF")
        val main = openMain()

        // The vouchers banner lists them.
        banner(main, 1).performClick()
        val list = waitForFragment<VouchersFragment>(main)
        waitFor("the vouchers") {
            idleFor(Duration.ofMillis(100))
            texts(list.requireView()).let { it.contains(COFFEE) && it.contains(MOVIE) }
        }
        println("Vouchers: " + texts(list.requireView()))
        main.onBackPressed()
        idle()

        // The first voucher's banner opens it; Redeem, once confirmed, redeems it and shows its code, which a tap copies.
        banner(main, 2).performClick()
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

    private fun openMain(): MainActivity {
        logInWithOtp(NUMBER)
        launch()
        return Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    }

    /** The dashboard banner at [index], scrolled to. */
    private fun banner(main: MainActivity, index: Int): View {
        var list: RecyclerView? = null
        waitFor("the banners") {
            idleFor(Duration.ofMillis(100))
            list = views(main.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is GameBannerAdapter && it.isShown }
            if (list == null) views(main.window.decorView).filterIsInstance<RecyclerView>()
                .filter { it.canScrollVertically(1) }.forEach { it.scrollBy(0, 400) }
            list != null
        }
        list!!.scrollToPosition(index)
        idleFor(Duration.ofMillis(200))
        return list!!.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(R.id.game_banner)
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
        const val COFFEE = "Coffee 1-for-1"
        const val COFFEE_CODE = "CAFE-7H2Q"
        const val MOVIE = "Movie ticket"
    }
}
