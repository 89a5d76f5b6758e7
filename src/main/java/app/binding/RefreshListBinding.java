/*
 * Base binding for a coordinator layout that holds a swipe-to-refresh wrapper around a
 * RecyclerView. It keeps all three views as final fields and registers zero observed local fields.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final CoordinatorLayout coordinatorLayout;
   public final SwipeRefreshLayout refreshLayout;
   public final RecyclerView recyclerView;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * Fields are assigned in parameter order, so a subclass must pass the coordinator, then the
    * refresh layout, then the list.
    */
   public RefreshListBinding(Object component, View view, CoordinatorLayout coordinatorLayout, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
      super(component, view, 0);
      this.coordinatorLayout = coordinatorLayout;
      this.refreshLayout = refreshLayout;
      this.recyclerView = recyclerView;
   }
}
