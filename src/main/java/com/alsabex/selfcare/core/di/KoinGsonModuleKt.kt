/*
 * Provides the app's Gson through an eagerly started Koin module. The Gson single combines a
 * null-excluding collection factory, a qualified primitives factory and feature factories, then
 * enables lenient parsing, null serialization and the annotation exclusion strategy bound here.
 */
package com.alsabex.selfcare.core.di

import android.graphics.drawable.GradientDrawable
import org.koin.core.qualifier.StringQualifier
import com.alsabex.api.adapter.WidgetComponentAdapter
import com.alsabex.api.gson.AnnotationExclusionStrategy
import com.alsabex.api.gson.NullExcludingCollectionTypeAdapterFactory
import com.alsabex.selfcare.core.gson.GradientDrawableTypeAdapter
import com.alsabex.selfcare.core.gson.JavaInstantTypeAdapter
import com.alsabex.selfcare.discover.gson.DiscoverTypeAdaptorFactory
import com.alsabex.selfcare.noncircles.ui.velrivel.api.VelriVelApi
import com.alsabex.selfcare.v2.badges.model.RewardsSvcTypeAdapterFactory
import com.google.gson.ExclusionStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.reflect.TypeToken
import java.time.Instant
import org.koin.dsl.module

val gsonModule =
    module(createdAtStart = true) {
        single<ExclusionStrategy> { AnnotationExclusionStrategy() }

        // Built once when the module is defined and shared by the null-excluding factory.
        val constructorConstructor =
            ConstructorConstructor(
                emptyMap(),
                false,
                emptyList(),
            )

        single<Gson> {
            val nullExcluding = NullExcludingCollectionTypeAdapterFactory(constructorConstructor)

            GsonBuilder().apply {
                // Gson consults factories registered later before earlier ones, so the last
                // registration below is asked first.
                registerTypeAdapterFactory(nullExcluding)
                // Adding Gson adapters by the order of precedence
                registerTypeAdapterFactory(get<TypeAdapterFactory>(StringQualifier("primitives")))
                registerTypeAdapterFactory(get<TypeAdapterFactory>(StringQualifier("sph")))
                registerTypeAdapterFactory(get<TypeAdapterFactory>(StringQualifier("SCDRY_SIM")))
                registerTypeAdapterFactory(DiscoverTypeAdaptorFactory())
                registerTypeAdapterFactory(RewardsSvcTypeAdapterFactory())
                registerTypeAdapterFactory(VelriVelApi)
                registerTypeAdapterFactory(WidgetComponentAdapter())
                // Lenient mode accepts input that strict JSON would reject, and serializeNulls
                // writes null fields instead of omitting them.
                setLenient()
                serializeNulls()
                val v2ExcludeStrategy = get<ExclusionStrategy>()
                // Apply the strategy to both serialization and deserialization
                setExclusionStrategies(v2ExcludeStrategy)
            }.create()
        }

        // factory gives a new instance per lookup; here only the Gson single asks for it.
        factory<TypeAdapterFactory>(StringQualifier("primitives")) {
            object : TypeAdapterFactory {
                override fun <T> create(
                    gson: Gson?,
                    type: TypeToken<T>,
                ): TypeAdapter<T>? =
                    when (type.rawType) {
                        // Matching is on the exact raw class, and returning null for any other
                        // type lets Gson try its remaining factories.
                        Instant::class.java -> JavaInstantTypeAdapter() as TypeAdapter<T>
                        GradientDrawable::class.java ->
                            GradientDrawableTypeAdapter() as TypeAdapter<T>

                        else -> null
                    }
            }
        }
    }
