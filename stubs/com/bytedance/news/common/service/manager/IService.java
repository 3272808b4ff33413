// Stand-in for the service framework's marker of a service interface.
package com.bytedance.news.common.service.manager;

public interface IService {
}
