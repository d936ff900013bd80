package neo.xredsys.presentation;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

import neo.xredsys.api.Content;

/**
 * Stand-in for the content engine: a user (kept in session attribute "user") with profiles by
 * title.
 */
public class PresentationUser {

    private final String loginName;
    private final Map<String, PresentationProfile> profiles = new LinkedHashMap<String, PresentationProfile>();

    public PresentationUser(Element e, Content content) {
        loginName = Content.attr(e, "login");
        for (Element p : Content.children(e, "profile")) {
            profiles.put(Content.attr(p, "title"), new PresentationProfile(p, content));
        }
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * @return the user's profile with that title, or null
     */
    public PresentationProfile getProfile(String title) {
        return profiles.get(title);
    }
}
