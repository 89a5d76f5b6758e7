/*
 * Base binding for a horizontal tile layout. It exposes subtitle and title text views plus a
 * settable tile component field that no method here reads or writes.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalTileComponent;

public abstract class HorizontalTileBinding extends ViewDataBinding {
    
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Unlike the final view fields this one is mutable, and the constructor leaves it null.
     */
    public TileHorizontalTileComponent tileComponent;

    public HorizontalTileBinding(Object component, View root, TextView subtitleText, TextView titleText) {
        super(component, root, 0);
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
