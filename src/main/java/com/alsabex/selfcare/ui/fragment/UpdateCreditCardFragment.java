/*
 * Hosts a web view that runs the card add-or-update flow. requestCardUpdate sends the update
 * request through CreditCardUpdateApi with basic credentials. If that call succeeds, onResponse
 * loads the same request URL in the web view with user and device headers, and keeps its host so
 * CardWebViewClient can answer HTTP auth challenges from it. CardWebViewClient records the
 * returnurl and statusurl query parameters and, when navigation reaches the return URL exactly,
 * passes it to loadResultPage, which runs an OnboardingRunnable on a new thread. Back presses step
 * through web history, jump to the result page once a transaction status page was seen, or pop the
 * fragment.
 */
package com.alsabex.selfcare.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.repository.AccountRepository;
import com.alsabex.selfcare.noncircles.ui.onboarding.OnboardingRunnable;
import com.alsabex.selfcare.ui.activity.FragmentHostActivity;

import app.config.AppConfig;
import app.prefs.CredentialsPreferences;
import app.prefs.UserPreferences;
import analytics.AnalyticsTracker;
import app.util2.DeviceUuid;
import ecom.auth.CreditCardUpdateApi;
import cache.CacheStore;
import logging.Logger2;
import kotlin.Lazy;
import io.reactivex.disposables.CompositeDisposable;

import org.koin.java.KoinJavaComponent;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import okhttp3.Credentials;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateCreditCardFragment extends BaseFragment implements Callback<ResponseBody> {
  public static final int DEFAULT_INDEX = 0;

  public final Lazy<CreditCardUpdateApi> updateService = KoinJavaComponent.inject(CreditCardUpdateApi.class);
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Written by UpdateCardResponseCallback, which reads it back to choose the action to post; this
   * class never resets it.
   */
  public String errorMessage = null;
  public String errorTitle = null;
  public final Lazy<AccountRepository> repository = KoinJavaComponent.inject(AccountRepository.class);

  /**
   * Set by onReceivedError and cleared at each page start; while set, requestCardUpdate reloads
   * the page instead of sending a new request.
   */
  public boolean pageErrored;
  /**
   * Set by loadResultPage and not cleared in this class, so later page finishes no longer reveal
   * the web view or capture a returnurl.
   */
  public boolean loadResultStarted;
  /**
   * Taken from a returnurl query parameter; navigating to exactly this string ends the flow.
   */
  public String returnUrl;
  public String statusUrl;
  public boolean redirectedToReturnUrl;
  /**
   * Host of the last update request URL; only HTTP auth challenges from this host get the app
   * credentials.
   */
  private String authHost;

  public WebViewHolder views;

  /**
   * Shared by every error panel; it reloads or re-requests depending on pageErrored.
   */
  public final @NonNull RetryAction retryHandler = () -> requestCardUpdate();
  public final Object hostHolder = new Object();

  /**
   * Set when the fragment tried to leave while not resumed; onResume replays back handling then.
   */
  public boolean backPressedPending;
  public FragmentListener listener;
  /**
   * Window soft-input mode from before attach, restored in onDetach.
   */
  public int savedSoftInputMode;

  @Override
  public final void applySoftInputMode() {
    // Resizes the window for the keyboard and starts with the keyboard hidden.
    if (getActivity() != null && getActivity().getWindow() != null) {
      getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
  }

  @Override
  public final String getFragmentTag() {
    // Also used as the log tag for every message in this class.
    return "u";
  }

  @Override
  public final String getToolbarTitle() {
    // The title depends on whether a card is already on file.
    return (UserPreferences.getInstance().hasCreditCard() ? getString(R.string.screen_update_credit_card) : getString(R.string.add_card_now));
  }

  @Override
  public final String getScreenTitle() {
    return "Update Credit Card";
  }

  @Override
  public final boolean isBackHandled() {

    // Until the return URL is reached, back stays inside the web view while it has history;
    // returning true means the press was consumed.
    if (!redirectedToReturnUrl && views.webView.canGoBack()) {
      boolean historyContainsStatusUrl = false;
      WebBackForwardList history = views.webView.copyBackForwardList();
      for (int i = 0; i < history.getSize(); i++) {
        WebHistoryItem item = history.getItemAtIndex(i);
        // A history entry titled with "Transaction status" means a result page was already shown,
        // so back loads the result from returnUrl instead of stepping back.
        if ((item.getTitle() != null) && item.getTitle().contains("Transaction status")) {
          historyContainsStatusUrl = true;
          break;
        }
      }
      if (historyContainsStatusUrl && !TextUtils.isEmpty(returnUrl)) {
        loadResultPage(returnUrl);
        return true;
      }
      views.webView.goBack();
      return true;
    } else {
      // Otherwise the fragment leaves and reports the press as not consumed.
      popBackStackIfDone();
      return false;
    }
  }

  public final void popBackStackIfDone() {
    // When not resumed, the pop waits until onResume calls isBackHandled again.
    backPressedPending = !isResumed();
    // When opened from a banner, it hands back to the activity directly, even if not resumed.
    if (getArguments() != null && getArguments().getBoolean("is_from_banner")) {
      if (!isActivityDetached()) {
        getActivity().onBackPressed();
      }
    } else if (!(isActivityDetached() || backPressedPending)) {
      if (!isActivityDetached()) {
        ComponentActivity parent = getActivity();
        if (parent instanceof FragmentHostActivity) {
          FragmentManager fm = ((FragmentHostActivity) parent).getSupportFragmentManager();
          // Pops two back-stack entries, not only this fragment's.
          fm.popBackStack();
          fm.popBackStack();
        } else {
          parent.onBackPressed();
        }
      }
    }
  }

  public final boolean isActivityDetached() {
    // Logs the result on every call.
    boolean detached = getActivity() == null || getActivity().isFinishing();
    Logger2.withTag(getFragmentTag()).info("Activity detached status : isActivityDetached : " + detached);
    return detached;
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // setting the mode back
    if (!isActivityDetached()) {
      getActivity().getWindow().setSoftInputMode(savedSoftInputMode);
    }
  }

  public interface FragmentListener {
    void onPaymentResult(String type, String error);

    void onPaymentError(String title, String message);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // listener is set only when the host implements FragmentListener; otherwise it stays null and
    // the response callback posts no outcome.
    if (context instanceof FragmentListener) {
      listener = (FragmentListener) context;
    }
    if (!isActivityDetached()) {
      // here save the current state and set SOFT_INPUT_ADJUST_RESIZE flag
      LayoutParams params = Objects.requireNonNull(getActivity()).getWindow().getAttributes();
      savedSoftInputMode = params.softInputMode;
      getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // dispose also makes the container refuse later additions, whereas onStop only clears it.
    if (disposables != null && disposables.size() > 0 && !disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_update_credit_card, container, false);
    views = new WebViewHolder(view);
    applySoftInputMode();
    boolean cardOnFile = UserPreferences.getInstance().hasCreditCard();
    // The analytics event is named for an update or an add, depending on whether a card is on
    // file.
    AnalyticsTracker.logEvent(cardOnFile ? "cardOnFileUpdateRequested" : "cardOnFileAddRequested", getScreenTitle(),
        cardOnFile ? "Card on File Update Requested" : "Card on File Add Requested", "", 0);
    return view;
  }

  @Override
  public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final WebSettings webViewSettings = views.webView.getSettings();
    // JavaScript, window opening and DOM storage are enabled for the payment page, and the cache
    // is bypassed so every load goes to the network.
    webViewSettings.setJavaScriptEnabled(true);
    webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webViewSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webViewSettings.setBuiltInZoomControls(true);
    webViewSettings.setSupportZoom(true);
    views.webView.getSettings().setDomStorageEnabled(true);
    views.webView.getSettings().setDatabaseEnabled(true);
    // A 50% initial scale with overview mode and a wide viewport fits a wide page to the screen.
    views.webView.setInitialScale(50);
    views.webView.getSettings().setLoadWithOverviewMode(true);
    views.webView.getSettings().setUseWideViewPort(true);
    views.webView.setWebViewClient(new CardWebViewClient());

    // The first request goes out only after the web view is configured, since onResponse loads
    // into it.
    requestCardUpdate();
  }

  @Override public final void onStart() {
    super.onStart();
  }

  @Override
  public final void onResume() {
    super.onResume();
    Logger2.withTag(getFragmentTag()).info("onResume called: mActivityBackPressedPending : " + backPressedPending);
    // Replays a back press that arrived while the fragment was not resumed.
    if (backPressedPending) {
      isBackHandled();
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    // clear disposes the current subscriptions but keeps the container usable after a restart.
    disposables.clear();
  }

  /**
   * Looks up the web view, progress bar and error panel once for each created view.
   */
  public final class WebViewHolder {
    public final View root;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final ErrorViewHolder errorHolder;

    public WebViewHolder(View view) {
      root = view;
      webView = root.findViewById(R.id.web_view);
      progressBar = root.findViewById(R.id.loading_progress);
      errorHolder = new ErrorViewHolder(root.findViewById(R.id.error_layout));
    }

    public final void showError(String title, String message, RetryAction retryAction) {
      // Fades the progress bar out and the error panel in after a 100 ms delay; each call binds a
      // new click listener carrying the given retry.
      progressBar.animate().setDuration(300L).alpha(0.f);
      errorHolder.root.setAlpha(0f);
      errorHolder.root.animate().setStartDelay(100L).setDuration(400L).alpha(1f);
      errorHolder.root.setVisibility(View.VISIBLE);
      errorHolder.root.setOnClickListener(new ErrorRetryClickListener(errorHolder, retryAction));
      errorHolder.titleView.setText(title);
      // An empty message hides the message line, as happens when onReceivedError passes "".
      if (!TextUtils.isEmpty(message)) {
        errorHolder.messageView.setVisibility(View.VISIBLE);
        errorHolder.messageView.setText(message);
      } else {
        errorHolder.messageView.setVisibility(View.GONE);
      }
    }

    public final void showWebView() {
      // Restores full opacity, undoing the 0 alpha set on a page error and the 0.5 set by
      // loadResultPage.
      webView.animate().setStartDelay(100L).setDuration(300L).alpha(1.f);
      errorHolder.root.setVisibility(View.GONE);
    }
  }

  public final class ErrorViewHolder {
    public final View root;
    public final TextView titleView;
    public final TextView messageView;

    public ErrorViewHolder(View view) {
      root = view;
      ImageView imageView = view.findViewById(R.id.error_image_view);
      titleView = view.findViewById(R.id.error_title);
      messageView = view.findViewById(R.id.error_message);
    }
  }

  public interface RetryAction {
    void retry();
  }

  public final void loadResultPage(String url) {
    Logger2.withTag(getFragmentTag()).info("loadResult started: returnUrl=" + url);
    // Once this flag is set, onPageFinished stops revealing pages; the web view is dimmed to half
    // opacity while the progress bar shows.
    loadResultStarted = true;
    views.progressBar.animate().setDuration(200L).alpha(1.f);
    views.webView.animate().alpha(.5f);
    new Thread(new OnboardingRunnable(1, this, url)).start();
  }

  public final class CardWebViewClient extends WebViewClient {
    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
      // Only the request's host receives the API key and secret; the super call runs afterwards in
      // every case.
      if (authHost != null && authHost.equalsIgnoreCase(host)) {
        handler.proceed(AppConfig.apiKey, AppConfig.apiSecret);
      }
      super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      Logger2.withTag(getFragmentTag()).info("onPageStarted: url=" + url);
      // Each page starts free of errors; onReceivedError may set the flag before onPageFinished
      // runs.
      pageErrored = false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
      // Skipped after an error, so the error panel stays up, and after the result load has begun.
      // Only the first returnurl found in a finished page URL is kept, e.g. a page URL with
      // ?returnurl=R sets returnUrl to R.
      if (!pageErrored && !loadResultStarted) {
        views.showWebView();
        if (returnUrl == null) {
          Uri uri = Uri.parse(url);
          Set<String> params = uri.getQueryParameterNames();
          if (params.contains("returnurl")) {
            returnUrl = uri.getQueryParameter("returnurl");
          }
        }
      }
      Logger2.withTag(getFragmentTag()).info("onPageFinished: url=" + url);
      // The progress bar fades out whether or not the page was revealed.
      views.progressBar.animate().setDuration(300L).alpha(0.f);
      super.onPageFinished(view, url);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      Logger2.withTag(getFragmentTag()).info("onReceivedError: error=" + description);
      pageErrored = true;
      if (hostHolder != null) {

        // Hides the web view fully behind the page error panel; because pageErrored is now set,
        // retry reloads the page.
        views.webView.setAlpha(0f);
        if (!isActivityDetached()) {
          views.showError(getString(R.string.credit_card_page_error_title), "", retryHandler);
        }
      }
      views.progressBar.animate().setDuration(300L).alpha(0.f);
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      Logger2.withTag(getFragmentTag()).info("shouldOverrideUrlLoading: url=" + url);
      Uri uri = Uri.parse(url);
      // Every navigation can update statusUrl and returnUrl from its query; a URL carrying
      // returnurl always loads normally.
      Set<String> params = uri.getQueryParameterNames();
      if (params.contains("statusurl")) {
        statusUrl = uri.getQueryParameter("statusurl");
        Logger2.withTag(getFragmentTag()).info("shouldOverrideUrlLoading: statusUrl=" + statusUrl);
      }
      if (params.contains("returnurl")) {
        returnUrl = uri.getQueryParameter("returnurl");
        Logger2.withTag(getFragmentTag()).info("shouldOverrideUrlLoading: returnUrl=" + returnUrl);
        return false;
      } else if (returnUrl != null && returnUrl.equals(url)) {
        Logger2.withTag(getFragmentTag()).info("shouldOverrideUrlLoading: redirected to return url");
        redirectedToReturnUrl = true;
        loadResultPage(url);
        return true;
      }
      Logger2.withTag(getFragmentTag()).warn("shouldOverrideUrlLoading: note a wirecard page is opened");
      // Any other URL loads in the web view as usual.
      return false;
    }
  }

  public final void requestCardUpdate() {
    views.progressBar.animate().setDuration(300L).alpha(1.f);
    views.errorHolder.root.setVisibility(View.GONE);
    // After a page error the current page is reloaded rather than sending a new request.
    if (pageErrored) {
      views.webView.reload();
    } else {
      String token = null;
      double amount = 0;
      if (getArguments() != null) {
        // Without arguments, amount is 0 and token is null; with arguments, a missing id_key gives
        // an empty token.
        amount = getArguments().getDouble("amount_key", amount);
        token = getArguments().getString("id_key", "");
      }
      // The cache timestamp, as text, serves as the request id.
      String requestId = String.valueOf(CacheStore.getCacheTimestamp());
      // This fragment is the callback, so onResponse or onFailure follows.
      updateService.getValue().updateCreditCard(Credentials.basic(AppConfig.apiKey, AppConfig.apiSecret), requestId, amount, token).enqueue(this);
    }
  }

  @Override
  public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    // The web view loads the request URL, not the response body; authHost is recorded even if the
    // activity is gone.
    String url = call.request().url().toString();
    authHost = call.request().url().host();
    if (!isActivityDetached()) {
      // A non-success status shows the data error panel with retry.
      if (!response.isSuccessful()) {
        views.showError(getString(R.string.credit_card_data_error_title), getString(R.string.credit_card_data_error_message_unknown), retryHandler);
        return;
      }
      // Third-party cookies are allowed and the cache is cleared before the page loads.
      CookieManager.getInstance().setAcceptThirdPartyCookies(views.webView, true);
      views.showWebView();
      views.webView.clearCache(true);
      HashMap<String, String> headers = new HashMap<>();
      // The headers carry the stored user name and the resolved device id.
      headers.put("X-AUTH", CredentialsPreferences.getInstance().getUserName());
      headers.put("X-Deviceid", DeviceUuid.resolveDeviceUuid(getContext()));
      views.webView.loadUrl(url, headers);
    }
  }

  @Override
  public final void onFailure(Call<ResponseBody> call, Throwable t) {
    if (!isActivityDetached()) {
      // A transport failure shows the same data error panel as a non-success status.
      views.showError(getString(R.string.credit_card_data_error_title), getString(R.string.credit_card_data_error_message_unknown), retryHandler);
    }
  }
}
