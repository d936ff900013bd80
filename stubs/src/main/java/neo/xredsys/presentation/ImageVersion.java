package neo.xredsys.presentation;

import org.w3c.dom.Element;

import neo.xredsys.api.Content;

/**
 * Stand-in for the content engine: one version of an image (name, URL, width, height).
 */
public class ImageVersion {

    private final String name;
    private final String url;
    private final int width;
    private final int height;

    ImageVersion(Element e) {
        name = Content.attr(e, "name");
        url = Content.attr(e, "url");
        width = Content.intAttr(e, "width", 0);
        height = Content.intAttr(e, "height", 0);
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
