/*
 * Second click dispatcher that carries a data payload alongside the owner and branches on kind 0
 * to 8, with any other kind going to the KYC plus action. Each branch casts owner and data to the
 * types it needs, and a wrong type throws when the view is clicked. The seat offer branch is the
 * only one that reads the clicked view, using it to highlight the chosen row. Several branches end
 * by mutating adapter or fragment state and then notifying a callback or listener.
 */
package com.alsabex.selfcare.discover.dailypack

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.bills2.WaiverRequestItem
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.R
import com.alsabex.selfcare.noncircles.ui.soltavia.model.SeatOfferResponse
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventSeatOfferView
import com.alsabex.selfcare.ui.bills.BillsAdapter
import com.alsabex.selfcare.ui.bills.BillsViewModel
import com.alsabex.selfcare.v2.quiltV2.adapter.cadapters.ManageTileAdapterDelegate
import com.alsabex.selfcare.v2.racetozero.view.RTZProductListFragment
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.DiscountAddonView
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.RalneNorOrderFragment
import com.alsabex.selfcare.v2.ralnenor.view.productdescription.RalneNorOrderViewModel
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.view.passport.PassportAdapter
import com.alsabex.selfcare.v2.survey.kycplus.KycPlusFragment
import com.alsabex.selfcare.v2.survey.kycplus.KycPlusViewModel
import com.google.android.material.radiobutton.MaterialRadioButton
import discover.carousel.CarouselAdapter
import app.home.model.Tile1CarouselComponentData
import netflix.NetflixSeeAllWithEmptyViewHolder
import androidx.core.content.ContextCompat
import boost.DiscountAddonAdapter

/**
 * The owner must not be null, but data may be. Branches that cast data to a non-null type fail on
 * null data, while the else branch casts data only when a listener exists.
 */
class DailyPackClickHandler(kindd: Int, ownerr: Any, data: Any?) : View.OnClickListener {
    val kind = kindd
    val owner = ownerr
    val data = data

    override fun onClick(v: View) {
        when (kind) {
            0 -> { // action item click
                owner as (Int, Int) -> Unit
                data as NetflixSeeAllWithEmptyViewHolder
                // adapterPosition is read at click time, so it reflects where the holder is now;
                // it can be -1 if the holder is no longer bound. The second argument is always 0.
                owner.invoke(data.adapterPosition, 0)
            }
            1 -> { // carousel item click

                owner as Tile1CarouselComponentData
                data as CarouselAdapter

                // Only the "movie" and "event" types trigger a callback; any other type is
                // ignored.
                when (owner.type) {
                    "movie" -> {
                        data.itemClickCallback.onMovieClick(
                            owner.id,
                            owner.title,
                            owner.image
                        )
                    }
                    "event" -> {
                        data.itemClickCallback.onFeedArticleClick(owner.id)
                    }
                }

            }
            2 -> { // event seat offers

                owner as EventSeatOfferView
                data as SeatOfferResponse.ReservedSet

                // Every seat row is first reset to the unselected look: unchecked, black text and
                // a white background. After that only the clicked row is highlighted, so one row
                // at most looks selected, provided v holds the same view ids.
                for (seatNumberView in owner.seatNumberViews) {
                    val radioButton = seatNumberView.findViewById<MaterialRadioButton>(
                        R.id.radioButton
                    )
                    radioButton.isChecked = false

                    val numbers = seatNumberView.findViewById<TextView>(R.id.seatNumberSet)

                    numbers.setTextColor(
                        ContextCompat.getColor(
                            owner.context,
                            R.color.black
                        )
                    )

                    val tileContainer =
                        seatNumberView
                            .findViewById<LinearLayout>(R.id.parentContainerView)

                    tileContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            owner.context,
                            R.color.white
                        )
                    )

                }

                val radioButton = v.findViewById<MaterialRadioButton>(R.id.radioButton)
                radioButton.isChecked = true

                val numbers = v.findViewById<TextView>(R.id.seatNumberSet)

                numbers.setTextColor(ContextCompat.getColor(owner.context, R.color.white))

                val tileContainer =
                    v.findViewById<LinearLayout>(R.id.parentContainerView)
                tileContainer.setBackgroundColor(ContextCompat.getColor(owner.context, R.color.purple))

                // The selection is stored only after the visual update. A null listener skips the
                // onSeatsCleared notification.
                owner.selectedSeatSet = data

                owner.listener?.onSeatsCleared()

            }
            3 -> { // bills item click

                owner as BillsAdapter
                data as WaiverRequestItem

                val context = owner.context
                try {
                    // The try block also catches a NullPointerException from context!! when the
                    // adapter has no context. In that case nothing is tracked and no navigation
                    // happens.
                    val strLocation = context!!.getString(R.string.bills_item_Location)
                    val strName = context.getString(R.string.bills_item_name)
                    BillsViewModel.trackButtonClick(strLocation, strName)
                    // A null navigator skips navigation. A missing form passes a null action.
                    owner.navigator?.onAction(data.form?.action, null)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            4 -> { // discount addon selection toggle

                owner as DiscountAddonAdapter
                data as DiscountAddon

                // Toggle with == equality. For example, if A is selected, clicking A clears the
                // selection to null, and clicking B replaces it with B.
                owner.selectedAddon = if (owner.selectedAddon == data) null else data
                // The callback receives the new selection, which may be null. The full rebind lets
                // the previously selected row refresh its look as well.
                owner.onItemClick(owner.selectedAddon)
                owner.notifyDataSetChanged()
            }
            5 -> { // tile action

                owner as ManageTileAdapterDelegate
                data as Action

                owner.viewModel.emitAction(data)
            }
            6 -> { // dismiss dialog and go back

                owner as Dialog
                data as RTZProductListFragment

                // The dialog is dismissed first, then the activity's back stack is popped.
                // popBackStack is queued and does not run immediately.
                owner.dismiss()
                data.requireActivity().supportFragmentManager
                    .popBackStack()
            }
            7 -> { // secondary sim order now

                owner as RalneNorOrderFragment
                data as RalneNorOrderViewModel.RalneNorOrderUiEvents

                // This tracking call runs for any event type before the cast below, so the buy-now
                // click is recorded even when that cast throws.
                owner.tracker.trackBuyNowClick(owner.orderNow.text.toString())
                // This second cast needs data to be PreHookReady. Any other event throws here,
                // even though the outer cast passed.
                val action =
                    (data as RalneNorOrderViewModel.RalneNorOrderUiEvents.PreHookReady)
                        .preHook
                        .popupButton
                        ?.action
                val productPopup = action?.data?.productPopup
                // If the popup button, its action, the action data or the product popup is null,
                // no dialog is shown.
                if (productPopup != null) {
                    val dialog = DiscountAddonView(
                        owner.requireContext(),
                        productPopup,
                        owner.viewModel,
                        owner.tracker
                    )
                    dialog.show()
                }
            }
            8 -> { // passport item click

                owner as PassportAdapter
                data as Passport.InsuranceComponent

                val link = data.links.policyDocUrl
                owner.onItemClick(link)
            }
            else -> { // kyc plus action

                owner as KycPlusFragment

                // Without a widget event listener, data is never cast, so any value passes. With a
                // listener, data must be DetailsLoadedState, and a missing feedback footer passes
                // a null action.
                val actionCallback = owner.widgetEventListener
                if (actionCallback != null) {
                    val action = (data as KycPlusViewModel.KycPlusUiState.DetailsLoadedState).holder.feedbackFooter?.action
                    actionCallback.handleAction(
                        action,
                        null
                    )
                }

            }
        }
    }
}
