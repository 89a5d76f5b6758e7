package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Base pairing a WebView with a SwipeRefreshLayout. Both fields are final and set once.
 */
public abstract class WebViewBindingBase extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final SwipeRefreshLayout swipeRefresh;
    public final WebView webView;

    static {
        // Always 0; nothing here changes it.
        DEFAULT_FLAGS = 0;
    }

    public WebViewBindingBase(Object bindingComponent, View root, SwipeRefreshLayout swipeRefresh, WebView webView) {
        super(bindingComponent, root, 0);
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }
}
