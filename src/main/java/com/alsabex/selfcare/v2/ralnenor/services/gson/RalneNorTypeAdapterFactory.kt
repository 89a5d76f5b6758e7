/*
 * A Gson factory that supplies a new DetailsStateTypeAdapter for the details Status type and
 * returns null for every other type, so Gson moves on to its other factories.
 */
package com.alsabex.selfcare.v2.ralnenor.services.gson

import android.content.Context
import com.alsabex.selfcare.v2.ralnenor.services.model.RalneNorDetails
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class RalneNorTypeAdapterFactory(context: Context) : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        return when (type.rawType) {
            RalneNorDetails.Status::class.java -> DetailsStateTypeAdapter() as TypeAdapter<T>
            else -> null
        }
    }
}
