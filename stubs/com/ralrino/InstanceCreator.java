// Stand-in for the settings library's factory of the objects a settings class builds for its values.
package com.ralrino;

public interface InstanceCreator {
    <T> T create(Class<T> clazz);
}
