/*
 * Fills the share-button text of a GiveawayJoinedDialog view state with the fragment's localized
 * article-share string whenever it is invoked.
 */
package com.alsabex.selfcare.data.map

import com.alsabex.selfcare.R
import app.giveaway.GiveawayJoinedDialog

internal class GiveawayRedemptionDialogSetup(private val fragment: NCLEventArticleFragment) : (GiveawayJoinedDialog.ViewState) -> Unit {
    override fun invoke(viewState: GiveawayJoinedDialog.ViewState) {
        viewState.shareButton = fragment.getString(R.string.ncl_event_article_share)
    }
}
