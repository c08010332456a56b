/*
 * Checks that EnumDeserializer's Gson adapters write and read enum constants as their ordinal
 * number instead of their name, whether called directly, through the adapter factory or as a
 * registered JsonDeserializer. The factory gives an adapter only for enum types and null for
 * others, so Gson falls back to its own adapters. Nulls round-trip, and out-of-range ordinals
 * throw.
 */
package com.telnonex.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class EnumDeserializerTest {

    /**
     * Three constants give ordinals 0 to 2, so 3 and -1 are the first invalid values on either
     * side.
     */
    enum Color { RED, GREEN, BLUE }

    @Test
    public void enumsTravelAsTheirOrdinal() throws Exception {
        // The cast holds because the factory returns an EnumTypeAdapter for an enum type. BLUE has
        // ordinal 2, so it is written as the bare number 2.
        EnumDeserializer.EnumTypeAdapter<Color> adapter = (EnumDeserializer.EnumTypeAdapter<Color>)
                new EnumDeserializer.EnumAdapterFactory().create(new Gson(), TypeToken.get(Color.class));
        StringWriter out = new StringWriter();
        adapter.write(new JsonWriter(out), Color.BLUE);
        assertEquals("2", out.toString());
        assertEquals(Color.GREEN, adapter.read(new JsonReader(new StringReader("1"))));
        assertEquals(Color.RED, new EnumDeserializer.OrdinalEnumDeserializer<>(Color.class)
                .deserialize(new JsonPrimitive(0), Color.class, null));
        // A non-enum type yields null, which under Gson's TypeAdapterFactory contract means the
        // factory declines that type.
        assertNull(new EnumDeserializer.EnumAdapterFactory().create(new Gson(), TypeToken.get(String.class)));

        // Gson itself uses them
        Gson byFactory = new GsonBuilder().registerTypeAdapterFactory(new EnumDeserializer.EnumAdapterFactory()).create();
        assertEquals(Color.BLUE, byFactory.fromJson("2", Color.class));
        assertEquals("1", byFactory.toJson(Color.GREEN));
        Gson byDeserializer = new GsonBuilder()
                .registerTypeAdapter(Color.class, new EnumDeserializer.OrdinalEnumDeserializer<>(Color.class)).create();
        assertEquals(Color.GREEN, byDeserializer.fromJson("1", Color.class));
    }

    @Test
    public void aNullTheAdapterWroteReadsBackAsNull() throws Exception {
        EnumDeserializer.EnumTypeAdapter<Color> adapter = new EnumDeserializer.EnumTypeAdapter<>(Color.class);
        StringWriter out = new StringWriter();
        // Writing null and reading it back gives null. In an array, a JSON null element becomes a
        // null entry while 2 becomes BLUE.
        adapter.write(new JsonWriter(out), (Color) null);
        assertNull(adapter.read(new JsonReader(new StringReader(out.toString()))));
        Gson byFactory = new GsonBuilder().registerTypeAdapterFactory(new EnumDeserializer.EnumAdapterFactory()).create();
        assertEquals(java.util.Arrays.asList(null, Color.BLUE),
                java.util.Arrays.asList(byFactory.fromJson("[null,2]", Color[].class)));
    }

    @Test
    public void anUnknownOrdinalIsRejected() {
        EnumDeserializer.EnumTypeAdapter<Color> adapter = new EnumDeserializer.EnumTypeAdapter<>(Color.class);
        // An ordinal past the last constant throws with a message giving the enum's simple name
        // and the bad index. A negative ordinal also throws, from the deserializer.
        RuntimeException error = assertThrows(RuntimeException.class,
                () -> adapter.read(new JsonReader(new StringReader("3"))));
        assertEquals("Invalid index for enum Color: 3", error.getMessage());
        assertThrows(RuntimeException.class, () -> new EnumDeserializer.OrdinalEnumDeserializer<>(Color.class)
                .deserialize(new JsonPrimitive(-1), Color.class, null));
    }
}
