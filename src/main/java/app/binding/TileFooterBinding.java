/*
 * Base binding for a card tile with a title, a subtitle and a footer button. It declares the four
 * bindable variables as public fields, and abstract setters for a concrete subclass to implement
 * so that it can store them and refresh the views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.alsabex.api.model.common.Action;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class TileFooterBinding extends ViewDataBinding {
    public final Button button;
    public final CardView card;
    /**
     * Callback that takes an Action and returns Unit, so only its side effect matters to callers.
     */
    public Function1<Action, Unit> mAction;
    public TileButtonFooterComponent mFooterComponent;
    public Boolean mVisible;
    public TileVerticalTitleComponent mTitleComponent;
    public final TextView subtitle;
    public final TextView title;

    /**
     * The parameter order (button, title, card, subtitle) differs from the field order, so callers
     * must match it exactly.
     */
    public TileFooterBinding(Object bindingComponent, View view, Button button, TextView title, CardView card, TextView subtitle) {
        super(bindingComponent, view, 0);
        this.button = button;
        this.title = title;
        this.card = card;
        this.subtitle = subtitle;
    }

    public abstract void setAction(Function1<Action, Unit> action);

    public abstract void setFooterComponent(TileButtonFooterComponent footerComponent);

    public abstract void setTitleComponent(TileVerticalTitleComponent titleComponent);

    public abstract void setVisible(Boolean visible);
}
