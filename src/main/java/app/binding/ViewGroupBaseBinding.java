/*
 * Base binding holding a container ViewGroup, a content view and an untyped payload as final
 * fields, with zero observed local fields registered.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class ViewGroupBaseBinding extends ViewDataBinding {
   public final ViewGroup container;
   public final View contentView;
   public final Object payload;

   public ViewGroupBaseBinding(Object component, View view, ViewGroup container, View contentView, Object payload) {
      super(component, view, 0);
      this.container = container;
      this.contentView = contentView;
      this.payload = payload;
   }
}
