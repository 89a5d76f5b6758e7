/*
 * Drives a list screen that has no data of its own: each refresh shows the loading state, waits
 * out the minimum loading time on the fragment's handler, then hides the overlays and stops the
 * refresh indicator. Refreshes come from onStart, from pull to refresh and from the action dialog
 * callback. The single menu item opens the companion app named by a string resource if it is
 * installed, or else its store page. A screen listener is registered with the session config in
 * onStart and removed in onStop, so the two calls must stay paired.
 */
package com.alsabex.selfcare.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.AnalyticsTracker;
import app.provider.BillingProvider;
import com.bumptech.glide.Glide;
import app.dashboard.views.HomeViews;
import app.dashboard.views.ListFragment;
import io.reactivex.disposables.CompositeDisposable;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;

public class CirclesTalkFragment extends ListFragment
  implements SwipeRefreshLayout.OnRefreshListener, CommonActionDialog.ActionCallback {

  /**
   * This class adds nothing to it itself; it is cleared in onStop and disposed in onDestroy.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * One instance is kept so that the same object added to the session config in onStart can be
   * removed in onStop.
   */
  public final CirclesTalkListener listener = new CirclesTalkListener();

  @Override
  public final int getMenuResId() {
    return R.menu.menu_circlestalk;
  }

  @Override
  public final String getFragmentTag() {
    return "com.alsabex.selfcare.ui.fragment.r";
  }


  @Override
  public final String getScreenTitle() {
    return "CirclesTalk";
  }

  @Override
  public final String getToolbarTitle() {
    return getAppContext().getString(R.string.screen_circles_talk);
  }

  @Override
  public final void onAction() {
    // Called back by the action dialog; it reloads without the pull to refresh spinner.
    refreshContent(false);  // false = No swipe refresh indicator
  }

  /**
   * Reloads the screen; when isSwipeRefresh is true the pull to refresh indicator is shown.
   */
  public final void refreshContent(boolean isSwipeRefresh) {
    // initialized stays false until the first delayed load finishes, so only the first load after
    // creation gets false here.
    callbacks.showLoading(initialized);
    callbacks.refreshLayout.setRefreshing(isSwipeRefresh);

    // Recording the start here is what remainingMinDelay in loadContent measures against;
    // loadContent called without it would use an older start.
    listHelper.markStart();
    loadContent();
  }

  /**
   * The screen has no data of its own to fetch: its content is shown once the minimum loading time
   * since refreshContent has passed, and the refresh indicator stops then.
   */
  public final void loadContent() {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Setting this makes later refreshContent calls pass true to showLoading.
        initialized = true;
        callbacks.hideOverlays();
        callbacks.refreshLayout.setRefreshing(false);
      }
    }, listHelper.remainingMinDelay());
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_base_layout, container, false);
    // Glide.with(this) gives a request manager tied to this fragment's lifecycle, which the views
    // use for image loading.
    callbacks = new HomeViews(rootView, (CircleRequestManager) Glide.with(this));

    callbacks.refreshLayout.setOnRefreshListener(this);
    callbacks.addHeaderFooter(inflater);
    callbacks.markListLoaded();
    return callbacks.rootView;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Dispose runs only when something is held and the container has not been disposed already.
    if (disposables != null && disposables.size() > 0) {
      if (!disposables.isDisposed()) {
        disposables.dispose();
      }
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.launch_circlestalk:
        FragmentActivity activity = getActivity();
        // With no activity, or one that is finishing, nothing opens but the item still counts as
        // handled.
        if (activity != null && !activity.isFinishing()) {
          PackageManager manager = activity.getPackageManager();
          Intent intent;
          String packageName = activity.getResources().getString(R.string.circlestalk_package_name);
          boolean installed = false;
          try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, so
            // reaching the next line means the app is installed.
            AmApplication.Companion.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
          } catch (PackageManager.NameNotFoundException e) {
            // the app is not installed
          }
          if (installed) {
            try {
              // A null launch intent means no launcher entry, so nothing starts and no event is
              // logged. Any exception is only printed.
              intent = manager.getLaunchIntentForPackage(packageName);
              if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                AnalyticsTracker.logEvent("talkAppOpened", "CirclesTalk", "CirclesTalk App Opened", "", 0);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            packageName = activity.getString(R.string.circlestalk_package_name);
            Uri uri;
            try {
              // The store URI is the prefix resource followed by the package name. If no activity
              // can handle it, the catch builds the same link with the web prefix instead.
              uri = Uri.parse(activity.getString(R.string.play_store_prefix) + packageName);
              intent = new Intent(Intent.ACTION_VIEW, uri);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
              // if there's no play store installed, use web to open it
              uri = Uri.parse(activity.getString(R.string.play_store_web_prefix) + packageName);
              intent = new Intent(Intent.ACTION_VIEW, uri);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              activity.startActivity(intent);
            }
            // Logged after either the store app or the web fallback has been started.
            AnalyticsTracker.logEvent("talkAppStoreLinkOpened", "CirclesTalk", "CirclesTalk AppStore Link Opened", "", 0);
          }
        }
        return true;
      default:
        break;
    }
    // Items other than the launch action go to the superclass.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onRefresh() {
    // Pull to refresh keeps the spinner on until the delayed load in loadContent turns it off.
    refreshContent(true);  // true = swipe refresh indicator shown
  }

  @Override
  public final void onStart() {
    super.onStart();
    BillingProvider billingProvider = getStore().getSession().getConfig();
    // The listener is registered together with the fragment's handler.
    billingProvider.addListener(listener, handler);

    // Every start reloads, including a return from the other app or the store.
    refreshContent(false);  // false = No swipe refresh indicator
  }


  @Override
  public final void onStop() {
    super.onStop();
    // Undoes the registration from onStart. clear disposes the held disposables but leaves the
    // container usable for the next start.
    getStore().getSession().getConfig().removeListener(listener);
    disposables.clear();
  }

}
