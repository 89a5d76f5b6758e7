/*
 * Runs one of several UI actions picked by the integer action code: 0 starts the dashboard logout
 * flow, 1 dismisses a dialog, 2 logs out and restarts, and 3 or any other code calls into the
 * Zendesk UI library. Each branch casts target to the type it expects, so a code paired with the
 * wrong target throws ClassCastException when run.
 */
package com.alsabex.selfcare.noncircles.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.R
import androidx.appcompat.app.AlertDialog.Builder
import app.prefs.UserPreferences
import zendesk.core.ui.android.internal.xml.AccessibilityExtKt
import zendesk.ui.android.common.connectionbanner.ConnectionBannerView

class ActionRunner(val target: KeyEvent.Callback, val action:Int) : Runnable {

    override fun run() {
        when(action){
            0->{
                val startLogout = target as NCLDashBoardActivity
                // Verified users confirm the logout first.
                if (startLogout.userPreferences.getBoolean("user_email_verified")) {
                    // The Yes button hands off to DialogClickHandler with code 0, and No only
                    // closes the dialog. The return stops the logout fragment below from also
                    // opening.
                    val builder = Builder(startLogout, 0)
                    builder.setTitle(R.string.setting_logout)
                    builder.setMessage(R.string.logout_message)
                    builder.setPositiveButton(R.string.yes,
                        DialogClickHandler(startLogout,0)
                    )
                    builder.setNegativeButton(R.string.no, null)
                    builder.show()
                    return
                }
                // Reached only for unverified users, who skip the dialog and go straight to
                // fragment 10006 with the x-logout flag set.
                startLogout.createFragment(
                    10006, Bundle(1).apply {
                        putBoolean("x-logout", true)
                    }, false
                )
            }
            1->{
                val dialog = target as AlertDialog
                dialog.dismiss()
                return
            }
            2->{
                val fragment = target as FragmentActivity
                UserPreferences.getInstance().logoutAndRestart(fragment)
            }
            3->{
                AccessibilityExtKt.a(target as View)
            }
            else->{
                // Every code other than 0 to 3 lands here, so the target must be a
                // ConnectionBannerView.
                ConnectionBannerView.a(target as ConnectionBannerView)
            }
        }
    }
}
