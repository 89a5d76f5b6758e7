package com.alsabex.selfcare.core.repository

import android.database.Cursor
import app.addon.AddonCard
import com.alsabex.selfcare.ui.fragment.ProfileEditFragment
import com.alsabex.selfcare.util.ErrorDialogs
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback
import com.google.android.datatransport.Transformer
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient
import com.google.gson.Gson
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import io.reactivex.Maybe
import io.reactivex.functions.Consumer
import eventstore.EventRecordStore
import androidx.activity.result.ActivityResultCallback

/**
 * accept has a branch for 0 and one for every other index. apply has a branch for 2 and one for
 * every other index. onActivityResult ignores caseIndex.
 */
class MultiCallback(val caseIndex: Int, val payload: Any?) : AddonCard.AddonCardListener, EventRecordStore.ValueMapper, Transformer<Any?, Any?>, ActivityResultCallback<Any?>, Consumer<Any?> {

    override fun accept(t: Any?) {
        when (caseIndex) {
            0 -> {
                payload as ProfileEditFragment
                // The dialog is created from the fragment's activity and stored on the fragment
                // before it is shown.
                val dialog = ErrorDialogs.createUpdatingProgressDialog(payload.activity)
                payload.progressDialog = dialog
                dialog.show()
            }
            else -> {
                // On error the cached record is dropped.
                payload as ImpressionStorageClient
                payload.b_4 = io.reactivex.internal.operators.maybe.MaybeEmpty.INSTANCE as Maybe<CampaignImpressionList>
            }
        }
    }

    override fun apply(t: Any?): Any? {
        return when (caseIndex) {
            2 -> {
                // Groups the key/value rows of the cursor by their id.
                payload as MutableMap<Long, MutableSet<Any>>
                t as Cursor
                // Columns 0, 1 and 2 are read as id, key and value. Example: rows (1,a,x),
                // (1,b,y), (2,a,z) give {1: {a=x, b=y}, 2: {a=z}}.
                while (t.moveToNext()) {
                    val l = t.getLong(0)
                    val s = t.getString(1)
                    val s1 = t.getString(2)
                    val nullable = payload.get(l)
                    // The first row for an id creates and stores its set. Later rows with that id
                    // add to the same set.
                    val orDefault = nullable ?: run {
                        val mutableSetOf = HashSet<Any>()
                        (payload as MutableMap<Long, MutableSet<Any>>)[l] = mutableSetOf
                        mutableSetOf
                    }
                    orDefault.add(EventRecordStore.MetadataEntry(s, s1))
                }
                // Results go only into payload, so this branch always returns null.
                null
            }
            else -> {
                // The session event is turned into a JSON string and returned as its UTF-8 bytes.
                val s = Gson().toJson(t)
                s.toByteArray(Charsets.UTF_8)
            }
        }
    }

    override fun onActivityResult(t: Any?) {
        // Passes the payment sheet result to the callback held in payload.
        (payload as PaymentSheetResultCallback).onPaymentSheetResult(t as PaymentSheetResult)
    }
}
