/*
 * Base binding that pairs an input object with an included toolbar binding and an assignable
 * viewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.lifecycle.ViewModel;
import com.stripe.android.view.CardInputWidget;

public abstract class InputBaseBinding extends ViewDataBinding {
   public ViewModel viewModel;
   /**
    * Declared as Object so that either constructor's argument fits; callers must cast it back to
    * the type that was passed in.
    */
   public final Object inputWidget;
   public final ToolbarBinding toolbarBinding;

   public InputBaseBinding(Object component, View view, TileFooterBinding inputWidget, ToolbarBinding toolbarBinding) {
      // Registers six observed local fields for this form, against two in the CardInputWidget
      // constructor.
      super(component, view, 6);
      this.inputWidget = inputWidget;
      this.toolbarBinding = toolbarBinding;
   }

   public InputBaseBinding(Object component, View view, CardInputWidget inputWidget, ToolbarBinding toolbarBinding) {
      super(component, view, 2);
      this.inputWidget = inputWidget;
      this.toolbarBinding = toolbarBinding;
   }
}
