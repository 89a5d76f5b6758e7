/*
 * Binds a tile card. The title component fills the title and subtitle, the footer component gives
 * the button its text, and mVisible sets whether the button is enabled. Each setter stores its
 * value, sets its own dirty bit and requests a rebind, and executeBindings updates only the views
 * whose bit, or the full-invalidation bit, is set. The button's click listener is mCallback, a
 * ClickHandler built around this binding; its callback method, performAction, reads the action and
 * footer component at click time.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.click2.ClickHandler;

import com.alsabex.api.model.common.Action;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent;
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent;
import com.alsabex.selfcare.util.TextViewAdapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TileFooterBindingImpl extends TileFooterBinding implements ClickHandler.ClickCallback {
    /**
     * Dirty bits: 1 visible, 2 footer component, 4 title component, 8 action, 16 full
     * invalidation.
     */
    public long mDirtyFlags;
    public final ClickHandler mCallback;

    public TileFooterBindingImpl(DataBindingComponent bindingComponent, View view) {
        // No id map is passed, so all four slots come from the layout's bound views: 0 is the card
        // root, 1 the button, 2 the title and 3 the subtitle.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private TileFooterBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (Button) bindings[1], (TextView) bindings[2], (CardView) bindings[0], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.button.setTag(null);
        this.title.setTag(null);
        this.card.setTag(null);
        this.subtitle.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Created before invalidateAll so that the listener exists for the first full pass, which
        // is the only kind of pass that installs it.
        this.mCallback = new ClickHandler(this);
        invalidateAll();
    }

    @Override
    public final void setFooterComponent(TileButtonFooterComponent footerComponent) {
        this.mFooterComponent = footerComponent;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Each setter notifies the same id that setVariable maps to it: 1 footer, 3 visible, 5
        // action and 9 title.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void setVisible(Boolean visible) {
        this.mVisible = visible;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setAction(Function1<Action, Unit> action) {
        this.mAction = action;
        synchronized (this) {
            // No mask in executeBindings checks bit 8, because the action is read on click, so a
            // new callback applies from the next click.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final void setTitleComponent(TileVerticalTitleComponent titleComponent) {
        this.mTitleComponent = titleComponent;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    public final void performAction() {
        TileButtonFooterComponent footerComponent = this.mFooterComponent;
        Function1<Action, Unit> action = this.mAction;
        // A click does nothing until both the action and the footer component are set.
        if (action != null && footerComponent != null) {
            action.invoke(footerComponent.getAction());
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Boolean visible = this.mVisible;
        TileButtonFooterComponent footerComponent = this.mFooterComponent;
        TileVerticalTitleComponent titleComponent = this.mTitleComponent;
        boolean enabled = false;
        // 0x11 is bit 1 plus 16, and a null mVisible leaves enabled false. Example:
        // setVisible(null) sets only bit 1, so only setEnabled(false) runs and the button is
        // disabled.
        long visibleDirty = 0x11L & dirtyFlags;
        if (visibleDirty != 0 && visible != null) {
            enabled = visible;
        }
        String titleText = null;
        long footerDirty = 0x12L & dirtyFlags;
        String buttonText;
        // 0x12 is bit 2 plus 16; with no footer component, or no data on it, the button text
        // becomes null.
        if (footerDirty != 0) {
            TileButtonFooterComponent.Data footerData;
            if (footerComponent != null) {
                footerData = footerComponent.getData();
            } else {
                footerData = null;
            }
            if (footerData != null) {
                buttonText = footerData.getTitle();
            } else {
                buttonText = null;
            }
        } else {
            buttonText = null;
        }
        long titleDirty = 0x14L & dirtyFlags;
        String subtitleText;
        if (titleDirty != 0) {
            TileVerticalTitleComponent.Data titleData;
            if (titleComponent != null) {
                titleData = titleComponent.getData();
            } else {
                titleData = null;
            }
            if (titleData != null) {
                subtitleText = titleData.getSubTitle();
                titleText = titleData.getTitle();
            } else {
                subtitleText = null;
            }
        } else {
            subtitleText = null;
        }
        // Only bit 16 installs the listener, so it is set once per full invalidation, not when
        // variables change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.button.setOnClickListener(this.mCallback);
        }
        if (footerDirty != 0) {
            TextViewBindingAdapter.setText(this.button, buttonText);
        }
        if (visibleDirty != 0) {
            this.button.setEnabled(enabled);
        }
        if (titleDirty != 0) {
            TextViewBindingAdapter.setText(this.title, titleText);
            // Each text goes to the library setter and then to the app's bindText adapter, with
            // the same value.
            TextViewAdapters.bindText(this.title, titleText);
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
            TextViewAdapters.bindText(this.subtitle, subtitleText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16 alone matches every mask, so the next pass rewrites all four views and reinstalls
            // the listener.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields are registered, so this always returns false.
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false. A value of the wrong type throws ClassCastException at its
        // cast, except that the type arguments of Function1 are not checked.
        boolean variableSet = true;
        if (3 == variableId) {
            setVisible((Boolean) variable);
        } else if (1 == variableId) {
            setFooterComponent((TileButtonFooterComponent) variable);
        } else if (9 == variableId) {
            setTitleComponent((TileVerticalTitleComponent) variable);
        } else if (5 == variableId) {
            setAction((Function1) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
