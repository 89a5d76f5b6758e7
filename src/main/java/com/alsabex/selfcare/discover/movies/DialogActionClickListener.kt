/*
 * Serves three dialogs by kind, with first and second carrying each kind's objects as Any, cast
 * without checks so a mismatch throws ClassCastException. Kind 0 sends the user to the system
 * location settings and backs out of the nearby movies screen. Kind 1 turns the picked list entry
 * into a seat quantity. Any other kind forwards the payment method deletion choice to the
 * library's internal handlers through reflection.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventSeatOfferView
import com.stripe.android.model.PaymentMethod
import app.click.SeatSelectionListener

class DialogActionClickListener(val kind:Int, val first:Any?, val second:Any?): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(kind){
            0->{
                val context = first as Context
                val fragment = second as MoviesNearbyFragment

                context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                fragment.activity?.onBackPressed()
            }
            1->{
                val list = first as List<String>
                val eventSeatOfferView = second as EventSeatOfferView
                dialog!!.dismiss()
                // which is the picked row index; an entry such as "4" gives 4, while a non-numeric
                // entry falls back to 1.
                val selectedQuantity: Int = list[which].toIntOrNull() ?: 1
                // With an offer already chosen, the quantity is not set directly; the user is
                // first asked to clear the current selection.
                if (eventSeatOfferView.seatOffer!=null){
                    eventSeatOfferView.listener?.showClearCurrentSelectionDialog(
                        SeatSelectionListener(eventSeatOfferView, selectedQuantity)
                    )
                } else {
                    eventSeatOfferView.setQuantity(selectedQuantity)
                }
            }
            else->{
                // The library's delete confirmation: the positive button deletes the payment
                // method, any other button puts it back in the list. Both handlers are internal to
                // the library, so they are reached by name.
                val factory = first!!
                val paymentMethod = second as PaymentMethod
                // Kotlin mangles internal member names with a module suffix, hence the names used
                // here; getMethod throws NoSuchMethodException when no public method matches.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    factory.javaClass
                        .getMethod("onDeletedPaymentMethod\$payments_core_release", PaymentMethod::class.java)
                        .invoke(factory, paymentMethod)
                } else {
                    val adapter = factory.javaClass.getDeclaredField("adapter")
                        .apply { isAccessible = true }
                        .get(factory)!!
                    adapter.javaClass
                        .getMethod("resetPaymentMethod\$payments_core_release", PaymentMethod::class.java)
                        .invoke(adapter, paymentMethod)
                }
            }
        }
    }
}
