/*
 * Builds and refreshes the cards of a dashboard from a DashboardDataModel. updateData stores the
 * new model and calls buildSections to add, keep or remove each card, then lets SectionController
 * do its own update. refreshUIList reruns this with the stored model. Each card is keyed by a
 * CardIds value. Plan termination, banner, boost and base cards are added only when hasSection
 * reports them missing. Credit card, roaming and game cards are passed to addSection on each build
 * whose condition holds.
 */
package com.alsabex.selfcare.circleszero.ui.dashboard

import androidx.fragment.app.FragmentActivity
import app.dashboard.boost.BoostDashboardCard
import app.input.ViewCallbackAdapter
import app.dashboard.card.CardUpdateListener
import app.dashboard.card.ZeroDashboardBasePlanCard
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.api.model.circleszero.CirclesZeroModel
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.repository.AccountRepository
import org.koin.java.KoinJavaComponent
import com.alsabex.selfcare.dashboard.telco.view.CallbackAdapter
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.DashboardDataModel
import com.alsabex.selfcare.ui.dashboard.DashboardFragment2
import com.alsabex.selfcare.ui.dashboard.RoamingIddCard
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.bonus.ShareListener
import com.alsabex.selfcare.ui.profile.ProfileCreditCardCard
import com.google.gson.Gson
import analytics4.ShopTracker
import app.callbacks.StatusListener
import app.dashboard.card2.CirclesPlanInfoCard
import app.prefs.UserPreferences
import app.dashboard.views.SectionController
import io.reactivex.disposables.CompositeDisposable

internal class CirclesZeroDashboardCardContainer(
        private val context3 : FragmentActivity?,
        private var dashboardData: DashboardDataModel?,
        private val actionListener: CommonActionDialog.ActionCallback?,
        terminationDate: String?,
        onCirclesPlanInfoListener: StatusListener,
        referralListener: ShareListener,
        onRoamingIDDInfoListener: CardUpdateListener,
        onDelightCallback: CallbackAdapter,
        compositeDisposable: CompositeDisposable,
        shopInstrumentation: ShopTracker
)  : SectionController(context3) {
    private val circlesPlanInfoListener: StatusListener = onCirclesPlanInfoListener
    private val roamingIddInfoListener: CardUpdateListener = onRoamingIDDInfoListener
    private val delightCallback: CallbackAdapter = onDelightCallback
    private val compositeDisposable: CompositeDisposable = compositeDisposable
    private val shopInstrumentation: ShopTracker = shopInstrumentation


    /**
     * Wraps this container and is handed to the game card.
     */
    private val gameListener: ViewCallbackAdapter = ViewCallbackAdapter(this)


    private var circlesZeroModel : CirclesZeroModel?=null
    private var userProfile: UserProfileModel? = null
    override fun buildSections() {
        userProfile = dashboardData?.mProfileModel
        circlesZeroModel = dashboardData?.mProfileModel?.circlesZeroModel
        // Runs on every build, and a null circlesZeroModel is stored as the JSON text null.
        UserPreferences.getInstance().putString("circles_zero_details",Gson().toJson(circlesZeroModel),false)

        // Depends on the date held in UserPreferences, not on dashboardData.
        if (UserPreferences.getInstance().planTerminationDate != null) {
            if (!hasSection(CardIds.PLAN_TERMINATION.ordinal)) {
                // The same card type serves the termination role with true and the banner role
                // with false.
                addSection(CardIds.PLAN_TERMINATION.ordinal, CirclesPlanInfoCard(context,circlesPlanInfoListener, true), false)
            }
        } else {
            removeSection(CardIds.PLAN_TERMINATION.ordinal)
        }

        // The banner is shown unless the model explicitly turns it off
        if(circlesZeroModel?.isBannerAvailable != false){
            if (!hasSection(CardIds.BANNER.ordinal)) {
                // The !! requires a non-null activity whenever the banner is added.
                addSection(CardIds.BANNER.ordinal, CirclesPlanInfoCard(context3!!, circlesPlanInfoListener, false), false)
            }
        }else {
            removeSection(CardIds.BANNER.ordinal)
        }

        // Added only on the first build; later builds keep the existing card.
        if(!hasSection(CardIds.BOOST.ordinal)){
            // AccountRepository is fetched from Koin at the moment the card is created.
            addSection(CardIds.BOOST.ordinal, BoostDashboardCard(context,dashboardData, actionListener, shopInstrumentation, KoinJavaComponent.get(AccountRepository::class.java), delightCallback, compositeDisposable), false)
        }

        if(!hasSection(CardIds.BASE.ordinal)) {
            addSection(CardIds.BASE.ordinal, ZeroDashboardBasePlanCard(context,dashboardData), false)
        }


        if (!UserPreferences.getInstance().hasCreditCard()) {
            // The callback given to the card removes its own section.
            addSection(CardIds.CREDITCARD.ordinal, ProfileCreditCardCard(context,
                    userProfile) { removeSection(CardIds.CREDITCARD.ordinal) }, false)
        } else {
            removeSection(CardIds.CREDITCARD.ordinal)
        }


        // Removed on every build, and this method never adds it.
        removeSection(CardIds.REFERRAL.ordinal)
        // The null check before && lets the !! read the availability flag.
        if (dashboardData?.mProfileModel?.roamingIDDModel != null && dashboardData?.mProfileModel?.roamingIDDModel!!.isRoamingIDDAvailable) {
            addSection(CardIds.ROAMING_IDD.ordinal, RoamingIddCard(context, dashboardData?.mProfileModel?.roamingIDDModel, roamingIddInfoListener), false)
        } else {
            removeSection(CardIds.ROAMING_IDD.ordinal)
        }


        if (dashboardData?.mProfileModel?.gameBannerModel!= null) {
            // Shown whenever a game banner model exists.
            addSection(CardIds.GAME.ordinal, DashboardFragment2(context, dashboardData?.mProfileModel?.gameBannerModel, gameListener),false)
        } else {
            removeSection(CardIds.GAME.ordinal)
        }



    }

    /**
     * Builds the cards again from the data the container already holds.
     */
    fun refreshUIList() {
        // Feeds the stored model back through updateData, so buildSections runs again on the same
        // data.
        updateData(dashboardData)
    }

    override fun updateData(baseDataModel: BaseDataModel?) {
        // as? turns any other model type into null. In that case the roaming and game cards are
        // removed, while the banner and any already-added boost and base cards stay.
        val dashboardDataModel = baseDataModel as? DashboardDataModel
        dashboardData = dashboardDataModel
        // Cards are rebuilt before super.updateData sees the data.
        buildSections()
        super.updateData(baseDataModel)
    }

    /**
     * Each ordering value equals the constant's ordinal, for example GAME is 0 and ROAMING_IDD is
     * 7. buildSections keys sections by ordinal, so the two must stay equal.
     */
    enum class CardIds(private val ordering: Int) : SectionController.SectionKey {
        GAME(0),
        PLAN_TERMINATION(1),
        BANNER(2),
        BOOST(3),
        BASE(4),
        CREDITCARD(5),
        REFERRAL(6),
        ROAMING_IDD(7);

        override fun getSectionId(): Int {
            return ordering
        }
    }

}
