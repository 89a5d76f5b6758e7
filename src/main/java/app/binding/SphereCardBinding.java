/*
 * Abstract base holding four CardActionView actions, two buttons, a CardView, a details
 * LinearLayout, three text views and a SphereCardView. It observes no local fields, and its static
 * inflate builds it from its layout resource.
 */
package app.binding;

import android.view.View;

public abstract class SphereCardBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE;
    public final android.widget.Button actionButton;
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.LinearLayout detailsLayout;
    public final android.widget.Button footerButton;
    /**
     * Primary through quaternary are separate fields of one type, filled only by constructor
     * position.
     */
    public final com.alsabex.selfcare.v2.sphere.widget.CardActionView primaryAction;
    public final com.alsabex.selfcare.v2.sphere.widget.CardActionView quaternaryAction;
    public final com.alsabex.selfcare.v2.sphere.widget.CardActionView secondaryAction;
    public final com.alsabex.selfcare.v2.sphere.widget.SphereCardView sphereCard;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;
    public final com.alsabex.selfcare.v2.sphere.widget.CardActionView tertiaryAction;
    public final android.widget.TextView amountView;

    static {
        NONE = 0;
    }

    /**
     * The constructor takes its views in an order unlike the field declarations. The four
     * CardActionView parameters are adjacent, as are titleView and subtitleView, so swapping two
     * of them still compiles.
     */
    public SphereCardBinding(Object _bindingComponent, View _root, com.alsabex.selfcare.v2.sphere.widget.CardActionView primaryAction, com.alsabex.selfcare.v2.sphere.widget.CardActionView secondaryAction, com.alsabex.selfcare.v2.sphere.widget.CardActionView tertiaryAction, com.alsabex.selfcare.v2.sphere.widget.CardActionView quaternaryAction, android.widget.Button actionButton, androidx.cardview.widget.CardView cardView, android.widget.Button footerButton, android.widget.LinearLayout detailsLayout, android.widget.TextView titleView, android.widget.TextView subtitleView, com.alsabex.selfcare.v2.sphere.widget.SphereCardView sphereCard, android.widget.TextView amountView) {
        // Passes 0 as the observed local field count, since every field here is a view rather than
        // a nested binding.
        super(_bindingComponent, _root, 0);
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.quaternaryAction = quaternaryAction;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.footerButton = footerButton;
        this.detailsLayout = detailsLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.sphereCard = sphereCard;
        this.amountView = amountView;
    }

    /**
     * Inflates layout/fragment_sphere_dashboard through the data-binding mapper, which builds this class for it.
     */
    public static SphereCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The mapper creates the concrete binding for the layout, and the result comes back typed
        // as this abstract base.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_sphere_dashboard, parent, attachToParent);
    }
}
