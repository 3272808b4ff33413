// Stand-in for the settings library's default converter: the generated settings classes parse a setting's stored
// JSON text into its type with Gson.
package com.ralrino;

public final class DefaultTypeConverter {
    private DefaultTypeConverter() {
    }
}
