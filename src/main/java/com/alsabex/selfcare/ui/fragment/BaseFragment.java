/*
 * Abstract fragment base that wraps each subclass's content view in a shared layout with progress,
 * error and offline-banner areas. It also wires the toolbar, options menu, error dialogs and back
 * navigation. Subclasses supply a tag and a screen title, and may override hooks such as
 * getMenuResId, onMenuCreated, onHomePressed, onBeforeBack and onContentBound. createContentView
 * binds mRootViewBinding once, and showContent, showLoadError, reload and isRefreshing act on it
 * only after that. The params bundle is saved in onSaveInstanceState and read back in onCreate,
 * and pending Handler work is dropped in onStop. The error-dialog and back helpers first check
 * that the host activity exists and is not finishing.
 */
package com.alsabex.selfcare.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.dashboard.telco.view.dialog.DialogButtonClickListener;
import com.alsabex.selfcare.discover.landing.SwitchClickListener;
import com.alsabex.selfcare.tellelin.ClickDispatcher;
import com.alsabex.selfcare.noncircles.ui.activity.ActionRunner;
import com.alsabex.selfcare.ui.dialog.delight.DelightDialogHelper;
import com.alsabex.selfcare.util.ErrorDialogs;
import com.alsabex.selfcare.util.ValidationUtils;
import com.alsabex.selfcare.util.ViewUtils;
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags;

import org.koin.java.KoinJavaComponent;

import analytics.AnalyticsTracker;
import app.di4.InternalOperationResult;
import logging.Logger;
import navigation.FragmentNavigator;
import app.prefs.CredentialsPreferences;
import app.prefs.UserPreferences;
import retrofit2.Response;
import app.dashboard.views.HomeViews;
import component.DependencyProvider;

@SuppressWarnings("ConstantConditions")
public abstract class BaseFragment extends BaseFragmentKt {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Inflates the base layout once, adds the given content view to it and returns the root.
     *
     * @param inflater       inflater
     * @param contentView    The child view to be added to this.
     * @param container      The parent
     * @param hideContent    Should the child be hidden initially?
     * @param reloadCallback Callback invoked by {@link #reload()}
     * @return The root view, with the child view added as a child.
     */
    public final View createContentView(LayoutInflater inflater, View contentView, ViewGroup container, boolean hideContent, RetryCallback reloadCallback) {
        // Only the first call builds the base layout; later calls return the same root and ignore
        // the new contentView, hideContent and reloadCallback.
        if (mRootViewBinding == null) {
            mRootViewBinding = new HomeViews(inflater.inflate(R.layout.fragment_base_layout,
                    container, false), (CircleRequestManager) Glide.with(this));
            // Progress and error areas start hidden, so only the content container is visible at
            // first.
            mRootViewBinding.progressLayout.setVisibility(View.GONE);
            mRootViewBinding.errorLayout.setVisibility(View.GONE);
            mContentView = contentView;

            mRootViewBinding.contentContainer.addView(mContentView);
            // Hidden content starts at alpha 0 so that showContent can fade it in from fully
            // transparent.
            if (hideContent) {
                contentView.setVisibility(View.GONE);
                contentView.setAlpha(0);
            }

            this.reloadCallback = reloadCallback;
        }
        onContentBound(mRootViewBinding);
        return mRootViewBinding.rootView;
    }

    /**
     * Both preference objects are fetched from Koin when the fragment instance is constructed, so
     * Koin must already be started at that point.
     */
    public final CredentialsPreferences roamingPrefs =
            (CredentialsPreferences) KoinJavaComponent.get(CredentialsPreferences.class, null, null);

    public final UserPreferences sessionManager =
            (UserPreferences) KoinJavaComponent.get(UserPreferences.class, null, null);

    /**
     * The app's shared services (session, storage, router, telemetry and dashboard), the same
     * object that preferenceStore resolves from Koin.
     */
    public final DependencyProvider getStore() {
        return getPreferenceStore();
    }

    public HomeViews mRootViewBinding;
    public View mContentView;
    /**
     * A reload callback triggered by {@link #reload()}.
     */
    public interface RetryCallback {
        void onReload();
    }

    public RetryCallback reloadCallback;

    /**
     * Whether the base layout's pull-to-refresh spinner is running.
     */
    public boolean isRefreshing() {
        return mRootViewBinding != null && mRootViewBinding.refreshLayout.isRefreshing();
    }

    /**
     * Runs on every createContentView call, after the binding exists, and gets the same HomeViews
     * each time.
     */
    public void onContentBound(HomeViews bindingRoot) {
        // Hook for subclasses once the base layout is bound.
    }

    /**
     * The single error dialog used by showError and showResponseError; dismissDialog closes it and
     * clears the field.
     */
    public androidx.appcompat.app.AlertDialog dialog;

    /**
     * Starts as the shared empty bundle; onStateRestored and onCreate may replace it, even with
     * null, which getParams maps back to Bundle.EMPTY.
     */
    public Bundle params = Bundle.EMPTY;

    public final void showDelightDialog(String dialogTag, boolean showProductFeedback) {
        // Uses the child fragment manager, so the rating dialog belongs to this fragment; nothing
        // is shown once the activity is gone, finishing or destroyed.
        if (isActive()) {
            new DelightDialogHelper(sessionManager)
                    .showRatingDialog(getChildFragmentManager(), dialogTag, showProductFeedback, false);
        }
    }

    public ProgressDialog updatingDialog;

    /**
     * Shows one "updating" progress dialog; while it is up, further calls change nothing.
     */
    public final void showProgressDialog() {
        Activity activity = getActivity();
        // A missing or finishing activity gets no dialog, and updatingDialog stays null so a later
        // call can try again.
        if (updatingDialog == null && activity != null && !activity.isFinishing()) {
            updatingDialog = ErrorDialogs.createUpdatingProgressDialog(activity);
            updatingDialog.show();
        }
    }

    public final void hideProgressDialog() {
        if (null != updatingDialog) {
            updatingDialog.dismiss();
            // Clearing the field lets the next showProgressDialog create a fresh dialog.
            updatingDialog = null;
        }
    }

    public final void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void applySoftInputMode() {
        // 32: adjust pan on Android N and newer, 16: adjust resize below; 2: keyboard hidden
        int mode = Build.VERSION.SDK_INT >= 24 ? 32 : 16;
        getActivity().getWindow().setSoftInputMode(mode | 2);
    }

    public final Context getAppContext() {
        return requireContext().getApplicationContext();
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread; onStop removes everything
     * still queued.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ToolbarHolder toolbarHolder = new ToolbarHolder();

    @Deprecated
    public boolean isBackHandled() {
        return false;
    }

    /**
     * Zero means no menu: onCreateOptionsMenu and onViewCreated inflate only positive resource
     * ids.
     */
    public int getMenuResId() {
        return 0;
    }

    public void onMenuCreated(Menu menu) {
    }

    public void onHomePressed() {
    }

    /**
     * The toolbar's navigation icon: handled like the home item, then the activity goes back.
     */
    public void onNavIconClicked() {
        onHomePressed();
        if (isAdded()) {
            requireActivity().onBackPressed();
        }
    }

    public final void setupToolbar() {
        toolbarHolder.setup();
    }

    public final boolean isActive() {
        // True only while an activity is attached and is neither finishing nor destroyed.
        return (getActivity()!=null&&!getActivity().isFinishing()&&!getActivity().isDestroyed());
    }

    /**
     * @return true if the top back stack entry is named after this fragment's tag
     */
    public final boolean isTopOfBackStack() {
        boolean topOfBackStack = false;
        FragmentManager fragmentManager = getFragmentManager();
        // A missing fragment manager, an empty back stack or a top entry with no name leaves the
        // result false.
        if(fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0){
            FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
            String fragmentTag = backEntry.getName();
            // Matches on the back stack entry's name, so the result is true only when the top
            // transaction was named with this fragment's getFragmentTag value.
            if(fragmentTag != null && fragmentTag.equals(getFragmentTag())){
                topOfBackStack = true;
            }
        }
        return topOfBackStack;
    }

    public abstract String getFragmentTag();

    public enum ToolbarNavigationState {
        ARROW, MENU, NONE
    }

    public String getToolbarTitle() {
        return null;
    }

    /**
     * Replaces the parameters of this fragment and notifies {@link #onArgumentsChanged()}.
     *
     * @param args the new parameters
     */
    public final void onStateRestored(Bundle args) {
        // The bundle is stored by reference, and onArgumentsChanged runs after the assignment so
        // overrides can read the new params.
        params = args;
        onArgumentsChanged();
    }

    public void onArgumentsChanged() {
    }

    public final Bundle getParams() {
        return params == null ? Bundle.EMPTY : params;
    }

    public void navigateBack() {
        FragmentActivity activity;
        // onBeforeBack runs before the keyboard is hidden and before the activity handles back, so
        // subclasses still have their views.
        if (((activity = getActivity()) != null) && !activity.isFinishing() && isAdded()) {
            onBeforeBack();
            View nav;
            // The keyboard is hidden only when the fragment still has a view.
            if (null != (nav = getView())) {
                ViewUtils.hideKeyboard(nav);
            }
            activity.onBackPressed();
        }
    }

    public void onBeforeBack() {
    }

    public final void showError(int reason, InternalLayerException exception) {
        FragmentActivity activity;
        if (((activity = getActivity()) != null) && !activity.isFinishing() && isAdded()) {
            // dismissDialog always clears the field, so the null check below always passes and a
            // new dialog replaces any that was showing.
            dismissDialog();
            if (null == dialog) {
                // An exception with both a non-empty title and a non-empty message takes priority.
                // Otherwise reason 5 gets the user-invalid dialog, whose action runs
                // ActivityActionRunnable, and any other reason gets the dialog for that code. For
                // example, reason 5 with an exception that lacks a title yields the user-invalid
                // dialog.
                if ((null != exception)
                        && !ValidationUtils.isEmptyText(exception.getErrorTitle()) && !ValidationUtils.isEmptyText(exception.getErrorMessage())) {
                    dialog = ErrorDialogs.createDialogForException(activity, exception);
                } else if (reason == 5) {
                    dialog = ErrorDialogs.createUserInvalidDialog(activity, new ActivityActionRunnable(activity));
                } else {
                    dialog = ErrorDialogs.createErrorDialogForCode(reason, activity);
                }
            }
            dialog.show();
        }
    }


    public final void showResponseError(int reason, Response response) {
        Activity activity = getActivity();
        if ((activity != null) && !activity.isFinishing() && isAdded()) {
            dismissDialog();
            if (null == dialog) {
                // A response with an error body and any status other than 401 shows its HTTP
                // status message. Otherwise reason 5 or 403 gets the user-invalid dialog, and
                // other reasons get the dialog for that code. For example, a 401 response with
                // reason 403 gets the user-invalid dialog, while a 401 response with reason 404
                // goes to createErrorDialogForCode.
                if ((null != response) && (null != response.errorBody() && response.code()!= 401)) {
                    dialog = ErrorDialogs.createErrorDialog(activity, response.message());
                } else if ((reason == 5) || (reason == 403)) {
                    dialog = ErrorDialogs.createUserInvalidDialog(activity, new ActionRunner(activity, 2));
                } else {
                    dialog = ErrorDialogs.createErrorDialogForCode(reason, activity);
                }
            }
            dialog.show();
        }
    }

    public final void showToast(String title) {
        // Empty or null titles are dropped. Otherwise the title is logged as a screen through
        // AnalyticsTracker and no toast is shown, and this happens only when e0_2.isFragmentLive
        // returns true.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (androidx.compose.foundation.e0_2.isFragmentLive(activity, this)) {
            AnalyticsTracker.logScreen(activity, title);
        }
    }

    public abstract String getScreenTitle();

    /**
     * Whether the no network banner is currently shown.
     */
    public boolean offlineBannerShown = false;

    public final void hideNoConnectionBanner(final SwipeRefreshLayout swipeRefreshLayout, boolean
            animate) {
        // Animates only when e0_2.isFragmentLive returns true, the banner is marked shown and
        // animate is true; in any other case nothing changes, offlineBannerShown included.
        if (androidx.compose.foundation.e0_2.isFragmentLive(getActivity(), this)
                && offlineBannerShown
                && animate) {
            //hide banner with animation
            View mOffLineView = getView().findViewById(R.id.rlOffline);
            // The banner slides up by its own measured height while a second animator counts that
            // height down to 0 for the SwipeRefreshLayout listener, both over 400 ms.
            final int height = mOffLineView.getMeasuredHeight();
            ObjectAnimator transAnim = ObjectAnimator.ofFloat(mOffLineView, "translationY", 0,
                    -height);
            transAnim.setDuration(400);
            transAnim.addListener(new HideOnAnimationEndListener(mOffLineView));
            transAnim.start();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(height, 0);
            valueAnimator.addUpdateListener(new SwipeRefreshPaddingListener(swipeRefreshLayout));
            valueAnimator.setDuration(400);
            valueAnimator.start();
            // The flag is cleared as the animation starts, not when it ends, so a show call during
            // the slide already sees the banner as hidden.
            offlineBannerShown = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pops only while resumed, since popBackStackImmediate after the state is saved throws
        // IllegalStateException.
        if (requestCode == 100000001 && resultCode == 100100001 && isResumed()) {
            requireFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug("onCreate: cls=%s tag=%s", this.getClass().getSimpleName(), getFragmentTag());

        super.onCreate(savedInstanceState);

        // Reads the bundle saved under the same "params" key in onSaveInstanceState; a saved state
        // without that key sets params to null, which getParams treats as empty.
        if (null != savedInstanceState) {
            params = savedInstanceState.getBundle("params");
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The method is final, so subclasses shape the options menu only through getMenuResId and
        // onMenuCreated; a zero or negative id inflates nothing and only logs a warning.
        int resId = getMenuResId();
        if (resId > 0) {
            inflater.inflate(getMenuResId(), menu);
            onMenuCreated(menu);
        } else {
            Logger.warn("menuResId == 0; Either you made the fragment a receiver of a"
                    + "toolbar action or you really forgot to add a resId");
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the fragment whose tag names the top back stack entry handles home, so fragments
        // lower in the stack pass the item to super. Once handled, it returns true even if the
        // fragment is no longer added.
        if (isTopOfBackStack() && (item.getItemId() == android.R.id.home)) {
            Logger.debug("R.id.home handled by %s", getFragmentTag());
            onHomePressed();
            if (isAdded()) {
                requireActivity().onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("params", params);
    }

    /**
     * Holds the toolbar views found in onViewCreated and the navigation state; each view field is
     * null when the layout lacks the matching id.
     */
    public final class ToolbarHolder {
        public Toolbar toolbar;
        public TextView title;
        public TextView titleBadge;
        public TextView subtitle;

        public ToolbarNavigationState navigationState;

        /**
         * Lets code that holds only the ToolbarHolder reach the enclosing fragment.
         */
        public final BaseFragment getOuter() {
            return BaseFragment.this;
        }

        public final void setup() {
            // A layout without a toolbar makes setup a no-op.
            if (toolbar == null) {
                return;
            }
            try {
                setTitle(getToolbarTitle());

                toolbar.setOnMenuItemClickListener(new CallbackDispatcher(this));

                // ARROW and MENU differ only in icon and share the same kind of click listener,
                // while NONE removes both. A null navigationState throws here and ends in the
                // catch below.
                switch (navigationState) {
                    case ARROW:
                        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
                        toolbar.setNavigationOnClickListener(new DialogButtonClickListener(5, this));
                        break;
                    case MENU:
                        toolbar.setNavigationIcon(R.drawable.ic_action_menu_black);
                        toolbar.setNavigationOnClickListener(new DialogButtonClickListener(5, this));
                        break;
                    case NONE:
                        toolbar.setNavigationIcon(null);
                        toolbar.setNavigationOnClickListener(null);
                        break;
                    default:
                        break;
                }
            } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {
                e.printStackTrace();
            }
        }

        public final void setTitle(String text) {
            // Only the toolbar is checked; a missing title view throws into the catch below.
            if (toolbar == null) {
                return;
            }
            try {
                title.setText(text);
                if (!TextUtils.isEmpty(null)) {
                    titleBadge.setVisibility(View.VISIBLE);
                    titleBadge.setText(null);
                } else {
                    titleBadge.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(null)) {
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(null);
                } else {
                    subtitle.setVisibility(View.GONE);
                }
            } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
    }

    public final void showLoadError(InternalOperationResult error) {
        // Does nothing before createContentView has run; the retry callback passed to the binding
        // calls reload.
        HomeViews binding = mRootViewBinding;
        if (binding != null) {
            binding.showError(new HomeViews.RetryCallback() {
                @Override
                public final void onRetry() {
                    BaseFragment.this.reload();
                }
            }, false, error);
        }
    }

    public final void showContent() {
        if (null != mRootViewBinding) {
            // mContentView is set together with mRootViewBinding, so it is non-null here; the fade
            // starts from the current alpha, which is 0 if createContentView hid the content.
            mContentView.setVisibility(View.VISIBLE);
            mContentView.animate().alpha(1f).setDuration(400);
            mRootViewBinding.hideOverlays();
        }
    }

    public final void reload() {
        // Does nothing before createContentView has bound the layout; the subclass callback runs
        // before toggleLoading on the binding.
        if (null != mRootViewBinding) {
            reloadCallback.onReload();
            mRootViewBinding.toggleLoading(false);
        }
    }

    public final void setToolbarVisible(boolean visible) {
        // instanceof is false for null, so a layout without a toolbar is skipped.
        if (toolbarHolder.toolbar instanceof Toolbar) {
            toolbarHolder.toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void showNoConnectionBanner(final int reason, final SwipeRefreshLayout
            swipeRefreshLayout) {
        if (androidx.compose.foundation.e0_2.isFragmentLive(getActivity(), this)) {
           hideNoConnectionBanner(swipeRefreshLayout, false);
            if (getView() == null) {
                Logger.tag("BaseFragment")
                       .debug("showNoConnectionBanner. root view is null");
                return;
            }
            // Both the banner and its text view must exist in the view; if either is missing,
            // nothing is shown and offlineBannerShown is unchanged.
            TextView offlineTxtView = getView().findViewById(R.id.fragment_base_layout_banner);
            View offlineView = getView().findViewById(R.id.rlOffline);
            if (offlineView != null && offlineTxtView != null) {
                // A banner that has never been laid out may measure 0, and then both animations
                // below move nothing.
                int offlineViewHeight = offlineView.getMeasuredHeight();
                offlineView.setVisibility(View.VISIBLE);
                // The default text depends on the roaming boost flag and both roaming preferences,
                // and the status checks below override it. For example, reason 500 picks the retry
                // text, 503 or -1 picks the no-retry text, and 400 or 200 keep the default, since
                // the range excludes 400 and 600.
                int messageId = FeatureFlags.Companion.getInstance().isRoamingDataBoostEnabled()
                        && roamingPrefs.hasRoamingDataBoost() &&
                        roamingPrefs.isRoamingActive() ? R.string.data_loading_error_message_offline :
                        R.string.data_loading_error_message_offline_without_roam_boost;
                if (reason == 500) {
                    messageId = R.string.data_loading_error_no_internet_message_banner_retry;
                } else if ((reason > 400 && reason < 600) || reason == -1) {
                    messageId = R.string.data_loading_error_no_internet_message_banner_no_retry;
                }
                offlineTxtView.setText(messageId);

                // Slides the banner down from its own height above into place while the paired
                // animator passes values from 0 up to that height to SwipeRefreshPaddingUpdater,
                // both over 400 ms.
                ObjectAnimator transAnim = ObjectAnimator.ofFloat(offlineView, "translationY", -offlineViewHeight, 0);
                transAnim.setDuration(400);
                transAnim.start();

                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, offlineViewHeight);
                valueAnimator.addUpdateListener(new SwipeRefreshPaddingUpdater(swipeRefreshLayout));
                valueAnimator.setDuration(400);
                valueAnimator.start();
                offlineBannerShown = true;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops every pending callback and message on the main-thread handler so that posted work
        // does not run after the fragment stops.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar views are looked up in each new view, so they refer to the current layout
        // after the view is recreated.
        toolbarHolder.toolbar = view.findViewById(R.id.toolbar);
        toolbarHolder.title = view.findViewById(R.id.toolbar_title);
        toolbarHolder.titleBadge = view.findViewById(R.id.toolbar_title_badge);
        toolbarHolder.subtitle = view.findViewById(R.id.toolbar_subtitle);
        int menuResId = getMenuResId();
        if (toolbarHolder.toolbar != null) {
            try {
                if (getMenuResId() > 0) {
                    // Clearing first keeps items from being added twice when the same toolbar menu
                    // is inflated again.
                    toolbarHolder.toolbar.getMenu().clear();
                    toolbarHolder.toolbar.inflateMenu(menuResId);
                }
            } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
        // navigationState must be set before setupToolbar, which switches on it; every fragment
        // starts with the back arrow here.
        toolbarHolder.navigationState = ToolbarNavigationState.ARROW;
        if (toolbarHolder.toolbar != null) {
            try {
                // onMenuCreated runs for the toolbar menu even when getMenuResId is 0, in which
                // case no items from it were inflated.
                onMenuCreated(toolbarHolder.toolbar.getMenu());
                setupToolbar();
            } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
        // The toolbar is shown unless arguments exist and set SHOW_TOOLBAR to false.
        setToolbarVisible(getArguments() == null || getArguments().getBoolean("SHOW_TOOLBAR", true));
        Logger.tag("BaseFragment").debug("onViewCreated: " + this.toString());
        String screenTitle = getScreenTitle();
        // A non-empty screen title goes to showToast, which logs it to analytics.
        if (!TextUtils.isEmpty(screenTitle)) {
            showToast(screenTitle);
        }
        // Only a host that implements FragmentNavigator gets click listeners on the network mode
        // buttons, and each button is wired only if the layout has it.
        if (getContext() instanceof FragmentNavigator) {
            FragmentNavigator hostActivity = (FragmentNavigator) getContext();
            final View btnRoamingMode = getView().findViewById(R.id.btnRoamingNetwork);
            if (btnRoamingMode != null) {
                btnRoamingMode.setOnClickListener(new ClickDispatcher(7, hostActivity));
            }
            final View btnLocalMode = getView().findViewById(R.id.btnLocalNetwork);
            if (btnLocalMode != null) {
                btnLocalMode.setOnClickListener(new SwitchClickListener(6,
                        hostActivity));
            }
        }
        // The roaming button is hidden unless the roaming boost flag is on and both roaming
        // preferences hold, which is the same condition that picks the default banner text in
        // showNoConnectionBanner.
        if(!FeatureFlags.Companion.getInstance().isRoamingDataBoostEnabled() || !roamingPrefs.hasRoamingDataBoost() ||
                !roamingPrefs.isRoamingActive()) {
            final View btnRoamingMode = getView().findViewById(R.id.btnRoamingNetwork);
            if (btnRoamingMode != null) {
                btnRoamingMode.setVisibility(View.GONE);
            }
        }
    }

}
