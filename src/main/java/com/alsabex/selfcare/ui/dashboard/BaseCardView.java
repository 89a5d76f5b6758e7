/*
 * Base for dashboard cards that share one frame (a header with title, label icon, action icon and
 * pay-now area) around a data container that each subclass fills with its own content. createView
 * inflates or reuses the frame, lets the subclass fill the container through inflateContent, wires
 * the header and icon clicks through bindActions, and then calls onBindHolder. Expanding and
 * collapsing switch between the small_cardview and large_cardview children by animating the large
 * view's height, sometimes cross-fading it with the small view. collapsed records the current
 * state, and transitionIdle blocks a new toggle while an animation is running. Several behaviour
 * switches are decided by checking which subclass the card is.
 */
package com.alsabex.selfcare.ui.dashboard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsabex.commonui.views.CommonClickHandler;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.noncircles.ui.insurance.card.InsuranceDetailsCardView;
import com.alsabex.selfcare.ui.bonus.BonusCardView;
import com.alsabex.selfcare.ui.bonus.ReferralCardItem;
import com.alsabex.selfcare.util.ViewUtils;

import app.addon.AddonCard;
import ui.dashboard.card.DashboardDataCard;
import app.dashboard.handlers.DeferredAction;
import logging.Logger2;
import navigation.BaseAnimatorListener;
import app.dashboard.views.SectionItem;

public abstract class BaseCardView extends SectionItem {
    public final Context context;

    public LayoutInflater inflater;
    /**
     * Built in createView and reused by every later binding and animation method, so those methods
     * need createView to have run first.
     */
    public ViewHolder holder;
    public ExpandListener expandListener;
    /**
     * Cards start collapsed; only setExpanded changes this, and it does so only when it actually
     * starts an animation.
     */
    public boolean collapsed = true;
    /**
     * Set to false while a height animation runs and back to true when it ends; setExpanded does
     * nothing while it is false.
     */
    public boolean transitionIdle = true;
    /**
     * -1 means no height has been recorded yet. animateCollapse stores the large view's height the
     * first time a DashboardDataCard collapses, and animateExpand then uses that value as an
     * AT_MOST limit when it measures.
     */
    public int expandedHeight = -1;
    /**
     * Counts fresh inflations of this card instance, for the verbose log only.
     */
    public int inflateCount = 0;

    /**
     * Posted on the small view 5 ms after each expand or collapse animation ends; any pending post
     * is removed first, so at most one is queued.
     */
    public final DeferredAction settleRunnable = new DeferredAction(0, this);

    public BaseCardView(Context context) {
        this.context = context;
    }

    /**
     * Exposes the current ViewHolder as the section item's data.
     */
    @Override
    public final Object getData() {
        return holder;
    }

    @Override
    public View createView(View _view, LayoutInflater inflater, ViewGroup parent) {
        this.inflater = inflater;
        View view;
        // A convert view is reused only if it is this frame's root; it then gets a new holder
        // built from its own children.
        if (_view != null && _view.getId() == R.id.bcvRoot) {
            view = _view;
            if (view.getId() == R.id.bcvRoot) {
                view.setTag(holder = new ViewHolder(view));
            } else {
                holder = (ViewHolder) view.getTag();
            }
        } else {
            // Fresh path: inflate the frame without attaching it, then build and tag a holder for
            // it.
            view = inflater.inflate(R.layout.base_card_view, parent, false);
            Logger2.tag("BaseCardView").verbose("%s: inflated %d times", getClass().getSimpleName(), ++inflateCount);
            holder = new ViewHolder(view);

            // A positive view type is treated as the content layout resource.
            // LayoutInflater.inflate with attachToRoot true returns the parent, so inflateContent
            // receives the data container in both branches of the ternary.
            if (getViewType() > 0) {
                int layoutResId = getViewType();
                View dataContainer = holder.dataContainer;
                // the container itself is handed over when it already holds the content
                inflateContent(dataContainer.findViewById(layoutResId) == null
                        ? this.inflater.inflate(layoutResId, holder.dataContainer, true) : dataContainer);
            }
            view.setTag(holder);
        }

        // Visibility is set on every bind because a reused frame may still carry the state from
        // its previous card.
        holder.headerContainer.setVisibility(hidesHeader() ? View.GONE : View.VISIBLE);

        // Cleared on each bind so that the setExpanded call bindActions can make is not blocked by
        // a flag left false on a reused card.
        this.transitionIdle = true;
        bindActions();

        holder.titleView.setText(getTitle());
        holder.labelIcon.setVisibility(showsLabel() ? View.VISIBLE : View.GONE);

        // for subtitle
        String subtitle = "";
        if (!TextUtils.isEmpty(subtitle)) {
            holder.subtitleView.setText(subtitle);
            holder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }

        holder.payNowProcessingLabel.setVisibility(View.GONE);

        // Subclass hook, called last so it can override any of the base settings made above.
        onBindHolder(holder);

        return view;
    }

    public void onBindHolder(ViewHolder holder) {
    }

    /*
    Use this method to set whether or not the card is expandable.
    By default, all cards are expandable
     */
    public boolean isExpandable() {
        // All subclasses are expandable except InsuranceDetailsCardView; subclasses may override.
        return !(this instanceof InsuranceDetailsCardView);
    }


    public boolean isSizeTracked() {
        // Size tracking is tied to DashboardDataCard, the same type whose expanded height
        // animateCollapse records.
        return this instanceof DashboardDataCard;
    }

    public abstract String getTitle();

    public boolean showsLabel() {
        return false;
    }

    public boolean usesCrossFade() {
        // Cross-fade cards shrink to the small view's height and fade between the two views; the
        // others shrink to zero.
        return this instanceof AddonCard;
    }

    public abstract boolean isActionable();

    public int getIconResId() {
        return 0;
    }

    public boolean isHeaderClickable() {
        return !(this instanceof ReferralCardItem);
    }

    public boolean hidesHeader() {
       return this instanceof BonusCardView;
    }

    public final int resolveColor(int colorResId, String toResolve) {
        // The resource colour is the fallback. For example, "#FF0000" replaces it with red, while
        // an empty or unparseable string such as "abc" leaves the resource colour.
        int value = context.getResources().getColor(colorResId);
        if (!TextUtils.isEmpty(toResolve)) {
            try {
                value = Color.parseColor(toResolve);
            } catch (Throwable e) {
                // ignore
            }
        }
        return value;
    }

    public void animateEntrance(boolean collapse) {
        // The action icon pops from 30% alpha and 60% scale to full size over 500 ms, starting 80
        // ms later, with an overshoot.
        if (isExpandable()) {
            View actionIcon = holder.actionIcon;
            actionIcon.setAlpha(0.3F);
            actionIcon.setScaleX(0.6F);
            actionIcon.setScaleY(0.6F);
            actionIcon.animate().setDuration(500).alpha(1.0F).scaleY(1.0F).scaleX(1.0F).setInterpolator(new AnticipateOvershootInterpolator()).
                setStartDelay(80);
        }
        // The argument is passed as the collapse flag, so true collapses the card and false
        // expands it.
        setExpanded(collapse);
    }

    public void animateCollapse(final View smallCardView, final View largeCardView) {
        final int currentHeight  = largeCardView.getHeight();
        // Captures the expanded height before it is animated away; once set, it is not overwritten
        // by later collapses.
        if (this instanceof  DashboardDataCard && expandedHeight == -1) {
            expandedHeight = currentHeight;
        }
        // For example, a 400 px large view of a cross-fade card with a 120 px small view animates
        // 400 to 120; for any other card it animates 400 to 0.
        final int newHeight = usesCrossFade() ? smallCardView.getHeight() : 0;
        transitionIdle = false;
        ValueAnimator animator = ViewUtils.animateHeight(largeCardView, currentHeight, newHeight);

        animator.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Only cross-fade cards fade the two views at the start; for the others the small
                // view appears only when the animation ends.
                if (usesCrossFade()) {
                    largeCardView.animate().setDuration(120).alpha(0.0F);
                    smallCardView.animate().setStartDelay(40).setDuration(800).alpha(1.0F);
                    smallCardView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end state is the same for both modes: the large view is gone and the small
                // view is visible.
                largeCardView.setVisibility(View.GONE);
                smallCardView.setVisibility(View.VISIBLE);

                // use this hack to settle the views
                smallCardView.removeCallbacks(settleRunnable);
                // The flag is cleared after the settle post is queued, so a toggle triggered by
                // the click that follows can start a new animation.
                smallCardView.postDelayed(settleRunnable, 5L);
                transitionIdle = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (usesCrossFade()) {
                    smallCardView.animate().setDuration(100).alpha(1.0F);
                    smallCardView.setVisibility(View.VISIBLE);
                }
                // On cancel the views jump straight to the collapsed visibility; transitionIdle is
                // left as it is.
                largeCardView.animate().setDuration(100).alpha(0.0F);
                largeCardView.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public void animateExpand(final View smallCardView, final View largeCardView, int height) {
        int currentHeight = 0;
        long startDelay = 0L;
        // Cross-fade cards measure the small view at up to screen width with unbounded height, so
        // the large view grows from the small view's height (for example 120 px) instead of from
        // 0, and its fade starts 140 ms later.
        if (usesCrossFade()) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            smallCardView.measure(widthMeasureSpec, heightMeasureSpec);
            smallCardView.animate().setDuration(500).alpha(0.0F);
            currentHeight = smallCardView.getMeasuredHeight();
            startDelay = 140L;
            largeCardView.setAlpha(0.0F);
        } else {
            largeCardView.setAlpha(0.2F);
        }
        // Non-cross-fade cards start the fade at 20% alpha, so the large view is faintly visible
        // while it grows.
        largeCardView.animate().setStartDelay(startDelay).setDuration(600).alpha(1.0F);
        largeCardView.setVisibility(View.VISIBLE);
        final int centerWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        final int centerHeightMeasureSpec;
        // With no recorded height the content is measured without a limit; otherwise it is
        // measured with the height from the first collapse as an upper bound.
        if (expandedHeight == -1) {
            centerHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        } else {
            centerHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(expandedHeight, View.MeasureSpec.AT_MOST);
        }
        transitionIdle = false;
        Logger2.tag("BaseCardView").debug("Expand card: %s", View.MeasureSpec.toString(centerHeightMeasureSpec));
        // -1 asks for a measured target height. setExpanded always passes -1; any other caller can
        // pass an explicit pixel height and skip the measurement.
        if (height == -1) {
            largeCardView.measure(centerWidthMeasureSpec, centerHeightMeasureSpec);
            height = largeCardView.getMeasuredHeight();
        }
        // The height animation starts at currentHeight: 0, or the small view's measured height for
        // cross-fade cards.
        ValueAnimator animator = ViewUtils.animateHeight(largeCardView, currentHeight, height);
        animator.addListener(new BaseAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // use this hack to settle the views
                smallCardView.removeCallbacks(settleRunnable);
                // The same settle post as in collapse, queued before the flag is cleared.
                smallCardView.postDelayed(settleRunnable, 5L);
                transitionIdle = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel the views jump to the expanded visibility; transitionIdle is left as
                // it is.
                if (usesCrossFade()) {
                    smallCardView.animate().setDuration(100).alpha(0.0F);
                    smallCardView.setVisibility(View.GONE);
                }
                largeCardView.animate().setDuration(100).alpha(1.0F);
                largeCardView.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    public final void resizeToContent() {
        // Only an expanded card that has a large_cardview is resized; otherwise the call does
        // nothing.
        if (collapsed) {
            return;
        }
        View largeCardView = holder.dataContainer.findViewById(R.id.large_cardview);
        if (largeCardView == null) {
            return;
        }
        // Both dimensions are unconstrained, so the measured height is the content's natural
        // height at its natural width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        largeCardView.measure(widthMeasureSpec, heightMeasureSpec);
        int currentHeight = largeCardView.getHeight();
        int newHeight = largeCardView.getMeasuredHeight();
        Logger2.tag("BaseCardView").debug("resizeBaseCardViewHeight : currentHeight : " + currentHeight + " measuredHeight : " + newHeight);
        // Animates only when the view has already been laid out with a different height; for
        // example, 300 px now and 360 px measured animates 300 to 360, while a current height of 0
        // leaves the view unchanged.
        if (currentHeight > 0 && currentHeight != newHeight) {
            ViewUtils.animateHeight(largeCardView, currentHeight, newHeight).start();
        }
    }

    public abstract void inflateContent(View paramView);

    public void onToggled() {
    }

    public final void bindActions() {
        if (this.isActionable()) {
            int iconResId = this.getIconResId();
            // A zero icon id keeps the icon the layout already shows.
            if (iconResId > 0) {
                this.holder.actionIcon.setImageResource(iconResId);
            }

            this.holder.actionIcon.setVisibility(View.VISIBLE);
            if (this.isHeaderClickable()) {
                this.holder.headerContainer.setOnClickListener(this.actionClickListener);
            }

            this.holder.actionIcon.setOnClickListener(this.actionClickListener);
            this.holder.payNowContainer.setVisibility(View.VISIBLE);
        } else {
            // A card that becomes non-actionable while expanded is collapsed first, since
            // !collapsed is true here and true means collapse.
            if (!this.collapsed) {
                this.setExpanded(!this.collapsed);
            }

            this.holder.actionIcon.setOnClickListener(null);
            this.holder.headerContainer.setOnClickListener(null);
            this.holder.actionIcon.setVisibility(View.GONE);
            this.holder.payNowContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A single handler is shared by the header and the action icon. Field initializers run in the
     * constructor, so it is set before createView can call bindActions.
     */
    public final CommonClickHandler actionClickListener = new CommonClickHandler(5, this);

    /**
     * The parameter means "collapse": true collapses and false expands.
     */
    public void setExpanded(boolean collapse) {
        View smallCardView = holder.dataContainer.findViewById(R.id.small_cardview);
        View largeCardView = holder.dataContainer.findViewById(R.id.large_cardview);
        ImageView actionIcon = this.holder.actionIcon;
        // The call does nothing unless the content has both the small and large views and no
        // transition is running; in that case collapsed, the icon and onToggled are left
        // untouched.
        if (smallCardView != null && largeCardView != null && transitionIdle) {
            if (collapse) {
                animateCollapse(smallCardView, largeCardView);
                collapsed = collapse;
                actionIcon.setImageResource(R.drawable.ic_show_more);
            } else {
                animateExpand(smallCardView, largeCardView, -1);
                collapsed = collapse;
                actionIcon.setImageResource(R.drawable.ic_show_less);
            }
            // Runs just after the animation has started and collapsed holds the new state.
            onToggled();
        }
    }

    public interface ExpandListener {
        void onExpandChanged(boolean expanded);
    }

    /**
     * Looks up the frame's child views once, so that later bindings do not repeat findViewById on
     * a reused root.
     */
    public final class ViewHolder {
        public final View root;
        public final FrameLayout dataContainer;
        public final ImageView actionIcon;
        public final TextView titleView;
        public final ImageView labelIcon;
        public final TextView subtitleView;
        public final View headerContainer;
        public final ViewGroup baseContainer;
        public final View payNowContainer;
        public final TextView payNowAmountLabel;
        public final ImageView payNowInfoButton;
        public final TextView payNowProcessingLabel;
        public final ImageView infoIcon;
        public final ImageView labelBadge;

        public ViewHolder(View root) {
            this.root = root;
            dataContainer = root.findViewById(R.id.card_data_container);
            actionIcon = root.findViewById(R.id.card_view_action);
            titleView = root.findViewById(R.id.card_view_title);
            labelIcon = root.findViewById(R.id.basecard_component_label);
            subtitleView = root.findViewById(R.id.card_view_subtitle);
            headerContainer = root.findViewById(R.id.card_header_container);
            View progressBar = root.findViewById(R.id.header_progress_bar);
            ImageView notificationView = root.findViewById(R.id.base_card_view_notification_badge);
            baseContainer = root.findViewById(R.id.card_base_container);
            TextView titleExtraInfoLabel = root.findViewById(R.id.card_title_extra_info);
            payNowContainer = root.findViewById(R.id.card_view_paynow_container);
            payNowAmountLabel = root.findViewById(R.id.card_view_paynow_container_amount_label);
            payNowInfoButton = root.findViewById(R.id.card_view_paynow_container_info_button);
            payNowProcessingLabel = root.findViewById(R.id.card_view_paynow_container_processing_label);
            infoIcon = root.findViewById(R.id.basecard_component_info);
            labelBadge = root.findViewById(R.id.base_card_label);

        }
    }

}
