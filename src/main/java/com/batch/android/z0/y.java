package com.batch.android.z0;

import java.math.BigInteger;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Factory methods for values.
 */
public final class y {

    /**
     * Returns the shared value for the given boolean.
     *
     * @param bool the java boolean value true or false.
     * @return the shared true or false value.
     */
    public static h a(boolean bool) {
        if (bool) {
            return com.batch.android.a1.f.c;
        }

        return com.batch.android.a1.f.d;
    }

    /**
     * Returns a shared instance.
     *
     * @return the shared instance.
     */
    public static m d() {
        return com.batch.android.a1.k.b0();
    }

    /**
     * Creates a value holding the key/value pairs of a map.
     *
     * @param <K>  the key type.
     * @param <V>  the value type.
     * @param map  the map containing the elements.
     * @return the value holding the pairs.
     */
    public static <K extends x, V extends x> l a(Map<K, V> map) {
        // Two slots per entry, key at the even index and its value at the next odd one. Example: a
        // map of 3 entries gives an array of 6, with the first key at 0 and its value at 1.
        x[] entries = new x[map.size() * 2];

        int i = 0;

        // Create the entries.
        for (Map.Entry<K, V> entry : map.entrySet()) {
            entries[i] = entry.getKey();
            entries[i + 1] = entry.getValue();

            // Advance one pair; the map's iteration order decides the order of pairs in the
            // result.
            i += 2;
        }

        // The array was built here and nothing else references it, so it is handed over without a
        // second copy.
        return new com.batch.android.a1.j(entries);
    }

    /**
     * Creates a value holding the given key/value entries.
     *
     * @param entries  the entries.
     * @return the value holding the entries.
     */
    @SafeVarargs
    public static s a(Map.Entry<? extends x, ? extends x>... entries) {
        x[] xEntries = new x[entries.length * 2];

        for(int i=0; i < entries.length; i++) {
            // Pair i takes indices 2i and 2i+1; for example, entry 2 lands at 4 and 5.
            final int xi = i * 2;

            xEntries[xi] = entries[i].getKey();
            xEntries[xi + 1] = entries[i].getValue();
        }

        // Passing true keeps this local array as is; no other reference to it exists.
        return b(xEntries, true);
    }

    /**
     * Create a map entry.
     *
     * @param key   the key.
     * @param value the value.
     * @return the entry describing the pair (key, values).
     */
    public static Map.Entry<x, x> a(x key, x value) {
        return new AbstractMap.SimpleEntry<x, x>(key, value);
    }

    /**
     * Creates an integer value.
     *
     * @param value the integer value.
     * @return the representation of the given value.
     */
    public static k a(byte value) {
        return new com.batch.android.a1.i(value);
    }

    /**
     * Creates an integer value.
     *
     * @param value the integer value.
     * @return the representation of the given value.
     */
    public static k a(short value) {
        return new com.batch.android.a1.i(value);
    }

    /**
     * Creates an integer value.
     *
     * @param value the integer value.
     * @return the representation of the given value.
     */
    public static k a(int value) {
        return new com.batch.android.a1.i(value);
    }

    /**
     * Creates an integer value.
     *
     * @param value the integer value.
     * @return the representation of the given value.
     */
    public static k a(long value) {
        return new com.batch.android.a1.i(value);
    }

    /**
     * Creates an integer value.
     *
     * @param value the BigInteger raw value.
     * @return the representation of the given value.
     */
    public static k a(BigInteger value) {
        return new com.batch.android.a1.d(value);
    }

    /**
     * Creates a floating point value.
     *
     * @param value the float value.
     * @return the representation of the given value.
     */
    public static j a(float value) {
        return new com.batch.android.a1.g(value);
    }

    /**
     * Creates a floating point value.
     *
     * @param value the double value.
     * @return the representation of the given value.
     */
    public static j a(double value) {
        return new com.batch.android.a1.g(value);
    }

    /**
     * Creates a value from alternating keys and values; the array is copied.
     *
     * @param elements  the alternating keys and values.
     * @return the created value.
     */
    public static l b(x... elements) {
        // Empty input always returns the shared empty value instead of a new instance.
        if (elements.length == 0) {
            return com.batch.android.a1.j.b0();
        }else {
            // Copied so later writes to the caller's array do not show in the value.
            return new com.batch.android.a1.j(Arrays.copyOf(elements, elements.length));
        }
    }
    public static l b() {
        return com.batch.android.a1.j.b0();
    }
    /**
     * Creates a value from alternating keys and values.
     *
     * @param elements the alternating keys and values.
     * @param copy  when true, the elements array is used as is, without copying.
     * @return the created value.
     */
    public static l b(x[] elements, boolean copy) {
        // An empty array always yields the shared empty value, whatever the flag.
        if (elements.length == 0) {
            return com.batch.android.a1.j.b0();
        }

        // True keeps the caller's array as is, so the caller must not change it afterwards; false
        // takes a private copy.
        if (copy) {
            return new com.batch.android.a1.j(elements);
        } else {
            return new com.batch.android.a1.j(Arrays.copyOf(elements, elements.length));
        }
    }


    /**
     * Create a string value based on the given text content.
     *
     * @param text the text value.
     * @return the string representation.
     */
    public static p a(String text) {
        return new com.batch.android.a1.l(text);
    }

    /**
     * Creates a string value.
     *
     * @param bytes the raw bytes array.
     * @return the string representation.
     */
    public static p b(byte[] bytes) {
        return new com.batch.android.a1.l(bytes);
    }

    /**
     * Create a value from raw bytes; the array is copied.
     *
     * @param bytes the raw data.
     * @return the created value.
     */
    public static g a(byte[] bytes) {
        // Passes false so the value gets its own copy of the bytes.
        return a(bytes, false);
    }

    /**
     * Create a value from raw bytes.
     *
     * @param bytes the raw data.
     * @param copy  when true, the bytes array is used as is, without copying.
     * @return the created value.
     */
    public static g a(byte[] bytes, boolean copy) {
        // True keeps the caller's array, so later writes to it show in the value. There is no
        // empty-array shortcut here, unlike the list and map factories.
        if (copy == true) {
            return new com.batch.android.a1.e(bytes);
        } else {
            return new com.batch.android.a1.e(Arrays.copyOf(bytes, bytes.length));
        }
    }

    /**
     * Create a string value from raw bytes.
     *
     * @param bytes the raw data.
     * @param copy  when true, the bytes array is used as is, without copying.
     * @return the string value.
     */
    public static p b(byte[] bytes, boolean copy) {
        if (copy == true) {
            return new com.batch.android.a1.l(bytes);
        } else {
            return new com.batch.android.a1.l(Arrays.copyOf(bytes, bytes.length));
        }
    }

    /**
     * Create a value from a range of raw bytes; the range is copied.
     *
     * @param bytes the raw data.
     * @param start start offset in bytes.
     * @param end   end offset in bytes.
     * @return the created value.
     */
    public static g a(byte[] bytes, int start, int end) {
        return a(bytes, start, end, false);
    }

    /**
     * Create a value from a range of raw bytes.
     *
     * @param bytes the raw data.
     * @param start start offset in bytes.
     * @param end   end offset in bytes.
     * @param copy  when true and the range covers the whole array, the array is used as is.
     * @return the created value.
     */
    public static g a(byte[] bytes, int start, int end, boolean copy) {
        // The original array is kept only when the flag is true and the range is the whole array.
        // For a length of 10, start 0 and end 10 keep it; start 2 and end 10 copy 8 bytes even
        // when the flag is true.
        if (copy == true && start == 0 && end == bytes.length) {
            return new com.batch.android.a1.e(bytes);
        }

        // copyOfRange throws if start is negative, past the length or greater than end; an end
        // past the length pads the copy with zero bytes.
        return new com.batch.android.a1.e(Arrays.copyOfRange(bytes, start, end));
    }

    /**
     * Create a string value from a range of raw bytes; the range is copied.
     *
     * @param bytes the raw data.
     * @param start start offset in bytes.
     * @param end   end offset in bytes.
     * @return the string value.
     */
    public static p b(byte[] bytes, int start, int end) {
        return b(bytes, start, end, false);
    }

    /**
     * Create a string value from a range of raw bytes.
     *
     * @param bytes the raw data.
     * @param start start offset in bytes.
     * @param end   end offset in bytes.
     * @param copy  when true and the range covers the whole array, the array is used as is.
     * @return the string value.
     */
    public static p b(byte[] bytes, int start, int end, boolean copy) {
        // Same rule as the byte value: the array is shared only for a whole-array range with the
        // flag true.
        if (copy == true && start == 0 && end == bytes.length) {
            return new com.batch.android.a1.l(bytes);
        }

        return new com.batch.android.a1.l(Arrays.copyOfRange(bytes, start, end));
    }

    /**
     * Create a builder collecting key/values.
     *
     * @return a builder.
     */
    public static a c() {
        return new a();
    }

    /**
     * Returns the shared empty list value.
     *
     * @return the empty list value.
     */
    public static f a() {
        return com.batch.android.a1.c.b0();
    }

    /**
     * Empty input gives the shared empty list; otherwise the array is copied so the caller can
     * reuse it.
     */
    public static f a(x... elements) {
        if (elements.length == 0) {
            return com.batch.android.a1.c.b0();
        }

        return new com.batch.android.a1.c(Arrays.copyOf(elements, elements.length));
    }

    public static f a(List<? extends x> elements) {
        if (elements.isEmpty()) {
            return com.batch.android.a1.c.b0();
        }

        // The array is allocated here, so the value never shares storage with the caller's list.
        x[] array = elements.toArray(new x[elements.size()]);

        return new com.batch.android.a1.c(array);
    }

    public static f a(x[] elements, boolean copy) {
        if (elements.length == 0) {
            return com.batch.android.a1.c.b0();
        }

        // True keeps the caller's array as is; false copies it.
        if (copy) {
            return new com.batch.android.a1.c(elements);
        } else {
            return new com.batch.android.a1.c(Arrays.copyOf(elements, elements.length));
        }
    }

    /**
     * Create a typed value from raw data.
     *
     * @param identifier the type identifier.
     * @param raw        the raw data.
     * @return the typed value.
     */
    public static i a(byte identifier, byte[] raw) {
        return new com.batch.android.a1.h(identifier, raw);
    }

    private y() {
        // Hide
    }

    public static class a {

        /**
         * Insertion order is kept, so pairs come out in the order first added. Putting an existing
         * key again replaces its value but keeps its first position.
         */
        private final Map<x, x> entries = new LinkedHashMap<x, x>();

        public s a() {
            // Builds from the current contents; the builder can keep collecting, and later results
            // include the earlier entries.
            return y.a(this.entries);
        }

        public a a(Map.Entry<? extends x, ? extends x> entry) {
            return a(entry.getKey(), entry.getValue());
        }

        public a a(Iterable<? extends Map.Entry<? extends x, ? extends x>> entries) {
            for (Map.Entry<? extends x, ? extends x> entry : entries) {
                a(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public a a(Map<? extends x, ? extends x> entries) {
            for (Map.Entry<? extends x, ? extends x> entry : entries.entrySet()) {
                a(entry);
            }
            return this;
        }

        public a a(x key, x value) {
            // With a duplicate key, the later value wins.
            this.entries.put(key, value);
            return this;
        }
    }
}
