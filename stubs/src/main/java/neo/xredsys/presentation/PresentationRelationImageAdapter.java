package neo.xredsys.presentation;

import java.util.List;

import org.w3c.dom.Element;

import neo.xredsys.api.Content;

/**
 * Stand-in for the content engine: a relation to an image article, giving access to the image's
 * versions.
 */
public class PresentationRelationImageAdapter extends PresentationRelationImage {

    private final int imageId;
    private final Content content;

    PresentationRelationImageAdapter(Element e, Content content) {
        super(e);
        this.content = content;
        imageId = Content.intAttr(e, "article", -1);
    }

    /**
     * @return the image's first version named in versionNames, else its default version when
     *         fallbackToDefault, else null (an ImageVersion)
     */
    public Object getVersion(List<String> versionNames, boolean fallbackToDefault) {
        PresentationArticle image = content.getPresentationArticle(imageId);
        if (image == null) {
            return null;
        }
        for (String name : versionNames) {
            if (image.versions.containsKey(name)) {
                return image.versions.get(name);
            }
        }
        return fallbackToDefault ? image.defaultVersion : null;
    }
}
