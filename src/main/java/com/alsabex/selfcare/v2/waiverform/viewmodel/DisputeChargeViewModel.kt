/*
 * Turns screen actions into network requests and posts their outcomes as results. handleEvent
 * picks a branch by Action2 type. The branches load the dashboard section through the quilt
 * delegate, fetch charges for a chosen tile, or validate a waiver request. That request is built
 * from the supplied charge data plus the stored phone number and service instance number. Each
 * request is an Rx stream whose subscription is added to the inherited disposables. Its outcome is
 * wrapped in a Result2 subclass for postSuccess or passed to postError.
 */
package com.alsabex.selfcare.v2.waiverform.viewmodel

import androidx.compose.ui.graphics.u2_2
import androidx.compose.ui.text.style.m_2

import app.base.viewmodel.BaseActionViewModel

import app.shopback.SanitizedQuiltResponse

import com.alsabex.selfcare.v2.quiltV2.repo.QuiltSettingsApi
import com.alsabex.selfcare.v2.quiltV2.viewmodel.QuiltDelegate
import com.alsabex.selfcare.v2.waiverform.data.AvailableChargesData

import app.prefs.CredentialsPreferences
import app.prefs.UserPreferences

import waiver.WaiverRequestChargesResponse as AddonBillsResponse

import app.waiver.ValidateApiRequest
import app.waiver.WaiverRequestResponse

import waiverrepo.WaiverRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Callers that use this class as a QuiltDelegate reach the same quiltViewModel object that
 * handleEvent calls directly.
 */
class DisputeChargeViewModel (val quiltViewModel: QuiltDelegate,
                              val waiverRepository: WaiverRepository,
                              val userPreferences:UserPreferences,
                              val addonBillsRepository: QuiltSettingsApi,
                              val appConfig: CredentialsPreferences) :
    BaseActionViewModel(),
    QuiltDelegate by quiltViewModel {


    /**
     * Each branch adds its subscription to disposables, and every success or
     * failure ends in exactly one postSuccess or postError call.
     */
    override fun handleEvent(action : Any) {

       // Any action other than the three Action2 cases matches no branch and is ignored without
       // posting anything.
       when(action)
       {
           is Action2.LoadDisputeSection -> {
               // The dashboard section is requested by the fixed key "waiver-request-dashboard".
               disposables.add(
                   quiltViewModel.getApiDataSimple(
                       "waiver-request-dashboard",
                       true
                   ).subscribe({
                       // Any state other than Ok is reported as an error whose message is that
                       // state's toString text.
                       when (it) {
                           is QuiltDelegate.State2.Ok -> {
                               postSuccess(Result2.SectionLoaded(it.response))

                           }
                           else -> {
                               postError(Throwable(it.toString()))
                           }
                       }
                   },{
                       // Failures of the stream itself, not a non-Ok state, arrive here.
                       postError(it)
                   })
               )

           }
           is Action2.SelectAddonTile -> {
               // The charges are looked up only by the tapped tile's id, and results are delivered
               // on the main thread before posting.
               disposables.add(
                   addonBillsRepository.fetchWaiverRequestCharges(action.tileId)
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe( {
                           postSuccess(Result2.AddonBillsLoaded(it))
                   }, {
                           postError(it)
                       })
               )

           }

           is Action2.ProvideAvailableCharges -> {
               val data = action.availableChargesData
               // Null requestId and sku become empty strings, so the request is still sent with
               // blank fields rather than failing here.
               val requestId = data.request_id.orEmpty()
               // The phone number and service instance number come from stored preferences, not
               // from the action, so they reflect whatever is saved when the action is handled.
               val number = appConfig.phoneNumber
               val providerTxId = data.sku.orEmpty()
               val subNo = userPreferences.serviceInstanceNumber

               // The charge's sku is sent in the addon field, and the service instance number is
               // sent in sin.
               val validateRequest = ValidateApiRequest(
                   requestId = requestId,
                   number = number,
                   addon = providerTxId,
                   sin = subNo
               )
               // Scheduling is attached before wrapping, so the validation runs on the IO
               // scheduler and its result arrives on the main thread.
               val scheduled = waiverRepository.validateWaiverRequest(validateRequest)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
               disposables.add(
                   u2_2.retryUnlessForbidden(0L, scheduled)
                       .doOnSubscribe { }
                       .doOnSuccess { }
                       .subscribe(
                           { waiverResponse ->
                               postSuccess(Result2.WaiverResponseReceived(waiverResponse))
                           },
                           { error ->
                               postError(error)
                           }
                       )
               )

           }
       }
    }

    /**
     * Inputs accepted by handleEvent; each subclass selects one branch and carries only that
     * branch's input.
     */
    sealed class Action2 {
        object LoadDisputeSection : Action2()
        class SelectAddonTile(val tileId: String) : Action2()

        class ProvideAvailableCharges(val availableChargesData: AvailableChargesData) :
            Action2()
    }

    /**
     * Payloads passed to postSuccess, one per successful branch: the dashboard quilt, the tile's
     * charges and the validation response.
     */
    sealed class Result2 {
        class SectionLoaded(val quiltResponse: SanitizedQuiltResponse) : Result2()

        class AddonBillsLoaded(val quiltResponse: AddonBillsResponse) : Result2()
        class WaiverResponseReceived(val response: WaiverRequestResponse) : Result2()

    }
}
