// Stand-in for the service framework's generated proxy: "<service>__ServiceProxy" creates the service's instance.
package com.bytedance.news.common.service.manager;

public interface IServiceProxy<T> {
    T newInstance();
}
