/*
 * Handles a tap on a dashboard banner card: a non-empty message opens an image dialog, otherwise a
 * non-empty URL goes either to the deep-link parser or to the in-app web view, and then the tap is
 * tracked. The context, deep-link container and analytics tracker all come from the owning adapter
 * and are read at click time.
 */
package app.ui.listing;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alsabex.instrumentation.clevertap.ClevertapUtils;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser;
import com.alsabex.selfcare.ui.dialog.ImageDialog;
import com.alsabex.selfcare.util.webview.WebViewActivity;

public final class BannerClickListener implements View.OnClickListener {
    public final DashboardCardAdapter adapter;
    public final String message;
    public final String url;
    public final String trackingLabel;
    public final int position;

    public BannerClickListener(DashboardCardAdapter adapter, String message, String url, String trackingLabel, int position) {
        this.adapter = adapter;
        this.message = message;
        this.url = url;
        this.trackingLabel = trackingLabel;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String message = this.message;
        String url = this.url;
        int position = this.position;
        DashboardCardAdapter dashboardCardAdapter = this.adapter;
        // getClass() throws NullPointerException when the adapter is null, before any dialog or
        // navigation starts.
        dashboardCardAdapter.getClass();
        if (!TextUtils.isEmpty(message)) {
            // The adapter is the dialog's link listener, so links tapped inside the dialog reach
            // DashboardCardAdapter.onLinkClick.
            new ImageDialog(dashboardCardAdapter).show(dashboardCardAdapter.context, message, url, "", false);
        } else if (!TextUtils.isEmpty(url)) {
            // URLs containing ".app.link" go to DeeplinkParser with the adapter's container, which
            // is null when the context does not implement it. Every other URL opens
            // WebViewActivity under the "x-url" extra.
            boolean isAppLink = url != null && url.contains(".app.link");
            Context context = dashboardCardAdapter.context;
            if (isAppLink) {
                DeeplinkParser.handleUrl(context, dashboardCardAdapter.deeplinkManager, url, null);
            } else {
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("x-url", url));
            }
        }
        // DashboardCardAdapter always passes a non-null title, so the banners it binds are tracked
        // on every click, even with no message or URL.
        if (this.trackingLabel != null) {
            dashboardCardAdapter.eventListener.trackPurchase(position, url, this.trackingLabel, "", true);
        }
        ClevertapUtils.trackEvent(R.string.ct_dashboard_banner_click, null);
    }
}
