/*
 * Routes widget actions by type. Poll sharing saves the supplied bitmap to an image file and sends
 * it through an Rx chain to the success and error consumers. The other types open a browser URL,
 * follow a deeplink or open a screen through the context. A missing or wrongly typed parameter, or
 * a null context, ends an action silently. Unknown types produce a message naming the type.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.action

import actions.ActionRequest
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.ApplicationController
import com.alsabex.selfcare.ui.deeplink.DeeplinkManager
import com.alsabex.selfcare.ui.deeplink.DeeplinkUtils
import config.QuestionUrls
import consumers.PollShareErrorConsumer
import consumers.PollShareSuccessConsumer
import feed.FeedApi
import navigation.ScreenNavigator
import preferences.CredentialsPreferences
import utils.BrowserUtils
import utils.ImageUtils
import widgetdata.WidgetAction

class WidgetActionHandler(credentialsPreferences: CredentialsPreferences,
                          private val applicationController: ApplicationController,
                          private val feedApi: FeedApi,
                          private val questionUrls: QuestionUrls) : ActionHandler() {

    private val DEFAULT_QUESTION_LINK = "https://docs.google.com/forms/d/e/FORM_ID/viewform"

    override fun handleAction(action: ActionRequest, context: Context?, callback: ActionCallback) {
        when (action.type) {
            ActionType.SHARE_POLL -> {
                // Each guard returns early, so no params, a non-Bitmap "bitmap" entry or a failed
                // save means nothing is shared.
                val params = action.params ?: return
                val shareImage = params["bitmap"] as? Bitmap ?: return
                val shareImgFile = ImageUtils.saveBitmap(context, shareImage, "pollgame_share.png") ?: return
                // The saved file is emitted once as a Uri. Success goes to
                // PollShareSuccessConsumer with this handler and the params, and failure goes to
                // PollShareErrorConsumer with the context.
                eu.a_2.h(disposables,
                    z00.o_2.just<Uri>(shareImgFile)
                        .subscribeOn(v10.a_2.b)
                        .observeOn(a10.a_2.a())
                        .subscribe(PollShareSuccessConsumer(this, params, 1), PollShareErrorConsumer(context, 3)))
            }
            ActionType.SUGGEST_QUESTION -> context?.let {
                // TextUtils.isEmpty treats null and "" alike, so either one falls back to
                // DEFAULT_QUESTION_LINK.
                val questionUrl = questionUrls.suggestQuestionUrl()
                BrowserUtils.openUrl(it,
                        if (TextUtils.isEmpty(questionUrl))
                            DEFAULT_QUESTION_LINK
                        else questionUrl, card = false, alwaysBrowser = true)
            }
            ActionType.DO_WIDGET_ACTION -> {
                val params = action.params ?: return
                context?.let {
                    val widgetAction = params["widget_action"] as? WidgetAction ?: return
                    // Only "deeplink" widget actions are acted on, and other types are ignored.
                    if (widgetAction.type == "deeplink") {
                        val href = widgetAction.data.link
                        // The href is appended to the prefix, so "offers" becomes prefix +
                        // "offers". The context must also be a DeeplinkHost, or nothing is
                        // handled.
                        val deeplinkUrl = DeeplinkUtils.getDeeplinkPrefix(it, false) + href
                        val host = context as? DeeplinkManager.DeeplinkHost ?: return
                        DeeplinkUtils.handleDeeplink(it, host, deeplinkUrl)
                    }
                }
            }
            ActionType.OPEN_SCREEN -> {
                val params = action.params ?: return
                context?.let {
                    // screen_id must be an Int, while a missing or non-Bundle "arguments" value
                    // becomes null. A context that is not a ScreenNavigator skips the call.
                    val screenId = params["screen_id"] as? Int ?: return
                    val arguments = params["arguments"] as? Bundle
                    (it as? ScreenNavigator)?.openScreen(screenId, false, arguments)
                }
            }
            ActionType.POLL_RESULTS -> {
                context?.let {
                    BrowserUtils.openUrl(it,
                        "https://poll.example/past_results",
                        card = false,
                        alwaysBrowser = true)
                }
            }
            else -> a40.a_2.c.c("Action ${action.type} unhandled.")
        }
    }


}
