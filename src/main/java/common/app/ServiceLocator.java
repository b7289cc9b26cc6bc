package common.app;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's services by type; the application registers them when it starts.
 */
public class ServiceLocator {

    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    public static <T> void register(Class<T> type, T service) {
        // Registering a type again replaces its earlier service.
        sServices.put(type, service);
    }

    public static <T> T get(Class<T> type) {
        // Null for a type never registered.
        return type.cast(sServices.get(type));
    }
}
