/*
 * Holds the card and list ConstraintLayouts, a switch and four TextViews of a subscription layout
 * as final fields, set in order from the constructor arguments. It tracks no observable fields,
 * because the count given to ViewDataBinding is 0.
 */
package app.binding;

import android.view.View;

public abstract class SubscribeBindingBase extends androidx.databinding.ViewDataBinding {

    public static final int NO_ID = 0;

    public final androidx.constraintlayout.widget.ConstraintLayout cardLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout listLayout;
    public final android.widget.TextView titleText;
    public final androidx.appcompat.widget.SwitchCompat subscribeSwitch;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView actionText;
    public final android.widget.TextView roamingStatus;

    public SubscribeBindingBase(Object _bindingComponent, View _root,
                                   androidx.constraintlayout.widget.ConstraintLayout cardLayout, androidx.constraintlayout.widget.ConstraintLayout listLayout,
                                   android.widget.TextView titleText, androidx.appcompat.widget.SwitchCompat subscribeSwitch,
                                   android.widget.TextView subtitleText, android.widget.TextView actionText,
                                   android.widget.TextView roamingStatus) {
        super(_bindingComponent, _root, 0);
        // Each argument is copied by position. Four of them share the TextView type, so a subclass
        // that passes them in another order fills the wrong fields without any error.
        this.cardLayout = cardLayout;
        this.listLayout = listLayout;
        this.titleText = titleText;
        this.subscribeSwitch = subscribeSwitch;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.roamingStatus = roamingStatus;
    }
}
