package app.util.singleton;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例基类: 每个子类只创建一个实例
 */
public class Singleton {

    private static final Map<Class<?>, Singleton> INSTANCES = new HashMap<>();

    public static synchronized Singleton getInstance(Class<? extends Singleton> clazz) {
        Singleton instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                java.lang.reflect.Constructor<? extends Singleton> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(clazz, instance);
        }
        return instance;
    }
}
