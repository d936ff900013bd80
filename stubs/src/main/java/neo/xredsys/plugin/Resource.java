package neo.xredsys.plugin;

import org.w3c.dom.Element;

import neo.xredsys.api.Content;

/**
 * Stand-in for the content engine: a plugin resource (type, target, task, area, and the webapp
 * path of the resource); as a template, null fields match anything.
 */
public class Resource {

    private final String type;
    private final String target;
    private final String task;
    private final String area;
    private final String path;

    public Resource(String type, String target, String task, String area) {
        this.type = type;
        this.target = target;
        this.task = task;
        this.area = area;
        this.path = null;
    }

    Resource(Element e) {
        type = Content.attr(e, "type");
        target = Content.attr(e, "target");
        task = Content.attr(e, "task");
        area = Content.attr(e, "area");
        path = Content.attr(e, "path");
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getTask() {
        return task;
    }

    public String getArea() {
        return area;
    }

    public String getPath() {
        return path;
    }

    boolean isLike(Resource template) {
        return like(template.type, type) && like(template.target, target) && like(template.task, task)
                && like(template.area, area);
    }

    private static boolean like(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }
}
