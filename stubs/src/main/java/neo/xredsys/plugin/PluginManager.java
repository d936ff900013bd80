package neo.xredsys.plugin;

import java.util.LinkedHashSet;
import java.util.Set;

import neo.xredsys.api.IOAPI;

/**
 * Stand-in for the content engine: the installed plugins of the content.
 */
public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    private PluginManager() {
    }

    public static PluginManager getPluginManager() {
        return INSTANCE;
    }

    /**
     * @return the names of the installed plugins
     */
    public Set getPluginNames() {
        return new LinkedHashSet<String>(IOAPI.getAPI().getContent().getPlugins().keySet());
    }

    /**
     * @return the plugin of that name, or null
     */
    public Plugin getPlugin(String name) {
        return IOAPI.getAPI().getContent().getPlugins().get(name);
    }
}
