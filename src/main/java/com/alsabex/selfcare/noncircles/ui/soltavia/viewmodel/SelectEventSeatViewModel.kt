/*
 * Backs the seat selection step. It loads the ticket types for a performance and price category,
 * computes a running price total from the user's quantity picks, requests a seat offer, and builds
 * the release-seats call. calculateTotal only iterates ticketTypes.value, so it can give a
 * non-zero total only after fetchTicketTypes has succeeded. The fetch and offer subscriptions live
 * in a CompositeDisposable that is disposed in onCleared, while releaseSeats hands its Single back
 * to the caller.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel

import android.app.Application
import androidx.compose.ui.graphics.u2_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.model.SeatOfferResponse
import com.alsabex.selfcare.util.ObservableUtils
import app.api.errors.ErrorMapper
import eventbook.ReleaseSeatsRequest
import io.reactivex.internal.operators.single.SingleObserveOn
import okhttp3.ResponseBody
import retrofit2.Response
import app.soltavia.api.SoltaviaApi
import io.reactivex.Single
import java.math.BigDecimal

class SelectEventSeatViewModel(
    val repository: SoltaviaApi,
    val application: Application
) : ViewModel() {
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    val ticketTypes = MutableLiveData<List<EventTicketPrice>>()
    val loading = MutableLiveData<Boolean>()
    val seatOffer = MutableLiveData<SeatOfferResponse>()
    /**
     * Holds the total amount paired with its currency; the currency is empty when nothing is
     * selected.
     */
    val priceTotal = MutableLiveData<Pair<Double, String>>()
    val uiState = MutableLiveData<SelectEventSeatState>()

    /**
     * Calculate total via a simple fold function using a map of
     * <item, selected quantity index>
     */
    fun calculateTotal(ticketQtyIndexMap: Map<EventTicketPrice, Int>) {
        // Example: availableQty "1,2,4" with index 2 becomes ["0","1","2","4"], which gives
        // quantity 2; a price of 10.00 plus fees of 1.50 gives 11.50 × 2 = 23.0. Types missing
        // from the map or set to index 0 add nothing, and an out-of-range index gives quantity 0.
        // Lookups rely on EventTicketPrice equality.
        var total = 0.0
        var currency = ""
        ticketTypes.value?.forEach { type ->
            ticketQtyIndexMap[type]?.let { selectedQty ->
                if (selectedQty != 0) {
                    // prepare list with default 0 for a nicer index mapping
                    val priceQtyMap = type.availableQty.split(",").toMutableList()
                        .apply { add(0, "0") }
                    // get quantity from list
                    val quantity = priceQtyMap.getOrNull(selectedQty)?.toIntOrNull() ?: 0
                    // add fees
                    val feesToBigDecimal = type.feeList
                        .fold(BigDecimal.ZERO) { t, fee -> t.add(fee.charge.amount) }
                    // add ticket and fees and multiply by selected quantity
                    total += type.priceValueAmount.amount
                        .add(feesToBigDecimal)
                        .toDouble()
                        .times(quantity)
                    // The last selected type's currency wins.
                    currency = type.priceValueAmount.currency
                }
            }
        }
        priceTotal.value = total to currency
    }

    fun fetchTicketTypes(performanceId: String?, priceCatId: String) {
        loading.value = true
        val disposable = ObservableUtils.subscribeSingleNoRetry403(
            repository.getTicketTypes(performanceId, priceCatId),
            {
                loading.value = false
                ticketTypes.value = it
            },
            {
                loading.value = false
                uiState.value =
                    SelectEventSeatState.Error(with(ErrorMapper) { it.toGeneralError(application) }.message)
                timber.log.Timber.e(it)
            },
            1L
        )
        disposables.add(disposable)
    }

    fun offerSeats(
        performanceId: String?,
        priceCatId: String,
        seatSectionId: String,
        priceClassSeats: String?,
        cartId: Int
    ) {
        // A null seat list returns before loading is set, so no request is made.
        if (priceClassSeats == null) return
        loading.value = true
        val disposable =
            ObservableUtils.subscribeSingleNoRetry403(
                repository.getSeatOffer(
                    performanceId,
                    priceCatId,
                    seatSectionId,
                    priceClassSeats,
                    cartId
                ),
                {
                    loading.value = false
                    seatOffer.value = it
                }, {
                    loading.value = false
                    uiState.value =
                        SelectEventSeatState.Error(with(ErrorMapper) { it.toGeneralError(application) }.message)
                    timber.log.Timber.e(it)
                },
                0L
            )
        disposables.add(disposable)
    }


    /**
     * The returned Single is not added to disposables, so the caller subscribes to it and owns its
     * disposal. The repository call runs on the io scheduler, and results are delivered on the
     * Android main thread.
     */
    fun releaseSeats(
        emailId: String?,
        seatsToRelease: ArrayList<Long>
    ): Single<Response<ResponseBody>> {
        // emailId is passed to releaseSeats as it is, and it also becomes the body's productId
        // with null turned into an empty string.
        val releaseSeatsRequest = ReleaseSeatsRequest(
            productId = emailId.orEmpty(),
            releaseSeatList = seatsToRelease
        )
        return u2_2.retryUnlessForbidden(
            3L,
            SingleObserveOn(
                repository.releaseSeats(emailId, releaseSeatsRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
            )
        )
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    sealed class SelectEventSeatState {
        class Error(val message: String?) : SelectEventSeatState()
    }
}
