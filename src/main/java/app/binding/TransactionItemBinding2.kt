/*
 * Data-binding class that renders one Transaction into a card row: merchant image, city and
 * country, merchant name, status key and a relative time. It registers no observable fields, so
 * changes arrive only through bindTransaction, which sets bit 1, or invalidateAll, which sets bit
 * 2. Either bit makes executeBindings read the transaction chain null-safely and rewrite every
 * bound view. The flags are snapshotted and cleared under the object's lock, so an update that
 * arrives during binding schedules another pass.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.alsabex.api.model.common.Image
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.loadImage
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.Merchant
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import java.time.Duration
import java.time.ZonedDateTime
import androidx.databinding.adapters.TextViewBindingAdapter

/**
 * Slots 1 to 5 and 7 of bindings go to the superclass; slot 0 is the card root, and slots 6 and 8
 * are only type-checked in init.
 */
class TransactionItemBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : TransactionItemBinding(
    bindingComponent,
    root,
    bindings[1] as ImageView,
    bindings[7] as TextView,
    bindings[3] as TextView,
    bindings[2] as TextView,
    bindings[4] as TextView,
    bindings[5] as TextView
) {

    @JvmField
    var mDirtyFlags = -1L

    init {
        // These casts only check the types of the details image and the barrier; neither is kept.
        bindings[6] as ImageView?
        bindings[8] as Barrier?
        iconImage.setTag(null)
        (bindings[0] as CardView).setTag(null)
        amountText.setTag(null)
        dateText.setTag(null)
        statusText.setTag(null)
        referenceText.setTag(null)
        // Tagging the root with this binding lets the binding be looked up again from the view.
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * mapBindings fills a 9-slot array; sViewsWithIds places the details image, currency text and
     * barrier at slots 6, 7 and 8.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds)
    )

    /**
     * Sets bit 1 and notifies property 8, the same id setVariable accepts; requestRebind then
     * schedules executeBindings.
     */
    override fun bindTransaction(transaction: Transaction?) {
        this.transaction = transaction
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(8)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        // Snapshot and clear under the lock, so a bindTransaction call during binding leaves bits
        // set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val transaction = this.transaction
        var merchantImageUrl: String? = null
        var datetime: ZonedDateTime? = null
        var connectivityDate: String? = null
        var connectivityTransType: String? = null
        var connectivityLocation: String? = null
        // Mask 3 matches bit 1 or bit 2. Each derived value stays null when any link among
        // transaction, merchant, status, address or image is null.
        if ((dirtyFlags and 3L) != 0L) {
            var merchant: Merchant? = null
            var status: Transaction.Status? = null
            if (transaction != null) {
                // read transaction.zonedTime
                datetime = transaction.zonedTime
                // read transaction.merchant
                merchant = transaction.merchant
                // read transaction.status
                status = transaction.status
            }

            var address: Address? = null
            var image: Image? = null
            // The merchant name is kept in connectivityDate and written to dateText further down.
            if (merchant != null) {
                // read transaction.merchant.address
                address = merchant.address
                // read transaction.merchant.name
                connectivityDate = merchant.name
                // read transaction.merchant.image
                image = merchant.image
            }

            if (status != null) {
                // read transaction.status.key
                connectivityTransType = status.key
            }

            if (address != null) {
                // read transaction.merchant.address.cityAndCountry
                connectivityLocation = address.getCityAndCountry()
            }

            if (image != null) {
                // read transaction.merchant.image.url
                merchantImageUrl = image.url
            }
        }
        if ((dirtyFlags and 3L) != 0L) {
            // The merchant image URL, possibly null, goes to loadImage together with
            // ic_no_transactions.
            iconImage.loadImage(merchantImageUrl, R.drawable.ic_no_transactions)
            // Location, merchant name and status key go to amountText, dateText and statusText in
            // that order.
            TextViewBindingAdapter.setText(amountText, connectivityLocation)
            TextViewBindingAdapter.setText(dateText, connectivityDate)
            TextViewBindingAdapter.setText(statusText, connectivityTransType)

            val timeText = this.referenceText
            // The relative time is written only when zonedTime is present.
            if (datetime != null) {
                // shows how long ago the transaction happened, in the largest whole unit
                val timeAgo = Duration.between(datetime, ZonedDateTime.now())
                timeText.setText(
                    if (timeAgo.toDays() > 0L) {
                        timeText.resources.getString(R.string.sphere_transaction_time_day, timeAgo.toDays())
                    } else if (timeAgo.toHours() > 0L) {
                        timeText.resources.getString(R.string.sphere_transaction_time_hour, timeAgo.toHours())
                    } else if (timeAgo.toMinutes() > 0L) {
                        timeText.resources.getString(R.string.sphere_transaction_time_minute, timeAgo.toMinutes())
                    } else {
                        timeText.resources.getString(R.string.sphere_transaction_time_now)
                    }
                )
            }
        }
    }

    /**
     * True while bit 1 or bit 2 is still set.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 2 alone matches mask 3, which forces a full rewrite.
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * No observables are registered, so field changes never cause a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Accepts only variable id 8; any other id returns false and leaves the binding unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (8 == variableId) {
            bindTransaction(variable as Transaction?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        // views without binding expressions, keyed to their index in the bindings array
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Slots 6, 7 and 8 hold views that no expression binds.
            sViewsWithIds.put(R.id.ivDetails, 6)
            sViewsWithIds.put(R.id.tvCardCurrency, 7)
            sViewsWithIds.put(R.id.sphereTransactionBarrier, 8)
        }
    }
}
