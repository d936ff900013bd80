package neo.taglib.view;

import com.drasatia.common.util.tree.View;

import javax.servlet.jsp.tagext.IterationTag;

import neo.taglib.base.IoTagSupport;

/**
 * LastTag
 * <p/>
 * Evaluates body if it is the last element of the current level. Otherwise skips the body.
 */
public class LastTag extends IoTagSupport implements IterationTag {
    public static final String CLASS_VERSION = "$Change: 146390 $$DateTime: 2013/12/04 12:04:41 $$Author: sai $";

    public int doStartTag() {
        RelationshipTag tRelationship = (RelationshipTag) findAncestorWithClass(this, RelationshipTag.class);
        if (tRelationship == null) {
            BROWSER.error("The last-tag has to be used inside an relationship tag.");
            return SKIP_BODY;
        }

        if (tRelationship.getRelationships().isLastInView()) {
            // The body runs once for each level the walk climbs before the next visible item:
            // start minus stop. At level 3, with a next item whose relationship level is 1, it
            // runs twice.
            start = tRelationship.getRelationships().getLevel();
            //check if there is a next
            IterateTag tIterator = (IterateTag) findAncestorWithClass(this, IterateTag.class);
            Object tNext = getNextOfInView(tIterator.getView(), tIterator.getCurrent());
            // Without a next item, stop keeps its reset value of 1, closing down to level 1.
            if (tNext != null) {
                stop = tIterator.getView().getTree().relationships(tIterator.getCurrent(), tNext).getLevel();
            }
            loop = start - stop;
            loop--; // the body is evaluated once before doAfterBody is called
            return EVAL_BODY_INCLUDE;
        } else {
            return SKIP_BODY;
        }
    }

    public int doAfterBody() {
        if (loop > 0) {
            loop--;
            return EVAL_BODY_AGAIN;
        } else {
            return SKIP_BODY;
        }
    }

    public int doEndTag() {
        start = 0;
        // stop goes back to 1 so that the last item in a view closes down to level 1.
        stop = 1;
        loop = 0;
        return EVAL_PAGE;
    }

    /**
     * Returns the next object of a view. This differs from getNextOf, because it jumps over all objects not inside the view.
     */
    private Object getNextOfInView(View pView, Object pItem) {
        // Items outside the view are skipped recursively. Null means the tree has no further item.
        Object tReturnValue = pView.getTree().getNextOf(pItem);
        if (tReturnValue != null) {
            if (pView.isItemInView(tReturnValue)) {
                return tReturnValue;
            } else {
                return getNextOfInView(pView, tReturnValue);
            }
        } else {
            return tReturnValue;
        }
    }

    // these are the levels we need a closing tag for

    private int start = 0;
    private int stop = 1;
    private int loop = 0;

}
