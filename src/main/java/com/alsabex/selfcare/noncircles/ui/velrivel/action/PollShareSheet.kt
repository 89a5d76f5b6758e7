package com.alsabex.selfcare.noncircles.ui.velrivel.action

import android.net.Uri
import android.view.View
import com.alsabex.selfcare.R
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import component.DependencyProvider

/**
 * Shows the poll share sheet for an image already stored at [uri]. The params must hold the
 * "poll", the sheet view under "btm_sheet_view" and its manager under "btm_sheet_mgr"; when one is
 * missing nothing is shown.
 */
fun DependencyProvider.shareImage(uri: Uri, params: Map<String, Any?>) {
    val poll = params["poll"] as? Poll ?: return
    val sheetView = params["btm_sheet_view"] as? View ?: return
    val manager = params["btm_sheet_mgr"] as? PollGameResultShareSheetManager ?: return
    val context = sheetView.context
    val customScheme = context.getString(R.string.branch_scheme)
    // The format arguments are the poll question, the custom scheme and the poll id.
    val shareText = context.getString(R.string.polling_game_share_text, poll.question, customScheme, poll.pollId)
    manager.attachBottomSheet(sheetView, PollGameResultShareSheetManager.SharePayload(poll, uri, shareText))
    // Expanded once the setup posted by attachBottomSheet has run.
    sheetView.post { manager.behavior?.state = BottomSheetBehavior.STATE_EXPANDED }
}
