/*
 * Rx consumer that, given an image Uri for a poll result, builds share text from the poll
 * question, a scheme string and the poll id, then opens the share bottom sheet inside the
 * BonusFragment. It reuses a sheet already present in the coordinator container or inflates a new
 * one. It creates the fragment's shared sheet manager on first use, attaches the payload, and
 * posts a follow-up task to the sheet view.
 */
package com.alsabex.selfcare.ui.fragment;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.discover.polls.model.Poll;
import com.alsabex.selfcare.ui.activity.TaskRunnable;
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager;
import io.reactivex.functions.Consumer;

public final class PollShareConsumer implements Consumer {
  
  public final BonusFragment fragment;
  public final Poll poll;

  public PollShareConsumer(BonusFragment bonusFragment, Poll poll) {
    this.fragment = bonusFragment;
    this.poll = poll;
  }

  @Override
  public final void accept(Object obj) {
    Uri uri = (Uri) obj;
    BonusFragment bonusFragment = fragment;
    String url = bonusFragment.getString(R.string.branch_scheme);
    Poll poll = this.poll;
    String string = bonusFragment.getString(R.string.polling_game_share_text, new Object[]{poll.getQuestion(), url, poll.getId()});
    PollGameResultShareSheetManager.SharePayload sharePayload = new PollGameResultShareSheetManager.SharePayload(poll, uri, string);
    // Requires the fragment's view to exist, since getView() is dereferenced without a check.
    ViewGroup viewGroup = (ViewGroup) bonusFragment.getView().findViewById(R.id.coordinator_container);
    View sheetRoot = viewGroup.findViewById(R.id.refer_bottom_sheet_root);
    // A sheet found from an earlier share is reused, so repeated shares do not stack extra sheets
    // in the container.
    if (sheetRoot == null) {
      LayoutInflater inflater = bonusFragment.getLayoutInflater();
      View sheetView = inflater.inflate(R.layout.refer_bottom_sheet, viewGroup, false);
      sheetRoot = sheetView.findViewById(R.id.refer_bottom_sheet_root);
      viewGroup.removeView(sheetView);
      viewGroup.addView(sheetView);
    }
    // The manager is stored on the fragment, so later shares reuse the same instance.
    if (bonusFragment.shareSheetManager == null) {
      bonusFragment.shareSheetManager = new PollGameResultShareSheetManager();
    }
    bonusFragment.shareSheetManager.attachBottomSheet(sheetRoot, sharePayload);
    PollGameResultShareSheetManager pollGameResultShareSheetManager = bonusFragment.shareSheetManager;
    View bottomSheet = pollGameResultShareSheetManager.getBottomSheet();
    // Posting runs the TaskRunnable later on the sheet view's message queue rather than inside
    // this call; nothing is posted when the manager reports no sheet.
    if (bottomSheet != null) {
      bottomSheet.post(new TaskRunnable(1, pollGameResultShareSheetManager));
    }
  }
}
