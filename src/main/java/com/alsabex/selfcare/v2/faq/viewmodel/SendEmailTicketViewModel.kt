/*
 * Turns form actions into repository calls and posts their outcomes for the email ticket screen to
 * observe. handleEvent dispatches each Action subtype to one request: loading the inquiry form
 * details, sending a ticket, uploading an attachment or deleting one. Each request is observed on
 * the Android main thread, and its subscription is added to the shared disposables so that
 * onCleared can cancel all of them at once. Successes are wrapped in the matching Result subtype
 * and passed to postSuccess, and failures are passed to postError. The one exception is a failed
 * ticket request whose error body parses as ticket details, which is reported as a success.
 */
package com.alsabex.selfcare.v2.faq.viewmodel

import app.base.viewmodel.BaseActionViewModel
import app.security.model.InquiryTypesResponse
import logging.Logger
import referral.ticket.TicketDetailsResponse
import referral.ticket.TicketRequest
import app.upload.UploadFileResponse

import com.alsabex.commonui.fragments.onboarding.OnboardingUtils
import com.alsabex.selfcare.core.repository.FragmentCallbackAdapter
import com.alsabex.selfcare.core.repository.IndexedConsumer
import com.alsabex.selfcare.core.repository.RxFunctionPredicateAdapter
import com.alsabex.selfcare.dashboard.telco.viewmodel.ArgConsumer
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedCallback
import com.alsabex.selfcare.dashboard.telco.viewmodel.TaggedConsumer
import com.alsabex.selfcare.discover.movies.InvokingConsumer
import com.alsabex.selfcare.discover.viewmodel.ActionConsumer
import com.alsabex.selfcare.v2.faq.repo.ContactRepo as UploadRepo

import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.HttpException
import retrofit2.Response

/**
 * Loads the email ticket form details, submits email tickets and uploads or deletes attachments.
 */
class SendEmailTicketViewModel(private val repository: UploadRepo) :
        BaseActionViewModel() {

    /**
     * The when has no else branch, so an action that is not one of the Action subtypes is ignored
     * and starts no request.
     */
    override fun handleEvent(action: Any) {
        when (action) {
            is Action.FetchFormDetailsAction -> {
                // The Zendesk aggregation request is passed through
                // OnboardingUtils.composeSchedulersRetry before anyone subscribes to it. The
                // success handler casts the result to InquiryTypesResponse, so a value of any
                // other type throws ClassCastException inside the consumer.
                val restAggregateSource = OnboardingUtils.composeSchedulersRetry(1L,
                        repository.quiltRepo.fetchZendeskEmailAggregation(),
                        "quiltApi.getZendeskAggre\u2026rvableSchedulersRetry(1))")

                disposables += restAggregateSource
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                IndexedConsumer({ result ->
                                    postSuccess(Result.FormDetailsResult(result as InquiryTypesResponse))
                                }, 14),
                                TaggedCallback(14) { throwable: Throwable ->
                                    postError(throwable)
                                }
                        )
            }
            is Action.RequestEmailTicketAction -> {
                // The request object goes to the repository as it is. The result is cast to
                // TicketDetailsResponse before it is posted.
                disposables += repository.prefs.sendTicketDetails(action.request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ArgConsumer({ result ->
                                    postSuccess(Result.TicketDetailsResult(result as TicketDetailsResponse))
                                }, 11),
                                RxFunctionPredicateAdapter({ throwable ->
                                    var error: String? = null
                                    // Only an HttpException carries a response body. For any other
                                    // throwable, error stays null and the else branch posts the
                                    // original throwable.
                                    if (throwable is HttpException) {
                                        error = throwable.response()?.errorBody()?.string()
                                    }
                                    // An HTTP error body is parsed as ticket details before falling back to an error
                                    if (error != null) {
                                        try {
                                            // If the error body is JSON in the
                                            // TicketDetailsResponse shape, it becomes a normal
                                            // TicketDetailsResult. Malformed JSON makes Gson
                                            // throw, and the catch block then reports the original
                                            // failure.
                                            val ticketDetails = Gson().fromJson(error, TicketDetailsResponse::class.java)

                                            Logger.debug(" Inside ERROR_VERIFICATION_FAILED")
                                            postSuccess(Result.TicketDetailsResult(ticketDetails))
                                        } catch (e: Exception) {
                                            postError(throwable as Throwable)
                                        }
                                    } else {
                                        postError(throwable as Throwable)
                                    }
                                }, 11)
                        )
            }
            is Action.UploadFileAction -> {
                // The whole file is sent as the request body with a generic binary media type,
                // whatever its real content is.
                val requestBody: RequestBody = RequestBody.create(("application/binary").toMediaTypeOrNull(), action.file)
                // The upload URL is the zendeskUrl with the uploads path added directly, so the
                // base URL must not already contain that path. The token is sent with a "Basic "
                // prefix.
                val src: Single<UploadFileResponse> = repository.uploadApi.upload(action.zendeskUrl + "/api/v2/uploads.json",
                        "Basic ${action.bearerToken}", action.fileName, requestBody)
                disposables += src.observeOn(AndroidSchedulers.mainThread()).subscribe(
                        InvokingConsumer({ result: Any? ->
                            postSuccess(Result.UploadFileResult(result as UploadFileResponse))
                        }, 12),
                        FragmentCallbackAdapter({ throwable ->
                            postError(throwable as Throwable)
                        }, 13))

            }
            is Action.DeleteFileAction -> {
                // Deletion goes through the repository's own helper, not the upload API. The raw
                // Retrofit Response is passed on unchanged, so callers can inspect its status.
                disposables += repository.deleteFile(action.zendeskUrl, action.tokenId, action.authToken)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                TaggedConsumer(11) { result: Response<Any> ->
                                    postSuccess(Result.DeleteFileResult(result))
                                },
                                ActionConsumer({ throwable ->
                                    postError(throwable)
                                }, 10)
                        )
            }
        }
    }

    /**
     * Disposing the composite cancels every request still in flight, so no result is posted after
     * the view model is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Each subtype carries the inputs for exactly one branch of handleEvent.
     * FetchFormDetailsAction needs no input, so it is a single object.
     */
    sealed class Action {
        object FetchFormDetailsAction : Action()
        class RequestEmailTicketAction(val request: TicketRequest) : Action()
        class UploadFileAction(val file: File, val zendeskUrl: String,
                               val fileName: String, val bearerToken: String) : Action()

        class DeleteFileAction(val zendeskUrl: String, val tokenId: String, val authToken: String) : Action()
    }

    /**
     * Each subtype wraps the successful response of the action with the same name and is delivered
     * through postSuccess.
     */
    sealed class Result {
        class FormDetailsResult(val zendeskEmail: InquiryTypesResponse) : Result()
        class TicketDetailsResult(val ticketDetailsResponse: TicketDetailsResponse) : Result()
        class UploadFileResult(val uploadFileResponse: UploadFileResponse) : Result()
        class DeleteFileResult(deleteFileResponse: Response<Any>) : Result()
    }
}
