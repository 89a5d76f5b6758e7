/*
 * Loads referral data through ReferralsRepository with RxJava and publishes results, loading flags
 * and screen items to LiveData that the UI observes. Each loader raises its flag and clears it on
 * success or failure; on failure it shows a generic error dialog instead of emitting.
 * getReferralListData turns the screen response into an ordered ReferralItem list whose rows
 * depend on the account type. handleShareResult records a tracking call and republishes the
 * action.
 */
package com.alsabex.selfcare.ui.referrals

import android.app.Application
import androidx.compose.ui.graphics.u2_2
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.alsabex.selfcare.network.referrals.ReferralsRepository
import com.alsabex.selfcare.ui.dialog.AppDialogs
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.referrals.ReferralItem
import app.contacts.BroadcastContactResponse
import app.contacts.ContactList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import referral.response.MyReferralsResponse
import app.prefs.CredentialsPreferences
import app.referral.ReferralDashboard.ReferralCodeSummary
import app.referral.ReferralDashboard.ReferralReward
import app.referral.items.*
import app.referral.tracking.Instrumentation

class ReferralsViewModel(
    private val repository: ReferralsRepository,
    private val application: Application,
    val shareHelper: Instrumentation
) : ViewModel(), LifecycleObserver
{
  val referralScreenData = MutableLiveData<BroadcastContactResponse>()
  private val disposables = CompositeDisposable()

  val isLoading = MutableLiveData(false)

  val isBroadcasting = MutableLiveData<Boolean>()

  val hasError = MutableLiveData(false)

  // Kept apart from disposables, which holds the broadcast and screen-data subscriptions;
  // onCleared disposes both.
  private val referralListDisposables = CompositeDisposable()

  val myReferralData = MutableLiveData<MyReferralsResponse>()

  val referralListItems = MutableLiveData<List<ReferralItem>>()

  val shareAction = MutableLiveData<Action>()

  val shareEvent = MutableLiveData<ReferralReward>()

  val resultCode = MutableLiveData<Int>()

  val message = MutableLiveData<String>()

  val shareResult = MutableLiveData<ReferralCodeSummary>()

  fun broadcastContacts(contactList: ContactList)
  {
    // LiveData.value must be set on the main thread, and this chain adds no observeOn, so the
    // repository's stream has to emit there. hasError is set true only on this failure path and is
    // never reset in this class.
    disposables.add(repository.broadcastContacts(contactList)
        .doOnSubscribe { isBroadcasting.value = true }
        .subscribe(
            { broadcastContactResponse ->
              isBroadcasting.value = false
              referralScreenData.value = broadcastContactResponse
            }, { throwable ->
              isBroadcasting.value = false
              hasError.value = true
              AppDialogs.showErrorDialog(
                  application,
                  application.getString(R.string.dialog_error_message_unknown)
              )
            }
        ))
  }

  fun getMyReferrals()
  {
    // The scheduled call is wrapped by u2_2.retryUnlessForbidden with 0L. doOnSubscribe sits
    // outside the wrapper, so isLoading turns true once per outer subscription. Unlike
    // broadcastContacts, a failure here leaves hasError untouched.
    referralListDisposables.add(u2_2.retryUnlessForbidden(0L, repository.referralApi.getMyReferrals()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()))
        .doOnSubscribe { isLoading.value = true }
        .subscribe({ response ->
          isLoading.value = false
          myReferralData.value = response
        }, { exception ->
          isLoading.value = false
          AppDialogs.showErrorDialog(application,
              application.getString(R.string.dialog_error_message_unknown)
          )
        }
        ))
  }

  fun getReferralListData()
  {
    // This is set before subscribing rather than in doOnSubscribe; 3L is passed as the last
    // argument of subscribeSingleNoRetry403.
    isLoading.value = true
    disposables.add(ObservableUtils.subscribeSingleNoRetry403(
        repository.getReferralScreenData(), { referralScreenData ->
      if (CredentialsPreferences.getInstance()
              .isLarpuAccount || CredentialsPreferences.getInstance().isDataOnlyAccount)
      {
        isLoading.value = false
        val referralList = arrayListOf<ReferralItem>()
        // In both branches a null referralDataModel yields an empty list, even when a bonus banner
        // or usage data is present. For example, description and terms set, no banner and usage
        // present gives [DescriptionItem, UsageDataItem].
        referralScreenData.referralDataModel?.let {
          if (it.description != null && it.termsAndCondition != null)
            referralList.add(DescriptionItem(it.description))
          if (referralScreenData.bonusBannerModel != null)
            referralList.add(BonusBannerItem())
          if (referralScreenData.dataUsage != null)
            referralList.add(UsageDataItem(referralScreenData.bonusHistoryList))
        }
        referralListItems.value = referralList
      }
      else
      {
        isLoading.value = false
        // The full order is code, reward, friends status, leaderboard, description, bonus banner,
        // usage, then terms. Every row after the code row is added only when its source is
        // non-null.
        val referralList = arrayListOf<ReferralItem>()
        referralScreenData.referralDataModel?.let {
          referralList.add(ReferralCodeItem(it.referralCodeSummary))
          it.referralReward?.let { reward ->
            referralList.add(RewardItem(reward))
          }

          it.referredFriendsSummary?.let { summary ->
            referralList.add(ReferralStatusItem(summary))
          }

          it.leaderboardSummary?.let { summary ->
            referralList.add(LeaderBoardItem(summary))
          }

          // The description also needs terms to be present; without terms, neither the description
          // row nor the terms row appears.
          it.termsAndCondition?.let { terms ->
            if (it.description != null)
            {
              referralList.add(DescriptionItem(it.description))
            }
          }

          if (referralScreenData.bonusBannerModel != null)
            referralList.add(BonusBannerItem())
          if (referralScreenData.dataUsage != null)
            referralList.add(UsageDataItem(referralScreenData.bonusHistoryList))

          it.termsAndCondition?.let { terms ->
            referralList.add(TermsItem(terms))
          }

        }
        referralListItems.value = referralList
      }

    }, { throwable ->
      isLoading.value = false
      AppDialogs.showErrorDialog(application, // context
          application.getString(R.string
              .dialog_error_message_unknown) // message
      )
    }, 3L))
  }

  fun handleShareResult(action: Action, resultCode: Int)
  {
    // Only codes 15004 to 15007 map to a tracking call. Any other code tracks nothing, and
    // shareAction is set in every case.
    when (resultCode)
    {
      15004 ->
      {
        shareHelper.trackFacebookShare()
      }
      15005 ->
      {
        shareHelper.trackInstagramShare()
      }
      15006 ->
      {
        shareHelper.trackSmsShare()
      }
      15007 ->
      {
        shareHelper.trackWhatsAppShare()
      }
    }
    shareAction.value = action
  }

  override fun onCleared()
  {
    super.onCleared()
    // A disposed CompositeDisposable immediately disposes anything added later, so calls to a
    // loader after this never deliver.
    disposables.dispose()
    referralListDisposables.dispose()
  }
}
