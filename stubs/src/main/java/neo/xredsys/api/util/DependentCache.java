package neo.xredsys.api.util;

import java.util.HashSet;
import java.util.Set;

import neo.xredsys.api.IOHashKey;
import neo.xredsys.api.IOObject;

/**
 * Stand-in for the content engine: one cache entry whose content goes stale when an object it
 * depends on changes (see {@link DependentCacheManager#objectChanged}) or when its expire time has
 * passed.
 * <p>
 * While the content is rebuilt, {@link #addObject} collects the dependencies of the new content;
 * {@link #setContent} stores the content with them, and {@link #unableToRepopulate} drops them,
 * keeping the last content and its dependencies.
 * </p>
 */
public class DependentCache {

    private Object content;
    private long storedAt;
    private long expireTime;
    private boolean stale;
    private Set<IOHashKey> dependencies = new HashSet<IOHashKey>();
    private Set<IOHashKey> collected = new HashSet<IOHashKey>();

    /**
     * @return the content, or null when there is none, it is stale or it has expired
     */
    public synchronized Object getContent() {
        if (content == null || stale || (expireTime > 0 && System.currentTimeMillis() - storedAt >= expireTime)) {
            return null;
        }
        return content;
    }

    /**
     * @return the last content stored, even if stale or expired; null if never stored
     */
    public synchronized Object getOldContent() {
        return content;
    }

    /**
     * Stores freshly built content together with the dependencies added while building it.
     */
    public synchronized void setContent(Object newContent) {
        content = newContent;
        storedAt = System.currentTimeMillis();
        stale = false;
        dependencies = collected;
        collected = new HashSet<IOHashKey>();
    }

    /**
     * Sets how long, in ms from when it was stored, the content stays fresh; 0 or less means it
     * expires only when a dependency changes.
     */
    public synchronized void setExpireTime(long ms) {
        expireTime = ms;
    }

    /**
     * The rebuild failed: the dependencies collected for it are dropped, the last content stays
     * as it was (and is rebuilt on the next request).
     */
    public synchronized void unableToRepopulate() {
        collected = new HashSet<IOHashKey>();
    }

    /**
     * Makes the content being built depend on an object: an {@link IOHashKey}, or an
     * {@link IOObject} (by its hash key). Anything else is ignored.
     */
    public synchronized void addObject(Object o) {
        if (o instanceof IOHashKey) {
            collected.add((IOHashKey) o);
        } else if (o instanceof IOObject) {
            collected.add(((IOObject) o).getHashKey());
        }
    }

    /**
     * Makes the content stale when it depends on key.
     */
    synchronized void objectChanged(IOHashKey key) {
        if (dependencies.contains(key)) {
            stale = true;
        }
    }
}
