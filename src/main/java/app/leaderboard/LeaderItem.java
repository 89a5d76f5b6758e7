/*
 * Renders one leaderboard row that shows the user's monthly bonus data. The constructor stores the
 * row's place, rank value, bonus amount and user. createView inflates or reuses the row view,
 * caches a LeaderItemViewHolder in its tag, and calls bindView. bindView sets the badge, border,
 * nickname, self highlight and a bonus label whose monthly postfix is drawn smaller, then loads
 * the avatar. A position or bonus of -1 marks a row whose badge or bonus is not shown.
 */
package app.leaderboard;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import com.alsabex.api.model.account.LeaderUserModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.UnitFormatter;

import app.dashboard.views.SectionItem;

public final class LeaderItem extends SectionItem {
    public final int position;
    public final int rank;
    /**
     * Bonus amount in GB; a value of exactly -1 hides the bonus label.
     */
    public final double bonusDataGb;
    public final LeaderUserModel user;

    public String picture;

    public final Context context;
    public final boolean compact;

    /**
     * Assigned in createView and read by bindView, so bindView must be called only after
     * createView.
     */
    public LeaderItemViewHolder holder;

    public LeaderItem(Context context, int position, double bonusDataGb, int rank,
                      LeaderUserModel user, boolean compact) {
        super();
        this.context = context;
        this.position = position;
        this.rank = rank;
        this.bonusDataGb = bonusDataGb;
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
        return R.layout.leaderboard_list_item_layout;
    }

    @Override
    public final View createView(View v, LayoutInflater inflater, ViewGroup parent) {
        if (null == v) {
            if (null == holder) {
                v = inflater.inflate(R.layout.leaderboard_list_item_layout, parent, false);
                holder = new LeaderItemViewHolder(v);
                v.setTag(holder);
                bindView();
            }
        } else {
            // The cast relies on the recycled view coming from this layout, so that its tag holds
            // a LeaderItemViewHolder.
            holder = (LeaderItemViewHolder) v.getTag();
            bindView();
        }
        return holder.root;
    }

    public final void bindView() {
        String nickname = user.nickname;
        // Compact rows remove the badge but keep the rank border and typeface.
        if (compact) {
            holder.positionLayout.setVisibility(View.GONE);
            holder.applyRankStyle(this.rank);
        } else {
            holder.applyPositionStyle(position);
            holder.applyRankStyle(this.rank);
            holder.positionLayout.setVisibility(View.VISIBLE);
            holder.positionLayout.setAlpha(position == -1 ? 0.0f : 1.0f);
            holder.positionText.setText(String.valueOf(position));
        }

        if (user.self) {
            // Self rows get a fixed "(You)" suffix, added with no space, and the self background
            // colour.
            nickname = nickname + "(You)";
            holder.root.setBackgroundResource(R.color.leaderboard_self);
        }

        holder.nickname.setText(nickname);

        if (bonusDataGb != -1) {
            // The amount goes through UnitFormatter.formatDecimal with 1 as its first argument
            // before " GB" and the monthly postfix are appended.
            String totalBonus = UnitFormatter.formatDecimal(1, bonusDataGb);
            String monthlyPostfix = context.getString(R.string.monthly_postfix);
            String postfix = totalBonus + " GB" + monthlyPostfix;
            // The span covers the first occurrence of the postfix: if the amount is "2.5" and the
            // postfix has 4 characters, the text starts with "2.5 GB", so su is 6 and eu is 10.
            int su = postfix.indexOf(monthlyPostfix);
            int eu = su + monthlyPostfix.length();
            // Postfix is drawn at 9sp
            SpannableString spannableString = new SpannableString(postfix);
            // AbsoluteSizeSpan(int) takes pixels, so 9sp is converted with the display metrics and
            // truncated to an int.
            spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                                                                        9,
                                                                                        context.getResources()
                                                                                                .getDisplayMetrics())),
                                    su,
                                    eu,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.bonusData.setText(spannableString);
        }
        // When the bonus is -1, the label is only hidden; its earlier text is not cleared.
        holder.bonusData.setVisibility(bonusDataGb != -1 ? View.VISIBLE : View.GONE);

        SelfCareUtils.loadAvatar(holder.avatar, picture);
    }

    /**
     * Inner class, so it uses the enclosing item's context to read the border colour and highlight
     * array once per inflated view.
     */
    public final class LeaderItemViewHolder {
        public final View root;
        public final View positionLayout;
        public final TextView positionText;
        public final ImageView avatar;
        public final TextView nickname;
        public final TextView bonusData;

        public final View avatarBorder;
        public final int[] colors;
        public final int borderColor;
        public final int strokeWidth;
        public final Typeface boldTypeface;
        public final Typeface normalTypeface;

        public LeaderItemViewHolder(View root) {
            this.root = root;
            positionLayout = root.findViewById(R.id.position_layout);
            positionText = root.findViewById(zendesk.support.R.id.position);
            avatar = root.findViewById(R.id.avatar);
            nickname = root.findViewById(R.id.nickname);
            bonusData = root.findViewById(R.id.bonus_data);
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
                // For place 3 this reads colors[2] when the array has at least three entries, and
                // otherwise uses borderColor.
                if (colors.length > position - 1) {
                    color = colors[position - 1];
                }
                // mutate() separates this drawable's state from others loaded from the same
                // resource, so the colour change stays on this view; the cast needs a
                // GradientDrawable background.
                GradientDrawable shape = (GradientDrawable) positionLayout.getBackground().mutate();
                shape.setColor(color);
                positionLayout.setBackground(shape);
                positionText.setTextColor(context.getResources().getColor(R.color.white));
                positionText.setTypeface(SelfCareUtils.getFontTypeface(true));
                positionText.setTextSize(18.0f);
            } else {
                // Places outside 1 to 3 lose the circle and use 14sp text in the circlesText_01
                // colour.
                positionLayout.setBackground(null);
                positionText.setTextSize(14.0f);
                positionText.setTextColor(context.getResources().getColor(R.color.circlesText_01));
            }
        }

        public final void applyRankStyle(int rank) {
            int color = borderColor;
            // Same bounds as for places: 1 to 3 give a coloured stroke, a visible border and a
            // bold nickname.
            if (rank > 0 && rank <= 3) {
                if (colors.length > rank - 1) {
                    color = colors[rank - 1];
                }
                GradientDrawable shape = (GradientDrawable) avatarBorder.getBackground().mutate();
                shape.setStroke(strokeWidth, color);
                avatarBorder.setBackground(shape);
                avatarBorder.setVisibility(View.VISIBLE);
                nickname.setTypeface(boldTypeface);
            } else {
                // Other ranks get the plain borderColor stroke and normal text; the border's
                // visibility is not changed here.
                nickname.setTypeface(normalTypeface);
                GradientDrawable shape = (GradientDrawable) avatarBorder.getBackground().mutate();
                shape.setStroke(strokeWidth, color);
                avatarBorder.setBackground(shape);
            }
        }
    }
}
