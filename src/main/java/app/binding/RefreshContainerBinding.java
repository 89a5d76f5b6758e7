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

  /**
   * This field shadows the name of getRoot but holds whatever RelativeLayout is passed in, which
   * need not be _root.
   */
  public final RelativeLayout root;

  public final FrameLayout frame;

  public final TextView message;

  public final ItemCardBinding errorView;

  public final RelativeLayout layout;

  public final SwipeToRefresh refreshLayout;

  public final ConstraintLayout content;

  public final ToolbarBinding retry;

  static {
    DEFAULT_VALUE = 0;
  }

  public RefreshContainerBinding(Object _bindingComponent, View _root,
      RelativeLayout root, FrameLayout frame, TextView message, ItemCardBinding errorView,
      RelativeLayout layout, SwipeToRefresh refreshLayout, ConstraintLayout content,
      ToolbarBinding retry) {
    // Two observable local field slots are reserved. Subclasses may only register listener ids 0
    // and 1.
    super(_bindingComponent, _root, 2);
    this.root = root;
    this.frame = frame;
    this.message = message;
    this.errorView = errorView;
    this.layout = layout;
    this.refreshLayout = refreshLayout;
    this.content = content;
    this.retry = retry;
  }
}
