package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;

public abstract class ConstraintBaseBinding extends k_2 {
    public static final int DEFAULT = 0;

    /**
     * Final and set only here; each subclass decides which of its views fills it.
     */
    public final ConstraintLayout constraintLayout;

    public ConstraintBaseBinding(Object _bindingComponent, View _root, ConstraintLayout constraintLayout
) {
        super(_root, 0, _bindingComponent);
        this.constraintLayout = constraintLayout;
    }
}
