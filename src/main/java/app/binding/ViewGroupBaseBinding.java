package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.k_2;

public abstract class ViewGroupBaseBinding extends k_2 {
   public final ViewGroup container;
   public final View contentView;
   /**
    * Typed Object, so any value fits and readers must cast it back.
    */
   public final Object payload;

   /**
    * Passes 0 to the base. This class declares no DEFAULT_VALUE.
    */
   public ViewGroupBaseBinding(Object component, View view, ViewGroup container, View contentView, Object payload) {
      super(view, 0, component);
      this.container = container;
      this.contentView = contentView;
      this.payload = payload;
   }
}
