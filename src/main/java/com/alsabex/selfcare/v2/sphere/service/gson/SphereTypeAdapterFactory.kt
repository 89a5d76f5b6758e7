/*
 * Gson factory that hands out this package's adapters by exact raw class match, covering Image and
 * ten enum-like status, type, gender and action classes. Gson calls create for each type it needs.
 * Returning null for any other class lets Gson go on to its remaining factories and built-in
 * adapters. Exact equality means subclasses are not matched.
 */
package com.alsabex.selfcare.v2.sphere.service.gson

import android.content.Context

import com.alsabex.api.model.common.Image
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.service.model.Topup
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.service.model.TutorialButton
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Sphere type adapter factory
 *
 */
class SphereTypeAdapterFactory(
    private val context: Context
) : TypeAdapterFactory {

    /**
     * The unchecked cast on return holds because each branch is chosen only when rawType is
     * exactly the class that its adapter handles.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType

        val adapter: TypeAdapter<*>? = when {
            rawType == Dashboard.Status::class.java -> AccntStatusTypeAdapter()
            rawType == Card.Type::class.java -> CardTypeTypeAdapter()
            rawType == Card.Status::class.java -> CardStatusTypeAdapter()
            // getDelegateAdapter skips this factory and returns the adapter Gson would otherwise
            // use for Image, so the wrapper can parse each element without calling back into
            // itself.
            rawType == Image::class.java -> ImageSelectorTypeAdapter(context, gson.getDelegateAdapter(this, type) as TypeAdapter<Image>)
            rawType == Transaction.Type::class.java -> TransactionTypeTypeAdapter()
            rawType == Transaction.Status::class.java -> TransactionStatusTypeAdapter()
            rawType == Topup.Status::class.java -> TopupStatusTypeAdapter()
            rawType == User.Gender::class.java -> UserGenderTypeAdapter()
            rawType == Passport.Status::class.java -> PassportStatusTypeAdapter()
            rawType == SphereOrder.Status::class.java -> OrderStatusTypeAdapter()
            rawType == TutorialButton.Action::class.java -> TutorialButtonActionTypeAdapter()
            else -> null
        }
        return adapter as TypeAdapter<T>?
    }
}
