package neo.util.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the content engine: a shared object cache by key (kept until the process ends).
 */
public class Cache {

    private final Map<String, Object> objects = Collections.synchronizedMap(new HashMap<String, Object>());

    /**
     * @return the object stored at key, or null
     */
    public Object getObject(String key) {
        return objects.get(key);
    }

    public void addObject(String key, Object value) {
        objects.put(key, value);
    }
}
