/*
 * Turns an article click in the help list into opening that article by its id through
 * ZendeskRegistry's support object, using the activity given at construction.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.alsabex.selfcare.ui.support.SupportHelpList
import app.zendesk.support.ZendeskRegistry

class ActivityLauncher(
    activity: FragmentActivity
) : SupportHelpList.ArticleClickListener {
    @JvmField
    val activity: Activity = activity

    override fun onItemClick(id: Long) {
        ZendeskRegistry.zendeskSupport.openArticle(activity, id, null, null)
    }
}
