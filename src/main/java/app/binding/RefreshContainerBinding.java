/*
 * Holds the views of a refreshable screen: root and progress layouts, a content frame, a message,
 * an offline panel, a custom swipe-to-refresh widget, and included error and toolbar bindings.
 * Subclasses fill them, and inflate reaches the concrete class through the data-binding mapper.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.ui.widget.SwipeToRefresh;

public abstract class RefreshContainerBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final RelativeLayout rootLayout;

  public final FrameLayout contentContainer;

  public final TextView message;

  public final ItemCardBinding errorView;

  public final RelativeLayout progressLayout;

  public final SwipeToRefresh refreshLayout;

  public final ConstraintLayout rlOffline;

  public final ToolbarBinding toolbar;

  static {
    DEFAULT_VALUE = 0;
  }

  public RefreshContainerBinding(Object _bindingComponent, View _root,
      RelativeLayout root, FrameLayout frame, TextView message, ItemCardBinding errorView,
      RelativeLayout layout, SwipeToRefresh refreshLayout, ConstraintLayout content,
      ToolbarBinding retry) {
    // Two local field slots are declared for observable values a subclass may track.
    super(_bindingComponent, _root, 2);
    this.rootLayout = root;
    this.contentContainer = frame;
    this.message = message;
    this.errorView = errorView;
    this.progressLayout = layout;
    this.refreshLayout = refreshLayout;
    // Parameter names differ from the fields: content becomes rlOffline, layout becomes
    // progressLayout and retry becomes toolbar.
    this.rlOffline = content;
    this.toolbar = retry;
  }

  /**
   * Inflates layout/fragment_base_mvvm through the data-binding mapper, which builds this class for it.
   */
  public static RefreshContainerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // The generic return is cast to this type, so it throws ClassCastException if the layout maps
    // to another binding class.
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_base_mvvm, parent, attachToParent);
  }
}
