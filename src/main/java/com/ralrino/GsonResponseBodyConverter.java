/*
 * Parses a retrofit response body as JSON into T through the given TypeAdapter.
 */
package com.ralrino;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.mime.TypedInput;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads a JSON response body into T.
 */
final class GsonResponseBodyConverter<T> implements Converter<TypedInput, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(TypedInput value) throws IOException {
        // The body is always decoded as UTF-8, whatever charset the response declares.
        // Try-with-resources closes the stream even when parsing throws.
        try (Reader reader = new InputStreamReader(value.in(), StandardCharsets.UTF_8)) {
            return adapter.read(gson.newJsonReader(reader));
        }
    }
}
