/*
 * Class and KClass shortcuts that both delegate to ServiceRegistry.getService.
 */
package com.ralrino

import com.bytedance.news.common.service.manager.IService

import kotlin.reflect.KClass

fun <T : IService> getService(clazz: Class<T>): T? = ServiceRegistry.getService(clazz)

fun <T : IService> KClass<T>.getService(): T? = ServiceRegistry.getService(this.java)
