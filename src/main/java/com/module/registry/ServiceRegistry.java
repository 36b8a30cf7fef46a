package com.module.registry;

import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;
import java.util.Map;

import analytics.core.LifecycleService;
import app.common.ReportListener;
import app.core.AppLifecycleImpl;
import app.message.impl.MessageManagerImpl;
import sdk.init.AdInitServiceImpl;

/**
 * 服务登记处: 按服务接口找到标注了 @ServiceImpl 的实现, 每个接口只建一个实例
 */
public class ServiceRegistry {

    private static final Class<?>[] IMPLS = {
            AppLifecycleImpl.class,
            ReportListener.class,
            MessageManagerImpl.class,
            AdInitServiceImpl.class,
            LifecycleService.class,
    };

    private static final Map<Class<?>, Object> services = new HashMap<>();

    /** 返回实现该接口的服务, 没有实现时返回 null */
    public static synchronized <T> T get(Class<T> service) {
        Object impl = services.get(service);
        if (impl == null) {
            for (Class<?> clazz : IMPLS) {
                if (clazz.isAnnotationPresent(ServiceImpl.class) && service.isAssignableFrom(clazz)) {
                    try {
                        impl = clazz.getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(clazz.getName(), e);
                    }
                    services.put(service, impl);
                    break;
                }
            }
        }
        return service.cast(impl);
    }
}
