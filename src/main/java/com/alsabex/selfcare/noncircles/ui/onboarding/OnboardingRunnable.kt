/*
 * Runs one of several deferred tasks, with the integer type given at construction choosing the
 * branch and the target and parameter cast to match. Branch 0 closes the onboarding dialog, stores
 * the interests-complete flag and asks the fragment's listener to open screen 10004 on the events
 * sub-page. Branch 1 fetches a card-update return URL on the IO scheduler and delivers the
 * response to the main thread through a callback. The fragment's disposables hold that callback.
 * Branch 3 passes one player error to every registered listener, and any other type hands a
 * message container to MessageLogView.e.
 */
package com.alsabex.selfcare.noncircles.ui.onboarding

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.ui.graphics.u2_2
import com.alsabex.selfcare.data.local.application.UserGuide
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.ui.fragment.UpdateCreditCardFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import io.reactivex.internal.operators.single.SingleObserveOn
import logging.Logger2
import schedulers.IoSchedulers
import mainthread.MainSchedulers
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge.YouTubePlayerBridgeCallbacks
import com.alsabex.selfcare.ui.fragment.UpdateCardResponseCallback
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.messaging.android.internal.model.MessageLogEntry

// Shared runnable; mType selects which target/param pair is handled.
class OnboardingRunnable(private val mType: Int, private val mTarget: kotlin.Any?, private val mParam: Any?) : Runnable {
	override fun run() {
		when(mType) {
			// The flag is stored before navigation, so it is set even when the listener is null
			// and no fragment is created.
			0 -> { mTarget as Dialog; mParam as NCLOnBoardingUserInterestsFragment; mTarget.dismiss(); UserGuide.getInstance().putBoolean("discover_onboarding_user_interests_complete", true); mParam.listener?.createFragment(10004, Bundle().apply {putString("sub_page", DiscoverDashboardFragment.SubPage.EVENTS.type); putBoolean("reload_sub_page", false)}, true); }
			1 -> {
				mTarget as UpdateCreditCardFragment
				// Kept as var because the host rewrite below may replace it.
				var url = mParam as String?
				Logger2.tag("u").debug("loadResult: returnUrl=$url")
				// A detached fragment gets no request, so the callback is never created or
				// registered.
				if (!mTarget.isActivityDetached()) {
					// Web return URLs are rewritten to the host that serves the result
					if (!TextUtils.isEmpty(url)) {
						if (url!!.contains("staging.mobile-carrier.example")) {
							url = url.replace("staging.mobile-carrier.example", "staging-1.mobile-carrier.example")
						} else if (url.contains("www.carrier-shop.example")) {
							url = url.replace("www.carrier-shop.example", "api.carrier-shop.example")
						}
					}
					val repository = mTarget.repository.value
					val request = repository.api.getByUrl(url!!)
					val subscribed = request.subscribeOn(IoSchedulers.io())
					// The main-thread observeOn wrapper places delivery on the UI thread, and the
					// whole chain is subscribed on IO.
					val scheduled = u2_2.retryUnlessForbidden(3L, SingleObserveOn(subscribed, MainSchedulers.mainThread())).subscribeOn(IoSchedulers.io())
					val observer = UpdateCardResponseCallback(mTarget)
					scheduled.subscribe(observer)
					// Registering the observer ties the in-flight request to the fragment's
					// disposables.
					mTarget.disposables.add(observer)
				}
			}
			// This type always throws when run.
			2 -> { throw NullPointerException() }
			// Every listener receives the same player instance and error.
			3 -> { mTarget as YouTubePlayerBridgeCallbacks; mParam as PlayerError; for (listener in mTarget.getListeners()) { listener.onError(mTarget.getInstance(), mParam) } }
			else -> { MessageLogView.e(mTarget as MessageLogView, mParam as MessageLogEntry.MessageContainer) }
		}
	}
}
