/*
 * Factory contract that returns an implementation of a given interface type.
 */
package com.bytedance.ugame.framework.module.network;

public interface IRetrofit {

    <T> T create(Class<T> clazz);
}
