package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Abstract base holding the views of a settings row with a switch: title, subtitle and detail
 * texts, an icon, a FrameLayout, a RelativeLayout container and an action button. It observes no
 * fields, passing 0 to the superclass, and stores each view exactly as the subclass passes it.
 */
public abstract class ToggleSettingsBinding extends androidx.databinding.ViewDataBinding
{
    public static final int NO_ID = 0;
    public final Button actionButton;
    public final RelativeLayout container;
    public final TextView detailView;
    public final FrameLayout frame;
    public final ImageView iconView;
    public final SwitchCompat switchControl;
    public final TextView subtitleView;
    public final TextView titleView;
    
    /**
     * Parameters start with the switch and texts, not in field order, so a subclass must pass
     * views in this sequence or they land in the wrong fields.
     */
    public ToggleSettingsBinding(final Object o, final View view, final SwitchCompat switchControl, final TextView titleView, final TextView subtitleView, final FrameLayout frame, final ImageView iconView, final RelativeLayout container, final TextView detailView, final Button actionButton) {
        super(o, view, 0);
        this.switchControl = switchControl;
        this.titleView = titleView;
        this.subtitleView = subtitleView; 
        this.frame = frame;
        this.iconView = iconView;
        this.container = container;
        this.detailView = detailView;
        this.actionButton = actionButton;
    }
}
