/*
 * Abstract binding base holding no views and no observed local fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding2 extends ViewDataBinding {
    public FrameBaseBinding2(Object obj, View view) {
        super(obj, view, 0);
    }
}
