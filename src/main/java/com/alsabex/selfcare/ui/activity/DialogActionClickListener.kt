/*
 * Dialog button listener whose type code picks the action: 0 finishes an Activity, 1 opens a
 * ChatGPTFragment's app settings page, and any other value reports a cancellation to a
 * SphereEmailConfirmationFragment's parent.
 */
package com.alsabex.selfcare.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.alsabex.selfcare.v2.chat_gpt.ChatGPTFragment
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEmailConfirmationFragment

/**
 * The any argument must match the class that type expects, or the cast in onClick throws
 * ClassCastException.
 */
class DialogActionClickListener(val type:Int,val any: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(type){
            0->{
                val activity=any as Activity
                activity.finish()
            }
            1->{
                val f=any as ChatGPTFragment
                val packageName:String = f.requireContext().packageName
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", packageName, null)
                }
                f.startActivity(intent)
            }
            else->{
                // If the fragment has no parent, the call is skipped and the button does nothing
                // further.
                val f=any as SphereEmailConfirmationFragment
                // The companion's hash code serves as the request code
                f.parentFragment?.onActivityResult(SphereEmailConfirmationFragment.hashCode(), Activity.RESULT_CANCELED, null)
            }
        }
    }
}
