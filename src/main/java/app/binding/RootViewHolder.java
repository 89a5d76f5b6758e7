/*
 * View binding that wraps an already inflated linear layout and returns it from getRoot, without
 * looking up any child views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class RootViewHolder implements ViewBinding {

    public final LinearLayout rootView;

    public RootViewHolder(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
