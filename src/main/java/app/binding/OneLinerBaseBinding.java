/*
 * Abstract data-binding base holding title and subtitle TextViews and a TileOneLinerComponent
 * field that subclasses bind; it observes no fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileOneLinerComponent;

public abstract class OneLinerBaseBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Stays null until a subclass sets it.
     */
    public TileOneLinerComponent mComponent;

    public OneLinerBaseBinding(Object _bindingComponent, View _root, TextView titleText
, TextView subtitleText
) {
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
