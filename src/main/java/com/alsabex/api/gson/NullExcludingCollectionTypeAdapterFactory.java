package com.alsabex.api.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Collection;
import java.util.Collections;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class NullExcludingCollectionTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;

    /**
     * The default instance uses an empty instance-creator map, so collections are built only by
     * ConstructorConstructor's own rules.
     */
    public NullExcludingCollectionTypeAdapterFactory() {
        this(new ConstructorConstructor(Collections.emptyMap(), false, Collections.emptyList()));
    }

    public NullExcludingCollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        // Non-collection types return null so Gson tries its other factories.
        if (!Collection.class.isAssignableFrom(typeToken.getRawType())) {
            return null;
        }
        // The element type comes from the type's Collection supertype. For example, List<String>
        // gives String, while a raw ArrayList has no type argument and falls back to Object.
        Type elementType = $Gson$Types.getCollectionElementType(type, typeToken.getRawType());
        // The constructor picks the concrete collection to instantiate for the declared type.
        return new Adapter(gson, elementType, gson.getAdapter(TypeToken.get(elementType)), this.constructorConstructor.get(typeToken));
    }

    /** Collection adapter that skips null elements on both read and write. */
    public static final class Adapter<E> extends TypeAdapter {
        public final ObjectConstructor<? extends Collection<E>> constructor;
        public final TypeAdapter<E> elementTypeAdapter;

        public Adapter(Gson gson, Type type, TypeAdapter<E> adapter, ObjectConstructor<? extends Collection<E>> constructor) {
            this.elementTypeAdapter = new TypeAdapterRuntimeTypeWrapper<>(gson, adapter, type);
            this.constructor = constructor;
        }

        @Override
        public final Object read(JsonReader reader) throws IOException {
            // A JSON null becomes a null collection, not an empty one. Only null elements inside
            // the array are dropped, so [1,null,2] reads as two elements.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            Collection<E> collection = this.constructor.construct();
            reader.beginArray();
            while (reader.hasNext()) {
                E element = this.elementTypeAdapter.read(reader);
                if (element != null) {
                    collection.add(element);
                }
            }
            reader.endArray();
            return collection;
        }

        @Override
        public final void write(JsonWriter writer, Object value) throws IOException {
            Collection<E> collection = (Collection<E>) value;
            if (collection == null) {
                writer.nullValue();
                return;
            }
            writer.beginArray();
            for (E element : collection) {
                if (element != null) {
                    this.elementTypeAdapter.write(writer, element);
                }
            }
            writer.endArray();
        }
    }

    public static final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
        public final TypeAdapter<T> delegate;
        public final Gson gson;
        public final Type runtimeType;

        public TypeAdapterRuntimeTypeWrapper(Gson gson, TypeAdapter<T> typeAdapter, Type type) {
            this.gson = gson;
            this.delegate = typeAdapter;
            this.runtimeType = type;
        }

        @Override
        public final T read(JsonReader reader) throws IOException {
            return this.delegate.read(reader);
        }

        @Override
        public final void write(JsonWriter writer, T t) throws IOException {
            Type type = this.runtimeType;
            // When the declared element type is Object, a type variable or a plain class, the
            // element's actual class is used. This lets subclass fields be written instead of only
            // the declared ones.
            if (t != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
                type = t.getClass();
            }
            TypeAdapter<T> typeAdapter = this.delegate;
            if (type != this.runtimeType) {
                TypeAdapter runtimeTypeAdapter = this.gson.getAdapter(TypeToken.get(type));
                // Prefer a custom adapter for the runtime type over the declared type's reflective one.
                if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) || (typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                    typeAdapter = runtimeTypeAdapter;
                }
            }
            typeAdapter.write(writer, t);
        }
    }
}
