package neo.nursery;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import neo.util.cache.Cache;
import neo.xredsys.api.util.DependentCacheManager;
import neo.xredsys.config.InitialBootstrapper;
import neo.xredsys.email.postcard.PostCardSender;
import neo.xredsys.plugin.PluginManager;

/**
 * Stand-in for the content engine: the global registry of engine components, looked up by path.
 * It is not a {@link Bus}: its lookups are static.
 */
public final class GlobalBus {

    private static final Map<String, Object> COMPONENTS = new ConcurrentHashMap<String, Object>();

    static {
        register("/neo/io/content/cache/ArticleFieldPresentationCache", new Cache());
        register("/neo/io/content/cache/TaglibObjectCache", new Cache());
        register("/neo/io/content/DependentCacheManager", new DependentCacheManager());
        register("/neo/util/PostCardSender", new PostCardSender());
        register("/neo/io/content/InitialBootstrapper", new InitialBootstrapper());
        register("/neo/io/managers/PluginManager", PluginManager.getPluginManager());
    }

    private GlobalBus() {
    }

    /**
     * Registers (or replaces) the component at path.
     */
    public static void register(String path, Object component) {
        COMPONENTS.put(path, component);
    }

    /**
     * @return the component at path, or null when there is none
     */
    public static Object lookupSafe(String path) {
        return path == null ? null : COMPONENTS.get(path);
    }

    /**
     * @return the component at path
     * @throws BusException when nothing is registered at path
     */
    public static Object lookup(String path) throws BusException {
        Object component = lookupSafe(path);
        if (component == null) {
            throw new BusException("Nothing registered at '" + path + "'");
        }
        return component;
    }
}
