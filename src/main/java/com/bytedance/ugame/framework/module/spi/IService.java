package com.bytedance.ugame.framework.module.spi;

/**
 * A module service of the SDK, handed out by {@link ServiceManager}.
 */
public interface IService {
}
