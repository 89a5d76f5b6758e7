/*
 * Abstract base binding for a web content layout. It holds a swipe-refresh container and a
 * WebView, and has two static inflate helpers. The one-argument helper calls the three-argument
 * one with no parent.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class WebViewBindingBase extends ViewDataBinding {
    /**
     * Always 0, assigned in the static block.
     */
    public static final int DEFAULT_FLAGS;
    public final SwipeRefreshLayout swipeRefresh;
    public final WebView wvContent;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * The webView parameter is stored in the field wvContent.
     */
    public WebViewBindingBase(Object bindingComponent, View root, SwipeRefreshLayout swipeRefresh, WebView webView) {
        super(bindingComponent, root, 0);
        this.swipeRefresh = swipeRefresh;
        this.wvContent = webView;
    }

    /**
     * Inflates layout/fragment_web_view through the data-binding mapper, which builds this class for it.
     */
    public static WebViewBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The generic result is cast to WebViewBindingBase on return. The call throws
        // ClassCastException if the mapper's binding for this layout is not a subclass.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_web_view, parent, attachToParent);
    }

    public static WebViewBindingBase inflate(android.view.LayoutInflater inflater) {
        // With a null parent and false, the view comes back detached, and the root's XML layout
        // params are not applied.
        return inflate(inflater, null, false);
    }
}
