package com.alsabex.api.gson

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.Streams
import com.google.gson.internal.bind.JsonTreeReader
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import logging.Logger2

/**
 * @param baseType The base type of an adapter that is intended to be handled
 *  by this factory.
 * @param typeFieldName The JSON key whose value defines which subtype should
 *  get handled.
 */
@Keep
class QuiltTypeAdapterFactory<T: Any> private constructor(
    private var baseType: Class<T>,
    private var typeFieldName: String
): TypeAdapterFactory {

    /**
     * The one-argument form uses "type" as the label key.
     */
    companion object {

        /**
         * Creates a new {@link QuiltTypeAdapterFactory} for a given base type
         * and type field name.
         *
         * @param baseType The base type of the adapter.
         * @param typeFieldName The JSON key whose value defines which subtype
         *  should get handled.
         * @return The {@link QuiltTypeAdapterFactory} for the given baseType and
         *  typeFieldName.
         */
        @JvmStatic
        fun <T: Any> of(baseType: Class<T>, typeFieldName: String): QuiltTypeAdapterFactory<T> {
            return QuiltTypeAdapterFactory(baseType, typeFieldName)
        }

        /**
         * Creates a new {@link QuiltTypeAdapterFactory} for a given base type
         * and an default <code>type</code> field name.
         *
         * @param baseType The base type of the adapter.
         * @return The {@link QuiltTypeAdapterFactory} for the given baseType with
         *  <code>type</code> as default typeFIeld name.
         */
        @JvmStatic
        fun <T: Any> of(baseType: Class<T>): QuiltTypeAdapterFactory<T> {
            return QuiltTypeAdapterFactory(baseType, "type")
        }

    }

    private val labelToSubtype: MutableMap<String, Class<out T>>
    private val subtypeToLabel: MutableMap<Class<out T>, String>

    init {
        this.labelToSubtype = mutableMapOf()
        this.subtypeToLabel = mutableMapOf()
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {

        // Only an exact raw-type match is handled; returning null lets Gson try other factories.
        if (type.rawType != baseType) return null

        // Delegates are captured now, so subtypes registered after this call are not seen by this
        // adapter.
        val labelToDelegate = mutableMapOf<String, TypeAdapter<T>>()
        val subtypeToDelegate = mutableMapOf<Class<out T>, TypeAdapter<T>>()

        for (entry in labelToSubtype.entries) {
            val label = entry.key
            val subtype = entry.value
            // getDelegateAdapter skips this factory and picks the next one able to handle the
            // subtype.
            val delegate = gson.getDelegateAdapter(this, TypeToken.get(subtype)) as TypeAdapter<T>
            labelToDelegate[label] = delegate
            subtypeToDelegate[subtype] = delegate
        }

        return object: TypeAdapter<R>() {
            override fun read(input: JsonReader): R? {

                val jsonElement = Streams.parse(input)
                // The label is removed before delegation, so the subtype adapter never sees it.
                // Non-object JSON fails in asJsonObject.
                val labelName: JsonElement = jsonElement.asJsonObject.remove(typeFieldName)
                    ?: throw com.google.gson.JsonParseException("cannot deserialize $baseType because it does not define a field named $typeFieldName")
                val label = labelName.asString
                val delegate = labelToDelegate[label]

                if (delegate != null) {
                    return try {
                        delegate.read(JsonTreeReader(jsonElement)) as R
                    } catch (e: java.io.IOException) {
                        throw com.google.gson.JsonIOException(e)
                    }
                } else {
                    Logger2.error("Cannot deserialize " + baseType + " subtype named " + label
                        + "; \n|                       did you forget to register a subtype?")
                    // An unknown label gives null instead of an exception.
                    return null
                }
            }

            override fun write(output: JsonWriter, value: R) {
                // nullSafe() handles null before this point, so value is non-null here.
                val subtype = value!!::class.java

                // The lookup uses the exact runtime class, so a subclass of a registered subtype
                // finds no delegate.
                val delegate = subtypeToDelegate[subtype as Class<out T>] as TypeAdapter<R>?
                if (delegate == null) {
                    Logger2.warn("Unable to serialize ${subtype.simpleName}, writing null")
                    output.nullValue()
                } else {
                    val jsonObject = delegate.toJsonTree(value).asJsonObject
                    jsonObject.addProperty(typeFieldName, subtypeToLabel[subtype])
                    Streams.write(jsonObject, output)
                }
            }
        }.nullSafe()
    }

    fun <S: T> registerSubtype(type: Class<S>, label: String): QuiltTypeAdapterFactory<T> {
        // Duplicates are rejected, which keeps the two maps one-to-one inverses.
        if (subtypeToLabel.containsKey(type) || labelToSubtype.containsKey(label))
            throw IllegalArgumentException("types and labels must be unique")

        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        return this
    }

}
