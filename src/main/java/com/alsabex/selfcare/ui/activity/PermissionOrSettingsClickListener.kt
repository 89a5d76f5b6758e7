/*
 * Dialog button listener whose type selects the action: 0 asks the splash activity for the
 * phone-state permission again, and any other value opens a ChatGPTFragment's app settings page.
 */
package com.alsabex.selfcare.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.compose.foundation.e0_2
import com.alsabex.selfcare.v2.chat_gpt.ChatGPTFragment
import androidx.core.app.ActivityCompat

class PermissionOrSettingsClickListener(val type:Int,val any: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(type){
            0->{
                val splashActivity=any as SplashAnimationActivity
                // The request is skipped when e0_2.isActivityGone reports the splash activity as
                // gone.
                if(!e0_2.isActivityGone(splashActivity)){
                    val PHONE_STATE = "android.permission.READ_PHONE_STATE"
                    // The result arrives in the activity's permission callback with request code
                    // 0.
                    ActivityCompat.requestPermissions(splashActivity, arrayOf(PHONE_STATE), 0)
                }
            }
            else->{
                val f=any as ChatGPTFragment
                val packageName:String = f.requireContext().packageName
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", packageName, null)
                }
                f.startActivity(intent)
            }
        }
    }
}
