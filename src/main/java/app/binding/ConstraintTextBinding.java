/*
 * Plain view binding that holds a constraint-layout root and one text view. getRoot hands back
 * that root as the view to attach, and there is no dirty state or rebinding here.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintTextBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleView;

    public ConstraintTextBinding(final ConstraintLayout rootLayout, final TextView titleView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
