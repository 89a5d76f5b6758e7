/*
 * Abstract base that keeps a FrameLayout and a SwitchCompat as public fields for subclasses,
 * passing 0 as its count of observed local fields.
 */
package app.binding;

import android.view.View;

public abstract class SwitchRowBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE;
    public final android.widget.FrameLayout frameLayout;
    public final androidx.appcompat.widget.SwitchCompat switchView;

    static {
        NONE = 0;
    }

    public SwitchRowBinding(Object _bindingComponent, View _root, android.widget.FrameLayout frameLayout, androidx.appcompat.widget.SwitchCompat switchView) {
        super(_bindingComponent, _root, 0);
        this.frameLayout = frameLayout;
        this.switchView = switchView;
    }
}
