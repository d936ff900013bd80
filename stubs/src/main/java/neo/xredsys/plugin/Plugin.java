package neo.xredsys.plugin;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import neo.xredsys.api.Content;

/**
 * Stand-in for the content engine: an installed plugin and the resources it offers.
 */
public class Plugin {

    private final List<Resource> resources = new ArrayList<Resource>();

    public Plugin(Element e) {
        for (Element r : Content.children(e, "resource")) {
            resources.add(new Resource(r));
        }
    }

    /**
     * @return the resources that match every non-null field of template
     */
    public List getResourcesLike(Resource template) {
        List<Resource> result = new ArrayList<Resource>();
        for (Resource resource : resources) {
            if (resource.isLike(template)) {
                result.add(resource);
            }
        }
        return result;
    }
}
