/*
 * Holds the home screen's views, looked up once by id from the root view, and switches between the
 * content list, a loading overlay, an error overlay and an empty state. Overlays appear and
 * disappear by animating alpha together with visibility changes. Progress fades out by animating
 * alpha and posting hideProgressRunnable with the same delay; every path that shows progress first
 * removes that pending runnable, so an earlier fade cannot hide the new overlay. Pull-to-refresh
 * is disabled while the error overlay is up and re-enabled by whichever method hides it.
 */
package app.dashboard.views;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di4.InternalOperationResult;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.ui.widget.CountDownRelativeLayout;
import com.alsabex.selfcare.ui.widget.HomeListView;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.UnitFormatter;

public class HomeViews {
    public final CircleRequestManager requestManager;
    public final SwipeRefreshLayout refreshLayout;
    public final HomeListView homeList;

    public final View errorLayout;
    public final View toolbar;
    public final ImageView errorImage;
    public final TextView errorTitle;
    public final TextView errorBody;
    public final View errorFooter;
    public final View baseLayout;
    public final View progressLayout;
    public final FrameLayout emptyLayout;
    public final CountDownRelativeLayout updateWaitLayout;
    public final ViewGroup contentContainer;
    public final View rootView;
    public final View treasureButton;
    public final View listenButton;

    /**
     * Shared by every progress fade-out. It is posted with the fade's duration, so the overlay
     * becomes GONE only after alpha reaches 0, and it is removed whenever progress is shown again.
     */
    private final Runnable hideProgressRunnable = new Runnable() {
        @Override
        public void run() {
            progressLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Every view is looked up from the given root, so the root must contain these ids; most of
     * them are used later without null checks. requestManager may be null, in which case showError
     * skips loading the error image.
     */
    public HomeViews(View view, CircleRequestManager requestManager) {
        this.requestManager = requestManager;
        rootView = view;
        refreshLayout = view.findViewById(R.id.refresh_layout);
        homeList = view.findViewById(R.id.home_container);
        errorLayout = view.findViewById(R.id.error_layout);
        toolbar = view.findViewById(R.id.toolbar);
        errorImage =  view.findViewById(R.id.error_image_view);
        errorTitle =  view.findViewById(R.id.error_text_view);
        errorBody =  view.findViewById(R.id.error_text_view_body);
        errorFooter = view.findViewById(R.id.error_text_view_footer);
        baseLayout = view.findViewById(R.id.fragment_base_layout_refresh);
        progressLayout = view.findViewById(R.id.progress_layout);
        emptyLayout = view.findViewById(R.id.empty_layout_container);
        updateWaitLayout = view.findViewById(R.id.update_wait_layout_container);
        contentContainer = view.findViewById(R.id.content_container);
        view.findViewById(R.id.fragment_base_layout_bottom_sheet);
        treasureButton = view.findViewById(R.id.floating_action_button_treasure);
        listenButton = view.findViewById(R.id.listen_button);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, zendesk.ui.android.R.color.colorPrimary);

    }


    /**
     * Separate inflated groups serve as header and footer. Passing false to isSelectable keeps
     * both rows unclickable in the list.
     */
    public final void addHeaderFooter(LayoutInflater inflater) {
        ListView listView = homeList;
        // Inflating against the list with attachToRoot false gives the row the list's layout
        // params without adding it; addHeaderView does the adding.
        ViewGroup group = (ViewGroup) inflater.inflate(R.layout.fragment_list_header_footer, listView, false);
        listView.addHeaderView(group, null, false);
        ViewGroup footerGroup = (ViewGroup) inflater.inflate(R.layout.fragment_list_header_footer, listView, false);
        listView.addFooterView(footerGroup, null, false);
    }

    /**
     * Builds the error overlay only when hasBeenLoaded is false. In every case it fades out a
     * visible progress overlay and installs the retry and support-email click handlers. Title and
     * body come from the result's exception, and each falls back to a string resource chosen by
     * HTTP code when blank.
     */
    public final void showError(RetryCallback retryCallback, boolean hasBeenLoaded, InternalOperationResult internalOperationResult) {
        if (!hasBeenLoaded) {
            View errorIndView = errorLayout;
            // Starts fully transparent so the animation at the end of this branch can fade it in.
            errorIndView.setAlpha(0.0F);
            errorIndView.setVisibility(View.VISIBLE);
            ImageView errorImageIndView = errorImage;
            TextView errorTitleTextView = errorTitle;
            TextView errorBodyTextView = errorBody;
            String body = "";
            String title = "";
            // This default applies when the result carries no exception, so a result with a null
            // exception shows the retry texts.
            int errorCode = 500;
            String imgUrl = "";

            if (internalOperationResult != null) {
                InternalLayerException exception = internalOperationResult.exception;
                if (exception != null) {
                    imgUrl = exception.getErrorImg();
                    title = exception.getErrorTitle();
                    body = exception.getErrorMessage();
                    errorCode = exception.getHttpCode();
                }
                if (requestManager != null) {
                    if (errorImageIndView != null && errorImageIndView.isAttachedToWindow()) {
                        // Loads only into a view that is attached to a window; an empty URL is
                        // passed as null.
                        requestManager.load(TextUtils.isEmpty(imgUrl) ? null : imgUrl).centerCrop().placeholder(R.drawable.ic_loading_error_page_image).into(errorImageIndView);
                    }
                }
                boolean errorBodyVar = !SelfCareUtils.isBlank(body);
                boolean hasTitle = !SelfCareUtils.isBlank(title);

                // 503: no retry, the support contact footer is offered instead
                if (503 == errorCode) {
                    baseLayout.setVisibility(View.GONE);
                    errorFooter.setVisibility(View.VISIBLE);
                    errorTitleTextView.setText(hasTitle ? title : UnitFormatter.getString(R.string.data_loading_error_message_title));
                    errorBodyTextView.setText(errorBodyVar ? body : UnitFormatter.getString(R.string.data_loading_error_message_body));
                } else if (500 == errorCode) {
                    this.baseLayout.setVisibility(View.VISIBLE);
                    this.errorFooter.setVisibility(View.GONE);
                    errorTitleTextView.setText(hasTitle ? title : UnitFormatter.getString(R.string.data_loading_error_retry_message_title));
                    errorBodyTextView.setText(errorBodyVar ? body : UnitFormatter.getString(R.string.data_loading_error_retry_message_body));
                } else {
                    baseLayout.setVisibility(View.VISIBLE);
                    errorFooter.setVisibility(View.GONE);
                    errorTitleTextView.setText(hasTitle ? title : UnitFormatter.getString(R.string.data_loading_error_no_internet_message_title));
                    errorBodyTextView.setText(errorBodyVar ? body : UnitFormatter.getString(R.string.data_loading_error_no_internet_message_body));
                }
            } else {
                // With no result at all, fixed no-internet strings are used because there is no
                // exception text to prefer.
                baseLayout.setVisibility(View.VISIBLE);
                errorFooter.setVisibility(View.GONE);
                errorTitleTextView.setText(R.string.data_loading_error_no_internet_message_title);
                errorBodyTextView.setText(R.string.data_loading_error_no_internet_message_body);
            }
            // The refresh gesture stays off until hideOverlays, showLoading or showEmptyState
            // hides the error overlay and re-enables it.
            refreshLayout.setEnabled(false);
            // The fade-in starts 140 ms later and lasts 700 ms.
            errorIndView.animate().setStartDelay(140L).setDuration(700L).alpha(1.0F);
        }
        boolean visible = progressLayout.getVisibility() == View.VISIBLE;
        if (visible) {
            // Cancelling first stops an unfinished fade-in from fighting this fade; the runnable
            // posted with the same 200 ms sets GONE once alpha reaches 0.
            progressLayout.animate().cancel();
            progressLayout.animate().setDuration(200L).alpha(0.0F);
            progressLayout.postDelayed(hideProgressRunnable, 200L);
        }

        // Listeners are set even when hasBeenLoaded is true, replacing any earlier
        // RetryClickListener on the layout.
        this.baseLayout.setOnClickListener(new RetryClickListener(retryCallback));

        this.errorFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an email draft to the support address, with subject and body built by
                // SelfCareUtils.
                SelfCareUtils.openEmailComposer(
                        rootView.getContext(),
                        UnitFormatter.getString(R.string.customer_support_email),
                        SelfCareUtils.getSupportEmailSubject(),
                        SelfCareUtils.getSupportEmailBody());
            }
        });


    }
    /**
     * Clears all three overlays. Progress fades over 160 ms before becoming GONE, while the error
     * and empty layouts are set GONE at once; refresh is re-enabled only if the error was showing.
     */
    public final void hideOverlays() {

        boolean progressVisible = progressLayout.getVisibility() == View.VISIBLE;
        if (progressVisible) {
            progressLayout.animate().cancel();
            progressLayout.animate().setDuration(160L).alpha(0.0f);
            progressLayout.postDelayed(hideProgressRunnable, 160L);
        }
        boolean errorVisible = errorLayout.getVisibility() == View.VISIBLE;
        if (errorVisible) {
            errorLayout.animate().setDuration(200L).alpha(0.0f);
            errorLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
        }
        boolean emptyStateVisible = emptyLayout.getVisibility() == View.VISIBLE;
        if (emptyStateVisible) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the empty and error overlays. With notAnimate true the progress overlay is left
     * untouched, so progress appears only when notAnimate is false, fading in over 100 ms from
     * alpha 0.
     */
    public final void showLoading(boolean notAnimate) {
        boolean emptyStateVisible = emptyLayout.getVisibility() == View.VISIBLE;
        if (emptyStateVisible) {
            emptyLayout.setVisibility(View.GONE);
        }
        boolean errorVisible = errorLayout.getVisibility() == View.VISIBLE;
        if (errorVisible) {
            errorLayout.animate().setDuration(200L).alpha(0.0f);
            errorLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
        }
        if (!notAnimate) {
            // Drops a pending hide from an earlier fade-out, which would otherwise set GONE just
            // after this show.
            progressLayout.removeCallbacks(hideProgressRunnable);
            progressLayout.setAlpha(0.0f);
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.animate().cancel();
            progressLayout.animate().setDuration(100L).alpha(1.0f);
        }
    }

    /**
     * Sets the list's animateOnLayout flag; if the list view was not found, the call does nothing.
     */
    public final void markListLoaded() {
        HomeListView homeList = this.homeList;
        if (homeList != null) {
            homeList.animateOnLayout = true;
        }
    }

    /**
     * Uses the same progress show and hide steps as showLoading and hideOverlays, without touching
     * the error or empty overlays.
     */
    public final void toggleLoading(boolean start) {

        if (start) {
            progressLayout.removeCallbacks(hideProgressRunnable);
            progressLayout.setAlpha(0.0f);
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.animate().cancel();
            progressLayout.animate().setDuration(100L).alpha(1.0f);
        } else {
            boolean progressVisible = progressLayout.getVisibility() == View.VISIBLE;
            if (progressVisible) {
                progressLayout.animate().cancel();
                progressLayout.animate().setDuration(160L).alpha(0.0f);
                progressLayout.postDelayed(hideProgressRunnable, 160L);
            }
        }
    }


    /**
     * Hides the error overlay at once and fades out progress over 200 ms. With animate true, the
     * empty layout fades in after 100 ms over 700 ms; with false, it is hidden instead of shown.
     */
    public final void showEmptyState(boolean animate) {
        boolean errorVisible = errorLayout.getVisibility() == View.VISIBLE;
        if (errorVisible) {
            errorLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
        }
        boolean progressVisible = progressLayout.getVisibility() == View.VISIBLE;
        if (progressVisible) {
            progressLayout.animate().cancel();
            progressLayout.animate().setDuration(200L).alpha(0.0f);
            progressLayout.postDelayed(hideProgressRunnable, 200L);
        }

        if (animate) {
            emptyLayout.setAlpha(0.0f);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.animate().setStartDelay(100L).setDuration(700L).alpha(1.0f);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Called through RetryClickListener when the retry layout installed by showError is tapped.
     */
    public interface RetryCallback {
        public void onRetry();
    }
}
