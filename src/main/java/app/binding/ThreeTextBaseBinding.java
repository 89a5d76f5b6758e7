/*
 * Abstract data-binding base holding three TextViews in the order the constructor receives them,
 * with zero observed fields, plus a static inflate helper for its row layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBaseBinding extends ViewDataBinding {
    public static final int DEFAULT = 0;

    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public ThreeTextBaseBinding(Object _bindingComponent, View _root, TextView firstText
, TextView secondText
, TextView thirdText
) {
        // The 0 means the base class tracks no observable fields.
        super(_bindingComponent, _root, 0);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Inflates layout/cc_offline_roaming_help_platform_list_item through the data-binding mapper, which builds this class for it.
     */
    public static ThreeTextBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // DataBindingUtil.inflate is generic, so its result is typed as this class from the return
        // type.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.cc_offline_roaming_help_platform_list_item, parent, attachToParent);
    }
}
