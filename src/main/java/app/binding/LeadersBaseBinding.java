/*
 * Holds the views of a screen built on a coordinator layout: banner and avatar images, title,
 * subtitle and terms texts, a tab layout with an indicator image, and a view pager. The
 * constructor stores each view in a final field, a mapping subclass supplies the views, and this
 * class adds no behaviour of its own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class LeadersBaseBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final ImageView bannerImage;
    public final CoordinatorLayout coordinatorLayout;
    public final ViewPager leadersPager;
    public final ImageView tabIndicator;
    public final TabLayout tabLayout;
    public final TextView subtitleText;
    public final TextView termsText;
    public final TextView titleText;

    public LeadersBaseBinding(Object _bindingComponent, View _root, CoordinatorLayout coordinatorLayout2, ImageView avatarImage2, ImageView bannerImage2, ImageView tabIndicator2, TabLayout tabLayout2, TextView subtitleText2, TextView termsText2, TextView titleText2, ViewPager leadersPager2) {
        // The binding component is passed through unchanged, and no observable local fields are
        // registered.
        super(_bindingComponent, _root, 0);
        this.coordinatorLayout = coordinatorLayout2;
        this.avatarImage = avatarImage2;
        this.bannerImage = bannerImage2;
        this.tabIndicator = tabIndicator2;
        this.tabLayout = tabLayout2;
        this.subtitleText = subtitleText2;
        this.termsText = termsText2;
        this.titleText = titleText2;
        this.leadersPager = leadersPager2;
    }
}
