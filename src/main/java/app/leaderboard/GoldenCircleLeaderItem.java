/*
 * Renders one leaderboard row that shows a ticket count for the user. The constructor stores the
 * row's place, rank value, ticket count and user. createView inflates or reuses the row view,
 * keeps a GoldenCircleViewHolder in the view's tag, and calls bindView to fill it. The holder
 * reads colours, typefaces and stroke width once from resources and applies the top-three styling
 * through applyPositionStyle and applyRankStyle. A position or ticket count of -1 marks a row
 * whose badge or tickets are not shown.
 */
package app.leaderboard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsabex.api.model.account.LeaderUserModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.SelfCareUtils;

import app.dashboard.views.SectionItem;

public final class GoldenCircleLeaderItem extends SectionItem {
    /**
     * Place printed in the badge; -1 keeps the badge's space but draws it fully transparent.
     */
    public final int position;
    /**
     * Selects the avatar border colour and nickname weight; 1 to 3 pick a highlight colour,
     * anything else the plain border colour.
     */
    public final int rank;
    public final int ticketCount;
    public final LeaderUserModel user;
    public String picture;

    public final Context context;
    public final boolean compact;

    /**
     * Assigned in createView and read by bindView, so bindView must run only after createView has
     * set it.
     */
    public GoldenCircleLeaderItem.GoldenCircleViewHolder holder;

    public GoldenCircleLeaderItem(Context context, int position, int ticketCount, int rank,
                                  LeaderUserModel user, boolean compact) {
        super();
        this.context = context;
        this.position = position;
        this.rank = rank;
        this.ticketCount = ticketCount;
        this.user = user;
        this.compact = compact;
        if (null != user) {
            picture = user.picture;
        }
    }

    @Override
    public final void update(BaseDataModel dataModel) {}

    @Override
    public final int getViewType() {
        return R.layout.leaderboard_golden_circle_list_item_layout;
    }

    @Override
    public final View createView(View v, LayoutInflater inflater, ViewGroup parent) {
        if (null == v) {
            // When no view is passed but a holder already exists, the view built earlier is
            // returned as it is, without binding again.
            if (null == holder) {
                v = inflater.inflate(R.layout.leaderboard_golden_circle_list_item_layout, parent, false);
                holder = new GoldenCircleLeaderItem.GoldenCircleViewHolder(v);
                v.setTag(holder);
                bindView();
            }
        } else {
            // The cast relies on the passed view having been inflated here, so that its tag holds
            // a GoldenCircleViewHolder.
            holder = (GoldenCircleLeaderItem.GoldenCircleViewHolder) v.getTag();
            bindView();
        }
        return holder.root;
    }

    public final void bindView() {
        String nickname = user.nickname;
        // Compact rows remove the position badge (GONE, no space kept) but still get the rank
        // border and typeface.
        if (compact) {
            holder.positionLayout.setVisibility(View.GONE);
            holder.applyRankStyle(this.rank);
        } else {
            holder.applyPositionStyle(position);
            holder.applyRankStyle(this.rank);
            holder.positionLayout.setVisibility(View.VISIBLE);
            // Alpha 0 rather than GONE keeps the badge's width, so unnumbered rows lay out like
            // the numbered one.
            holder.positionLayout.setAlpha(position == -1 ? 0.0f : 1.0f);
            holder.positionText.setText(String.valueOf(position));
        }

        if (user.self) {
            // The nickname is passed as the format argument of the leaderboard_self string, and
            // the row gets the self background colour.
            nickname = context.getString(R.string.leaderboard_self, nickname);
            holder.root.setBackgroundResource(R.color.leaderboard_self);
        }

        holder.nickname.setText(nickname);

        // A ticket count of -1 hides both the icon and the count; a count of 5 is shown as "x 5".
        int show = ticketCount == -1 ? View.GONE : View.VISIBLE;
        holder.ticketIcon.setVisibility(show);
        holder.ticketCount.setVisibility(show);
        holder.ticketCount.setText("x " + this.ticketCount);
        holder.ticketCount.setVisibility(show);

        SelfCareUtils.loadAvatar(holder.avatar, picture);
    }

    public final class GoldenCircleViewHolder {
        public final View root;
        public final View positionLayout;
        public final TextView positionText;
        public final ImageView avatar;
        public final TextView nickname;
        public final View avatarBorder;
        /**
         * Highlight colours indexed by place minus one; places beyond the array's length fall back
         * to borderColor.
         */
        public final int[] colors;
        public final int borderColor;
        public final int strokeWidth;
        public final Typeface boldTypeface;
        public final Typeface normalTypeface;

        public final TextView ticketCount;
        public final ImageView ticketIcon;

        public GoldenCircleViewHolder(View root) {
            this.root = root;
            positionLayout = root.findViewById(R.id.position_layout);
            positionText = root.findViewById(zendesk.support.R.id.position);
            avatar = root.findViewById(R.id.avatar);
            nickname = root.findViewById(R.id.nickname);
            ticketCount = root.findViewById(R.id.leaderboard_golden_circle_list_item_ticket_count_textview);
            ticketIcon = root.findViewById(R.id.leaderboard_golden_circle_list_item_ticket_imageview);
            avatarBorder = root.findViewById(R.id.avatar_border);
            borderColor = context.getResources().getColor(R.color.avatar_border);
            boldTypeface = SelfCareUtils.getFontTypeface(true);
            normalTypeface = SelfCareUtils.getFontTypeface(false);
            colors = context.getResources().getIntArray(R.array.leaderboard_color_array);
            strokeWidth = SelfCareUtils.getAvatarBorderWidth();
        }

        // Highlights the position badge for the top three places
        public final void applyPositionStyle(int position) {
            // -1 returns before any styling, so the badge keeps whatever it had.
            if (position == -1) {
                return;
            }
            if (position > 0 && position < 4) {
                positionLayout.setBackgroundResource(R.drawable.circle_shape_yellow);
                int color = borderColor;
                // For position 2 and a three-colour array this picks colors[1]; with a shorter
                // array borderColor is kept.
                if (colors.length > position - 1) {
                    color = colors[position - 1];
                }
                // mutate() gives this view its own drawable state, so recolouring it leaves other
                // views using the same resource unchanged; the cast needs a GradientDrawable
                // background.
                GradientDrawable shape = (GradientDrawable) positionLayout.getBackground().mutate();
                shape.setColor(color);
                positionLayout.setBackground(shape);
                positionText.setTextColor(context.getResources().getColor(R.color.white));
                positionText.setTypeface(SelfCareUtils.getFontTypeface(true));
                positionText.setTextSize(18.0f);
            } else {
                // Places 0 and from 4 upward get no background and 14sp text in the plain colour.
                positionLayout.setBackground(null);
                positionText.setTextSize(14.0f);
                positionText.setTextColor(context.getResources().getColor(R.color.circlesText_01));
            }
        }

        public final void applyRankStyle(int rank) {
            int color = borderColor;
            // Ranks 1 to 3 get a coloured stroke, a visible border and bold text.
            if (rank > 0 && rank < 4) {
                if (colors.length > rank - 1) {
                    color = colors[rank - 1];
                }
                GradientDrawable shape = (GradientDrawable) avatarBorder.getBackground().mutate();
                shape.setStroke(strokeWidth, color);
                avatarBorder.setBackground(shape);
                avatarBorder.setVisibility(View.VISIBLE);
                nickname.setTypeface(boldTypeface);
            } else {
                // Other ranks draw the stroke in borderColor and leave the border's visibility as
                // it is.
                nickname.setTypeface(normalTypeface);
                GradientDrawable shape = (GradientDrawable) avatarBorder.getBackground().mutate();
                shape.setStroke(strokeWidth, color);
                avatarBorder.setBackground(shape);
            }
        }
    }
}
