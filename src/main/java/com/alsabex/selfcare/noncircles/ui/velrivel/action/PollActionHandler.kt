/*
 * Carries out a WidgetAction by branching on its type, covering five action types: sharing a poll
 * bitmap, opening one of two web pages, following a deeplink, or opening a screen through the
 * activity. Each branch returns silently when the context, params or a param entry it needs is
 * missing or of the wrong type. The share branch does its image work on the computation scheduler
 * and hands the uri over on the main thread. It adds that subscription to the inherited
 * disposables, so the subscription is disposed in onDestroy. Any other type is only logged.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.action

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.alsabex.fbrc.PollingGameRC
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.deeplink.DeeplinkParser
import com.alsabex.selfcare.util.ImageUtils
import com.alsabex.selfcare.util.SelfCareUtils
import component.DependencyProvider
import app.discover.api.DiscoverApi
import app.home.model.WidgetAction as HomeWidgetAction
import navigation.FragmentNavigator
import app.prefs.CredentialsPreferences

class PollActionHandler(
    préférences: CredentialsPreferences,
    val pollRepository: DependencyProvider,
    val resultsProvider: DiscoverApi,
    val pollingGame: PollingGameRC
) : BaseActionHandler() {

    override fun handle(action: WidgetAction, context: FragmentActivity?) {
        val params = action.params
        when (action.type) {
            ActionType.SHARE_POLL -> {
                // A missing params map or a bitmap entry that is absent or not a Bitmap ends the
                // branch before any work is scheduled.
                params ?: return
                val bitmap = params["bitmap"] as? Bitmap
                bitmap ?: return
                // Stores the bitmap and shares the resulting uri once it is ready
                val disposable = io.reactivex.Observable.fromCallable {
                    // If getUriFromBitmap2 returns null, the !! throws inside the callable, so
                    // RxJava routes it to the error callback and the user sees a toast.
                    ImageUtils.getUriFromBitmap2(context, bitmap, "pollgame_share.png")!!
                }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({ shareUri ->
                        pollRepository.shareImage(shareUri, params)
                    }, { error ->
                        Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
                    })
                // Kept in the inherited CompositeDisposable, so a share still in flight is
                // disposed in onDestroy and its callbacks are not called after that.
                disposables.add(disposable)
            }
            ActionType.SUGGEST_QUESTION -> {
                context ?: return
                // TextUtils.isEmpty is true for both null and "", so either value falls back to
                // the fixed form address.
                val suggestUrl = pollingGame.suggestPollQuestionFormUrl.let {
                    if (TextUtils.isEmpty(it)) {
                        "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform"
                    } else {
                        it
                    }
                }
                SelfCareUtils.openWebView(false, true, suggestUrl, context)
            }
            ActionType.DO_WIDGET_ACTION -> {
                context ?: return
                params ?: return
                val widgetAction = params["widget_action"] as? HomeWidgetAction
                // Only deeplink widget actions are handled here
                if (widgetAction == null || widgetAction.type != "deeplink") return
                // The link from the home widget action is prefixed with the scheme from
                // getBranchScheme before parsing, so handleUrl receives scheme followed by the
                // link text.
                var baseURL = widgetAction.data.link
                val scheme = DeeplinkParser.getBranchScheme(context, false)
                baseURL = scheme + baseURL
                // The activity must implement DeeplinkContainer; otherwise the built url is
                // dropped without being handled.
                val deeplinkContainer = context as? DeeplinkManager.DeeplinkContainer ?: return
                DeeplinkParser.handleUrl(context, deeplinkContainer, baseURL, null)
            }
            ActionType.OPEN_SCREEN -> {
                params ?: return
                context ?: return
                // screen_id must be an Int or the branch ends. A missing or non-Bundle arguments
                // entry is passed on as null, and an activity that is not a FragmentNavigator
                // opens nothing.
                val screen = (params["screen_id"] as? Int) ?: return
                val arguments = params["arguments"] as? Bundle
                (context as? FragmentNavigator)?.createFragment(screen, arguments, false)
            }
            ActionType.POLL_RESULTS -> {
                context ?: return
                SelfCareUtils.openWebView(false, true, "https://dailypoll.example/past_results", context)
            }
            else -> {
                // Types without a branch are only logged as errors, not thrown, so such an action
                // has no other effect.
                timber.log.Timber.e("Action ${action.type} unhandled.")
            }
        }
    }
}
