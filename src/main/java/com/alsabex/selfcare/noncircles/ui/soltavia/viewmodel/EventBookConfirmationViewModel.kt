/*
 * Drives the booking confirmation step for an event order. It builds an order request from the
 * chosen ticket price classes and seats, sends it through the repository, then confirms the
 * created order and validates promo codes. Results reach the UI through LiveData: the created
 * order lands in confirmation, the confirm result in order and paymentStatus, and errors or promo
 * outcomes in uiState. confirmOrder reads confirmation, so it does nothing until
 * submitEventBookOrderRequest has succeeded.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel

import android.app.Application
import com.alsabex.selfcare.util.IoMainRetryTransformer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.model.Amount
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventTicketPrice
import com.alsabex.selfcare.noncircles.ui.soltavia.model.UserDetails
import com.alsabex.selfcare.util.ObservableUtils
import app.api.errors.ErrorMapper
import eventbook.ConfirmEventOrderResponse
import eventbook.EventBookOrderRequest
import eventbook.EventBookOrderRequest.CartItem
import eventbook.EventBookOrderRequest.CartItem.PriceClass
import eventbook.EventBookOrderRequest.DeliveryMethod
import eventbook.EventBookOrderRequest.PatronInfo
import eventbook.EventBookOrderResponse
import eventbook.PromoCodeInfo
import eventbook.PromoCodeRequest
import eventbook.ReleaseSeatsRequest
import app.soltavia.api.SoltaviaApi
import util.ListUtils
import java.math.BigDecimal
import java.util.Locale

class EventBookConfirmationViewModel(
    val repository: SoltaviaApi,
    val application: Application
) : ViewModel() {
    /**
     * Set only by a successful createOrder; its orderId is what confirmOrder sends.
     */
    val confirmation = MutableLiveData<EventBookOrderResponse>()
    val paymentStatus = MutableLiveData<PaymentStatus>()
    val loading = MutableLiveData<Boolean>()
    val uiState = MutableLiveData<EventBookConfirmationState>()

    val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Holds the raw confirm response, stored even when its status matches no PaymentStatus.
     */
    var order: ConfirmEventOrderResponse? = null
    /**
     * Read while the order request is built, so it must be assigned before
     * submitEventBookOrderRequest to be included.
     */
    var userDetails: UserDetails? = null

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    sealed class EventBookConfirmationState {
        class Error(val message: String?) : EventBookConfirmationState()
        class PromoValidated(val promoCodeData: PromoCodeInfo) : EventBookConfirmationState()
        object Idle : EventBookConfirmationState()
    }

    fun confirmOrder() {
        // Does nothing when no order exists yet or it has no orderId; loading is not toggled on
        // this path.
        confirmation.value?.orderId?.let { orderId ->
            disposables.add(ObservableUtils.subscribeSingleNoRetry403(repository.confirmOrder(orderId), { r ->
                order = r
                // The status is lowercased with the default locale and matched to the lowercase
                // enum strings, so "SUCCESS" becomes "success" and maps to SUCCESS; any other
                // status leaves paymentStatus unchanged.
                when (r.status.lowercase(Locale.getDefault())) {
                    PaymentStatus.SUCCESS.status -> paymentStatus.value = PaymentStatus.SUCCESS
                    PaymentStatus.PROCESSING.status -> paymentStatus.value = PaymentStatus.PROCESSING
                    PaymentStatus.FAILURE.status -> paymentStatus.value = PaymentStatus.FAILURE
                }
            }, {
                // ErrorMapper turns the throwable into a general error, and only its message is
                // published as an Error state.
                uiState.value = EventBookConfirmationState.Error(with(ErrorMapper) { it.toGeneralError(application) }.message)
            }, 0L))
        }
    }

    fun submitEventBookOrderRequest(
        emailId: String?,
        ticketQtyMap: LinkedHashMap<EventTicketPrice, Int>,
        seatLevel: EventSeatMap.SeatSectionList.SeatLevel,
        perfId: String?,
        seatsToBook: ArrayList<Long>,
        seatsToRelease: ArrayList<Long>,
        metaSessionId: String?,
        metaSource: String?
    ) {
        loading.value = true
        val patronInfoModel = PatronInfo()
        // Delivery always carries a zero charge; building it from the string "0.0" gives a
        // BigDecimal with scale 1.
        val deliveryMethod = DeliveryMethod(charge = Amount(BigDecimal(0.0.toString()), "SGD"))

        var totalOrderPurchaseAmount = 0.0
        var purchasedCurrency = ""
        val priceClasses = arrayListOf<PriceClass>()

        // Entries are visited in the LinkedHashMap's insertion order, so priceClasses keeps the
        // order in which the caller added ticket types.
        ticketQtyMap.entries.forEach { map ->
            val feesToBigDecimal = map.key.feeList
                .fold(BigDecimal.ZERO) { total, fee -> total.add(fee.charge.amount) }
            val totalCost = feesToBigDecimal.add(map.key.priceValueAmount.amount)
            // Example: price 10.00 with fees 1.00 and 0.50 gives totalCost 11.50; quantity 2 gives
            // 23.0, stored as BigDecimal("23.0").
            val tixQtyPrice = (totalCost.toDouble() * map.value)
            priceClasses.add(
                PriceClass(
                    priceClassCode = map.key.priceClassCode,
                    quantity = map.value,
                    subTotal = Amount(
                        BigDecimal(tixQtyPrice.toString()),
                        map.key.priceValueAmount.currency
                    )
                )
            )
            totalOrderPurchaseAmount += tixQtyPrice
            // Each entry overwrites the currency, so the last entry's currency wins; an empty map
            // leaves the total at 0.0 and the currency empty.
            purchasedCurrency = map.key.priceValueAmount.currency
        }

        // IDs are parsed with toLongOrNull, so a null or non-numeric emailId, section id or price
        // category id becomes null instead of throwing.
        val cartItem = CartItem(
            productId = emailId?.toLongOrNull(),
            mode = perfId,
            seatSectionId = seatLevel.seatSectionId.toLongOrNull(),
            priceCatId = seatLevel.priceCatId.toLongOrNull(),
            seatInventoryIds = seatsToBook,
            priceClassList = priceClasses,
            productTotal = Amount(
                BigDecimal(totalOrderPurchaseAmount.toString()),
                purchasedCurrency
            )
        )
        // cartItemTotal reuses the cart item's productTotal. The seats to release travel in the
        // same request as the booking, with a null emailId sent as an empty productId.
        val orderRequestModel = EventBookOrderRequest(
            patronInfo = patronInfoModel,
            cartItemList = ListUtils.asList(cartItem),
            deliveryMethod = deliveryMethod,
            cartItemTotal = cartItem.productTotal,
            releaseSeatsRequest = ReleaseSeatsRequest(
                productId = emailId.orEmpty(),
                releaseSeatList = seatsToRelease
            ),
            userDetails = userDetails,
            circlesEventId = metaSessionId,
            promo_code = metaSource
        )
        val disposable = ObservableUtils.subscribeSingleNoRetry403(
            repository.createOrder(orderRequestModel),
            {
                loading.value = false
                confirmation.value = it
            },
            {
                loading.value = false
                uiState.value =
                    EventBookConfirmationState.Error(with(ErrorMapper) { it.toGeneralError(application) }.message)
            },
            0L
        )
        disposables.add(disposable)
    }

    /**
     * Success publishes PromoValidated with the returned promo info; any failure resets uiState to
     * Idle rather than Error, and the error itself is dropped.
     */
    fun validatePromoCode(email: String?, promoCode: String, orderTotal: BigDecimal?) {
        val promoCodeBody = PromoCodeRequest(orderTotal, email)
        val disposable = repository.validatePromoCode(promoCode, promoCodeBody).compose(IoMainRetryTransformer(0L))
            .subscribe({
                uiState.value = EventBookConfirmationState.PromoValidated(it)
            }, {
                uiState.value = EventBookConfirmationState.Idle
            })
        disposables.add(disposable)
    }

    enum class PaymentStatus(val status: String) {
        SUCCESS("success"), PROCESSING("processing"), FAILURE("failure");
    }
}
