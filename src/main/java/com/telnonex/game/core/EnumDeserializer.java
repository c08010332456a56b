/*
 * Gson support for enums stored as ordinal integers rather than names. The factory hands out an
 * adapter only for enum raw types and returns null otherwise, so Gson tries its other factories.
 * The adapter writes the ordinal and reads an int back, while OrdinalEnumDeserializer does the
 * same read for the tree model. Both throw CodedRuntimeException with code 4 for an out-of-range
 * number. Because values are positional, reordering an enum's constants changes what stored
 * numbers mean.
 */
package com.telnonex.game.core;

import Teste.CodedRuntimeException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

public final class EnumDeserializer {

    private EnumDeserializer() {
    }

    /**
     * TypeAdapter that writes and reads enums by their ordinal index.
     *
     * @param <T> The enum type
     */
    public static final class EnumTypeAdapter<T extends java.lang.Enum<T>> extends TypeAdapter {

        /**
         * The class whose constants are looked up by the index read from JSON.
         */
        private final Class<T> enumClass;
        public EnumTypeAdapter(Class<T> enumClass) {
            this.enumClass = enumClass;
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            write(out, (T) value);
        }

        public void write(JsonWriter out,

                          T enumValue) throws IOException {
            // A null value is written as JSON null; with a null writer, nothing is written at all.
            if (enumValue != null) {
                if (out != null)
                    out.value(enumValue.ordinal());
            } else if (out != null)
                out.nullValue();
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // JSON null is consumed and returned as null, which mirrors how write handles a null
            // value.
            if (in != null && in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            int index;
            if (in != null)
                index = in.nextInt();
            else {
                // A null reader falls back to index 0, the first constant.
                index = 0;
            }
            T[] enumConstants = enumClass.getEnumConstants();

            // Example: for an enum with three constants, 2 gives the third constant, while 3 or -1
            // throws.
            if (index >= 0 && index < enumConstants.length) {
                return enumConstants[index];
            } else {
                throw new CodedRuntimeException("Invalid index for enum " + enumClass.getSimpleName() + ": " + index, 4);
            }
        }
    }


    public static final class EnumAdapterFactory implements TypeAdapterFactory {

        public <T> TypeAdapter create(Gson gson,

                                      TypeToken<T> type) {
            Class rawType = type.getRawType();
            // Only enum types get an adapter; the raw type is passed as the enum class.
            return (rawType != null && rawType.isEnum()) ? new EnumDeserializer.EnumTypeAdapter(rawType) : null;
        }
    }

    /**
     * Deserializes enums from their ordinal index.
     *
     * @param <T> The enum type
     */
    public static final class OrdinalEnumDeserializer<T extends java.lang.Enum<T>> implements JsonDeserializer<T> {

        private final Class<T> enumClass;
        public OrdinalEnumDeserializer(Class<T> enumClass) {
            this.enumClass = enumClass;
        }

        public T deserialize(JsonElement json,

                             Type typeOfT,

                             JsonDeserializationContext context) {
            int index;
            if (json != null)
                index = json.getAsInt();
            else {
                // A null element is treated as index 0.
                index = 0;
            }
            T[] enumConstants = enumClass.getEnumConstants();
            if (index >= 0 && index < enumConstants.length) {
                return enumConstants[index];
            } else {
                throw new CodedRuntimeException("Invalid index for enum " + enumClass.getSimpleName() + ": " + index, 4);
            }
        }
    }
    /**
     * Built through the private constructor; the class otherwise serves only as a holder for the
     * nested types.
     */
    public static final EnumDeserializer INSTANCE = new EnumDeserializer();
}
