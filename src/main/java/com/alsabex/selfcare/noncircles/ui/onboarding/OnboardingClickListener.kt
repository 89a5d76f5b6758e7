/*
 * Handles clicks for several unrelated screens, with the integer type passed at construction
 * choosing which branch runs. Each branch casts the stored target and parameter to the classes it
 * needs, so the type, target and parameter must be chosen together, or the click throws
 * ClassCastException. Branch 0 rewinds a card stack to the right. The other branches either open a
 * deep link or forward an action, variant or adapter position to an adapter, delegate or listener.
 * Any type outside 0–5 goes to the charge-selection branch.
 */
package com.alsabex.selfcare.noncircles.ui.onboarding

import android.view.View
import analytics3.ActionListener
import app.adapters.SelectChargeAdapter
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.R
import com.alsabex.selfcare.dashboard.telco.repo.pojo.response.DashboardResponse
import com.alsabex.selfcare.noncircles.ui.onboarding.custom.CardStackView
import com.alsabex.selfcare.noncircles.ui.onboarding.custom.Direction
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.ButtonTileAdapter
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.QuiltProductInfoSmallerVerticalDelegate
import com.alsabex.selfcare.v2.shop.model.pojo.ShopResponse
import com.alsabex.selfcare.v2.shop.view.ShopPackageAdapter as ShopSectionAdapter
import dashboard.tellelin.TelleLinCardItem as TelleLinCardBinder
import app.cards2.DescriptionCard
import app.cards2.HeroCard
import app.cards2.NotificationCard
import instrumentation2.ClickStreamTracker

// Shared click listener; mType selects which target/param pair is handled.
class OnboardingClickListener(private val mType: Int, private val mTarget: kotlin.Any?, private val mParam: Any?) : View.OnClickListener {
	override fun onClick(v: View) {
		when(mType) {
			0 -> { mTarget as NCLOnBoardingUserInterestsFragment; val swipe = mParam as CardStackView; mTarget.rewindCard(swipe, Direction.Right); }
			// Nothing happens unless every link in the card's action chain is non-null. When a
			// link is found, the click is recorded first and the URL is then passed to the
			// binder's deep-link callback.
			1 -> { mTarget as DashboardResponse; mParam as TelleLinCardBinder; val url = mTarget.telleLinCard?.summary?.header?.action?.data?.deepLink?.link; if (url != null) { ClickStreamTracker.trackPage(R.string.dream_plan_card_clicked, UserAction.click, ViewIdentifierType.telleLin); mParam.deepLinkCallback.handleEvent(url, null) } }
			2 -> { mTarget as ButtonTileAdapter; mParam as HeroCard; mTarget.delegate.emitAction(mParam.action); }
			3 -> { mTarget as QuiltProductInfoSmallerVerticalDelegate; mParam as DescriptionCard; mTarget.viewModel.emitAction(mParam.action); }
			// A null target makes the click a no-op. The notification parameter is asserted
			// non-null only once the target is present.
			4 -> { mTarget as ActionListener?; mParam as NotificationCard?; if (mTarget != null) { mTarget.onAction(mParam!!.action, null); } }
			// The whole variant item is passed on, not just a position.
			5 -> { mTarget as ShopSectionAdapter; mParam as ShopResponse.VariantsItem; mTarget.onVariantClick(mParam); }
			else -> { mTarget as SelectChargeAdapter; mParam as SelectChargeAdapter.ChargeViewHolder; mTarget.selectPosition(mParam.bindingAdapterPosition); }
		}
	}
}
