/*
 * Shows a full leaderboard ranking as a single-section list. onCreateView reads a serialized
 * leaderboard model and a golden-ticket flag from the arguments and builds the view holder. Only
 * when a model exists and the activity is alive does it attach an adapter wrapping one
 * LeaderGroupItem. The toolbar title adds the user's position once the model is known.
 */
package com.alsabex.selfcare.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import app.dashboard.views.SectionAdapter;
import app.leaderboard.LeaderGroupItem;
import com.alsabex.api.model.account.LeaderBoardModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.util.ViewUtils;

public class LeaderboardFullFragment extends BaseFragment {
  public LeaderboardViewHolder viewHolder;
  public LeaderBoardModel leaderBoardModel;
  public boolean fromGoldenTicket;

  @Override
  public final String getFragmentTag() {
    return "j0";
  }

  @Override
  public final String getScreenTitle() {
    return "Leaderboard Full";
  }

  /**
   * Before onCreateView has loaded a model this returns the plain screen name; afterwards it
   * formats the screen name together with model.position into the ranking string.
   */
  @Override
  public final String getToolbarTitle() {
    String title = getString(R.string.screen_leaderboard);
    LeaderBoardModel model = leaderBoardModel;
    if (model == null) {
      return title;
    } else {
      return getString(
          R.string.leaderboard_title_user_in_ranking, title, model.position);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_fullrank_leaderboard, container, false);
    viewHolder = new LeaderboardViewHolder(view);

    // Missing arguments leave the fields as they were, null and false for a fresh instance, in
    // which case no adapter is set below.
    if (getArguments() != null) {
      leaderBoardModel = (LeaderBoardModel) getArguments().getSerializable("leader_model");
      fromGoldenTicket = getArguments().getBoolean("is_from_golden_ticket_entry");
    }

    LeaderBoardModel lm = leaderBoardModel;
    boolean fromGt = fromGoldenTicket;
    FragmentActivity act = getActivity();
    // A finishing activity gets no adapter, and the list stays empty.
    if (lm != null && act != null && !act.isFinishing()) {
      LeaderboardAdapter adapter = new LeaderboardAdapter(act, leaderBoardModel, fromGt);
      viewHolder.listView.setAdapter(adapter);
      ViewUtils.fitListViewHeight(viewHolder.listView);
    }
    return viewHolder.root;
  }

  public final class LeaderboardAdapter extends SectionAdapter {

    public LeaderboardAdapter(FragmentActivity activity, LeaderBoardModel model, boolean fromGoldenTicket) {
      super(activity);
      addSection(new LeaderGroupItem(activity, model, fromGoldenTicket));
    }
  }

  /**
   * Keeps the inflated root and its list; the radio tab group in this layout is always hidden, so
   * the full ranking screen shows no tabs.
   */
  public final class LeaderboardViewHolder {
    public final View root;
    public final ListView listView;

    public LeaderboardViewHolder(View root) {
      this.root = root;
      this.listView = (ListView) root.findViewById(R.id.leaders_list_view);
      RadioGroup tabs = (RadioGroup) root.findViewById(R.id.leaderboard_details_cardview_tabs);
      tabs.setVisibility(View.GONE);
    }
  }
}
