/*
 * Serializes a value to UTF-8 JSON bytes through the given Gson TypeAdapter and wraps them as a
 * retrofit request body with a JSON content type.
 */
package com.ralrino;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes T as a JSON request body.
 */
final class GsonRequestBodyConverter<T> implements Converter<T, TypedOutput> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public TypedOutput convert(T value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // gson.newJsonWriter applies the Gson instance's writer settings, such as HTML escaping
        // and null serialization.
        JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        adapter.write(writer, value);
        // Closing the writer flushes the characters the OutputStreamWriter has buffered into out.
        // Reading out before this could give missing or empty bytes.
        writer.close();
        return new TypedByteArray("application/json; charset=UTF-8", out.toByteArray());
    }
}
