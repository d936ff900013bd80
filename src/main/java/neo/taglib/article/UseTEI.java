/*
 * Checks that a use tag selects its article in exactly one way: article, articleId, name, or
 * source together with sourceId. It returns false and logs an error when none, or more than one,
 * is given.
 */
package neo.taglib.article;

import javax.servlet.jsp.tagext.TagData;

import neo.taglib.TeiSupport;

public class UseTEI extends TeiSupport {
    @Override
    public boolean isUsageValid(TagData data) {
        // Each selector that is present sets hasBeenSet, so finding one while it is already true
        // means two were given.
        boolean hasBeenSet = false;

        if (data.getAttribute("article") != null) {
            hasBeenSet = true;
        }

        if (data.getAttribute("articleId") != null) {
            if (hasBeenSet) {
                BROWSER.error("You are not alowd to specify more then one of the following attributes: article, articleId, name or both source and sourceId");
                return false;
            }
            hasBeenSet = true;
        }

        if (data.getAttribute("name") != null) {
            if (hasBeenSet) {
                BROWSER.error("You are not alowd to specify more then one of the following attributes: article, articleId, name or both source and sourceId");
                return false;
            }
            hasBeenSet = true;
        }

        // source or sourceId on its own does not count as a selector; with no other selector it
        // ends in the 'MUST specify' error.
        if (data.getAttribute("source") != null && data.getAttribute("sourceId") != null) {
            if (hasBeenSet) {
                BROWSER.error("You are not alowd to sosieuroiuser oiuserio upecify more then one of the following attributes: article, articleId, name or both source and sourceId");
                return false;
            }
            hasBeenSet = true;
        }

        if (!hasBeenSet) {
            BROWSER.error("You MUST specify one of the following attributes: article, articleId, name or both source and sourceId");
        }

        return hasBeenSet;
    }
}
