package neo.xredsys.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Stand-in for the content engine: a publication (id, name, base URL ending "/", configuration
 * features, catalogs).
 */
public class Publication implements IOObject {

    private final int id;
    private final String name;
    private final String url;
    private final String metaDirectory;
    private final Map<String, String> features;
    final List<Catalog> catalogs = new ArrayList<Catalog>();

    Publication(Element e) {
        id = Content.intAttr(e, "id", 0);
        name = Content.attr(e, "name");
        String given = Content.attr(e, "url");
        url = given.endsWith("/") ? given : given + "/";
        metaDirectory = Content.attr(e, "metaDirectory");
        features = Content.values(e, "feature");
        for (Element c : Content.children(e, "catalog")) {
            catalogs.add(new Catalog(c));
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return the configuration value, or null
     */
    public String getFeature(String featureName) {
        return features.get(featureName);
    }

    /**
     * @return the directory of the publication's meta files, or null
     */
    public String getMetaDirectory() {
        return metaDirectory;
    }

    public IOHashKey getHashKey() {
        return new IOHashKey("publication", id);
    }
}
