package neo.nursery;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the content engine: a registry of components by path, one per owner (for example
 * one per web application, see com.drasatia.servlet.ApplicationBus).
 */
public class Bus {

    private final Map<String, Object> components = new ConcurrentHashMap<String, Object>();

    /**
     * Registers (or replaces) the component at path.
     */
    public void register(String path, Object component) {
        components.put(path, component);
    }

    /**
     * @return the component at path, or null when there is none
     */
    public Object lookupSafe(String path) {
        return path == null ? null : components.get(path);
    }
}
