/*
 * Routes a click to one of two handlers by the action value, which is the last constructor
 * argument in this class. Action 0 calls HelpAdapter.onItemClick with the payload item and the
 * FeaturedItemViewHolder's bindingAdapterPosition.
 */
package com.alsabex.selfcare.help

import android.content.Context
import android.view.View
import com.alsabex.api.model.account.DataScreenMetaDataModel
import com.alsabex.selfcare.model.HelpSectionItems
import com.alsabex.selfcare.noncircles.ui.container.DataScreenViewHelper

// action 0 forwards a featured help item click; any other action opens the data screen
class HelpItemClickListener(
    private val target: Any,
    private val payload: java.io.Serializable?,
    private val extra: Any?,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                (target as HelpAdapter).onItemClick
                    .invoke(payload as HelpSectionItems,
                        (extra as HelpAdapter.FeaturedItemViewHolder).bindingAdapterPosition
                    )
            }
            else -> {
                // Target must be a Context, while payload and extra may be null. Title and
                // dateString are read through safe calls, so a null payload passes two nulls.
                // Extra goes through as a nullable String, and the last argument is always null.
                DataScreenViewHelper.shareEvent(
                    target as Context,
                    (payload as DataScreenMetaDataModel?)?.title,
                    payload?.dateString,
                    extra as String?,
                    null
                )
            }
        }
    }
}
