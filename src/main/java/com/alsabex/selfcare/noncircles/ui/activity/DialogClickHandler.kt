/*
 * Handles a dialog button press. Code 0 casts the target to the dashboard and requests logout, and
 * any other code finishes the target activity. The which argument is ignored.
 */
package com.alsabex.selfcare.noncircles.ui.activity

import android.app.Activity
import android.content.DialogInterface

public class DialogClickHandler(val target:Activity, val action:Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        when(action){
            0->{
                val startDoLogout = target as NCLDashBoardActivity
                startDoLogout.onLogoutRequested()
            }
            else->{
                target.finish()
                return
            }
        }
    }
}
