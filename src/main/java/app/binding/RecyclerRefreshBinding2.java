/*
 * Holds a swipe-refresh layout, its list, a progress bar and an included toolbar binding for
 * subclasses to fill.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RecyclerRefreshBinding2 extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final RecyclerView profileList;

  public final ProgressBar progress;

  public final SwipeRefreshLayout swipeLayout;

  public final ToolbarBinding toolbar;

  static {
    DEFAULT_VALUE = 0;
  }

  public RecyclerRefreshBinding2(Object _bindingComponent, View _root,
      RecyclerView list, ProgressBar progress, SwipeRefreshLayout refresh,
      ToolbarBinding emptyState) {
    // One local field slot is declared, letting a subclass observe one value for rebinding.
    super(_bindingComponent, _root, 1);
    this.profileList = list;
    this.progress = progress;
    this.swipeLayout = refresh;
    // The argument named emptyState is stored as toolbar.
    this.toolbar = emptyState;
  }
}
