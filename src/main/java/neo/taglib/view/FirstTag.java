package neo.taglib.view;

import neo.taglib.base.IoTagSupport;

/**
 * FirstTag
 * <p/>
 * Evaluates body if it is the first element of the current level.
 * Otherwise skips the body. Needs to be used inside a relationship-tag.
 */
public class FirstTag extends IoTagSupport {
    public static final String CLASS_VERSION = "$Change: 146390 $$DateTime: 2013/12/04 12:04:41 $$Author: sai $";

    public int doStartTag() {
        // Only the nearest enclosing relationship tag counts. Without one, an error is logged and
        // the body is skipped.
        RelationshipTag tRelationship = (RelationshipTag) findAncestorWithClass(this, RelationshipTag.class);
        if (tRelationship == null) {
            BROWSER.error("The first tag has to be used inside an relationship tag.");
            return SKIP_BODY;
        }

        // isFirst comes from the relationships the enclosing tag computed in its own start.
        if (tRelationship.getRelationships().isFirst()) {
            return EVAL_BODY_INCLUDE;
        } else {
            return SKIP_BODY;
        }
    }
}
