package neo.xredsys.api.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import neo.xredsys.api.IOHashKey;

/**
 * Stand-in for the content engine: the dependent cache entries by key, and the place where an
 * object change makes the entries depending on it stale.
 */
public class DependentCacheManager {

    private final Map<String, DependentCache> entries = new HashMap<String, DependentCache>();

    /**
     * @return the entry for key, created empty on first use
     */
    public synchronized DependentCache get(String key) {
        DependentCache entry = entries.get(key);
        if (entry == null) {
            entry = new DependentCache();
            entries.put(key, entry);
        }
        return entry;
    }

    /**
     * An object changed: every entry that depends on key goes stale.
     */
    public void objectChanged(IOHashKey key) {
        List<DependentCache> all;
        synchronized (this) {
            all = new ArrayList<DependentCache>(entries.values());
        }
        for (DependentCache entry : all) {
            entry.objectChanged(key);
        }
    }
}
