/*
 * Builds a leaderboard card that lists its users as rows inside an embedded ListView. bindView
 * creates a LeaderListAdapter over the board's users, sizes the list to the number of rows, and
 * shows a show-more action when the card is collapsed and holds more than three users. The adapter
 * sorts the user list in place, moves the self entry to the front, and adds a
 * GoldenCircleLeaderItem or a LeaderItem per shown user, depending on showTickets. Only the first
 * row carries the board's position and its ticket or bonus figure, while every row is styled by
 * the board's position.
 */
package app.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.api.model.account.LeaderBoardModel;
import com.alsabex.api.model.account.LeaderUserModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.fragment.LeaderboardFragment2;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.ViewUtils;

import java.util.Collections;
import java.util.List;

import app.dashboard.views.SectionAdapter;
import app.dashboard.views.SectionItem;

public final class LeaderGroupItem extends SectionItem {
    public final LeaderBoardModel leaderBoard;
    public final Context context;
    public GroupViewHolder holder;
    /**
     * Called with the board and showTickets when the expand action is tapped; the activity
     * constructor leaves it null, so taps there do nothing.
     */
    public LeaderboardFragment2.LeaderboardSelectionListener listener;
    /**
     * False from the listener constructor and true from the activity constructor; expanded cards
     * list every user and hide the expand action.
     */
    public boolean expanded;
    public final boolean showTickets;

    public LeaderGroupItem(Context context, LeaderBoardModel leaderBoard,
                           LeaderboardFragment2.LeaderboardSelectionListener listener, boolean showTickets) {
        this.context = context;
        this.leaderBoard = leaderBoard;
        this.listener = listener;
        this.showTickets = showTickets;
    }

    public LeaderGroupItem(FragmentActivity activity, LeaderBoardModel leaderBoard, boolean showTickets) {
        this.expanded = true;
        this.context = activity;
        this.leaderBoard = leaderBoard;
        this.showTickets = showTickets;
    }

    @Override
    public final int getViewType() {
        return R.layout.leaderboard_details_group_cardview;
    }

    @Override
    public final void update(BaseDataModel data) {

    }

    @Override
    public final View createView(View v, LayoutInflater inflater, ViewGroup parent) {
        if (null == v) {
            // As in the row items, a cached holder with no passed view returns the earlier view
            // without rebinding.
            if (null == holder) {
                v = inflater.inflate(R.layout.leaderboard_details_group_cardview, parent, false);
                holder = new GroupViewHolder(v);
                v.setTag(holder);
                bindView();
            }
        } else {
            holder = (GroupViewHolder) v.getTag();
            bindView();
        }
        return holder.root;
    }

    public final void bindView() {
        final int LEADERS_TO_SHOW = 3;

        // With no users, nothing here runs, so the list keeps whatever adapter and height it
        // already has.
        if (SelfCareUtils.isNullOrEmpty(leaderBoard.leaderUserList)) {
            return;
        }

        int leaderSize = leaderBoard.leaderUserList.size();

        int itemsToShow = expanded ? leaderSize : LEADERS_TO_SHOW;

        // expanded is passed as the adapter's collapsed flag, which becomes each row's compact
        // flag, so expanded cards hide the rows' position badges.
        LeaderListAdapter adapter = new LeaderListAdapter(context,
                                                          leaderBoard,
                                                          itemsToShow,
                                                          expanded,
                                                          showTickets);

        holder.leadersList.setAdapter(adapter);

        final ListView listView = holder.leadersList;
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        int listHeight;

        if (!expanded) {
            // For example, 7 users give 3 visible rows and a show-more count of 4, while 2 users
            // give 2 rows.
            listHeight = leaderSize > LEADERS_TO_SHOW ?
                    LEADERS_TO_SHOW :
                    leaderSize;
            if (listHeight > 0) {
                String showMoreText = context.getString(R.string.leaderboard_show_more, String.valueOf(leaderSize - listHeight));
                holder.expandActionText.setText(showMoreText);
            }
        } else {
            listHeight = leaderSize;
        }

        // Height is the row count times the 72dp row height, plus one divider between each pair of
        // rows: if dpToPx returns 144 and the divider is 2px, three rows give 144 × 3 + 2 × 2 =
        // 436 pixels.
        int rowsHeight = ViewUtils.dpToPx(context, 72.0f) * listHeight;
        layoutParams.height = (listHeight - 1) * listView.getDividerHeight() + rowsHeight;
        listView.setLayoutParams(layoutParams);

        int expandActionVisibility = leaderSize > LEADERS_TO_SHOW && !expanded ?
                View.VISIBLE : View.GONE;
        holder.expandAction.setVisibility(expandActionVisibility);
        // The listener field is read at tap time, not at bind time, so a listener assigned after
        // binding still receives the tap.
        holder.expandAction.setOnClickListener(view -> {
            if (null != listener) {
                listener.onLeaderboardSelected(leaderBoard, showTickets);
            }
        });
    }

    public final class LeaderListAdapter extends SectionAdapter {
        public LeaderListAdapter(Context context, LeaderBoardModel leaderBoard,
                                 final int itemsToshow, final boolean collapsed, final boolean showTickets) {
            super(context);

            List<LeaderUserModel> leaderUserList = leaderBoard.leaderUserList;
            if (SelfCareUtils.isNullOrEmpty(leaderUserList)) {
                return;
            }

            // Sorts the board's own list in place by the users' natural order, so the model itself
            // is reordered each time bindView runs.
            Collections.sort(leaderUserList);
            // The board's position serves as every row's rank and as the first row's shown place.
            int position = leaderBoard.position;
            double bonusDataGb = leaderBoard.bonusDataGb;

            // Move self-entry to top
            int listSize = leaderUserList.size();
            // For example, sorted [A, B, Me, C] becomes [Me, A, B, C]; only the first self entry
            // moves, and a single-user list is left alone.
            if (listSize > 1) {
                int selfIndex = -1;
                for (int index = 0; index < leaderUserList.size(); index++) {
                    if (leaderUserList.get(index).self) {
                        selfIndex = index;
                        break;
                    }
                }
                if (selfIndex != -1) {
                    leaderUserList.add(0, leaderUserList.remove(selfIndex));
                }
            }

            // Caps the rows at itemsToshow, so a collapsed card with 5 users adds 3 rows.
            listSize = listSize < itemsToshow ? listSize : itemsToshow;

            if (showTickets) {
                for (int i = 0; i < listSize; i++) {
                    final LeaderUserModel user = leaderUserList.get(i);
                    // The first row, the self entry when one exists, gets the board's position and
                    // ticket count; the others pass -1 for both, which makes their badge
                    // transparent and hides their tickets.
                    if (i == 0) {
                        addSection(new GoldenCircleLeaderItem(context,
                                                              position,
                                                              leaderBoard.ticketCount,
                                                              position,
                                                              user,
                                                              collapsed));
                    } else {
                        addSection(new GoldenCircleLeaderItem(context,
                                                              -1,
                                                              -1,
                                                              position,
                                                              user,
                                                              collapsed));
                    }
                }
            } else {
                for (int i = 0; i < listSize; i++) {
                    final LeaderUserModel user = leaderUserList.get(i);
                    // Same split for bonus rows: -1.0 hides the bonus text of every row after the
                    // first.
                    if (i == 0) {
                        addSection(new LeaderItem(context,
                                                  position,
                                                  bonusDataGb,
                                                  position,
                                                  user,
                                                  collapsed));
                    } else {
                        addSection(new LeaderItem(context,
                                                  -1,
                                                  -1.0,
                                                  position,
                                                  user,
                                                  collapsed));
                    }
                }
            }
        }
    }

    public final class GroupViewHolder {
        public final View root;
        public final ListView leadersList;
        public final View expandAction;
        public final TextView expandActionText;

        public GroupViewHolder(View root) {
            this.root = root;
            leadersList = root.findViewById(R.id.leaders_group_list_view);
            expandAction = root.findViewById(R.id.group_expand_action);
            expandActionText = root.findViewById(R.id.group_expand_action_text);
        }
    }
}
