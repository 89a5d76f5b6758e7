/*
 * One click listener that picks one of nine behaviours from an integer kind and casts the stored
 * owner to the type that behaviour needs. Kinds 0 to 7 each have their own branch, and any other
 * value resets a country list. Nothing checks at construction time that the owner fits the kind,
 * so a mismatch only shows up as a ClassCastException when the view is clicked. The clicked view
 * is never read, and all state lives in the owner objects.
 */
package com.alsabex.selfcare.discover.dailypack

import android.content.Intent
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.HeaderAdapter
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragmentV2
import com.alsabex.selfcare.ui.fragment.ProfileFragment.ProfileChangeNumberHost
import com.alsabex.selfcare.ui.profile.ChangeNumberItem
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.consent.ConsentWebviewFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.ReportDiagnosisFragment
import com.alsabex.selfcare.v2.shop.view.ShopRoamCustomDialogFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereCountriesAdapter
import lists.ListUtils
import instrumentation2.ClickStreamTracker

/**
 * Both constructor values are stored unchanged and never reassigned. Because owner is a val, each
 * cast below also smart-casts it for the rest of its branch.
 */
class DailyPackActionClickListener(
    kindd: Int,
    any: Any?
) : View.OnClickListener {
    val kind = kindd
    val owner = any

    override fun onClick(v: View?) {
        when (kind) {
            0 -> { // optional callback

                // The cast is to a nullable function type, so a null owner passes the cast and the
                // safe call then does nothing.
                owner as (() -> Unit)?

                owner?.invoke()
            }
            1 -> { // soltavia event page

                owner as HeaderAdapter

                owner.listener.handleBackPress()
            }
            2 -> { // common action dialog

                owner as CommonActionDialog

                owner.handlePendingAction()
            }
            3 -> { // base fragment refresh

                owner as MVVMBaseFragmentV2

                owner.getViewModel().submitAction()

            }
            4 -> { // change number card

                owner as ChangeNumberItem

                // When the profile card link has no url, a fixed shop address is used. Whichever
                // string is chosen goes to the web view under the "x-url" extra.
                val v =
                    owner.profileRc.value.profileChangeNumberCardLink.url ?: "https://shop.example/manage/order"
                // Tracking runs before navigation, so the click is recorded even if starting the
                // activity throws.
                ClickStreamTracker.track(
                    "9c0f1616-94a6-4f81-a031-80e4971b797e",
                    ViewIdentifierType.uuid,
                    null,
                    UserAction.click,
                    ListUtils.asList(
                        arrayOf("b96b7b11-e340-432f-a009-3b7c2431746a")
                    )
                )
                // The owner's listener must also be a ProfileChangeNumberHost. Its fragment
                // supplies both the context for the Intent and the startActivity call.
                val host = owner.listener as ProfileChangeNumberHost
                host
                    .fragment
                    .startActivity(
                        Intent(
                            host
                                .fragment
                                .context,
                            WebViewActivity::class.java
                        ).putExtra("x-url", v)
                    )

            }
            5 -> { // consent

                owner as ConsentWebviewFragment

                owner.loadNextConsentUrl()
            }
            6 -> { // report diagnosis

                owner as ReportDiagnosisFragment

                owner.viewModel.startSpeedTest()
            }
            7 -> { // previous boost popup

                owner as ShopRoamCustomDialogFragment

                // At position 0 the click does nothing: there is no rebind and no tracking. For
                // example, position 2 becomes 1, the dialog rebinds with false, and the event is
                // then sent.
                if (owner.position != 0) {
                    owner.position -= 1
                    owner.bindDialogViews(
                        false
                    )
                    // The identifier is read after the decrement, so it names the popup now shown.
                    // If currentPopupInfo() returns null, the identifier is null.
                    ClickStreamTracker.sendTracked(
                        "ee317207-b9a4-4c88-a498-8a266566cb49",
                        ViewIdentifierType.uuid,
                        null,
                        UserAction.click,
                        listOf(
                            "d997c8fd-c289-424c-bfcc-2d11610459a9"
                        ),
                        mapOf(
                            "identifier" to (owner.currentPopupInfo()?.id),
                            "identifierType" to "boost"
                        )
                    )
                }
            }
            else -> { // reset country list

                // This branch runs for every kind outside 0 to 7, including negative values.
                owner as SphereCountriesAdapter

                owner.isFiltering = true
                // The list is cleared and refilled in place, so the adapter keeps reading the same
                // list instance. notifyDataSetChanged then rebinds every row, since any of them
                // may have changed.
                owner.visibleCountries.clear()
                owner.visibleCountries.addAll(owner.filteredCountries)
                owner.notifyDataSetChanged()
            }
        }
    }
}
