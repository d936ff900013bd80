package neo.xredsys.presentation;

import org.w3c.dom.Element;

import neo.xredsys.api.Content;

/**
 * Stand-in for the content engine: a profile of a user, an article-like object with a title, a
 * profile name and fields.
 */
public class PresentationProfile extends PresentationArticle {

    private final String profileName;

    public PresentationProfile(Element e, Content content) {
        super(e, content);
        String name = Content.attr(e, "name");
        profileName = name == null ? Content.attr(e, "title") : name;
    }

    public String getProfileName() {
        return profileName;
    }
}
